/*
 * Lets the logged-in user file an extra working request. onCreate fills the employee fields from
 * UserSession, and one click listener handles date picking, the leave-balance popup, leaving the
 * screen and submission. The from-date dialog stores the day, month and year strings. The to-date
 * dialog stores the end date and fills the day count read from LoginItems, and tapping the to
 * field also copies the from text into input_date_from1, which submission requires. Submitting
 * runs SendDataTOServe, whose background step send_data sends a SOAP request and keeps the raw
 * reply in rs1; the reply is then parsed as JSON on the UI thread to show the control number or an
 * error.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * State lives in fields shared by the click listener, the two date dialogs and the background
 * task, so each step reads what an earlier step stored.
 */
public class ExtraWorkingActivity extends AppCompatActivity  implements AppConstantKeys {


    /**
     * Today's date is captured when the from-date dialog opens. mMonth is also the month index
     * that send_data passes to monthUtils.
     */
    private int mYear, mMonth, mDay;
    /**
     * Today's date is captured when the to-date dialog opens and is used only as that dialog's
     * initial selection.
     */
    private int mYear1, mMonth1, mDay1;
    private static String TAG = "Logs_in_Leave application";
    private Button btn__leave_submit;
    private Context mContext;
    Dialog nDialog;
    private Button ck_balance_leave;
    private String rs = "";
    private boolean mProccessing = true;
    private String rs1 = "";
    private EditText input_emp_cd, input_choose_dep, input_emp_name, input_reason_l, input_date_from,
            input_date_to, input_no_day_leave, input_hod_email, _input_usr_email;
    /**
     * These copies of the field texts are refreshed at the start of every click, so submission and
     * send_data use what was on screen at that moment.
     */
    private String    input_emp_cd1, input_choose_dep1, input_emp_name1,
            input_reason_l1, input_no_day_leave1, input_hod_email1, _input_usr_email1;
    /**
     * Both start empty, so the submit check fails until they are set. input_date_from1 is filled
     * only when the to field is tapped, and input_date_to1 only when a to-date is picked.
     */
    private String input_date_from1 = "", input_date_to1 = "";

