/*
 * Screen for entering a roster update for one employee. It shows the code, name and department
 * passed in the launching Intent, fills in the to-date with today and the from-date with the first
 * of the current month, and lets the user pick new dates and from/to times in platform picker
 * dialogs. One shared click listener sends each tapped view to its dialog by view id. Each dialog
 * callback writes its result straight into the matching text view, and the date callbacks also
 * store day, month and year as strings in fields. The to-date callback then hands both date texts
 * to NetworkUtil.dateDifference.
 */
package com.alvaza.administrator.alvaza_v2.hodmodule;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;

import java.util.Calendar;
import java.util.Date;

public class UpdateRoasterActivity extends Activity {

    /**
     * Log tag shared by every Log.e call in this class.
     */
    private static String TAG = "Update Roaster";

    private RelativeLayout back_btn, btn_fromdate, btn_todate, btn_fromtime, btn_to_time;
    private Button btn_updt_roaster;
    private EditText et_Reason;
    private TextView et_up_emp_code, et_hod_emp_name, text_department, textview_fromdate, textview_from_time, textviewTO_time, textView_todate;

    /**
     * Today's date, read each time the from-date dialog opens and used as that dialog's first
     * selection.
     */
    private int mYear, mMonth, mDay;
    /**
     * Same as the fields above, but read when the to-date dialog opens.
     */
    private int mYear1, mMonth1, mDay1;

    /**
     * Today formatted with a day, a three-letter month name and a four-digit year; onCreate splits
     * it to build both default dates.
     */
    CharSequence date;

