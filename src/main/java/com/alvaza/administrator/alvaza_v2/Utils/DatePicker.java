/*
 * Builds a light-themed date picker dialog on the given activity that opens on today and only
 * allows a seven-day window centred on today, with this object registered as the dialog's date-set
 * listener.
 */
package com.alvaza.administrator.alvaza_v2.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public class DatePicker implements DatePickerDialog.OnDateSetListener{
    Activity activity ;
    public DatePicker(Activity activity)
    {
      this.activity = activity ;
    }
    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {


    }

    // Dates selectable from 3 days before today to 3 days after today
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Day, month and year are read before the calendar is shifted below, so the dialog opens
        // on today; Calendar's zero-based month is what the dialog expects.
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog _dateOfBirthDialog = new DatePickerDialog(
                activity,
                android.app.AlertDialog.THEME_HOLO_LIGHT,this, year, month, day);

        cal.add(Calendar.DAY_OF_MONTH, 3);

        _dateOfBirthDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());


        // Disable dates earlier than 3 days before today
        cal.add(Calendar.DAY_OF_MONTH, -6);

        _dateOfBirthDialog.getDatePicker().setMinDate(cal.getTimeInMillis());


        return _dateOfBirthDialog;
    }
}
