/*
 * Fills a spinner adapter with each MonthModel's value text, in list order, using the platform's
 * simple spinner layouts.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.alvaza.administrator.alvaza_v2.model.MonthModel;

import java.util.List;

/**
 * Spinner of MonthModel values; getItem gives the month text.
 */
public class MonthAdapter extends ArrayAdapter<String> {

    public MonthAdapter(Activity activity, List<MonthModel> items) {
        super(activity, android.R.layout.simple_spinner_item);
        // Only the value text is kept; the MonthModel objects are not held.
        for (MonthModel item : items) {
            add(item.getValue());
        }
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
