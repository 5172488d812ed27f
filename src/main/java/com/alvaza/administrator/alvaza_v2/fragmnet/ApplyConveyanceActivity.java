/*
 * Runs an employee's conveyance claim against a control number as a chain of SOAP calls, each in
 * its own AsyncTask. onCreate shows session data and loads departments. The display button checks
 * the control number on the server. The outcome button records the field-duty outcome and opens a
 * details dialog, which another call prefills. The dialog's apply button fills a summary and turns
 * the submit button on, and submit sends everything through send_data. Each step keeps its input
 * in activity fields that send_data reads later, so the steps must run in that order.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds every input of the claim in plain fields so the inner AsyncTasks, the dialog listeners and
 * send_data can share them across steps. A value stays until a later step overwrites it, so a
 * second pass through the flow reuses anything not entered again.
 */
public class ApplyConveyanceActivity extends AppCompatActivity implements AppConstantKeys {
    private RelativeLayout back_btn;
    /**
     * linear_modified is the section revealed once GetData reports a valid control number.
     * tentextview is the summary block that the dialog's apply button shows and its cancel button
     * hides.
     */
    private LinearLayout linear_modified,tentextview;
    /**
     * The et_apply_con_* fields are bound inside myDialog, so they stay null until the details
     * dialog has been opened once. editText_conreason holds the outcome text.
     */
    private EditText editText_ctrn_no, et_user_email,et_hod_email,et_emp_name,et_emp_code,et_emp_dept,et_from_date,et_apply_con_from,et_apply_con_to,
            et_apply_con_km,et_apply_con_meet_with,et_apply_con_amount,et_apply_con_depart,et_apply_con_arrival,et_apply_con_goods,editText_conreason,
            et_apply_con_sno;
    private TextView textView_from,textView_to,textView_con_mode,textView_km,textView_meetwith,textView_amount,textView_depart,textView_arrivl,textview_goods,textview_goods_yesno;
    /**
     * getctrn_no is set only by the display button. str_GetOutcome is set only by the outcome
     * button. The et_apply_con_*1 strings are copied from the dialog when apply is pressed, and
     * send_data reads all of them.
     */
    private String getctrn_no,et_apply_con_from1,et_apply_con_to1,et_apply_con_km1,et_apply_con_meet_with1,et_apply_con_amount1,et_apply_con_depart1,et_apply_con_arrival1,et_apply_con_goods1,str_GetOutcome,et_apply_con_sno1;
    private Spinner et_workto,spi_vicletype,spin_yesno;
    private Button btn_display, btn_con_submit,btn_applycon,btn_applycon_cancle,btn_submit_conveyance;
    /**
     * Today's date, read each time DateDialog runs, used as the picker's starting selection.
     */
    int mYear, mMonth, mDay;
    private Context mContext;
    /**
     * Raw response text shared by GetData, GetData2 and GetDataFromServer. The first two reset it
     * to empty on failure, so their JSON parsing throws and lands in their catch blocks.
     */
    private String rs = "";
    private String TAG = "Apply conveyance";
    /**
     * Text of et_from_date. The submit button only checks that it is non-empty before starting
     * SaveCon.
     */
    String input_date_from1;
    /**
     * The texts selected in the mode-of-conveyance and goods-flag spinners, placeholder entries
     * included. The apply button rejects the placeholders, and send_data sends both as ModeofConv
     * and GoodsFlag.
     */
    private String str_spin_dialog1,str_spin_dialog2;
    private String strResult;
    private int mHour;
    private int mMinute;
    /**
     * Current time in 12-hour form, from Calendar.HOUR, passed as the starting time of both time
     * pickers in the details dialog.
     */
    private int nHour;
    private int nMinute;


