/*
 * A date dialog that keeps the picked date between a minimum and a maximum, snapping the picker
 * back to the nearest bound whenever the user scrolls past it.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class DatePickerDialogWithMaxMinRange extends DatePickerDialog {
    static int maxYear = 2005;
    static int maxMonth = 11;
    static int maxDay = 31;
    int minYear = 1955;
    int minMonth = 0;
    int minDay = 1;


    public DatePickerDialogWithMaxMinRange(Context context, OnDateSetListener callBack, int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // The dialog opens on the maximum date, since the maximum year, month and day are what is
        // passed to the parent as the initial date.
        super(context, callBack, maxYear, maxMonth, maxDay);
        this.minDay = minDay;
        this.minMonth = minMonth;
        this.minYear = minYear;
        DatePickerDialogWithMaxMinRange.maxDay = maxDay;
        DatePickerDialogWithMaxMinRange.maxMonth = maxMonth;
        DatePickerDialogWithMaxMinRange.maxYear = maxYear;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);

        // The checks run from year to month to day, and months are zero-based as in DatePicker.
        // With a maximum of 2005, 11, 31, picking 2006, 0, 5 fails the year test and is reset to
        // 31 December 2005. The minimum is tested only when the maximum test passes.
        if (year > maxYear || (month > maxMonth & year == maxYear) || (day > maxDay & year == maxYear & month == maxMonth)) {

            view.updateDate(maxYear, maxMonth, maxDay);

        } else if (year < minYear || (month < minMonth & year == minYear) || (day < minDay & year == minYear & month == minMonth)) {

            view.updateDate(minYear, minMonth, minDay);
        }
    }
}
