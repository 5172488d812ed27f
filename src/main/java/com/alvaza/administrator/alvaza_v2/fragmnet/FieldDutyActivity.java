/*
 * Collects a field-duty application on one screen and submits it to a SOAP web service. onCreate
 * fills the employee code, name, department and both emails from UserSession, and wires one shared
 * click listener. The date pickers split the From and To dates into day, month and year strings,
 * and the To picker also computes the inclusive day count into finaldiff. The time pickers turn
 * the chosen time into a 12-hour value plus an AM/PM suffix. On submit the listener snapshots the
 * fields, checks them, and runs SendDataTOServe, which posts the values in the background and
 * reads a JSON reply that either gives a control number or an error message.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import java.util.Calendar;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FieldDutyActivity extends AppCompatActivity implements AppConstantKeys {
    /**
     * Input views looked up in onCreate; the employee code, department, name and both email fields
     * are filled there from the user session.
     */
    private EditText et_emp_code, et_emp_dept, et_emp_name, et_emp_reson, et_from_time, et_to_time, et_hod_email,
            et_user_email, et_from_date, et_to_date, et_visit_place, et_meeting_with, et_no_of_days, et_meet_from_time, et_meet_to_time;
    private RelativeLayout back_btn;
    private Button btn_no_duty_add, btn_on_duty_submit;
    /**
     * Session values read once in onCreate and sent as they are, whatever the matching fields show
     * later.
     */
    String user_empid, user_name, user_depart, user_email, user_HODmail;
    private Context mContext;
    private int mYear, mMonth, mDay;
    private int mYear1, mMonth1, mDay1;
    /**
     * Suffixes " AM" or " PM", with a leading space, set by the time pickers and sent separately
     * from the h:mm text; they stay null until a time has been picked.
     */
    private String FromAm, ToAM;
    private int mHour, mMinute;
    private int nHour, nMinute;
    /**
     * Text snapshots of the input fields, refreshed by getTextFromEditText and by the pickers;
     * SendDataTOServe reads these, so each must be set before the task runs.
     */
    private String et_emp_code1, et_emp_dept1, et_emp_name1, et_hod_email1, et_user_email1, et_emp_reson1,
            et_from_time1, et_to_time1, et_from_date1, et_to_date1, et_visit_place1, et_meeting_with1, et_no_of_days1, et_meet_from_time1, et_meet_to_time1;
    /**
     * Unpadded day, 1-based month and year strings of the From (f) and To (t) dates, set by the
     * date pickers and cleared when the From date is touched again.
     */
    private String fdd, fmm, fyyyy, tdd, tmm, tyyyy;
    private String str_current_month;
    /**
     * Shared log tag for every Log.e call in this screen.
     */
    private static String TAG = "Logs_in_Leave application";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = FieldDutyActivity.this;
        setContentView(R.layout.fragment_field_duty);
        et_meet_from_time = (EditText) findViewById(R.id.et_meet_from_time);
        et_meet_to_time = (EditText) findViewById(R.id.et_meet_to_time);
        et_meeting_with = (EditText) findViewById(R.id.et_meeting_with);
        et_no_of_days = (EditText) findViewById(R.id.et_no_of_days);
        et_visit_place = (EditText) findViewById(R.id.et_visit_place);
        et_user_email = (EditText) findViewById(R.id.et_user_email);
        et_hod_email = (EditText) findViewById(R.id.et_hod_email);
        et_from_date = (EditText) findViewById(R.id.et_from_date);
        et_to_date = (EditText) findViewById(R.id.et_to_date);
        et_from_time = (EditText) findViewById(R.id.et_from_time);
        et_to_time = (EditText) findViewById(R.id.et_to_time);
        et_emp_reson = (EditText) findViewById(R.id.et_emp_reson);
        et_emp_name = (EditText) findViewById(R.id.et_emp_name);
        et_emp_code = (EditText) findViewById(R.id.et_emp_code);
        et_emp_dept = (EditText) findViewById(R.id.et_emp_dept);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        // A new UserSession is built for each value; all five fields come from
        // getUserSessionDataModel.
        user_empid = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
        user_name = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
        user_depart = new UserSession(mContext).getUserSessionDataModel().userDepartment;
        user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
        user_HODmail = new UserSession(mContext).getUserSessionDataModel().HODEmail;
        back_btn.setOnClickListener(mTaskClick);
        btn_no_duty_add = (Button) findViewById(R.id.btn_no_duty_add);
        btn_on_duty_submit = (Button) findViewById(R.id.btn_on_duty_submit);

        // Runs before the session values are written into the fields, so this first snapshot holds
        // only the layout's initial text; submit takes a fresh one.
        getTextFromEditText();
        et_emp_dept.setText(user_depart);
        et_user_email.setText(user_email);
        et_hod_email.setText(user_HODmail);
        et_emp_code.setText(user_empid);
        et_emp_name.setText(user_name);
        // The add button is disabled and gets no listener, so only the submit button can start a
        // request.
        btn_no_duty_add.setEnabled(false);
        btn_no_duty_add.setClickable(false);
        btn_on_duty_submit.setOnClickListener(mTaskClick);
        et_to_time.setOnClickListener(mTaskClick);
        et_from_time.setOnClickListener(mTaskClick);
        et_to_date.setOnClickListener(mTaskClick);
        et_from_date.setOnClickListener(mTaskClick);
    }

    /**
     * One listener serves the back button, the submit button and the four date and time fields,
     * branching on the clicked view's id.
     */
    View.OnClickListener mTaskClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    // Clears the temporary control number before leaving, the same steps
                    // onBackPressed takes.
                    LoginItems.getInstance().setTempCtrlNo("");
                    NetworkUtil.InentSend(mContext);
                    finish();
                    break;
                case R.id.btn_on_duty_submit:
                    // Re-reads every field so the checks below and the request see what is on
                    // screen now, not earlier picker values.
                    getTextFromEditText();
                    // Ten fields must be non-empty; the employee code, name, department and emails
                    // are not checked here, because onCreate fills them from the session.
                    if (!et_emp_reson1.equals("") && !et_to_time1.equals("") && !et_from_time1.equals("")
                            && !et_to_date1.equals("") && !et_from_date1.equals("") && !et_visit_place1.equals("") && !et_no_of_days1.equals("")
                            && !et_meeting_with1.equals("") && !et_meet_to_time1.equals("") && !et_meet_from_time1.equals("")) {
                        // finaldiff comes from the To-date picker and counts both ends, so a To
                        // date on the From date gives 1; zero or less is rejected before any
                        // network check.
                        if (finaldiff <= 0) {
                            NetworkUtil.showDateError(mContext);
                        } else {
                            if (NetworkUtil.isNetworkConnected(mContext)) {
                                // A new task is created on every submit, since an AsyncTask
                                // instance can run only once.
                                new SendDataTOServe().execute();
                            } else {
                                NetworkUtil.showNetworkErrorDialog(mContext);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Fill all details", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.et_from_date:
                    // Choosing a new From date clears the To date, the day count and all six date
                    // parts, so a stale To date can't be paired with the new From date.
                    et_to_date1 = "";
                    et_to_date.setText("");
                    et_no_of_days.setText("");
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";
                    DateDialog();
                    break;
                case R.id.et_to_date:
                    // The To picker opens only when the From field has text, because the day count
                    // is computed against it.
                    et_from_date1 = et_from_date.getText().toString();
                    if (!et_from_date1.equals("")) {
                        DateDialog2();
                    } else {
                        Toast.makeText(mContext, "Select 'From date' first", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.et_from_time:
                    // Current Time
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR);
                    mMinute = c.get(Calendar.MINUTE);
                    TimePickerDialog tpd = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            // Convert to 12-hour clock
                            final String timeSet;
                            // Maps the picker's 0–23 hour to 12-hour form: 13 gives 1 PM, 12 stays
                            // 12 PM, 0 becomes 12 AM, and 9 stays 9 AM.
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                timeSet = " PM";
                            } else if (hourOfDay == 12) {
                                timeSet = " PM";
                            } else if (hourOfDay == 0) {
                                hourOfDay += 12;
                                timeSet = " AM";
                            } else {
                                timeSet = " AM";
                            }
                            String min;
                            // Pads single-digit minutes, so 5 becomes "05" and 14:05 is shown as
                            // 2:05.
                            if (minute < 10) {
                                min = "0" + minute;
                            } else {
                                min = String.valueOf(minute);
                            }
                            // The field shows only h:mm; the AM/PM part goes into FromAm, which is
                            // sent as cmbTimeFrom.
                            et_from_time.setText(hourOfDay + ":" + min);
                            et_from_time1 = hourOfDay + ":" + min;
                            FromAm = timeSet;
                        }
                    }, mHour, mMinute, false);
                    tpd.setTitle("Set Time");
                    tpd.show();
                    break;
                case R.id.et_to_time:
                    // Current Time
                    final Calendar cTo = Calendar.getInstance();
                    nHour = cTo.get(Calendar.HOUR);
                    nMinute = cTo.get(Calendar.MINUTE);
                    TimePickerDialog tpd1 = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            // Convert to 12-hour clock
                            final String timeSet;
                            // Same 12-hour conversion as the From picker; the suffix lands in
                            // ToAM, which is sent as cmbTimeTo.
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                timeSet = " PM";
                            } else if (hourOfDay == 12) {
                                timeSet = " PM";
                            } else if (hourOfDay == 0) {
                                hourOfDay += 12;
                                timeSet = " AM";
                            } else {
                                timeSet = " AM";
                            }
                            String min;
                            if (minute < 10)
                                min = "0" + minute;
                            else
                                min = String.valueOf(minute);

                            // The to field shows no suffix, and et_to_time1 stores only h:mm.
                            // Submitting calls getTextFromEditText first, which replaces
                            // et_to_time1 with the field text, which is also h:mm.
                            et_to_time.setText(hourOfDay + ":" + min);
                            et_to_time1 = hourOfDay + ":" + min;
                            ToAM = timeSet;
                        }
                    }, nHour, nMinute, false);
                    tpd1.setTitle("Set Time");
                    tpd1.show();
                    break;
            }
        }
    };

    /**
     * Copies every field's current text into its matching String field; SendDataTOServe later
     * sends these copies, apart from the few it re-reads itself.
     */
    void getTextFromEditText() {
        et_emp_code1 = et_emp_code.getEditableText().toString();
        et_emp_dept1 = et_emp_dept.getEditableText().toString();
        et_emp_name1 = et_emp_name.getEditableText().toString();
        et_emp_reson1 = et_emp_reson.getEditableText().toString();
        et_from_time1 = et_from_time.getEditableText().toString();
        et_to_time1 = et_to_time.getEditableText().toString();
        et_from_date1 = et_from_date.getEditableText().toString();
        et_to_date1 = et_to_date.getEditableText().toString();
        et_user_email1 = et_user_email.getEditableText().toString();
        et_hod_email1 = et_hod_email.getEditableText().toString();
        et_no_of_days1 = et_no_of_days.getEditableText().toString();
        et_visit_place1 = et_visit_place.getEditableText().toString();
        et_meet_from_time1 = et_meet_from_time.getEditableText().toString();
        et_meet_to_time1 = et_meet_to_time.getEditableText().toString();
        et_meeting_with1 = et_meeting_with.getEditableText().toString();
    }

    public void DateDialog() {
        // MaxDaysFD from the session sets how far back the From date may go.
        String od = new UserSession(mContext).getUserSessionDataModel().MaxDaysFD;
        int mcDate = 0;
        try {
            Log.e(TAG, "od" + od);
            mcDate = Integer.parseInt(od);
            // Negates the count, since x − 2x = −x: "7" becomes −7, so the minimum date below lies
            // seven days before today.
            mcDate = mcDate - (mcDate * 2);
            Log.e(TAG, "od" + mcDate);
        } catch (Exception e) {
            // On a missing or non-numeric value, mcDate stays 0 and the minimum date becomes
            // today.
            NetworkUtil.permissonNotAllow(mContext);
        }
        // One Calendar supplies today's date as the picker's initial selection, and is then
        // shifted to serve as the minimum date; the shift must come after mYear, mMonth and mDay
        // are read.
        final Calendar c = Calendar.getInstance();
        // mMonth stays as the 0-based month read here, and SendDataTOServe later turns it into the
        // cmbmonth label.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is 0-based, so month index 4 is shown and stored as "5".
                et_from_date1 = "";
                et_from_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                fdd = Integer.toString(dayOfMonth);
                fmm = Integer.toString(monthOfYear + 1);
                fyyyy = Integer.toString(year);
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth, mDay);
        // Earliest selectable date lies MaxDaysFD days in the past
        c.add(Calendar.DAY_OF_MONTH, mcDate);
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        dialog.show();
    }

    public void DateDialog2() {
        // The To picker starts on today and allows no later date, and it sets no minimum here.
        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                et_to_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                et_to_date1 = et_to_date.getText().toString();
                // The text was just set from the picked values, so this check always passes once a
                // date is chosen.
                if (!et_to_date1.equals("")) {
                    tdd = Integer.toString(dayOfMonth);
                    tmm = Integer.toString(monthOfYear + 1);
                    tyyyy = Integer.toString(year);
                    Log.e(TAG, "new input text_---" + et_to_date.getText().toString());
                    // The result isn't returned; it is read back from LoginItems through
                    // getDate_difference_long on the next lines.
                    NetworkUtil.dateDifference(et_to_date.getText().toString(), et_from_date.getText().toString());
                    LoginItems loginItems = LoginItems.getInstance();
                    finaldiff = loginItems.getDate_difference_long();
                    Log.e(TAG, "mcDate--" + finaldiff);
                    // Adds one so both the From and To days count: a difference of 2 becomes 3
                    // days, which is shown in the days field and checked on submit.
                    ++finaldiff;
                    et_no_of_days.setText(finaldiff + "");
                    Log.e(TAG, "mcDate--final:" + finaldiff);
                }
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(mContext, mDateSetListener, mYear1, mMonth1, mDay1);
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    /**
     * Maps a 0-based month index to the label sent as cmbmonth; values outside 0–11 leave
     * str_current_month unchanged.
     */
    void monthUtils(int m) {
        if (m == 0) {
            str_current_month = "Jan";
        } else if (m == 1) {
            str_current_month = "Feb";
        } else if (m == 2) {
            str_current_month = "March";
        } else if (m == 3) {
            str_current_month = "April";
        } else if (m == 4) {
            str_current_month = "May";
        } else if (m == 5) {
            str_current_month = "Jun";
        } else if (m == 6) {
            str_current_month = "July";
        } else if (m == 7) {
            str_current_month = "August";
        } else if (m == 8) {
            str_current_month = "Sep";
        } else if (m == 9) {
            str_current_month = "Oct";
        } else if (m == 10) {
            str_current_month = "Nov";
        } else if (m == 11) {
            str_current_month = "Dec";
        }
    }

    /**
     * The system back key takes the same steps as the on-screen back button: it clears the
     * temporary control number, calls InentSend and finishes.
     */
    @Override
    public void onBackPressed() {
        LoginItems.getInstance().setTempCtrlNo("");
        NetworkUtil.InentSend(mContext);
        finish();
    }

    /**
     * Inclusive day count set by the To-date picker; it stays at its last value until the To
     * picker runs again.
     */
    long finaldiff;
    /**
     * Raw web-service reply from the last send_data call; it isn't cleared between runs, so a
     * failed call returns whatever an earlier one left here.
     */
    private String rs1 = "";

    /**
     * Posts the form off the main thread: onPreExecute shows a blocking progress dialog,
     * doInBackground builds and sends the SOAP call, and onPostExecute parses the JSON reply and
     * dismisses the dialog.
     */
    public class SendDataTOServe extends AsyncTask<String, String, String> {
        /**
         * Made when the task object is created, using the activity's context.
         */
        private ProgressDialog np = new ProgressDialog(mContext);

        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            // The dialog can't be cancelled, so the user waits until onPostExecute dismisses it.
            np.setCancelable(false);
            np.show();
        }

        /**
         * The arguments are ignored; all input comes from the activity's fields.
         */
        protected String doInBackground(String... arg0) {
            send_data();
            return rs1;
        }

        private void send_data() {
            try {
                // mMonth is the month that was current when the From-date picker last opened, not
                // the month picked in it.
                monthUtils(mMonth);
                Log.e(TAG, "current month ---" + str_current_month);
                Log.e(TAG, "day  from--fdd-" + fdd + "fmm-" + fmm + "fyyyy-" + fyyyy);
                Log.e(TAG, "day to --tdd-" + tdd + "tmm-" + tmm + "tyyyy-" + tyyyy);
                // Parameters are added one by one, each typed as a string, under the names the
                // service expects; the From and To date parts are sent as separate day, month and
                // year values.
                SoapObject request = new SoapObject(UrlsWebservices.SEND_onduty_NAMESPACE,
                        UrlsWebservices.SEND_onduty_METHOD_NAME);
                PropertyInfo param1 = new PropertyInfo();
                param1.setType(android.R.string.class);
                param1.setName("ApplicationFor");
                param1.setValue("FD");
                request.addProperty(param1);

                PropertyInfo param2 = new PropertyInfo();
                param2.setType(android.R.string.class);
                param2.setName("txtecode");
                param2.setValue(user_empid);
                request.addProperty(param2);

                PropertyInfo param3 = new PropertyInfo();
                param3.setType(android.R.string.class);
                param3.setName("txtTimeFrom");
                param3.setValue(et_from_time1);
                request.addProperty(param3);

                PropertyInfo param4 = new PropertyInfo();
                param4.setType(android.R.string.class);
                param4.setName("txtTimeTo");
                param4.setValue(et_to_time1);
                request.addProperty(param4);

                PropertyInfo param5 = new PropertyInfo();
                param5.setType(android.R.string.class);
                param5.setName("cmbTimeFrom");
                param5.setValue(FromAm);
                request.addProperty(param5);

                PropertyInfo param6 = new PropertyInfo();
                param6.setType(android.R.string.class);
                param6.setName("CMBMM");
                param6.setValue(fmm);
                request.addProperty(param6);

                PropertyInfo param7 = new PropertyInfo();
                param7.setType(android.R.string.class);
                param7.setName("CMBDD");
                param7.setValue(fdd);
                request.addProperty(param7);

                PropertyInfo param8 = new PropertyInfo();
                param8.setType(android.R.string.class);
                param8.setName("CMBYYYY");
                param8.setValue(fyyyy);
                request.addProperty(param8);

                PropertyInfo param9 = new PropertyInfo();
                param9.setType(android.R.string.class);
                param9.setName("txtename");
                param9.setValue(user_name);
                request.addProperty(param9);

                PropertyInfo param10 = new PropertyInfo();
                param10.setType(android.R.string.class);
                param10.setName("cmbdepartment");
                param10.setValue(user_depart);
                request.addProperty(param10);

                PropertyInfo param11 = new PropertyInfo();
                param11.setType(android.R.string.class);
                param11.setName("cmbmonth");
                param11.setValue(str_current_month);
                request.addProperty(param11);
                // Appends a fixed tag to the reason, so "Client visit" is sent as "Client
                // visit-(MO)".
                String temp_txtreason = et_emp_reson1 + "-" + "(MO)";
                PropertyInfo param12 = new PropertyInfo();
                param12.setType(android.R.string.class);
                param12.setName("txtreason");
                param12.setValue(temp_txtreason);
                request.addProperty(param12);
                // These reads come after txtreason was already added, so the reason sent is the
                // snapshot taken on submit; the day count, by contrast, is read fresh and sent.
                et_emp_reson1 = et_emp_reson.getText().toString();
                et_no_of_days1 = et_no_of_days.getText().toString();
                PropertyInfo param12a = new PropertyInfo();
                param12a.setType(android.R.string.class);
                param12a.setName("txtnodayes");
                param12a.setValue(et_no_of_days1);
                request.addProperty(param12a);

                PropertyInfo param14 = new PropertyInfo();
                param14.setType(android.R.string.class);
                param14.setName("CMBMM1");
                param14.setValue(tmm);
                request.addProperty(param14);

                PropertyInfo param15 = new PropertyInfo();
                param15.setType(android.R.string.class);
                param15.setName("CMBDD1");
                param15.setValue(tdd);
                request.addProperty(param15);

                PropertyInfo param16 = new PropertyInfo();
                param16.setType(android.R.string.class);
                param16.setName("CMBYYYY1");
                param16.setValue(tyyyy);
                request.addProperty(param16);

                PropertyInfo param17 = new PropertyInfo();
                param17.setType(android.R.string.class);
                param17.setName("txthodemail");
                param17.setValue(user_HODmail);
                request.addProperty(param17);


                PropertyInfo param18 = new PropertyInfo();
                param18.setType(android.R.string.class);
                param18.setName("txtUEmail");
                param18.setValue(user_email);
                request.addProperty(param18);

                PropertyInfo param19 = new PropertyInfo();
                param19.setType(android.R.string.class);
                param19.setName("cmbTimeTo");
                param19.setValue(ToAM);
                request.addProperty(param19);
                // The visit place, both meeting times and the meeting-with text are read straight
                // from their fields just before each is added.
                et_visit_place1 = et_visit_place.getText().toString();
                PropertyInfo param20 = new PropertyInfo();
                param20.setType(android.R.string.class);
                param20.setName("txtvisitplace");
                param20.setValue(et_visit_place1);
                request.addProperty(param20);

                et_meet_from_time1 = et_meet_from_time.getText().toString();
                PropertyInfo param21 = new PropertyInfo();
                param21.setType(android.R.string.class);
                // PLACE_FROM and PLACE_TO carry the meeting from and to time texts, and PURPOSE
                // carries the meeting-with text.
                param21.setName("PLACE_FROM");
                param21.setValue(et_meet_from_time1);
                request.addProperty(param21);

                et_meet_to_time1 = et_meet_to_time.getText().toString();
                PropertyInfo param22 = new PropertyInfo();
                param22.setType(android.R.string.class);
                param22.setName("PLACE_TO");
                param22.setValue(et_meet_to_time1);
                request.addProperty(param22);

                et_meeting_with1 = et_meeting_with.getText().toString();
                PropertyInfo param23 = new PropertyInfo();
                param23.setType(android.R.string.class);
                param23.setName("PURPOSE");
                param23.setValue(et_meeting_with1);
                request.addProperty(param23);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // In ksoap2, the dotNet flag shapes the serialization for .NET-style SOAP
                // services.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                // Relaxes StrictMode's thread policy for the current thread on any SDK above 7
                // before the network call.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                HttpTransportSE httpTransport = new HttpTransportSE(UrlsWebservices.SEND_onduty_URL);
                System.out.println("hii0");
                httpTransport.debug = true;
                // Sends the request with the configured SOAP action and blocks until the reply
                // arrives or an exception is thrown.
                httpTransport.call(UrlsWebservices.SEND_onduty_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is cast to a primitive, and its text is expected to be a JSON object
                // for onPostExecute.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs1 = response.toString();

            } catch (Exception e) {
                Log.e(TAG, "Soap Action" + e);
                np.dismiss();
            }
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty or non-JSON result throws here, and the catch below shows the exception
                // text in a toast.
                JSONObject response_data = new JSONObject(result);
                // Only a respcode of "1" counts as success; any other value shows the service's
                // Msg text.
                if (response_data.optString("respcode").equals("1")) {
                    LoginItems loginItems = LoginItems.getInstance();
                    // The control number is kept in LoginItems right away and again when OK is
                    // tapped; the dialog can't be cancelled, so OK is the only way out.
                    final String cn = response_data.optString("ControlNo");
                    loginItems.setTempCtrlNo(cn);
                    new AlertDialog.Builder(mContext)
                            .setTitle(" Alvaza Universe")
                            .setCancelable(false)
                            .setMessage("Control Number " + cn)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                            LoginItems loginItems = LoginItems.getInstance();
                                            loginItems.setTempCtrlNo(cn);
                                            Log.e(TAG, "Ctrn no......" + loginItems.getTempCtrlNo());
                                            // After confirming, the screen calls InentSend and
                                            // closes, as the back paths do.
                                            NetworkUtil.InentSend(mContext);
                                            finish();
                                        }
                                    }).show();
                } else {
                    Toast.makeText(mContext, response_data.optString("Msg"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
                np.dismiss();
            }
            Log.e(TAG, " post data to server responce--" + result);
            // Runs on every path, so the progress dialog is closed even after the catch has
            // dismissed it.
            np.dismiss();
        }
    }
}
