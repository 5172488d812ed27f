/*
 * Collects an on-duty ("OD") request from a form and submits it to a SOAP web service. onCreate
 * binds the widgets, fills the profile fields from UserSession and routes every tap through one
 * shared click listener. The date and time pickers store their picks in fields (date parts,
 * 12-hour times with their AM/PM suffix, and the inclusive day count finaldiff). Submit checks the
 * inputs, and then SendDataTOServe builds the request off the main thread and reads the JSON
 * reply. The from date must be picked before the to date, and picking a new from date clears the
 * to date and the day count.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * Form state lives in fields because the click listener, both date-picker listeners and the
 * background task all read and write the same values; there is no other channel between them.
 */
public class ONDutyActivity extends AppCompatActivity implements AppConstantKeys {

    /**
     * Tag used by every Log.e call in this activity.
     */
    private static String TAG = "Logs_in_Leave application";

    /**
     * The time pickers set these: TIME_FROM and TIME_TO hold a 12-hour "h:mm" value without a
     * suffix, and FromAm and ToAM hold the suffix. The request sends them as separate properties.
     */
    private String TIME_FROM, TIME_TO;
    private String FromAm, ToAM;
    /**
     * The date pickers fill these date parts as unpadded numeric strings (month 1 to 12). They are
     * cleared whenever the from date is reselected.
     */
    private String fdd, fyyyy, fmm;
    private String tdd, tyyyy, tmm;
    /**
     * Each picker's starting hour and minute, taken from the clock when its dialog opens.
     */
    private int mHour, mMinute, nHour, nMinute;
    /**
     * DateDialog sets mMonth to the current 0-based month, and send_data later passes it to
     * monthUtils for the cmbmonth property.
     */
    private int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    private String str_current_month;
    String user_empid, user_name, user_depart, user_email, user_HODmail;

    private RelativeLayout back_btn;

    /**
     * Raw SOAP response text. It starts as "" and is replaced only when a call returns a result.
     */
    private String rs1 = "";
    private Context mContext;

    private EditText et_no_of_days, et_visit_place, et_user_email, et_hod_email, et_from_date,
            et_to_date, et_from_time, et_to_time, et_emp_name, et_emp_code, et_emp_dept, et_emp_reson, et_meet_from_time, et_meet_to_time, et_meeting_with;
    /**
     * Plain-string snapshots of the EditTexts above; validation and the request read these rather
     * than the widgets directly.
     */
    private String et_no_of_days1, et_visit_place1, et_user_email1, et_hod_email1, et_from_date1,
            et_to_date1, et_from_time1, et_to_time1, et_emp_name1, et_emp_code1, et_emp_dept1, et_emp_reson1, et_meet_from_time1, et_meet_to_time1, et_meeting_with1;

