package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.alvaza.administrator.alvaza_v2.model.SpinnerModel;

import java.util.List;

/**
 * Spinner of SpinnerModel values; getItem gives the value text, so the picked label reads back
 * through getItemAtPosition(..).toString().
 */
public class SpinnerAdapterNew extends ArrayAdapter<String> {

    public SpinnerAdapterNew(Activity activity, List<SpinnerModel> items) {
        super(activity, android.R.layout.simple_spinner_item);
        for (SpinnerModel item : items) {
            // Values are added in list order, so position i is items.get(i), and its toString() is
            // that value.
            add(item.getValue());
        }
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