    private String str_current_month;
    /**
     * Day, month and year of the picked from-date (f prefix) and to-date (t prefix) as unpadded
     * strings. They are null until a date is picked and set to empty strings whenever the
     * from-date row is tapped.
     */
    private String fdd, fmm, fyyyy, tdd, tmm, tyyyy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hod_update_roaster);

        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        btn_fromdate = (RelativeLayout) findViewById(R.id.btn_fromdate);
        btn_todate = (RelativeLayout) findViewById(R.id.btn_todate);
        btn_fromtime = (RelativeLayout) findViewById(R.id.btn_fromtime);
        btn_to_time = (RelativeLayout) findViewById(R.id.btn_to_time);
        btn_updt_roaster = (Button) findViewById(R.id.btn_updt_roaster);
        et_up_emp_code = (TextView) findViewById(R.id.et_up_emp_code);
        et_hod_emp_name = (TextView) findViewById(R.id.et_hod_emp_name);
        text_department = (TextView) findViewById(R.id.text_department);
        textview_fromdate = (TextView) findViewById(R.id.textview_fromdate);
        textView_todate = (TextView) findViewById(R.id.textView_todate);
        textview_from_time = (TextView) findViewById(R.id.textview_from_time);
        textviewTO_time = (TextView) findViewById(R.id.textviewTO_time);
        et_Reason = (EditText) findViewById(R.id.et_Reason);



        // The default dates keep this month-name style, while dates chosen later in the pickers
        // are written with numeric months.
        date = DateFormat.format("dd-MMM-yyyy", new Date().getTime());
        Log.e(TAG, "day-----" + date.toString());

        textView_todate.setText(date.toString());
        String yx = date.toString();
        // The pattern puts hyphens only between the fields, so the split yields exactly three
        // parts: day, month name and year.
        String ab[] = yx.split("-");
        String day = ab[0].toString();
        String month = ab[1].toString();
        String year = ab[2].toString();
        Log.e(TAG, "day-----" + day);
        Log.e(TAG, "month-----" + month);
        Log.e(TAG, "year-----" + year);

        // Rebuilds today's text with the day replaced by 1, so the default start is the first day
        // of the current month.
        textview_fromdate.setText("1" + "-" + month + "-" + year);

        Intent intent = getIntent();
        if (intent != null) {
            // An extra missing from the Intent comes back as null, and the matching text view
            // shows nothing.
            et_up_emp_code.setText(intent.getStringExtra("ssn"));
            et_hod_emp_name.setText(intent.getStringExtra("name"));
            text_department.setText(intent.getStringExtra("department"));
        }


        // All six views share the one listener below, which chooses its action by view id.
        back_btn.setOnClickListener(listener);
        btn_fromdate.setOnClickListener(listener);
        btn_todate.setOnClickListener(listener);
        btn_fromtime.setOnClickListener(listener);
        btn_to_time.setOnClickListener(listener);
        btn_updt_roaster.setOnClickListener(listener);
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            switch (v.getId()) {


                case R.id.btn_fromdate:

                    // A new start date discards the chosen end date: the to-date text and every
                    // stored date part are cleared before the dialog opens, so no end date picked
                    // for an earlier start survives.
                    textView_todate.setText("");
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";


                    DateDialog();


                    break;


                case R.id.btn_todate:

                    // Opens the to-date dialog only while the from-date text is not empty.
                    if (textview_fromdate.getText().toString().equals("")) {
                        Toast.makeText(UpdateRoasterActivity.this, "Select 'From date' first", Toast.LENGTH_LONG).show();
                    } else {
                        DateDialog2();
                    }


                    break;


                case R.id.btn_fromtime:

                    GetTimeinHoursFormetFrom(UpdateRoasterActivity.this);

                    break;


                case R.id.btn_to_time:

                    GetTimeinHoursFormetTo(UpdateRoasterActivity.this);

                    break;


            }

        }
    };

    public void DateDialog() {

        // c is also used after the dialog is built, so this moment becomes the latest date the
        // picker allows.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                // picker months are zero-based
                int month = selectedMonth + 1;


                // No zero padding: day 3 with picker month 1 gives "3-2-" followed by the year.
                String date_st = "" + selectedDay + "-" + month + "-" + selectedYear;
                textview_fromdate.setText(date_st);

                fdd = Integer.toString(selectedDay);
                fmm = Integer.toString(month);
                fyyyy = Integer.toString(selectedYear);


            }
        };

        DatePickerDialog datePicker = new DatePickerDialog(UpdateRoasterActivity.this, pickerListener, mYear, mMonth, mDay);

        // Caps the picker at the current moment, so no future start date can be chosen.
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();

    }

    /**
     * Works like the from-date dialog but for the end date; its callback also passes both dates to
     * the difference calculation.
     */
    public void DateDialog2() {


        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {


                // picker months are zero-based
                int month = selectedMonth + 1;


                String date_st = "" + selectedDay + "-" + month + "-" + selectedYear;
                textView_todate.setText(date_st);

                if (!textView_todate.getText().toString().equals("")) {
                    tdd = Integer.toString(selectedDay);
                    tmm = Integer.toString(month);
                    tyyyy = Integer.toString(selectedYear);


                    Log.e(TAG, "new input text_---" + textView_todate.getText().toString());

                    // Both values are read from the visible text views, so the from-date is
                    // whatever text is on screen at this moment, either the default or a picked
                    // date.
                    NetworkUtil.dateDifference(textview_fromdate.getText().toString(), textView_todate.getText().toString());

                }


            }
        };

        DatePickerDialog datePicker = new DatePickerDialog(UpdateRoasterActivity.this, pickerListener, mYear1, mMonth1, mDay1);

        // The same cap as the from-date picker: the end date cannot be later than now.
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();
    }

    /**
     * Opens a 24-hour time picker set to the current hour and minute, and writes the choice into
     * the to-time text view.
     */
    public void GetTimeinHoursFormetTo(Activity activity) {

        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        // Minutes are not zero padded: 9 hours 5 minutes shows as "9:5".
                        textviewTO_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }

                , hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Set Time");
        mTimePicker.show();

    }

    /**
     * Same as the to-time picker, but the choice goes into the from-time text view.
     */
    public void GetTimeinHoursFormetFrom(Activity activity) {

        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        textview_from_time.setText(selectedHour + ":" + selectedMinute);
                    }
                }

                , hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Set Time");
        mTimePicker.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

}
