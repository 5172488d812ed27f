/*
 * Runs a leave application form. It fills employee details from the stored session, lets the user
 * choose one leave type and a from/to date range with limited pickers, can attach an image, and
 * submits the form as a SOAP request on a background task. One click listener handles every
 * tappable view. It copies the form text into string fields, and those fields, the date parts and
 * the computed day count are read later by send_data on the worker thread. The dates must be
 * chosen in order: from date, then to date, then submit. A successful reply shows a control number
 * and leaves the screen.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.Utils.UtilityImage;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LeaveApplicationActivity extends AppCompatActivity implements AppConstantKeys {
    private static String TAG = "Logs_in_Leave application";
    private Context mContext;
    private EditText input_emp_cd, input_choose_dep, input_emp_name, input_reason_l, _input_usr_email, input_hod_email, input_no_day_leave, input_date_from, input_date_to, input_select_file;
    private CheckBox ck_casual_leave, ck_medical_leave, Ck_full_leave, ck_Earned_leave;
    private Button btn__leave_submit, ck_balance_leave;
    /**
     * Copies of the form text, taken again at the start of every click in mClickTaskPerformer, so
     * send_data sees what the form showed at the submit click; input_date_from1 and input_date_to1
     * are the exception and are set only by the to-date handlers.
     */
    private String input_emp_cd1, input_choose_dep1, input_emp_name1, input_reason_l1, input_date_from1, input_date_to1, input_no_day_leave1,
            _input_usr_email1, input_hod_email1, input_select_file1;
    private String id_ = "Sample User", ssn_ = "8373", rs = "";
    /**
     * One dialog kept for the whole activity and reused by the file chooser, so
     * Image_Selecting_Task can dismiss it after a picture comes back.
     */
    Dialog nDialog;
    private String str_fullday = "Full Day";
    private boolean mProccessing = true;
    private RelativeLayout back_btn;
    /**
     * Set to today's date each time a picker opens; mMonth is also what send_data turns into the
     * month name it sends.
     */
    private int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    /**
     * Leave type code sent to the server: "CL", "ML" or "EL" once a box is checked, "" before any,
     * and part of the submit check.
     */
    private String str_current_month, str_multple_check = "";
    private ProgressDialog np;
    /**
     * Written by send_data on the worker thread and returned from doInBackground; on a failed call
     * it keeps its previous value, "" before any success.
     */
    private String rs1 = "";
    String user_empid, user_name, user_depart, user_email, user_HODmail;
    /**
     * Day, month and year of each picked date as separate strings, filled by the picker listeners
     * and cleared when a new from date is started.
     */
    private String fdd, tdd, fmm, tmm, fyyyy, tyyyy;
    /**
     * finaldiff is the day count shown in the form, the stored difference plus one; diffDays is
     * only ever reset.
     */
    long finaldiff, diffDays;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_leave_application);
        nDialog = new Dialog(mContext);
        input_emp_cd = (EditText) findViewById(R.id.input_emp_cd);
        input_choose_dep = (EditText) findViewById(R.id.input_choose_dep);
        input_emp_name = (EditText) findViewById(R.id.input_emp_name);
        input_reason_l = (EditText) findViewById(R.id.input_reason_l);
        input_date_from = (EditText) findViewById(R.id.input_date_from);
        input_date_to = (EditText) findViewById(R.id.input_date_to);
        _input_usr_email = (EditText) findViewById(R.id._input_usr_email);
        input_hod_email = (EditText) findViewById(R.id.input_hod_email);
        input_no_day_leave = (EditText) findViewById(R.id.input_no_day_leave);
        btn__leave_submit = (Button) findViewById(R.id.btn__leave_submit);
        ck_casual_leave = (CheckBox) findViewById(R.id.ck_casual_leave);
        ck_medical_leave = (CheckBox) findViewById(R.id.ck_medical_leave);
        Ck_full_leave = (CheckBox) findViewById(R.id.ck_full_leave);
        ck_Earned_leave = (CheckBox) findViewById(R.id.ck_Earned_leave);
        ck_balance_leave = (Button) findViewById(R.id.ck_balance_leave);
        input_select_file = (EditText) findViewById(R.id.input_select_file);
        // Each line builds a new UserSession, and the values are read only here, so session
        // changes made later do not reach this form until onCreate runs again.
        user_empid = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
        user_name = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
        user_depart = new UserSession(mContext).getUserSessionDataModel().userDepartment;
        user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
        user_HODmail = new UserSession(mContext).getUserSessionDataModel().HODEmail;
        btn__leave_submit.setOnClickListener(mClickTaskPerformer);
        ck_medical_leave.setOnClickListener(mClickTaskPerformer);
        ck_Earned_leave.setOnClickListener(mClickTaskPerformer);
        ck_casual_leave.setOnClickListener(mClickTaskPerformer);
        Ck_full_leave.setOnClickListener(mClickTaskPerformer);
        input_date_from.setOnClickListener(mClickTaskPerformer);
        input_date_to.setOnClickListener(mClickTaskPerformer);
        ck_balance_leave.setOnClickListener(mClickTaskPerformer);
        input_select_file.setOnClickListener(mClickTaskPerformer);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(mClickTaskPerformer);
        input_choose_dep.setText(user_depart);
        _input_usr_email.setText(user_email);
        input_hod_email.setText(user_HODmail);
        input_emp_name.setText(user_name);
        input_emp_cd.setText(user_empid);
        np = new ProgressDialog(mContext);
    }

    /**
     * Chooses the action by view id; the checkbox cases rely on the box already being toggled when
     * the listener runs, so isChecked gives the new state.
     */
    View.OnClickListener mClickTaskPerformer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taken on every click, including the submit click, so validation and send_data use
            // the latest typed values.
            input_emp_cd1 = input_emp_cd.getEditableText().toString();
            input_choose_dep1 = input_choose_dep.getEditableText().toString().trim();
            input_emp_name1 = input_emp_name.getEditableText().toString().trim();
            input_reason_l1 = input_reason_l.getEditableText().toString();
            _input_usr_email1 = _input_usr_email.getEditableText().toString();
            input_hod_email1 = input_hod_email.getEditableText().toString().trim();
            input_no_day_leave1 = input_no_day_leave.getEditableText().toString();
            switch (v.getId()) {
                case R.id.ck_medical_leave:
                    // Unchecking the medical box does nothing here, so the last chosen type code
                    // stays in effect.
                    if (ck_medical_leave.isChecked()) {
                        input_select_file.setVisibility(View.VISIBLE);
                        str_multple_check = "";
                        str_multple_check = "ML";
                        // The three boxes are plain checkboxes, so the code clears the other two
                        // to keep a single choice; the medical choice also shows the file picker
                        // field.
                        ck_medical_leave.setChecked(true);
                        ck_Earned_leave.setChecked(false);
                        ck_casual_leave.setChecked(false);
                    }
                    break;
                case R.id.ck_Earned_leave:
                    if (ck_Earned_leave.isChecked()) {
                        // Earned leave takes no attachment, so the file field is hidden again.
                        input_select_file.setVisibility(View.GONE);
                        str_multple_check = "";
                        str_multple_check = "EL";
                        ck_medical_leave.setChecked(false);
                        ck_Earned_leave.setChecked(true);
                        ck_casual_leave.setChecked(false);
                    }
                    break;
                case R.id.ck_full_leave:
                    if (Ck_full_leave.isChecked()) {
                        str_fullday = "Full day";
                    }
                    break;
                case R.id.input_date_from: {
                    // Picking a new start date clears both dates, the day count and all date
                    // parts. This stops a stale "to" date or count from pairing with the new
                    // start.
                    diffDays = 0;
                    input_date_to1 = "";
                    input_date_from.setText("");
                    input_date_to.setText("");
                    input_no_day_leave.setText("");
                    /**
                     * Default value reset
                     */
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";
                    DateDialog();
                }
                break;

                // A new dialog is built on every tap, showing the balances saved in the session
                // rather than values fetched from the server.
                case R.id.ck_balance_leave: {
                    Dialog mDialog = new Dialog(mContext);
                    mDialog.setContentView(R.layout.dialog_leave_balance);
                    mDialog.setTitle("Leave balance");
                    EditText balance_casual = (EditText) mDialog.findViewById(R.id.et_dialog_casual);
                    EditText balance_medical = (EditText) mDialog.findViewById(R.id.et_dialog_medical);
                    EditText balance_earned = (EditText) mDialog.findViewById(R.id.et_dialog_earned);
                    balance_casual.setText(new UserSession(mContext).getUserSessionDataModel().balanceCL);
                    balance_medical.setText(new UserSession(mContext).getUserSessionDataModel().balanceML);
                    balance_earned.setText(new UserSession(mContext).getUserSessionDataModel().balanceEL);
                    Button dialog_btn_ok = (Button) mDialog.findViewById(R.id.dialog_btn_ok);
                    dialog_btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.show();
                }
                break;
                case R.id.btn__leave_submit:
                    // input_date_from1 is filled only by tapping the to-date field, and
                    // input_date_to1 only by picking a to date; starting a new from date clears
                    // the to date, so submission needs from date, then to date again.
                    if (!input_emp_cd1.equals("") && !input_emp_name1.equals("") && !input_reason_l1.equals("")
                            && input_date_from1 != null && !input_date_from1.equals("")
                            && input_date_to1 != null && !input_date_to1.equals("")
                            && !input_no_day_leave1.equals("") && str_multple_check != "") {
                        // Since finaldiff is the stored difference plus one, this branch catches a
                        // stored difference of -1 or less, and also the case where no to date was
                        // ever picked, when finaldiff is still 0.
                        if (finaldiff <= 0) {
                            NetworkUtil.showDateError(mContext);
                        } else {
                            if (NetworkUtil.isNetworkConnected(mContext)) {
                                // A new task is made on each submit because an AsyncTask instance
                                // can be executed only once.
                                new SendDataTOServe().execute();
                            } else {
                                NetworkUtil.showNetworkErrorDialog(mContext);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Fill all details", Toast.LENGTH_SHORT).show();
                    }
                    // falls through to the casual leave check
                case R.id.ck_casual_leave:
                    /**
                     * *******************************************
                     * leave _application_multiple_check_ value assign--
                     * ********************************************************
                     */
                    if (ck_casual_leave.isChecked()) {
                        str_multple_check = "";
                        str_multple_check = "CL";
                        input_select_file.setVisibility(View.GONE);
                        ck_medical_leave.setChecked(false);
                        ck_Earned_leave.setChecked(false);
                        ck_casual_leave.setChecked(true);
                    }
                    break;
                case R.id.input_date_to:
                    // The only place the from-date snapshot is set, and it is read before the
                    // to-date picker opens.
                    input_date_from1 = input_date_from.getText().toString();
                    if (input_date_from1.equals("")) {
                        Toast.makeText(mContext, "Select 'From date' first", Toast.LENGTH_LONG).show();
                    } else {
                        DateDialog2();
                    }
                    break;
                case R.id.back_btn:
                    // Clears the temporary control number before moving on, where a successful
                    // submission stores one instead.
                    LoginItems.getInstance().setTempCtrlNo("");
                    NetworkUtil.InentSend(mContext);
                    finish();
                    break;
                case R.id.input_select_file:
                    // The same nDialog gets its layout set again on each tap and is dismissed by
                    // cancel or by a returned image.
                    nDialog.setContentView(R.layout.dialog_getfile);
                    LinearLayout ll_takePhoto = (LinearLayout) nDialog.findViewById(R.id.ll_takePhoto);
                    LinearLayout ll_gallery = (LinearLayout) nDialog.findViewById(R.id.ll_gallery);
                    Button btn_cancle = (Button) nDialog.findViewById(R.id.btn_cancle);
                    ll_takePhoto.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UtilityImage.pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Request code 1 marks a camera result in onActivityResult.
                            startActivityForResult(UtilityImage.pictureActionIntent, 1);
                        }
                    });
                    ll_gallery.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UtilityImage.pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                            UtilityImage.pictureActionIntent.setType("image/*");
                            UtilityImage.pictureActionIntent.putExtra("return-data", true);
                            startActivityForResult(UtilityImage.pictureActionIntent, 2);
                        }
                    });
                    btn_cancle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            nDialog.dismiss();
                        }
                    });
                    nDialog.show();
                    break;
            }
        }
    };

    /**
     * Opens the from-date picker at today, limited to a range built from the session's MaxDaysL
     * value, and stores the chosen date as text and as separate parts.
     */
    public void DateDialog() {
        String max= new UserSession(mContext).getUserSessionDataModel().MaxDaysL;
        int leave=0;
        try{
            Log.e(TAG, "max" +max);
            // The offset is negative so the later add moves back from the upper limit; with max
            // "10", leave is -35.
            leave=-(Integer.parseInt(max)+25);
            Log.e(TAG, "leave" +leave);
        }catch (Exception e){
            // If MaxDaysL does not parse, leave stays 0 and the lower bound then equals the upper
            // bound of today plus 25 days.
            NetworkUtil.permissonNotAllow(mContext);

        }
        final Calendar c = Calendar.getInstance();
        // These also fix mMonth, so the month name sent later is today's month when this dialog
        // opened, not the month of the picked date.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so one is added; the text has no zero padding, so
                // day 3 of month index 0 shows as 3-1- followed by the year.
                input_date_from.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                fdd=Integer.toString(dayOfMonth);
                fmm=Integer.toString((monthOfYear + 1));
                fyyyy=Integer.toString(year);
            }
        };
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(mContext, dateSetListener, mYear, mMonth, mDay);
        // c is changed in place: first plus 25 days for the upper bound, then plus leave; with max
        // "10" that is 25 - 35, giving a lower bound of today minus 10 days.
        c.add(Calendar.DATE, 25);
        fromDatePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        c.add(Calendar.DATE, leave);
        fromDatePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        fromDatePickerDialog.show();
    }

    /**
     * Opens the to-date picker at today with an upper limit of today plus 30 days and no lower
     * limit; a to date before the from date is caught by the day count check on submit.
     */
    public void DateDialog2() {
        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                input_date_to.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                input_date_to1 = input_date_to.getText().toString();
                if (!input_date_to1.equals("")) {
                    tdd=Integer.toString(dayOfMonth);
                    tmm=Integer.toString((monthOfYear + 1));
                    tyyyy=Integer.toString(year);
                    Log.e(TAG, "new input text_---" + input_date_to.getText().toString());
                    // The result is not taken from the return value but read back from the
                    // LoginItems singleton on the next lines, so that call must come first.
                    NetworkUtil.dateDifference(input_date_to.getText().toString(), input_date_from.getText().toString());
                    LoginItems lii = LoginItems.getInstance();
                     finaldiff = lii.getDate_difference_long();
                    // One is added so both end days count; a stored difference of 2 gives 3 days.
                    finaldiff = finaldiff + 1;
                    input_no_day_leave.setText(finaldiff + "");
                }
            }
        };
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(mContext, dateSetListener2, mYear1, mMonth1, mDay1);
        c.add(Calendar.DATE, 30);
        fromDatePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        fromDatePickerDialog.show();
    }

    /**
     * Builds and sends the leave SOAP request; it runs inside doInBackground, so it blocks only
     * the worker thread and leaves its result in rs1.
     */
    void send_data() {
        try {
            /**** Get Current Month ***/
            monthUtils(mMonth);
            Log.e(TAG, "current month ---" + str_current_month);
            Log.e(TAG, "day  from--fdd-" + fdd + "fmm-" + fmm + "fyyyy-" + fyyyy);
            Log.e(TAG, "day to --tdd-" + tdd + "tmm-" + tmm + "tyyyy-" + tyyyy);
            SoapObject request = new SoapObject(UrlsWebservices.SEND_LEAVE_NAMESPACE, UrlsWebservices.SEND_LEAVE_METHOD_NAME);

            // The service takes named string parameters; the from date goes as three parts, day,
            // month and year, taken from the picker listener.
            PropertyInfo propertyDeviceKey = new PropertyInfo();
            propertyDeviceKey.setType(android.R.string.class);
            propertyDeviceKey.setName("CMBDD");
            propertyDeviceKey.setValue(fdd);
            request.addProperty(propertyDeviceKey);

            PropertyInfo propertyAppid = new PropertyInfo();
            propertyAppid.setType(android.R.string.class);
            propertyAppid.setName("CMBMM");
            propertyAppid.setValue(fmm);
            request.addProperty(propertyAppid);

            PropertyInfo propertyWID = new PropertyInfo();
            propertyWID.setType(android.R.string.class);
            propertyWID.setName("CMBYYYY");
            propertyWID.setValue(fyyyy);
            request.addProperty(propertyWID);

            // The to date goes the same way as the from date, from the parts set in DateDialog2.
            PropertyInfo propertyPricingid = new PropertyInfo();
            propertyPricingid.setType(android.R.string.class);
            propertyPricingid.setName("CMBDD1");
            propertyPricingid.setValue(tdd);
            request.addProperty(propertyPricingid);

            PropertyInfo propertym1 = new PropertyInfo();
            propertym1.setType(android.R.string.class);
            propertym1.setName("CMBMM1");
            propertym1.setValue(tmm);
            request.addProperty(propertym1);

            PropertyInfo propertycx = new PropertyInfo();
            propertycx.setType(android.R.string.class);
            propertycx.setName("CMBYYYY1");
            propertycx.setValue(tyyyy);
            request.addProperty(propertycx);

            PropertyInfo propertyI_ecode = new PropertyInfo();
            propertyI_ecode.setType(android.R.string.class);
            propertyI_ecode.setName("txtecode");
            // The employee code sent is the session value, not the edit field copy in
            // input_emp_cd1.
            propertyI_ecode.setValue(user_empid);
            request.addProperty(propertyI_ecode);

            PropertyInfo propertyI_name = new PropertyInfo();
            propertyI_name.setType(android.R.string.class);
            propertyI_name.setName("txtename");
            propertyI_name.setValue(input_emp_name1);
            request.addProperty(propertyI_name);

            PropertyInfo propertyI_dept = new PropertyInfo();
            propertyI_dept.setType(android.R.string.class);
            propertyI_dept.setName("cmbdepartment");
            propertyI_dept.setValue(input_choose_dep1);
            request.addProperty(propertyI_dept);

            /** add month */
            PropertyInfo propertyI_date = new PropertyInfo();
            propertyI_date.setType(android.R.string.class);
            propertyI_date.setName("cmbmonth");
            propertyI_date.setValue(str_current_month);
            request.addProperty(propertyI_date);
            // The reason is sent with a fixed suffix added, so "Fever" goes out as "Fever-(MO)".
            String mod = input_reason_l1 + "-(MO)";
            /** reason */
            PropertyInfo propertyI_picode = new PropertyInfo();
            propertyI_picode.setType(android.R.string.class);
            propertyI_picode.setName("txtreason");
            propertyI_picode.setValue(mod);
            request.addProperty(propertyI_picode);

            PropertyInfo propertyI_desc = new PropertyInfo();
            propertyI_desc.setType(android.R.string.class);
            propertyI_desc.setName("txtnodayes");
            propertyI_desc.setValue(input_no_day_leave1);
            request.addProperty(propertyI_desc);

            PropertyInfo propertyI_quantity = new PropertyInfo();
            propertyI_quantity.setType(android.R.string.class);
            // leaveType carries the code from str_multple_check, for example "ML" after the
            // medical box was checked.
            propertyI_quantity.setName("leaveType");
            propertyI_quantity.setValue(str_multple_check);
            request.addProperty(propertyI_quantity);

            PropertyInfo propertyI_order_id = new PropertyInfo();
            propertyI_order_id.setType(android.R.string.class);
            propertyI_order_id.setName("txthodemail");
            propertyI_order_id.setValue(input_hod_email1);
            request.addProperty(propertyI_order_id);

            PropertyInfo propertyI_order_email = new PropertyInfo();
            propertyI_order_email.setType(android.R.string.class);
            propertyI_order_email.setName("txtUEmail");
            propertyI_order_email.setValue(_input_usr_email1);
            request.addProperty(propertyI_order_email);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to shape the envelope the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            // Relaxes the thread policy of the calling thread, here the AsyncTask worker.
            if (android.os.Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.SEND_LEAVE_URL);
            System.out.println("hii0");
            androidHttpTransport.debug = true;
            //use envelope call
            androidHttpTransport.call(UrlsWebservices.SEND_LEAVE_SOAP_ACTION, envelope);
            System.out.println("hii1");
            // The reply is expected to be a SOAP primitive whose text is the JSON parsed in
            // onPostExecute; any other reply type throws and lands in the catch.
            SoapPrimitive resultstring = (SoapPrimitive) envelope.getResponse();
            rs1 = resultstring.toString();
        } catch (Exception e) {
            Log.e(TAG, "Soap Action" + e);
            np.dismiss();
        }
    }

    /**
     * Maps a zero-based month index to the name the server expects, for example 0 to "Jan" and 8
     * to "Sep"; an index outside 0 to 11 leaves str_current_month unchanged, null if never set.
     */
    void monthUtils(int mMonth) {
        if (mMonth == 0) {
            str_current_month = "Jan";
        } else if (mMonth == 1) {
            str_current_month = "Feb";
        } else if (mMonth == 2) {
            str_current_month = "March";
        } else if (mMonth == 3) {
            str_current_month = "April";
        } else if (mMonth == 4) {
            str_current_month = "May";
        } else if (mMonth == 5) {
            str_current_month = "Jun";
        } else if (mMonth == 6) {
            str_current_month = "July";
        } else if (mMonth == 7) {
            str_current_month = "August";
        } else if (mMonth == 8) {
            str_current_month = "Sep";
        } else if (mMonth == 9) {
            str_current_month = "Oct";
        } else if (mMonth == 10) {
            str_current_month = "Nov";
        } else if (mMonth == 11) {
            str_current_month = "Dec";
        }

    }

    /**
     * Shows a blocking progress dialog, calls send_data off the UI thread, then reads the JSON
     * reply on the UI thread.
     */
    public class SendDataTOServe extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot leave the form while the request runs.
            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Returns rs1 as left by send_data, either the new reply or the value kept after a
            // failure.
            send_data();
            return rs1;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            try {
                // An empty or non-JSON reply throws here and shows "Server Error".
                JSONObject j_Obj2 = new JSONObject(response);
                String respcode = j_Obj2.getString("respcode");
                // Read before respcode is checked, so a reply without ControlNo shows "Server
                // Error" even when respcode is "0".
                final String control_no = j_Obj2.getString("ControlNo");
                // "1" is success, "0" is a rejected operation, and any other code is treated as a
                // server error.
                if (respcode.equals("1")) {
                    new AlertDialog.Builder(mContext).setTitle(" Alvaza Universe").setCancelable(false)
                            .setMessage("Control Number " + control_no)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The control number is saved in the LoginItems singleton
                                    // before InentSend runs and the activity finishes.
                                    LoginItems.getInstance().setTempCtrlNo(control_no);
                                    NetworkUtil.InentSend(mContext);
                                    finish();
                                }
                            }).show();
                } else if (respcode.equals("0")) {
                    Toast.makeText(mContext, "Operation Failed", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "Server Error", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                Toast.makeText(mContext, "Server Error", Toast.LENGTH_LONG).show();
                np.dismiss();
            }
            Log.e(TAG, " post data to server responce--" + response);
            // Runs on every path, including after the catch, so the progress dialog never stays
            // open.
            np.dismiss();
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 comes from the gallery option and code 1 from the camera option; both go through
        // the same handler.
        if (requestCode == 2) {
            Log.e(TAG, "file  name--" + data);
            Image_Selecting_Task(data);
        } else if (requestCode == 1) {
            Image_Selecting_Task(data);
        }
    }

    /**
     * Looks up the file path of the returned image through MediaStore, shows it in the file field,
     * copies the file into the folder held by UtilityImage and decodes the copy.
     */
    public void Image_Selecting_Task(Intent data) {
        try {
            // A cancelled pick can deliver null data; the call then throws and the catch only logs
            // it, leaving the dialog open.
            UtilityImage.uri = data.getData();
            if (UtilityImage.uri != null) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Asks only for the DATA column, so getString(0) gives the file path; a null
                // cursor or a missing row throws into the catch.
                Cursor imageCursor = mContext.getContentResolver().query(UtilityImage.uri, filePathColumn, null, null, null);
                imageCursor.moveToFirst();
                String selectedPath = imageCursor.getString(0);
                input_select_file.setText(selectedPath);
                nDialog.dismiss();
                // These UtilityImage fields are static and shared, so the source path must be set
                // before the folder is created and the file copied, and Paste_Target_Location is
                // read only after the copy.
                UtilityImage.Default_DIR = new File(selectedPath);
                UtilityImage.Create_MY_IMAGES_DIR();
                UtilityImage.copyFile(UtilityImage.Default_DIR, UtilityImage.MY_IMG_DIR);
                Bitmap bitmapNew = UtilityImage.decodeFile(UtilityImage.Paste_Target_Location);
                UtilityImage.Paste_Target_Location.toString();
                Bitmap.createScaledBitmap(bitmapNew, 150, 150, true);
                imageCursor.close();

            } else {
                nDialog.dismiss();
                input_select_file.setText("DMC/img/sdcard/0000000012313");
            }
        } catch (Exception e) {
            // Any failure while resolving, copying or decoding is only logged; the file field
            // keeps whatever it showed before.
            Log.e("onActivityResult", "" + e);
        }
    }
    @Override
    public void onBackPressed() {
        // Does the same as the back button and does not call super, so leaving always clears the
        // temporary control number first.
        LoginItems.getInstance().setTempCtrlNo("");
        NetworkUtil.InentSend(mContext);
        finish();
    }
}