    /**
     * Day, month and year of each chosen date are kept as separate strings and sent as the CMBDD,
     * CMBMM and CMBYYYY parameters and their variants ending in 1. Tapping the from field clears
     * all six.
     */
    private String fdd, fmm, fyyyy, tdd, tmm, tyyyy;
    private String str_current_month;
    private RelativeLayout back_btn;
    String user_depart, user_email, user_name, user_empid, user_HODmail;
    /**
     * finaldiff holds the inclusive day count shown in input_no_day_leave. Submission refuses a
     * value of zero or less.
     */
    long diffDays, finaldiff;
    /**
     * The progress dialog is shown while the request runs. It is dismissed after the reply is
     * handled, and also inside send_data when that method catches an exception.
     */
    private ProgressDialog np;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_extra_working);
        nDialog = new Dialog(mContext);


        input_emp_cd = (EditText) this.findViewById(R.id.input_emp_cd);
        input_choose_dep = (EditText) this.findViewById(R.id.input_choose_dep);
        input_emp_name = (EditText) this.findViewById(R.id.input_emp_name);
        input_reason_l = (EditText) this.findViewById(R.id.input_reason_l);
        input_date_from = (EditText) this.findViewById(R.id.input_date_from);
        input_date_to = (EditText) this.findViewById(R.id.input_date_to);
        _input_usr_email = (EditText) this.findViewById(R.id._input_usr_email);
        input_hod_email = (EditText) this.findViewById(R.id.input_hod_email);
        input_no_day_leave = (EditText) this.findViewById(R.id.input_no_day_leave);
        btn__leave_submit = (Button) this.findViewById(R.id.btn__leave_submit);

        this.ck_balance_leave = (Button) this.findViewById(R.id.ck_balance_leave);

        // Each value comes from a fresh UserSession read. All five prefill the form at the end of
        // onCreate, and user_empid is also sent directly as txtecode.
        user_empid = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
        user_name = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
        user_depart = new UserSession(mContext).getUserSessionDataModel().userDepartment;
        user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
        user_HODmail = new UserSession(mContext).getUserSessionDataModel().HODEmail;
        this.back_btn = (RelativeLayout) this.findViewById(R.id.back_btn);
        // Every clickable view shares mClickTaskPerformer, which dispatches on the view id.
        back_btn.setOnClickListener(mClickTaskPerformer);

        btn__leave_submit.setOnClickListener(mClickTaskPerformer);
        input_date_from.setOnClickListener(mClickTaskPerformer);
        input_date_to.setOnClickListener(mClickTaskPerformer);
        ck_balance_leave.setOnClickListener(mClickTaskPerformer);

        np = new ProgressDialog(mContext);


        input_choose_dep.setText(user_depart);
        _input_usr_email.setText(user_email);
        input_hod_email.setText(user_HODmail);
        input_emp_name.setText(user_name);
        input_emp_cd.setText(user_empid);

    }

    //-------------------- date picker method

    public void DateDialog() {
        // MaxDaysOD from the session is negated into maxDays_limit. If the value is null or not an
        // integer, parseInt throws, NetworkUtil.permissonNotAllow is called, and the picker still
        // opens afterwards.
        String maxDays = new UserSession(mContext).getUserSessionDataModel().MaxDaysOD;

        int maxDays_limit;

        try {
            Log.e(TAG, "od" + maxDays);
            maxDays_limit = -Integer.parseInt(maxDays);

            Log.e(TAG, "od" + maxDays_limit);

        } catch (Exception e) {
            NetworkUtil.permissonNotAllow(mContext);
        }

        Calendar calender = Calendar.getInstance();

        mYear = calender.get(Calendar.YEAR);
        mMonth = calender.get(Calendar.MONTH);
        mDay = calender.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Picker months are zero-based, so one is added: month index 2 becomes 3, both in
                // the dash-separated day-month-year text and in fmm.
                input_date_from.setText(day + "-" + (month + 1) + "-" + year);
                fdd = Integer.toString(day);
                fmm = Integer.toString(month + 1);
                fyyyy = Integer.toString(year);

            }
        };


        DatePickerDialog d = new DatePickerDialog(mContext, pickerListener, mYear, mMonth, mDay);
        // Capping the picker at the current instant prevents choosing a from-date in the future.
        d.getDatePicker().setMaxDate(calender.getTimeInMillis());
        d.show();
    }

    public void DateDialog2() {
        final Calendar calender = Calendar.getInstance();

        mYear1 = calender.get(Calendar.YEAR);
        mMonth1 = calender.get(Calendar.MONTH);
        mDay1 = calender.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                input_date_to.setText(day + "-" + (month + 1) + "-" + year);
                input_date_to1 = input_date_to.getText().toString();

                if (!input_date_to1.equals("")) {
                    tdd = Integer.toString(day);
                    tmm = Integer.toString(month + 1);
                    tyyyy = Integer.toString(year);

                    Log.e(TAG, "new input text_---" + input_date_to.getText().toString());

                    // The to text is passed first and the from text second. The call's return
                    // value is not used; the difference is read back from the LoginItems singleton
                    // just below.
                    NetworkUtil.dateDifference(input_date_to.getText().toString(),
                            input_date_from.getText().toString());

                    LoginItems loginItems = LoginItems.getInstance();
                    finaldiff = loginItems.getDate_difference_long();
                    Log.e(TAG, "mcDate--" + finaldiff);
                    // One is added so both end dates count: a stored difference of 0 shows 1 day,
                    // and a difference of 4 shows 5. A stored difference of -1 or less leaves the
                    // count at zero or below, which submission rejects.
                    finaldiff = finaldiff + 1;
                    input_no_day_leave.setText(finaldiff + "");
                    Log.e(TAG, "mcDate--final:" + finaldiff);


                }

            }
        };

        DatePickerDialog d = new DatePickerDialog(mContext, pickerListener, mYear1, mMonth1, mDay1);
        // The end date is also capped at today.
        d.getDatePicker().setMaxDate(calender.getTimeInMillis());
        d.show();
    }

    //----------------- on click listener

    View.OnClickListener mClickTaskPerformer = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every field is read before the switch on every click, including taps that only open
            // dialogs.
            input_emp_cd1 = input_emp_cd.getEditableText().toString();
            input_choose_dep1 = input_choose_dep.getEditableText().toString().trim();
            input_emp_name1 = input_emp_name.getEditableText().toString().trim();

            input_reason_l1 = input_reason_l.getEditableText().toString();
            _input_usr_email1 = _input_usr_email.getEditableText().toString();
            input_hod_email1 = input_hod_email.getEditableText().toString().trim();
            input_no_day_leave1 = input_no_day_leave.getEditableText().toString();

            switch (v.getId()) {

                case R.id.btn__leave_submit:


                    // Employee code, name, reason, both stored dates and the day count must be
                    // non-empty. Department and the two email fields are not part of this check.
                    if (!input_emp_cd1.equals("") && !input_emp_name1.equals("") &&
                            !input_reason_l1.equals("") && !input_date_from1.equals("") &&
                            !input_date_to1.equals("") && !input_no_day_leave1.equals("")) {


                        // A count of zero or less shows the date error instead of sending
                        // anything.
                        if (finaldiff <= 0) {
                            NetworkUtil.showDateError(mContext);
                        } else {
                            if (NetworkUtil.isNetworkConnected(mContext)) {
                                // A new task instance is created each time because an AsyncTask
                                // can be executed only once.
                                new SendDataTOServe().execute();
                            } else {
                                NetworkUtil.showNetworkErrorDialog(mContext);
                            }
                        }

                    } else {
                        Toast.makeText(mContext, "Fill all details", Toast.LENGTH_SHORT).show();
                    }


                    break;
                case R.id.input_date_from:

                    // Changing the start date clears both dates and the day count, so a stale count
                    // from an earlier range cannot be submitted.
                    diffDays = 0;

                    // input_date_to1 is reset so the submit check fails until a new to-date is
                    // picked.
                    input_date_to1 = "";
                    input_date_from.setText("");
                    input_date_to.setText("");
                    input_no_day_leave.setText("");

                    // The SOAP date parts are cleared so send_data cannot mix values from the
                    // previous range with the new one.
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";


                    DateDialog();
                    break;

                case R.id.input_date_to:

                    // The from text is captured here, not in DateDialog, so this tap is what fills
                    // input_date_from1 for the submit check.
                    input_date_from1 = input_date_from.getText().toString();
                    if (input_date_from1.equals("")) {
                        Toast.makeText(mContext, "Select 'From date' first", Toast.LENGTH_LONG).show();
                    } else {
                        DateDialog2();
                    }

                    break;

                case R.id.back_btn:

                    // The temporary control number in LoginItems is cleared, then
                    // NetworkUtil.InentSend and finish leave this screen.
                    LoginItems.getInstance().setTempCtrlNo("");
                    NetworkUtil.InentSend(mContext);
                    finish();
                    break;
                case R.id.ck_balance_leave:

                    final Dialog mDialog = new Dialog(mContext);
                    mDialog.setContentView(R.layout.dialog_leave_balance);
                    mDialog.setTitle("Leave balance");
                    EditText dialog_casual = (EditText) mDialog.findViewById(R.id.et_dialog_casual);
                    EditText dialog_medical = (EditText) mDialog.findViewById(R.id.et_dialog_medical);
                    EditText dialog_earned = (EditText) mDialog.findViewById(R.id.et_dialog_earned);

                    // The balances shown are the values cached in the session; nothing is fetched
                    // from the server here.
                    dialog_casual.setText(new UserSession(mContext).getUserSessionDataModel().balanceCL);
                    dialog_medical.setText(new UserSession(mContext).getUserSessionDataModel().balanceML);
                    dialog_earned.setText(new UserSession(mContext).getUserSessionDataModel().balanceEL);
                    Button dialogButton = (Button) mDialog.findViewById(R.id.dialog_btn_ok);
                    // if button is clicked, close the custom dialog
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    mDialog.show();
                    break;

            }
        }
    };

    // calculate date diff.
    void dateDifference() {


        Log.e(TAG, "getting date----" + input_date_from1 + " " + input_date_to1);

        if (input_date_from1.equals("") && !input_date_to1.equals("")) {
            Toast.makeText(mContext, "error", Toast.LENGTH_LONG);
        } else {

            try {

                // Both stored strings are parsed with one pattern; a string that does not match
                // throws and is logged in the catch below.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/mm/yyyy", Locale.ENGLISH);
                Date date1 = myFormat.parse(input_date_from1);
                Date date2 = myFormat.parse(input_date_to1);
                Log.e(TAG, "getting date----" + date1 + " " + date2);
                // The millisecond gap is divided by 86,400,000 ms per day with truncating integer
                // division, and one is added. Dates 48 hours apart give 172,800,000 / 86,400,000 =
                // 2, shown as 3.
                long diff = date2.getTime() - date1.getTime();
                diffDays = diff / (24 * 60 * 60 * 1000);

                Log.e(TAG, "HERE: " + diffDays);
                finaldiff = diffDays + 1;

                input_no_day_leave.setText("" + finaldiff);

            } catch (Exception e) {
                Log.e(TAG, "exception " + e);

            }


        }
    }

    // send the extra working request to the web service
    void send_data() {
        try {

            // cmbmonth comes from mMonth, the month index captured when the from-date dialog last
            // opened, not the month of the picked date.
            monthUtils(mMonth);

            Log.e(TAG, "current month ---" + str_current_month);

            Log.e(TAG, "day  from--fdd-" + fdd + "fmm-" + fmm + "fyyyy-" + fyyyy);
            Log.e(TAG, "day to --tdd-" + tdd + "tmm-" + tmm + "tyyyy-" + tyyyy);

            // Each PropertyInfo below adds one named string parameter. The names are sent exactly
            // as written, so they must match the service's parameter names.
            SoapObject request = new SoapObject(UrlsWebservices.extra_NAMESPACE, UrlsWebservices.extra_METHOD_NAME);

            // Property which holds input parameters
            PropertyInfo Date_from_dd = new PropertyInfo();
            Date_from_dd.setType(android.R.string.class);
            Date_from_dd.setName("CMBDD");
            Date_from_dd.setValue(fdd);
            request.addProperty(Date_from_dd);

            PropertyInfo Date_from_mm = new PropertyInfo();
            Date_from_mm.setType(android.R.string.class);
            Date_from_mm.setName("CMBMM");
            Date_from_mm.setValue(fmm);
            request.addProperty(Date_from_mm);

            PropertyInfo Date_from_yy = new PropertyInfo();
            Date_from_yy.setType(android.R.string.class);
            Date_from_yy.setName("CMBYYYY");
            Date_from_yy.setValue(fyyyy);
            request.addProperty(Date_from_yy);

            PropertyInfo Date_to_dd = new PropertyInfo();
            Date_to_dd.setType(android.R.string.class);
            Date_to_dd.setName("CMBDD1");
            Date_to_dd.setValue(tdd);
            request.addProperty(Date_to_dd);

            PropertyInfo Date_to_mm = new PropertyInfo();
            Date_to_mm.setType(android.R.string.class);
            Date_to_mm.setName("CMBMM1");
            Date_to_mm.setValue(tmm);
            request.addProperty(Date_to_mm);

            PropertyInfo Date_to_yy = new PropertyInfo();
            Date_to_yy.setType(android.R.string.class);
            Date_to_yy.setName("CMBYYYY1");
            Date_to_yy.setValue(tyyyy);
            request.addProperty(Date_to_yy);

            PropertyInfo emp_code = new PropertyInfo();
            emp_code.setType(android.R.string.class);
            emp_code.setName("txtecode");
            // The session employee id is sent here, not the text of the employee code field.
            emp_code.setValue(user_empid);
            request.addProperty(emp_code);

            PropertyInfo emp_name = new PropertyInfo();
            emp_name.setType(android.R.string.class);
            emp_name.setName("txtename");
            emp_name.setValue(input_emp_name1);
            request.addProperty(emp_name);

            PropertyInfo choose_dep = new PropertyInfo();
            choose_dep.setType(android.R.string.class);
            choose_dep.setName("cmbdepartment");
            choose_dep.setValue(input_choose_dep1);
            request.addProperty(choose_dep);

            PropertyInfo current_month = new PropertyInfo();
            current_month.setType(android.R.string.class);
            current_month.setName("cmbmonth");
            current_month.setValue(str_current_month);
            request.addProperty(current_month);

            PropertyInfo reason = new PropertyInfo();
            reason.setType(android.R.string.class);
            reason.setName("txtreason");
            reason.setValue(input_reason_l1);
            request.addProperty(reason);

            PropertyInfo no_day_leave = new PropertyInfo();
            no_day_leave.setType(android.R.string.class);
            no_day_leave.setName("txtnodayes");
            no_day_leave.setValue(input_no_day_leave1);
            request.addProperty(no_day_leave);


            PropertyInfo leave_t = new PropertyInfo();
            leave_t.setType(android.R.string.class);
            leave_t.setName("leaveType");
            // The leave type is always sent as CL, whatever the form holds.
            leave_t.setValue("CL");
            request.addProperty(leave_t);

            PropertyInfo hod_em = new PropertyInfo();
            hod_em.setType(android.R.string.class);
            hod_em.setName("txthodemail");
            hod_em.setValue(input_hod_email1);
            request.addProperty(hod_em);

            PropertyInfo user_emai = new PropertyInfo();
            user_emai.setType(android.R.string.class);
            user_emai.setName("txtUEmail");
            user_emai.setValue(_input_usr_email1);
            request.addProperty(user_emai);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 format the request the way .NET-style SOAP services
            // expect.
            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);

            if (Build.VERSION.SDK_INT > 7) {
                // permitAll relaxes StrictMode for the calling thread; here that is the AsyncTask
                // worker thread, because send_data is only reached through doInBackground.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.extra_URL);

            System.out.println("hii0");
            androidHttpTransport.debug = true;

            // This network call blocks until the reply arrives, so it has to stay off the UI
            // thread.
            androidHttpTransport.call(UrlsWebservices.extra_SOAP_ACTION, envelope);

            System.out.println("hii1");
            // The reply is cast to a single primitive whose text is treated as JSON. A different
            // reply type throws ClassCastException, which is caught below, and rs1 then keeps its
            // earlier value, which starts as empty.
            SoapPrimitive faultsring = (SoapPrimitive) envelope.getResponse();
            rs1 = faultsring.toString();

        } catch (Exception unknownHostException) {
            // On any failure the progress dialog is dismissed here, and onPostExecute still parses
            // whatever rs1 holds.
            Log.e(TAG, "Soap Action" + unknownHostException);
            np.dismiss();
        }

    }

    public class SendDataTOServe extends AsyncTask<String, String, String> {
        /**
         * This runs on the UI thread before the request. The progress dialog cannot be cancelled
         * by the user, so it stays up until onPostExecute finishes.
         */
        protected void onPreExecute() {
            super.onPreExecute();

            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();

        }

        @Override
        protected String doInBackground(String... params) {
            send_data();
            // The task returns the shared rs1 field rather than a local result, so a failed call
            // yields the previous reply or the empty initial string.
            return rs1;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // An empty or non-JSON reply, or one without respcode or ControlNo, throws a
                // JSONException and ends in the Server Error toast.
                JSONObject jData = new JSONObject(result);
                final String response = jData.getString("respcode");
                final String control_no = jData.getString("ControlNo");
                // A respcode of 1 shows the control number in a dialog and a toast, 0 shows
                // Operation Failed, and any other value is reported as a server error.
                if (response.equals("1")) {

                    new AlertDialog.Builder(mContext).setTitle(" Northwind Hub")
                            .setCancelable(false)
                            .setMessage("Control Number "+control_no
                            ).setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The control number is stored in LoginItems, where getTempCtrlNo
                            // returns it. Leaving through the back button or onBackPressed resets
                            // it to empty instead.
                            LoginItems loginItems = LoginItems.getInstance();
                            loginItems.setTempCtrlNo(control_no);
                            Log.e(TAG,"Ctrn no......"+loginItems.getTempCtrlNo());
                            NetworkUtil.InentSend(mContext);
                            finish();


                        }
                    }).show();
                    Toast.makeText(mContext, "Control No." + control_no, Toast.LENGTH_LONG).show();
                } else if (response.equals("0")) {
                    Toast.makeText(mContext, "Operation Failed", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "Server Error", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "Server Error", Toast.LENGTH_LONG).show();
                np.dismiss();


            }

            Log.e(TAG, " post data to server responce--" + result);

            // The dialog is dismissed on every path, even after the catch block has already
            // dismissed it.
            np.dismiss();

        }
    }

    /**
     * Maps a zero-based Calendar month index to the label sent as cmbmonth: 0 gives Jan and 2
     * gives March. Any other value leaves str_current_month unchanged, which is null before the
     * first call.
     */
    void monthUtils(int position) {
        if (position == 0) {
            str_current_month = "Jan";
        } else if (position == 1) {
            str_current_month = "Feb";
        } else if (position == 2) {
            str_current_month = "March";
        } else if (position == 3) {
            str_current_month = "April";
        } else if (position == 4) {
            str_current_month = "May";
        } else if (position == 5) {
            str_current_month = "Jun";
        } else if (position == 6) {
            str_current_month = "July";
        } else if (position == 7) {
            str_current_month = "August";
        } else if (position == 8) {
            str_current_month = "Sep";
        } else if (position == 9) {
            str_current_month = "Oct";
        } else if (position == 10) {
            str_current_month = "Nov";
        } else if (position == 11) {
            str_current_month = "Dec";

        }
    }

    /**
     * super.onBackPressed is not called. The activity ends through finish, after the same
     * control-number reset and NetworkUtil.InentSend hand-off as the back button.
     */
    public void onBackPressed() {
        LoginItems.getInstance().setTempCtrlNo("");
        NetworkUtil.InentSend(mContext);
        finish();
    }
}