    private Button btn_no_duty_add, btn_on_duty_submit;
    /**
     * Inclusive day count set by the to-date picker. It stays 0 until a to date has been chosen.
     */
    long finaldiff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_on_duty);

        //--------Layout------------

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

        btn_no_duty_add = (Button) findViewById(R.id.btn_no_duty_add);
        btn_on_duty_submit = (Button) findViewById(R.id.btn_on_duty_submit);

        //----------user session data-------

        user_empid = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
        user_name = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
        user_depart = new UserSession(mContext).getUserSessionDataModel().userDepartment;
        user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
        user_HODmail = new UserSession(mContext).getUserSessionDataModel().HODEmail;

        // Early snapshot; the submit handler takes a fresh one before it validates, so this one is
        // only the starting state.
        getTextFromEditText();

        et_emp_dept.setText(user_depart);
        et_user_email.setText(user_email);
        et_hod_email.setText(user_HODmail);
        et_emp_code.setText(user_empid);
        et_emp_name.setText(user_name);

        //--------disable button---------
        btn_no_duty_add.setEnabled(false);
        btn_no_duty_add.setClickable(false);

        //-------Apply listener---
        btn_on_duty_submit.setOnClickListener(mTaskClick);

        //---------Apply Listener-----------
        et_to_time.setOnClickListener(mTaskClick);
        et_from_time.setOnClickListener(mTaskClick);
        et_to_date.setOnClickListener(mTaskClick);
        et_from_date.setOnClickListener(mTaskClick);
        // The back control shares the listener and clears the temporary control number before
        // leaving, the same as onBackPressed.
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(mTaskClick);
    }

    /**
     * Copies the current text of every form field into its matching "1" string. The submit check
     * relies on this running first, so it tests what is on screen at the moment of the tap.
     */
    void getTextFromEditText(){
        et_user_email1 = et_user_email.getEditableText().toString();
        et_hod_email1 = et_hod_email.getEditableText().toString();
        et_emp_code1 = et_emp_code.getEditableText().toString();
        et_emp_dept1 = et_emp_dept.getEditableText().toString();
        et_emp_name1 = et_emp_name.getEditableText().toString();
        et_emp_reson1 = et_emp_reson.getEditableText().toString();
        et_from_time1 = et_from_time.getEditableText().toString();
        et_to_time1 = et_to_time.getEditableText().toString();
        et_from_date1 = et_from_date.getEditableText().toString();
        et_to_date1 = et_to_date.getEditableText().toString();
        et_no_of_days1 = et_no_of_days.getEditableText().toString();
        et_visit_place1 = et_visit_place.getEditableText().toString();
        et_meet_from_time1 = et_meet_from_time.getEditableText().toString();
        et_meet_to_time1 = et_meet_to_time.getEditableText().toString();
        et_meeting_with1 = et_meeting_with.getEditableText().toString();
    }

    //---------click-------
    View.OnClickListener mTaskClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves the submit button, the four date and time fields and the back
            // control, and dispatches on the view id.
            switch (view.getId()) {
                case R.id.btn_on_duty_submit:
                    //------Get Text from Text fields------
                    getTextFromEditText();

                    // All ten user-entered fields must be non-empty. Email, name, code and
                    // department are not checked because onCreate fills them from the session.
                    if (!et_emp_reson1.equals("") && !et_to_time1.equals("") && !et_from_time1.equals("")
                            && !et_to_date1.equals("") && !et_from_date1.equals("") &&
                            !et_visit_place1.equals("")&&!et_no_of_days1.equals("")&&
                                    !et_meeting_with1.equals("") &&!et_meet_to_time1.equals("")&&
                            !et_meet_from_time1.equals("" )) {

                        // A zero or negative count means the chosen range is not valid, so a date
                        // error is shown and nothing is sent; break leaves the switch before the
                        // network check.
                        if (finaldiff <= 0) {
                            NetworkUtil.showDateError(mContext);
                            break;
                        }
                        // Connectivity is checked before the task starts; without a connection
                        // only an error dialog appears.
                        if (NetworkUtil.isNetworkConnected(mContext)) {
                            new SendDataTOServe().execute();
                        } else {
                            NetworkUtil.showNetworkErrorDialog(mContext);
                        }
                    } else {
                        Toast.makeText(mContext, "Fill all details", Toast.LENGTH_LONG).show();
                    }

                    break;

                // Picking a new from date clears the to date, its parts and the day count, so an
                // old to date can never pair with the new from date. Because of this, the
                // empty-field check fails until a to date is picked again.
                case R.id.et_from_date:
                    //---------reset old date data ---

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

                // The to date needs a from date first, because its listener computes the day count
                // from both fields.
                case R.id.et_to_date:
                    et_from_date1 = et_from_date.getText().toString();

                    if (et_from_date1.equals("")) {
                        Toast.makeText(mContext, "Select 'From date' first", Toast.LENGTH_LONG).show();
                        break;
                    }
                    DateDialog2();

                    break;

                case R.id.et_from_time:

                    // Get Current Time
                    final Calendar c1 = Calendar.getInstance();
                    // Calendar.HOUR is the 12-hour field (0 to 11), used here as the picker's
                    // opening hour; the picker itself runs in 12-hour mode (last argument false).
                    mHour = c1.get(Calendar.HOUR);
                    mMinute = c1.get(Calendar.MINUTE);

                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {
                                    // Converts hourOfDay (0 to 23) to 12-hour form: 0 becomes 12
                                    // AM, 12 stays 12 PM, and 13 to 23 lose 12 and take PM. For
                                    // example, 14 and 5 give "2:05 PM" on screen, TIME_FROM "2:05"
                                    // and FromAm " PM".
                                    String a = " AM";
                                    String a1;
                                    if (hourOfDay >= 12) {
                                        a = " PM";
                                        if (hourOfDay >= 13 && hourOfDay < 24) {
                                            hourOfDay -= 12;
                                        } else {
                                            hourOfDay = 12;
                                        }
                                    } else if (hourOfDay == 0) {
                                        hourOfDay = 12;
                                    }
                                    // Minutes under 10 get a leading zero, so minute 5 shows as
                                    // "05" and not "5".
                                    if (minute < 10) {
                                        a1 = "0";
                                    } else {
                                        a1 = "";
                                    }

                                    FromAm = a;
                                    et_from_time.setText(hourOfDay + ":"
                                            + a1 + minute + a);

                                    TIME_FROM = hourOfDay + ":" + a1 + minute;
                                    Log.e(TAG, "time " + TIME_FROM + "hello " + FromAm);
                                }
                            }, mHour, mMinute, false);

                    timePickerDialog.setTitle("Set Time");
                    timePickerDialog.show();

                    break;

                case R.id.et_to_time:

                    // Get Current Time
                    final Calendar c = Calendar.getInstance();
                    // Same opening-time setup as the from-time picker, kept in separate fields.
                    nHour = c.get(Calendar.HOUR);
                    nMinute = c.get(Calendar.MINUTE);

                    // Launch Time Picker Dialog
                    TimePickerDialog timePickerDialog1 = new TimePickerDialog(mContext,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay,
                                                      int minute) {
                                    // Same 12-hour conversion as the from time. For example, 9 and
                                    // 30 give "9:30 AM" on screen, TIME_TO "9:30" and ToAM " AM".
                                    String a = " AM";
                                    String a1;
                                    if (hourOfDay >= 12) {
                                        a = "PM";
                                        if (hourOfDay >= 13 && hourOfDay < 24) {
                                            hourOfDay -= 12;
                                        } else {
                                            hourOfDay = 12;
                                        }
                                    } else if (hourOfDay == 0) {
                                        hourOfDay = 12;
                                    }
                                    if (minute < 10) {
                                        a1 = "0";
                                    } else {
                                        a1 = "";
                                    }

                                    et_to_time.setText(hourOfDay + ":"
                                            + a1 + minute + a);
                                    ToAM = a;

                                    TIME_TO = hourOfDay + ":" + a1 + minute;
                                    Log.e(TAG, "time " + TIME_TO + "hello " + ToAM);
                                }
                            }, nHour, nMinute, false);

                    timePickerDialog1.setTitle("Set Time");
                    timePickerDialog1.show();

                    break;

                // Clears the stored temporary control number, hands off through
                // NetworkUtil.InentSend and closes this screen.
                case R.id.back_btn:
                    LoginItems.getInstance().setTempCtrlNo("");
                    NetworkUtil.InentSend(mContext);
                    finish();
                    break;
            }
        }
    };

    /**
     * Background submission. onPreExecute shows a blocking progress dialog, doInBackground makes
     * the SOAP call, and onPostExecute, back on the main thread, reads the reply and dismisses the
     * dialog.
     */
    public class SendDataTOServe extends AsyncTask<String, String, String> {
        /**
         * Created when the task is constructed, which happens in the submit click handler on the
         * main thread.
         */
        private ProgressDialog np = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            send_data();

            // If the call throws, rs1 keeps its earlier value ("" on a first attempt).
            // onPostExecute then fails to parse that as JSON and shows the exception text in a
            // toast.
            return rs1;
        }

        private void send_data() {
            try {
                // The cmbmonth label comes from mMonth, the month current when the from-date
                // dialog last opened, not the month picked. For example, opening it when mMonth is
                // 2 sends "March".
                monthUtils(mMonth);

                Log.e(TAG, "current month ---" + str_current_month);
                Log.e(TAG, "day  from--fdd-" + fdd + "fmm-" + fmm + "fyyyy-" + fyyyy);
                Log.e(TAG, "day to --tdd-" + tdd + "tmm-" + tmm + "tyyyy-" + tyyyy);

                // Each PropertyInfo adds one named string parameter, and ksoap2 writes them in the
                // order added. The names must match the service's parameter names exactly.
                SoapObject request = new SoapObject(UrlsWebservices.SEND_onduty_NAMESPACE,
                        UrlsWebservices.SEND_onduty_METHOD_NAME);

                PropertyInfo p1 = new PropertyInfo();
                p1.setType(android.R.string.class);
                p1.setName("ApplicationFor");
                // The application type is fixed to "OD" for every request from this screen.
                p1.setValue("OD");
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setType(android.R.string.class);
                p2.setName("txtecode");
                p2.setValue(user_empid);
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setType(android.R.string.class);
                p3.setName("txtTimeFrom");
                // The form check requires both time fields, which only the pickers fill, so
                // TIME_FROM and TIME_TO are set by the time this runs.
                p3.setValue(TIME_FROM);
                request.addProperty(p3);
                PropertyInfo p4 = new PropertyInfo();
                p4.setType(android.R.string.class);
                p4.setName("txtTimeTo");
                p4.setValue(TIME_TO);
                request.addProperty(p4);

                Log.e(TAG, " from " + TIME_FROM);
                Log.e(TAG, "to " + TIME_TO);
                Log.e(TAG, "FAM " + FromAm);
                Log.e(TAG, "TAM " + ToAM);

                PropertyInfo p13 = new PropertyInfo();
                p13.setType(android.R.string.class);
                p13.setName("cmbTimeFrom");
                p13.setValue(FromAm);
                request.addProperty(p13);

                PropertyInfo p5 = new PropertyInfo();
                p5.setType(android.R.string.class);
                p5.setName("CMBMM");
                p5.setValue(fmm);
                request.addProperty(p5);

                PropertyInfo p6 = new PropertyInfo();
                p6.setType(android.R.string.class);
                p6.setName("CMBDD");
                p6.setValue(fdd);
                request.addProperty(p6);

                PropertyInfo p7 = new PropertyInfo();
                p7.setType(android.R.string.class);
                p7.setName("CMBYYYY");
                p7.setValue(fyyyy);
                request.addProperty(p7);

                PropertyInfo p8 = new PropertyInfo();
                p8.setType(android.R.string.class);
                p8.setName("txtename");
                p8.setValue(user_name);
                request.addProperty(p8);

                PropertyInfo p9 = new PropertyInfo();
                p9.setType(android.R.string.class);
                p9.setName("cmbdepartment");
                p9.setValue(user_depart);
                request.addProperty(p9);


                PropertyInfo p10 = new PropertyInfo();
                p10.setType(android.R.string.class);
                p10.setName("cmbmonth");
                p10.setValue(str_current_month);
                request.addProperty(p10);

                // The reason is the snapshot taken at submit, with "-(MO)" appended; for example,
                // "Client visit" is sent as "Client visit-(MO)".
                String  ctrlnoType="-(MO)";
                String temp=et_emp_reson1+ctrlnoType;
                Log.e(TAG,""+temp);

                PropertyInfo p11 = new PropertyInfo();
                p11.setType(android.R.string.class);
                p11.setName("txtreason");
                p11.setValue(temp);
                request.addProperty(p11);

                // This reread comes after the reason property was already added, so it does not
                // change what is sent.
                et_emp_reson1 = et_emp_reson.getText().toString();

                //--------get data from text field----------
                et_no_of_days1 = et_no_of_days.getText().toString();

                PropertyInfo p14 = new PropertyInfo();
                p14.setType(android.R.string.class);
                p14.setName("txtnodayes");
                p14.setValue(et_no_of_days1);
                request.addProperty(p14);

                PropertyInfo p33 = new PropertyInfo();
                p33.setType(android.R.string.class);
                p33.setName("CMBMM1");
                p33.setValue(tmm);
                request.addProperty(p33);

                PropertyInfo p34 = new PropertyInfo();
                p34.setType(android.R.string.class);
                p34.setName("CMBDD1");
                p34.setValue(tdd);
                request.addProperty(p34);

                PropertyInfo p35 = new PropertyInfo();
                p35.setType(android.R.string.class);
                p35.setName("CMBYYYY1");
                p35.setValue(tyyyy);
                request.addProperty(p35);

                PropertyInfo p15 = new PropertyInfo();
                p15.setType(android.R.string.class);
                p15.setName("txthodemail");
                p15.setValue(user_HODmail);
                request.addProperty(p15);

                PropertyInfo p16 = new PropertyInfo();
                p16.setType(android.R.string.class);
                p16.setName("txtUEmail");
                p16.setValue(user_email);
                request.addProperty(p16);

                PropertyInfo p18 = new PropertyInfo();
                p18.setType(android.R.string.class);
                p18.setName("cmbTimeTo");
                p18.setValue(ToAM);
                request.addProperty(p18);

                // The visit place and meeting fields are reread from the widgets here on the
                // background thread, just before they are added.
                et_visit_place1=et_visit_place.getText().toString();
                PropertyInfo p19 = new PropertyInfo();
                p19.setType(android.R.string.class);
                p19.setName("txtvisitplace");
                p19.setValue(et_visit_place1);
                request.addProperty(p19);

                et_meet_from_time1=et_meet_from_time.getText().toString();
                PropertyInfo p20 = new PropertyInfo();
                p20.setType(android.R.string.class);
                // PLACE_FROM and PLACE_TO carry the text of the meeting from and to fields, and
                // PURPOSE below carries the meeting-with text.
                p20.setName("PLACE_FROM");
                p20.setValue(et_meet_from_time1);
                request.addProperty(p20);
                et_meet_to_time1=et_meet_to_time.getText().toString();
                PropertyInfo p21 = new PropertyInfo();
                p21.setType(android.R.string.class);
                p21.setName("PLACE_TO");
                p21.setValue(et_meet_to_time1);
                request.addProperty(p21);

                et_meeting_with1=et_meeting_with.getText().toString();
                PropertyInfo p22 = new PropertyInfo();
                p22.setType(android.R.string.class);
                p22.setName("PURPOSE");
                p22.setValue(et_meeting_with1);
                request.addProperty(p22);

                // A SOAP 1.1 envelope; the dotNet flag makes ksoap2 use the encoding that .NET web
                // services expect.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.SEND_onduty_URL);
                androidHttpTransport.debug = true;
                // A blocking HTTP call, which is why it runs in doInBackground.
                androidHttpTransport.call(UrlsWebservices.SEND_onduty_SOAP_ACTION, envelope);

                // The reply must be a single primitive holding JSON text. Any other shape makes
                // the cast throw, and the catch below handles it.
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                rs1 = resultString.toString();

            } catch (Exception e) {

                // Failures here are only logged; the dialog is dismissed here and again in
                // onPostExecute.
                Log.e(TAG, "Soap Action" + e);
                np.dismiss();
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // A respcode of "1" means success, and ControlNo holds the new control number.
                // optString returns "" for missing keys, so a reply without respcode takes the
                // else branch.
                JSONObject jobj = new JSONObject(s);
                if (jobj.optString("respcode").equals("1")) {
                    final String cn = jobj.optString("ControlNo");
                    // The control number is stored before the dialog appears, and stored again
                    // when the user taps OK.
                    LoginItems.getInstance().setTempCtrlNo(cn);
                    //---------Dialog show----Alert----------

                    new AlertDialog.Builder(mContext)
                            .setTitle(" Staff Portal")
                            .setCancelable(false)
                            .setMessage("Control Number " + cn)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginItems instans = LoginItems.getInstance();
                                    instans.setTempCtrlNo(cn);
                                    Log.e(TAG, "Ctrn no......" + instans.getTempCtrlNo());
                                    NetworkUtil.InentSend(mContext);
                                    finish();
                                }
                            }).show();

                } else {
                    // Any other respcode shows the server's Msg text, and the form stays open for
                    // another attempt.
                    Toast.makeText(mContext, jobj.optString("Msg"), Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Covers an invalid or empty JSON reply, for example the "" left when the SOAP
                // call failed.
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
                np.dismiss();
            }
            // This runs on both the success and the error path, so the progress dialog never
            // outlives the task.
            np.dismiss();
        }
    }

    //----From date dialog, limited to the permitted number of past OD days------
    public void DateDialog() {
        // Opens the from-date picker on today. How far back it can go depends on the session's
        // MaxDaysOD, and its listener fills the from-date parts.
        String perMaxLeave;
        int abc = 0;
        perMaxLeave = new UserSession(mContext).getUserSessionDataModel().MaxDaysOD;
        try {
            Log.e(TAG, "od" + perMaxLeave);
            // The permitted day count is negated into a calendar offset; for example, "7" gives
            // -7, so the earliest selectable date is seven days before today. If parsing fails,
            // abc stays 0, a permission dialog is shown and the picker still opens, limited to
            // today and later.
            abc = -Integer.parseInt(perMaxLeave);
            Log.e(TAG, "od" + abc);
        } catch (Exception e) {
            NetworkUtil.permissonNotAllow(mContext);
        }
        //--current date--------------

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        //--Call dialog date picker---
        DatePickerDialog.OnDateSetListener fFDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Shows the date as day-month-year with a 1-based month; for example, day 5 and
                // monthOfYear 2 display "5-3-" plus the year and set fmm to "3".
                et_from_date1 = "";
                et_from_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                fdd = Integer.toString(dayOfMonth);
                fmm = Integer.toString(monthOfYear + 1);
                fyyyy = Integer.toString(year);
            }

        };

        // The picker takes its starting values before c is moved back by abc; the shifted c then
        // sets only the minimum date.
        DatePickerDialog dpd = new DatePickerDialog(mContext, fFDate, mYear, mMonth, mDay);
        c.add(Calendar.DATE, abc);
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());
        dpd.show();
    }

    /**
     * Opens the to-date picker on today and caps it at today, so no future to date can be chosen.
     * No lower bound is set here; an earlier to date is caught by the finaldiff check at submit.
     */
    public void DateDialog2() {
        //--current date--------------

        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);
        //--Call dialog date picker---
        DatePickerDialog.OnDateSetListener fTDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                et_to_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                // The text was just set, so it is non-empty and the block below always runs after
                // a pick.
                et_to_date1 = et_to_date.getText().toString();
                if (!et_to_date1.equals("")) {
                    tdd = Integer.toString(dayOfMonth);
                    tmm = Integer.toString(monthOfYear + 1);
                    tyyyy = Integer.toString(year);

                    Log.e(TAG, "new input text_---" + et_to_date.getText().toString());
                    // Passes the to and from dates in their displayed day-month-year form. The
                    // result is then read from LoginItems rather than returned.
                    NetworkUtil.dateDifference(et_to_date.getText().toString(), et_from_date.getText().toString());
                    LoginItems instans = LoginItems.getInstance();
                    finaldiff = instans.getDate_difference_long();
                    Log.e(TAG, "mcDate--" + (finaldiff));
                    // One is added so that both end days count; for example, a stored difference
                    // of 2 becomes 3 days in the field and in finaldiff.
                    finaldiff++;
                    et_no_of_days.setText("" + finaldiff);
                    Log.e(TAG, "mcDate--final:" + finaldiff);
                }
            }
        };
        DatePickerDialog  dpd = new DatePickerDialog(mContext, fTDate, mYear1, mMonth1, mDay1);
        dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
        dpd.show();
    }

    /**
     * Maps a 0-based month to the exact label the service receives; 0 gives "Jan" and 11 gives
     * "Dec". Any other value leaves str_current_month as it was, which is null if it was never
     * set.
     */
    void monthUtils(int str) {
        if (str == 0) {
            str_current_month = "Jan";
        } else if (str == 1) {
            str_current_month = "Feb";
        } else if (str == 2) {
            str_current_month = "March";
        } else if (str == 3) {
            str_current_month = "April";
        } else if (str == 4) {
            str_current_month = "May";
        } else if (str == 5) {
            str_current_month = "Jun";
        } else if (str == 6) {
            str_current_month = "July";
        } else if (str == 7) {
            str_current_month = "August";
        } else if (str == 8) {
            str_current_month = "Sep";
        } else if (str == 9) {
            str_current_month = "Oct";
        } else if (str == 10) {
            str_current_month = "Nov";
        } else if (str == 11) {
            str_current_month = "Dec";
        }

    }

    /**
     * The system back key does the same as the on-screen back control: it clears the temporary
     * control number, hands off through InentSend and finishes.
     */
    @Override
    public void onBackPressed() {
        LoginItems.getInstance().setTempCtrlNo("");
        NetworkUtil.InentSend(mContext);
        finish();
    }
}
