/*
 * Fragment whose view is inflated from the activity_login layout without being attached to the
 * container; it has no other behavior.
 */
package com.alvaza.administrator.alvaza_v2.hodmodule.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvaza.administrator.alvaza_v2.R;

public class ConveyanceReportFragment extends Fragment {

    public ConveyanceReportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_login, container, false);

        return rootView;
    }
}