    /**
     * Override method- starting point of activity call
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views and fills the employee fields. It then routes every click through the
        // one listener, mTask, and starts the department download.
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_applyconvance);
        editText_ctrn_no = (EditText) findViewById(R.id.editText_ctrn_no);
        et_user_email = (EditText) findViewById(R.id.et_user_email);
        et_hod_email = (EditText) findViewById(R.id.et_hod_email);
        et_from_date = (EditText) findViewById(R.id.et_from_date);
        et_workto = (Spinner) findViewById(R.id.et_workto);
        et_emp_name = (EditText) findViewById(R.id.et_emp_name);
        et_emp_code = (EditText) findViewById(R.id.et_emp_code);
        et_emp_dept = (EditText) findViewById(R.id.et_emp_dept);
        btn_display = (Button) findViewById(R.id.btn_display);
        linear_modified = (LinearLayout) findViewById(R.id.linear_modified);
        btn_con_submit = (Button) findViewById(R.id.btn_con_submit);
        editText_conreason = (EditText) findViewById(R.id.editText_conreason);
        btn_submit_conveyance = (Button) findViewById(R.id.btn_submit_conveyance);
        textView_from=(TextView) findViewById(R.id.textView_from);
        textView_to=(TextView)findViewById(R.id.textView_to);
        textView_con_mode=(TextView)findViewById(R.id.textView_con_mode);
        textView_km=(TextView)findViewById(R.id.textView_km);
        textView_meetwith=(TextView)findViewById(R.id.textView_meetwith);
        textView_amount=(TextView)findViewById(R.id.textView_amount);
        textView_depart=(TextView)findViewById(R.id.textView_depart);
        textView_arrivl=(TextView)findViewById(R.id.textView_arrivl);
        textview_goods=(TextView)findViewById(R.id.textview_goods);
        textview_goods_yesno=(TextView)findViewById(R.id.textview_goods_yesno);
        tentextview=(LinearLayout)findViewById(R.id.tentextview);

        // Each session value comes from a fresh UserSession and is only displayed here. send_data
        // reads the same values from the session again at submit time, not from these EditTexts,
        // so text typed into them never reaches the server.
        String user_id = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
        Log.e(TAG, "user id---"+user_id);
        String user_ename = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
        Log.e(TAG, "user name---"+user_ename);
        String user_dept = new UserSession(mContext).getUserSessionDataModel().userDepartment;
        Log.e(TAG,"user depart---"+user_dept);
        String user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
        Log.e(TAG,"user umail---"+user_email);

        String hod_email = new UserSession(mContext).getUserSessionDataModel().HODEmail;
        Log.e(TAG,"user hodmail---"+hod_email);




        et_emp_dept.setText(user_dept);
        et_user_email.setText(user_email);
        et_hod_email.setText(hod_email);
        et_emp_code.setText(user_id);
        et_emp_name.setText(user_ename);



        // All four buttons and the date field share mTask, which tells them apart by view id. A
        // new clickable view needs both a registration here and a case in its switch.
        btn_display.setOnClickListener(mTask);
        btn_con_submit.setOnClickListener(mTask);
        btn_submit_conveyance.setOnClickListener(mTask);
        et_from_date.setOnClickListener(mTask);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(mTask);

        // Departments are loaded once, at start. With no connection, only the network error dialog
        // appears and the et_workto spinner keeps no entries.
        if (NetworkUtil.isNetworkConnected(mContext)){
            new GetDataFromServer().execute();
        }else{
            NetworkUtil.showNetworkErrorDialog(mContext);
        }



    }

    /**
     * Opens a date picker that starts at today and cannot go past today. On selection it writes
     * the date into et_from_date and keeps its day, month and year as separate strings for
     * send_data.
     */
    public void DateDialog() {

        // MaxDaysOD is parsed as an integer and negated. If it is missing or not numeric, the
        // catch calls NetworkUtil.permissonNotAllow and the method carries on to show the picker
        // anyway.
        String total_days_Od = new UserSession(mContext).getUserSessionDataModel().MaxDaysOD;

        int total_day_off_int=-1;
        try {
            Log.e(TAG, "od" + total_days_Od);
            total_day_off_int = Integer.parseInt(total_days_Od);
            total_day_off_int=-total_day_off_int;
            Log.e(TAG, "od" + total_day_off_int);
        }catch (Exception e)
        {
            NetworkUtil.permissonNotAllow(mContext);
        }



        // One Calendar snapshot serves both as the starting selection and, through setMaxDate, as
        // the latest date allowed.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so month index 2 with day 5 is shown as "5/3/"
                // followed by the year. No zero padding is added.
                et_from_date.setText(dayOfMonth + "/" + (monthOfYear+1)  + "/" + year);

                input_date_from1 = et_from_date.getText().toString();
                // The parts are kept unpadded, so day 5 goes to the server as "5" in ConvDD, not
                // "05".
                fdd = Integer.toString(dayOfMonth);
                fmm =Integer.toString(monthOfYear+1);
                fyyyy =Integer.toString(year);
            }
        }, mYear, mMonth, mDay);

        // Caps the picker at the current moment, so a later day cannot be picked for the claim.
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        dialog.show();
    }

    /**
     * View click listner to set click event to button
     */
    View.OnClickListener mTask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Each server step first checks its own input and
            // the network, and shows either a toast or the network error dialog instead of
            // starting a task.
            switch (v.getId()){
                case R.id.et_from_date:
                    DateDialog();
                    break;
                // Checks only that a control number was typed. GetData asks the server whether it
                // is valid, and getctrn_no keeps the number for every later call.
                case R.id.btn_display:
                    getctrn_no = editText_ctrn_no.getEditableText().toString();
                    if (getctrn_no.equals("")) {
                        Toast.makeText(mContext, "Enter control no", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtil.isNetworkConnected(mContext)){
                            new GetData().execute();

                        } else{
                            NetworkUtil.showNetworkErrorDialog(mContext);
                        }
                    }
                    break;

                // The outcome call reuses getctrn_no from the last display click, not the current
                // text of editText_ctrn_no. Changing the number therefore needs another display
                // click first.
                case R.id.btn_con_submit:
                    str_GetOutcome = editText_conreason.getEditableText().toString();
                    if (str_GetOutcome.equals("")) {
                        Toast.makeText(mContext, "Enter out come of field duty", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtil.isNetworkConnected(mContext)){
                            new GetData2().execute();
                        } else{
                            NetworkUtil.showNetworkErrorDialog(mContext);
                        }

                    }
                    break;
                // Only the date is checked here. The trip details come from the dialog's apply
                // button, which is also what enables and recolours this button.
                case R.id.btn_submit_conveyance:
                    input_date_from1 = et_from_date.getText().toString();
                    if (input_date_from1.equals("")) {
                        Toast.makeText(mContext, "Set date", Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtil.isNetworkConnected(mContext)){
                            new SaveCon().execute();
                        } else{
                            NetworkUtil.showNetworkErrorDialog(mContext);
                        }


                    }
                    break;
                // Clears the temporary control number held in LoginItems before handing off to
                // NetworkUtil.InentSend and closing, the same as onBackPressed.
                case R.id.back_btn:
                    LoginItems.getInstance().setTempCtrlNo("");
                    NetworkUtil.InentSend(mContext);
                    finish();
                    break;
            }
        }
    };
    /**
     * Fetches the from place, to place and meeting contact already recorded for the control
     * number, and writes them into the open details dialog.
     */
    public class list3 extends AsyncTask<String, String, String> {
        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The employee id is read from the session on the background thread and sent as ssn
            // alongside getctrn_no.
            String user_id = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
            Log.e(TAG, "user id---"+user_id);
            try {
                SoapObject request = new SoapObject(UrlsWebservices.DisplayForCONVEYANCE_NAMESPACE, UrlsWebservices.DisplayForCONVEYANCE_METHOD_NAME);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setType(android.R.string.class);
                // This call names the parameter "controlno", while GetData and GetData2 send the
                // same value as "Control_no".
                pi1.setName("controlno");
                pi1.setValue(getctrn_no);
                request.addProperty(pi1);
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("ssn");
                pi2.setValue(user_id);
                request.addProperty(pi2);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2's dotNet flag, which changes how the request body is serialised, on
                // every call here except the department list.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                // Applies a permitAll StrictMode thread policy to the thread making the call. The
                // version check is true on every API level above 7.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.DisplayForCONVEYANCE_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.DisplayForCONVEYANCE_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is cast to SoapPrimitive. A structured reply would throw
                // ClassCastException, which the catch below absorbs along with network errors.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                str_nres = response.toString();
                Log.e(TAG, "gdfgdf" + str_nres);
            } catch (Exception e1) {
                mProgressDialog.dismiss();
            }
            // After a failure, str_nres keeps its previous value, which starts out as "". That is
            // not null, so onPostExecute still tries to parse it, and the empty text only reaches
            // the log.
            return str_nres;
        }

        @Override
        protected void onPostExecute(String unused2) {
            if (unused2 != null) {
                Log.e(TAG, "gdfgdf" + str_nres);
                try {
                    JSONObject jsonObj = new JSONObject(unused2);
                    String key = jsonObj.optString("respcode");
                    // Only respcode "1" prefills the three fields. Any other code shows "Server
                    // error" and leaves the dialog fields as they were.
                    if (key.equals("1")) {

                        jsonObj.optString("PLACE_FROM");
                        jsonObj.optString("PLACE_TO");
                        jsonObj.optString("MEETING_WITH");

                        et_apply_con_from.setText(jsonObj.optString("PLACE_FROM"));
                        et_apply_con_to.setText(jsonObj.optString("PLACE_TO"));
                        et_apply_con_meet_with.setText(jsonObj.optString("MEETING_WITH"));



                    } else {
                        Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.e(TAG,""+e);
                }

            }
            mProgressDialog.dismiss();
        }

    }




    /**
     * This class is for hitting webservice
     */


    public class GetData extends AsyncTask<String, String, String> {
        /**
         * Asks the server whether getctrn_no is valid for this employee. On a valid reply it
         * reveals linear_modified, where the outcome is entered.
         */
        ProgressDialog mProgressDialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            LoginItems loginItems = LoginItems.getInstance();
            try {

                // Sends two string parameters, Control_no and ssn, with ssn taken from the session
                // on the background thread.
                SoapObject request = new SoapObject(UrlsWebservices.ctrn_no_valid_NAMESPACE, UrlsWebservices.ctrn_no_valid_METHOD_NAME);
                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("Control_no");
                pi.setValue(getctrn_no);
                request.addProperty(pi);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("ssn");
                pi2.setValue(new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM);
                request.addProperty(pi2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.ctrn_no_valid_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.ctrn_no_valid_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is expected as one JSON object held in a SoapPrimitive string, and it
                // is kept in the shared rs field.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs = response.toString();
            } catch (Exception e) {
                // Resetting rs to empty makes new JSONObject("") throw in onPostExecute. The catch
                // there then shows the exception text and dismisses the progress dialog.
                rs = "";
                Log.e(TAG, "exception" + e);
                mProgressDialog.dismiss();
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject jsonObj = new JSONObject(result);

                Log.e(TAG, "responce code" + result);
                String key = jsonObj.optString("respcode");
                // respcode "0" means a loading error. "1" is then split on Status: "Valid" and
                // "InValid" are matched without regard to case, and any other Status is reported
                // as a changed parameter. Any other respcode is treated as a server fault.
                if (key.equals("0")) {
                    mProgressDialog.dismiss();
                    Toast.makeText(mContext, "Error in data loading", Toast.LENGTH_SHORT).show();

                } else if (key.equals("1")) {
                    String status = jsonObj.optString("Status");

                    if (status.equalsIgnoreCase("InValid")) {
                        Toast.makeText(mContext, "Invalid control no.", Toast.LENGTH_SHORT).show();
                    } else if (status.equalsIgnoreCase("Valid")) {
                        // Revealing this section is the only visible effect of a valid number.
                        // Nothing else records that the check passed.
                        linear_modified.setVisibility(View.VISIBLE);

                        Toast.makeText(mContext, "Valid control no.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "Webservice parametre changed", Toast.LENGTH_SHORT).show();
                    }
                    mProgressDialog.dismiss();
                } else {
                    mProgressDialog.dismiss();
                    Toast.makeText(mContext, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

        }
    }





    /**
     * This class is for hitting webservice
     */
    public class GetData2 extends AsyncTask<String, String, String> {
        /**
         * Records the field-duty outcome for the control number. A "Success" status opens the
         * conveyance details dialog.
         */
        ProgressDialog mProgressDialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The same employee id as in the other calls, read from the session on this background
            // thread.
            String user_id = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
            Log.e(TAG, "user id---"+user_id);
            try {
                SoapObject request = new SoapObject(UrlsWebservices.Outcome_NAMESPACE, UrlsWebservices.Outcome_METHOD_NAME);
                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("Control_no");
                pi.setValue(getctrn_no);
                request.addProperty(pi);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("ssn");
                pi2.setValue(user_id);
                request.addProperty(pi2);

                // Outcome carries str_GetOutcome, the text from editText_conreason captured when
                // the button was clicked.
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setType(android.R.string.class);
                pi3.setName("Outcome");
                pi3.setValue(str_GetOutcome);
                request.addProperty(pi3);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.Outcome_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.Outcome_SOAP_ACTION, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // As in GetData, the reply string goes into rs, or rs is set to empty on failure
                // so the parse below throws.
                rs = response.toString();
            } catch (Exception e) {
                rs = "";
                Log.e(TAG, "exception" + e);
                mProgressDialog.dismiss();
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "responce code" + result);
            try {
                // This reply is a JSON array, not an object. Each element is read for its own
                // respcode and Status, and its toast or dialog is shown in array order.
                JSONArray jsonArray = new JSONArray(result);
                Log.e(TAG, "responce code" + result);
                for (int ik = 0; ik < jsonArray.length(); ik++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(ik);
                    String key = jsonObj.optString("respcode");
                    if (key.equals("0")) {
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, "Server not respond your request", Toast.LENGTH_SHORT).show();

                    } else if (key.equals("1")) {
                        // Status "Success", matched without regard to case, is the only value that
                        // opens the details dialog. Any other value with respcode "1" shows the
                        // parameter-change toast.
                        if (jsonObj.optString("Status").equalsIgnoreCase("Success")) {
                            myDialog();

                        } else {
                            Toast.makeText(mContext, "Webservice parametre changed", Toast.LENGTH_SHORT).show();
                        }
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }
        }
        /**
         * Builds the details dialog and wires its pickers, spinners and buttons. Apply copies the
         * entries into activity fields and the summary, and cancel only closes it.
         */
        public void myDialog() {
            // list3 starts before the EditTexts below are bound. That works because its
            // onPostExecute is queued on the main thread and runs only after this method returns.
            new list3().execute();
            final Dialog xDialog = new Dialog(mContext);
            xDialog.setContentView(R.layout.dialog_applyconveyance);
            // Not cancellable, so the dialog closes only through its own cancel button or a
            // successful apply.
            xDialog.setCancelable(false);
            xDialog.setTitle("Conveyance deatails");
            xDialog.show();

            et_apply_con_sno = (EditText) xDialog.findViewById(R.id.et_apply_con_sno);
            et_apply_con_from = (EditText) xDialog.findViewById(R.id.et_apply_con_from);
            et_apply_con_to = (EditText) xDialog.findViewById(R.id.et_apply_con_to);
            et_apply_con_km = (EditText) xDialog.findViewById(R.id.et_apply_con_km);
            et_apply_con_meet_with = (EditText) xDialog.findViewById(R.id.et_apply_con_meet_with);
            et_apply_con_amount = (EditText) xDialog.findViewById(R.id.et_apply_con_amount);
            et_apply_con_depart = (EditText) xDialog.findViewById(R.id.et_apply_con_depart);
            et_apply_con_arrival = (EditText) xDialog.findViewById(R.id.et_apply_con_arrival);
            et_apply_con_goods = (EditText) xDialog.findViewById(R.id.et_apply_con_goods);
            spi_vicletype = (Spinner) xDialog.findViewById(R.id.spi_vicletype);
            spin_yesno = (Spinner) xDialog.findViewById(R.id.spin_yesno);
            btn_applycon = (Button) xDialog.findViewById(R.id.btn_applycon);
            btn_applycon_cancle=(Button)xDialog.findViewById(R.id.btn_applycon_cancle);

            btn_applycon_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling hides any summary left by an earlier apply before the dialog
                    // closes.
                    if (tentextview.getVisibility()==View.VISIBLE){
                        tentextview.setVisibility(View.GONE);
                    }

                    xDialog.dismiss();
                }
            });


            et_apply_con_depart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picker starting time comes from the current clock in 12-hour form, and the
                    // picker is built in 12-hour mode through the false argument.
                    Calendar mcurrentTime = Calendar.getInstance();
                    nHour = mcurrentTime.get(Calendar.HOUR);
                    nMinute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour,
                                              int selectedMinute) {
                            String am_pm = "";

                            Calendar datetime = Calendar.getInstance();
                            // The chosen 24-hour value is put into a Calendar so AM_PM and the
                            // 12-hour HOUR can be read back. For example, 14:30 gives HOUR 2 and
                            // PM.
                            datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                            datetime.set(Calendar.MINUTE, selectedMinute);

                            if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                                am_pm = "AM";
                            else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                                am_pm = "PM";

                            // Calendar.HOUR is 0 for both midnight and noon, so 0 is shown as
                            // "12". Selected hour 0 with minute 5 becomes "12:05 AM".
                            String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12" : datetime.get(Calendar.HOUR) + "";


                            // Minutes under 10 get a leading zero, so 9:07 PM is shown as "9:07
                            // PM" and not "9:7 PM".
                            et_apply_con_depart.setText(strHrsToShow + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);

                        }
                    }, nHour, nMinute, false);
                    mTimePicker.setTitle("Set Time");
                    mTimePicker.show();

                }
            });
            et_apply_con_arrival.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the departure field, writing into et_apply_con_arrival
                    // instead.
                    Calendar mcurrentTime = Calendar.getInstance();
                    nHour = mcurrentTime.get(Calendar.HOUR);
                    nMinute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour,
                                              int selectedMinute) {

                            String am_pm = "";

                            Calendar datetime = Calendar.getInstance();
                            datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                            datetime.set(Calendar.MINUTE, selectedMinute);

                            if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                                am_pm = "AM";
                            else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                                am_pm = "PM";

                            // Same midnight and noon rule: hour 12 selected gives HOUR 0, shown as
                            // "12" with PM.
                            String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12" : datetime.get(Calendar.HOUR) + "";


                            et_apply_con_arrival.setText(strHrsToShow + ":" + (selectedMinute < 10 ? "0" : "") + selectedMinute + " " + am_pm);

                        }
                    }, nHour, nMinute, false);
                    mTimePicker.setTitle("Set Time");
                    mTimePicker.show();
                }
            });

            btn_applycon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies all eight dialog entries into activity fields. send_data later reads
                    // these copies, not the views, which the dialog releases when it closes.
                    et_apply_con_from1 = et_apply_con_from.getEditableText().toString();
                    et_apply_con_to1 = et_apply_con_to.getEditableText().toString();
                    et_apply_con_km1 = et_apply_con_km.getEditableText().toString();
                    et_apply_con_meet_with1 = et_apply_con_meet_with.getEditableText().toString();
                    et_apply_con_amount1 = et_apply_con_amount.getEditableText().toString();
                    et_apply_con_depart1 = et_apply_con_depart.getEditableText().toString();
                    et_apply_con_arrival1 = et_apply_con_arrival.getEditableText().toString();
                    et_apply_con_goods1 = et_apply_con_goods.getEditableText().toString();
                    // Every listed text field must be non-empty. et_apply_con_sno is bound but not
                    // read or checked here.
                    if (et_apply_con_from1.equals("") || et_apply_con_to1.equals("") || et_apply_con_km1.equals("") || et_apply_con_meet_with1.equals("") || et_apply_con_amount1.equals("") ||
                            et_apply_con_depart1.equals("") || et_apply_con_arrival1.equals("") || et_apply_con_goods1.equals("")) {
                        Toast.makeText(mContext, "Please fill all details", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The first spinner entries are placeholders. Either placeholder still
                        // being selected stops the apply, with its own toast.
                        if (str_spin_dialog1.equalsIgnoreCase("Select mode of conveyance")){
                            Toast.makeText(mContext, "please Select mode of conveyance ",Toast.LENGTH_SHORT).show();
                        }else if (str_spin_dialog2.equalsIgnoreCase("Select goods flag")){
                            Toast.makeText(mContext, "Please select flag goods",Toast.LENGTH_SHORT).show();
                        }else
                        {
                            // Writes a labelled summary of the trip into the activity's text views
                            // so the user sees what will be submitted after the dialog closes.
                            tentextview.setVisibility(View.VISIBLE);
                            textView_from.setText("From- "+et_apply_con_from1);
                            textView_to.setText("To- "+et_apply_con_to1);
                            textView_con_mode.setText("Conveyance of mode "+str_spin_dialog1);
                            textView_km.setText("KM- "+et_apply_con_km1);
                            textView_meetwith.setText("Meeting with "+et_apply_con_meet_with1);
                            textView_amount.setText("Amount "+et_apply_con_amount1);
                            textView_depart.setText("Departure "+et_apply_con_depart1);
                            textView_arrivl.setText("Arrival "+ et_apply_con_arrival1);
                            textview_goods.setText("Goods "+et_apply_con_goods1);
                            textview_goods_yesno.setText("Goods flag "+ str_spin_dialog2);

                            // Enables and recolours the final submit button. This is the only
                            // place in the activity that does so, which is why apply must come
                            // before submit.
                            btn_submit_conveyance.setEnabled(true);
                            btn_submit_conveyance.setClickable(true);
                            int color = ContextCompat.getColor(mContext, R.color.colorPrimary);
                            btn_submit_conveyance.setBackgroundColor(color);
                            xDialog.dismiss();
                        }

                    }
                }
            });
            // Position 0 holds the placeholder that the apply check rejects. The remaining entries
            // are sent as typed, for example "CAR".
            List<String> list = new ArrayList<String>();
            list.add("Select mode of conveyance");
            list.add("AUTO");
            list.add("BIKE");
            list.add("BUS");
            list.add("CAR");
            list.add("TRAIN");
            list.add("RICKSHAW");
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spi_vicletype.setAdapter(dataAdapter);
            spi_vicletype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps the selected entry's text, placeholder included, in str_spin_dialog1,
                    // which both the apply check and send_data read.
                    String str_vicletype = parent.getItemAtPosition(position).toString();
                    str_spin_dialog1 = str_vicletype;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            // Goods-flag choices, again with a placeholder at position 0 that the apply check
            // refuses.
            List<String> list2 = new ArrayList<String>();
            list2.add("Select goods flag");
            list2.add("YES");
            list2.add("NO");
            ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list2);
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_yesno.setAdapter(dataAdapter2);
            spin_yesno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String str_yesno = parent.getItemAtPosition(position).toString();
                    // The selected text, "YES", "NO" or the placeholder, is stored for the apply
                    // check and sent as GoodsFlag.
                    str_spin_dialog2 = str_yesno;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

    }

    /**
     * Department picked in the et_workto spinner, set by its selection listener and sent by
     * send_data as Department.
     */
    String str_depart;
    /**
     * Department names for the et_workto spinner, rebuilt from an empty list each time
     * GetDataFromServer finishes.
     */
    ArrayList<String> depatList;

    /**
     * Downloads the department list at start and loads it into the et_workto spinner, whose
     * selection becomes str_depart.
     */
    public class GetDataFromServer extends AsyncTask<String, String, String> {


        ProgressDialog mProgressDialog = new ProgressDialog(mContext);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            try {
                // This request carries no parameters and leaves envelope.dotNet at its default,
                // unlike the other calls here.
                SoapObject request = new SoapObject(UrlsWebservices.Department_NAMESPACE, UrlsWebservices.Department_METHOD_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.Department_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.Department_SOAP_ACTION, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs = response.toString();
            } catch (Exception e) {
                Log.e(TAG, "exception" + e);
                mProgressDialog.dismiss();
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            // A new list on every completion, so repeated runs do not pile up duplicate department
            // names.
            depatList = new ArrayList<String>();
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            Log.e(TAG, "responce" + result);

            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    Log.e(TAG, " Do inbackjson array" + jsonArray.toString());
                    for (int ik = 0; ik < jsonArray.length(); ik++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(ik);
                        String key = jsonObj.optString("respcode");
                        Log.e(TAG, " key" + key);
                        if (key.equals("0")) {
                            mProgressDialog.dismiss();
                            Toast.makeText(mContext, "Department data not found", Toast.LENGTH_SHORT).show();

                        } else if (key.equals("1")) {
                            // Each element with respcode "1" adds one name, and the adapter is
                            // rebuilt each time. Three such elements end with a spinner of three
                            // names in response order.
                            depatList.add(jsonObj.optString("DepartmentList"));
                            et_workto.setAdapter(new ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, depatList));
                            // Selecting an entry stores its text in str_depart. No default is
                            // stored until the spinner reports a selection.
                            et_workto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    str_depart = parent.getItemAtPosition(position).toString();

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {

                                }
                            });

                        } else {
                            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
    }


    /**
     * Submits the complete claim through send_data and shows the server's status message.
     * Confirming it stores that status in LoginItems and leaves the activity.
     */
    public class SaveCon extends AsyncTask<String, String, String> {
        final ProgressDialog mp = new ProgressDialog(mContext);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mp.setMessage("Loading");
            mp.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // send_data runs on this background thread and writes its reply into str_mResult,
            // which is returned for onPostExecute.
            send_data();
            return str_mResult;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(TAG, "responce" + result);

            try {

                // If send_data failed before any successful call, str_mResult is still empty.
                // JSONArray then throws and the catch shows the parameter-change toast.
                JSONArray jsonArray = new JSONArray(result);
                Log.e(TAG, "responce code" + result);
                for (int ik = 0; ik < jsonArray.length(); ik++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(ik);
                    final String key = jsonObj.optString("respcode");
                    final String sta = jsonObj.optString("Status");

                    // respcode "0" is reported as an invalid control number, and any code other
                    // than "0" or "1" as a server fault. Both dismiss the progress dialog and keep
                    // the activity open.
                    if (key.equals("0")) {

                        mp.dismiss();
                        Toast.makeText(mContext, "Invalid control no", Toast.LENGTH_SHORT).show();


                    } else if (key.equals("1")) {

                        // Shows the returned Status as the message, in a dialog that cannot be
                        // dismissed any other way. Its Yes button saves that Status as the
                        // temporary control number, hands off to NetworkUtil.InentSend and
                        // finishes the activity.
                        new AlertDialog.Builder(mContext)
                                .setTitle(" Alvaza Universe")
                                .setCancelable(false)
                                .setMessage(sta)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        LoginItems li = LoginItems.getInstance();
                                        li.setTempCtrlNo(sta);
                                        Log.e(TAG, "Ctrn no......" + li.getTempCtrlNo());
                                         NetworkUtil.InentSend(mContext);
                                         finish();
                                    }}).show();


                    } else {

                        mp.dismiss();
                        Toast.makeText(mContext, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e1) {

                Toast.makeText(mContext, "Exception Webservice parametre changed", Toast.LENGTH_SHORT).show();

                mp.dismiss();

            }
        }
    }

    /**
     * str_mResult holds the submit reply and str_nres the list3 reply, both starting as "". fdd,
     * fmm and fyyyy are the unpadded date parts set by the date picker.
     */
    String str_mResult = "", fdd, fmm, fyyyy, str_nres = "";

    /**
     * Builds the submit request from twenty string parameters, gathered from the session, the
     * stored step inputs and the dialog copies, and makes a blocking SOAP call. It must run off
     * the main thread, as SaveCon does.
     */
    void send_data() {
        try {
            // Identity and email values are read from the session again here, not from the
            // on-screen EditTexts.
            String user_id = new UserSession(mContext).getUserSessionDataModel().USER_EMP_ID_eHRM;
            Log.e(TAG, "user id---"+user_id);
            String user_ename = new UserSession(mContext).getUserSessionDataModel().USER_NAME;
            Log.e(TAG, "user name---"+user_ename);
            String user_dept = new UserSession(mContext).getUserSessionDataModel().userDepartment;
            Log.e(TAG,"user depart---"+user_dept);
            String user_email = new UserSession(mContext).getUserSessionDataModel().userEmail;
            Log.e(TAG,"user umail---"+user_email);
            String hod_email = new UserSession(mContext).getUserSessionDataModel().HODEmail;
            Log.e(TAG,"user hodmail---"+hod_email);
            Log.e(TAG, "day  from--fdd-" + fdd + "fmm-" + fmm + "fyyyy-" + fyyyy);
            SoapObject request = new SoapObject(UrlsWebservices.applycon_NAMESPACE, UrlsWebservices.applycon_METHOD_NAME);
            PropertyInfo pi1 = new PropertyInfo();
            pi1.setType(android.R.string.class);
            pi1.setName("ssn");
            pi1.setValue(user_id);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setType(android.R.string.class);
            pi2.setName("empName");
            pi2.setValue(user_ename);
            request.addProperty(pi2);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setType(android.R.string.class);
            pi3.setName("Control_no");
            // Control_no is the getctrn_no captured by the last display click.
            pi3.setValue(getctrn_no);
            request.addProperty(pi3);

            PropertyInfo pi4 = new PropertyInfo();
            pi4.setType(android.R.string.class);
            pi4.setName("HODEmail");
            pi4.setValue(hod_email);
            request.addProperty(pi4);

            PropertyInfo pi5 = new PropertyInfo();
            pi5.setType(android.R.string.class);
            pi5.setName("empEmail");
            pi5.setValue(user_email);
            request.addProperty(pi5);

            PropertyInfo pi6 = new PropertyInfo();
            pi6.setType(android.R.string.class);
            pi6.setName("Department");
            // Department is the spinner choice str_depart, not the session department shown in
            // et_emp_dept.
            pi6.setValue(str_depart);
            request.addProperty(pi6);

            PropertyInfo pi7 = new PropertyInfo();
            pi7.setType(android.R.string.class);
            pi7.setName("WorkTo");
            // WorkTo carries str_GetOutcome, the outcome text entered before the dialog step.
            pi7.setValue(str_GetOutcome);
            request.addProperty(pi7);

            PropertyInfo pi8 = new PropertyInfo();
            pi8.setType(android.R.string.class);
            pi8.setName("ConvDD");
            // The date goes as three separate parameters, ConvDD, ConvMM and ConvYYYY, with the
            // one-based month from the picker callback, for example "3" for month index 2.
            pi8.setValue(fdd);
            request.addProperty(pi8);


            PropertyInfo pi9 = new PropertyInfo();
            pi9.setType(android.R.string.class);
            pi9.setName("ConvMM");
            pi9.setValue(fmm);
            request.addProperty(pi9);

            PropertyInfo pi10 = new PropertyInfo();
            pi10.setType(android.R.string.class);
            pi10.setName("ConvYYYY");
            pi10.setValue(fyyyy);
            request.addProperty(pi10);

            PropertyInfo pi11 = new PropertyInfo();
            pi11.setType(android.R.string.class);
            pi11.setName("From");
            pi11.setValue(et_apply_con_from1);
            request.addProperty(pi11);

            PropertyInfo pi12 = new PropertyInfo();
            pi12.setType(android.R.string.class);
            pi12.setName("To");
            pi12.setValue(et_apply_con_to1);
            request.addProperty(pi12);

            PropertyInfo pi13 = new PropertyInfo();
            pi13.setType(android.R.string.class);
            pi13.setName("ModeofConv");
            // ModeofConv and, further down, GoodsFlag send the spinner texts exactly as displayed.
            pi13.setValue(str_spin_dialog1);
            request.addProperty(pi13);

            PropertyInfo pi14 = new PropertyInfo();
            pi14.setType(android.R.string.class);
            pi14.setName("Km");
            pi14.setValue(et_apply_con_km1);
            request.addProperty(pi14);

            PropertyInfo pi15 = new PropertyInfo();
            pi15.setType(android.R.string.class);
            pi15.setName("MeetingWith");
            pi15.setValue(et_apply_con_meet_with1);
            request.addProperty(pi15);

            PropertyInfo pi16 = new PropertyInfo();
            pi16.setType(android.R.string.class);
            pi16.setName("Amount");
            pi16.setValue(et_apply_con_amount1);
            request.addProperty(pi16);
            PropertyInfo pi17= new PropertyInfo();
            pi17.setType(android.R.string.class);
            pi17.setName("Departure");
            pi17.setValue(et_apply_con_depart1);
            request.addProperty(pi17);
            PropertyInfo pi18= new PropertyInfo();
            pi18.setType(android.R.string.class);
            pi18.setName("Arrival");
            pi18.setValue(et_apply_con_arrival1);
            request.addProperty(pi18);

            PropertyInfo pi19= new PropertyInfo();
            pi19.setType(android.R.string.class);
            pi19.setName("GoodsFlag");
            pi19.setValue(str_spin_dialog2);
            request.addProperty(pi19);

            PropertyInfo pi20= new PropertyInfo();
            pi20.setType(android.R.string.class);
            pi20.setName("Goods");
            pi20.setValue(et_apply_con_goods1);
            request.addProperty(pi20);



            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.applycon_URL);
            System.out.println("hii0");
            // ksoap2's debug flag makes the transport keep copies of the request and response
            // text.
            androidHttpTransport.debug=true;
            androidHttpTransport.call(UrlsWebservices.applycon_SOAP_ACTION, envelope);
            System.out.println("hii1");
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            str_mResult = response.toString();
            Log.e(TAG, "responce" + str_mResult);
        } catch (Exception e1) {
            Log.e(TAG, "Soap Action" + e1);
        }
    }

    @Override
    public void onBackPressed() {
        LoginItems.getInstance().setTempCtrlNo("");
        NetworkUtil.InentSend(mContext);
        finish();
    }
}
