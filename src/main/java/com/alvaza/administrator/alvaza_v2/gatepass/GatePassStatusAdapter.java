/*
 * Reuses HrAdapter's gate-pass rows unchanged, except that each row's three action buttons are
 * removed from view, so the list can only be read.
 */
package com.alvaza.administrator.alvaza_v2.gatepass;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.hrgatepass.HrAdapter;

import java.util.List;

/**
 * HrAdapter's rows to read only (status lists and reports): the accept, reject and cancel buttons
 * are hidden.
 */
public class GatePassStatusAdapter extends HrAdapter {

    public GatePassStatusAdapter(Activity activity, List<ModelClass> modelItems) {
        super(activity, modelItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hiding the buttons after super returns also covers recycled rows. GONE frees the
        // buttons' space as well as hiding them.
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.btnaccepect).setVisibility(View.GONE);
        view.findViewById(R.id.btnreject).setVisibility(View.GONE);
        view.findViewById(R.id.btncancelreq).setVisibility(View.GONE);
        return view;
    }
}
