/*
 * Gathers static helpers for activities: connectivity checks, keyboard hiding, fixed alerts,
 * navigation, email validation, and two routines that put their results into the LoginItems
 * singleton instead of returning them. dateDifference stores the day gap between two
 * day-month-year strings. GetTimeinHoursFormet stores the picked time as 12-hour text, but only
 * after the user confirms, because the write happens in the dialog callback.
 */
package com.alvaza.administrator.alvaza_v2.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TimePicker;

import com.alvaza.administrator.alvaza_v2.activity.DrawerMainActivity;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.hodmodule.HodMainActivity;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import java.util.Calendar;

public class NetworkUtil implements AppConstantKeys {
    public static String TAG = "HOD_HOME_FRAG";
    private static long diffDays,finaldiff;
    /**
     * Returns true whenever an active network is reported, even one that is not connected yet;
     * isNetworkAvailable also checks the network's state.
     */
    public static boolean isNetworkConnected(Context mContext) {
        // 1. instantiate ConnectivityManager
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 2. get active network status
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // 3. set result to output
        return ni != null;
    }

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false; otherwise the network must be connected or in the middle
        // of connecting.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void hideSoftKeyboard(Activity activity) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View focused = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focused == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }


    /**
     * Shows a fixed no-internet alert at once; its OK button only dismisses it and offers no
     * retry.
     */
    public static void showNetworkErrorDialog(Context context) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle("No internet connection");
        mBuilder.setMessage("Please check your internet settings");
        mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.show();
    }


    /**
     * Opens DrawerMainActivity from the given context with a plain intent that has no extras or
     * flags.
     */
    public static void InentSend(Context context){
        Intent intent = new Intent(context , DrawerMainActivity.class);
        context.startActivity(intent);

    }
    public static void HomeAlvaza(Activity activity){
        Intent intent = new Intent(activity , MainActivityAlvazaUniverse.class);
        activity.startActivity(intent);

    }

    public static void hodActivirty(Activity activity){
        Intent intent = new Intent(activity , HodMainActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Shows a fixed alert at once; OK only dismisses it, and nothing is returned or logged.
     */
    public static void showDateError(Context context) {
        new AlertDialog.Builder(context).setTitle("Date Error").setMessage("FROM date always should be less then TO date").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }


    public static void permissonNotAllow(Context context) {
        new AlertDialog.Builder(context).setTitle("Error").setMessage("Server have an issue in date format!").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }


    /**
     * Null gives false; otherwise the whole sequence must match the platform email pattern, so
     * surrounding spaces make it fail.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Expects day-month-year parts separated by hyphens and stores start minus end, in days, on
     * LoginItems. Both arguments must be non-null because equals is called on them before the try.
     */
    public static void dateDifference(String startdate, String endDate){
        Log.e(TAG, "getting date----"+startdate+" "+endDate);
        // Only an empty start with a non-empty end is rejected here; two empty strings go into the
        // try, where the missing month part throws and is caught.
        if (startdate.equals("")&&(!endDate.equals("")))
        {
             Log.e(TAG, "error in date");
        }else{
        try{
        // Index 0 is the day, 1 the month and 2 the year, and any extra parts are ignored; fewer
        // than three parts or a non-numeric part throws into the catch.
        String[] separatedfromDate = startdate.split("[-]");
        String fromday = separatedfromDate[0].toString();
        String fromMonth = separatedfromDate[1].toString();
        String fromYear = separatedfromDate[2].toString();

        int _fromDay = Integer.parseInt(fromday);
        int _fromMonth= Integer.parseInt(fromMonth);
        int _fromYear = Integer.parseInt(fromYear);

        String[] separatedToDate = endDate.split("[-]");
        String toDay = separatedToDate[0].toString();
        String toMonth = separatedToDate[1].toString();
        String toYear = separatedToDate[2].toString();

        int _today = Integer.parseInt(toDay);
        int _toMonth= Integer.parseInt(toMonth);
        int _toYear = Integer.parseInt(toYear);

            Calendar calndarEnd = Calendar.getInstance();
            Calendar calndarStart = Calendar.getInstance();
            calndarEnd.clear(); // both at midnight: whole days apart
            calndarStart.clear();
            calndarEnd.set(_toYear,_toMonth - 1,_today);
            calndarStart.set(_fromYear, _fromMonth - 1,_fromDay);

            // Start minus end is positive when the start is later. For example, with the same
            // month and year, a start day of 12 and an end day of 10 give 172800000 ms, which
            // divided by 86400000 ms per day is 2.
            long diffInMillisec = calndarStart.getTimeInMillis() - calndarEnd.getTimeInMillis();
            Log.e(TAG, "diffInMillisec-----" + diffInMillisec);
            long diffInDays = diffInMillisec / (24 * 60 * 60 * 1000);
            Log.e(TAG, "diffInDays" + diffInDays);
            LoginItems.getInstance().setDate_difference_long(diffInDays);
        }
        catch (Exception e){
            // A parse or index failure is only logged, and LoginItems keeps whatever difference it
            // held before.
            Log.e(TAG, " exception diffInDays-----" + e);
        }
        }
    }


  /**
   * Opens a 24-hour picker preset to the current hour and minute; the result is written to
   * LoginItems only when the user sets a time.
   */
  public static void GetTimeinHoursFormet(Activity activity){

      Calendar c = Calendar.getInstance();
      int hour = c.get(Calendar.HOUR_OF_DAY);
      int minute = c.get(Calendar.MINUTE);

      TimePickerDialog timepickerdialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener()
      {

          @Override
          public void onTimeSet(TimePicker view, int hour, int min) {

              // Convert to 12-hour clock, showing midnight and noon as 12
              int hours = hour % 12;
              if (hours == 0) {
                  hours = 12;
              }

              // Adds a leading zero to single-digit minutes, so 5 shows as 05 and 30 stays 30.
              String minutes = min<10 ? "0" : "";

             // Here hour is the picked 0–23 value, which shadows the outer variable and decides AM
             // or PM. For example, picking 0:05 stores 12:05 AM and picking 13:30 stores 1:30 PM.
             LoginItems.getInstance().setTime(hours +":"+ minutes+ min + (hour < 12 ? " AM" : " PM"));


          }
      }, hour, minute, true);

      timepickerdialog.setTitle("Set Time");
      timepickerdialog.show();

  }


}
