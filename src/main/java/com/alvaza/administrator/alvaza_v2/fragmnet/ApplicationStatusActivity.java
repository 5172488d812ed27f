/*
 * Shows the signed-in user's application statuses from a SOAP web service, searched either by
 * control number or by a from/to date range. Button clicks gather the search values into fields,
 * set a non-empty marker in LoginItems and start GetDataFromServer, which also saves those values
 * in RefershModelItem. On each start, onStart reads the markers and, if one is set,
 * GetDataFromServerREF resends the saved values. Both tasks send the same eight named properties,
 * turn the JSON array reply into ApplicatrionStatusItem rows in movieList, and bind them to the
 * list through a new GetStatusAdapter. The back button and the back key empty the markers and
 * saved values, so the next start does not reload.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.adapter.GetStatusAdapter;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.ApplicatrionStatusItem;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;
import com.alvaza.administrator.alvaza_v2.model.RefershModelItem;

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

public class ApplicationStatusActivity extends Activity implements AppConstantKeys {

    private static String TAG = "Log";
    private Context mContext;
    private LinearLayout linear_layout_date_wise, linear_layout_one;
    private RelativeLayout img_cross, back_btn;

    private Button btn_date_wise, btn_ctrl_no, btn_show_list, btn_show_datewise;
    private EditText et_input_ctrl_no, et_input_from_date, et_input_to_date;

    private GetStatusAdapter mAdapter;
    /**
     * Rows shown in the list. It is cleared before each task is started and filled by that task's
     * onPostExecute, which then wraps it in a new adapter, so the list shows only the latest
     * reply.
     */
    List<ApplicatrionStatusItem> movieList = new ArrayList<ApplicatrionStatusItem>();
    /**
     * Shared by both tasks and never reset. A task whose call fails returns null instead of this
     * value.
     */
    private String result_str = "";

    /**
     * The date parts are unpadded strings taken from the pickers (day 5 is "5", not "05") and are
     * sent as they are. They stay null until a date is picked or a click handler empties them.
     * str_et_input_ctrl_no holds the control number that GetDataFromServer sends and saves.
     */
    private String tyyyy, tmm, tdd, fyyyy, fmm, fdd, str_toDate = "", str_fromDate = "", str_et_input_ctrl_no = "";
    /**
     * finaldiff is copied from LoginItems after each to-date pick, and a negative value blocks the
     * date-wise search. Picking a new from-date does not reset it, so it keeps its last value
     * until another to-date is chosen.
     */
    private long diffDays, finaldiff;
    private int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    private ListView listview_status;
    private String input_date_to1, input_date_from1;


    /**
     * Binds the views. Only back_btn gets its listener here; the others are attached in onStart.
     * mContext must be set before any task is created, because each task builds its ProgressDialog
     * from it when it is constructed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.application_status_fragmnet);
        Log.e(TAG, "onCreate");


        btn_date_wise = (Button) findViewById(R.id.btn_date_wise);
        btn_show_list = (Button) findViewById(R.id.btn_show_list);
        et_input_ctrl_no = (EditText) findViewById(R.id.et_input_ctrl_no);
        et_input_from_date = (EditText) findViewById(R.id.et_input_from_date);
        et_input_to_date = (EditText) findViewById(R.id.et_input_to_date);

        linear_layout_date_wise = (LinearLayout) findViewById(R.id.linear_layout_date_wise);
        listview_status = (ListView) findViewById(R.id.listview_status);

        img_cross = (RelativeLayout) findViewById(R.id.img_cross);

        linear_layout_one = (LinearLayout) findViewById(R.id.linear_layout_one);
        btn_show_datewise = (Button) findViewById(R.id.btn_show_datewise);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(mClickEvent);

    }

    /**
     * Opens the from-date picker, starting on today. On a pick it writes the date as
     * day-month-year without padding into the from field and stores the three parts in fdd, fmm
     * and fyyyy. The picker's month is zero-based, so month index 0 is written as 1.
     */
    public void DateDialog() {

        Calendar calender = Calendar.getInstance();
        mYear = calender.get(calender.YEAR);
        mMonth = calender.get(calender.MONTH);
        mDay = calender.get(calender.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                input_date_from1 = "";
                et_input_from_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                fdd = Integer.toString(dayOfMonth);
                fmm = Integer.toString(monthOfYear + 1);
                fyyyy = Integer.toString(year);

            }
        };
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext, callback, mYear, mMonth, mDay);
        // The maximum is the calendar's current time, so no future day can be chosen.
        pickerDialog.getDatePicker().setMaxDate(calender.getTimeInMillis());
        pickerDialog.show();
    }

    /**
     * Opens the to-date picker. The et_input_to_date click handler calls it only once the from
     * field has text. After a pick it fills the to field and tdd, tmm and tyyyy. It then has
     * NetworkUtil compare the two field texts and copies the result into finaldiff, which
     * btn_show_datewise checks.
     */
    public void DateDialog2() {

        Calendar calender = Calendar.getInstance();
        mYear1 = calender.get(calender.YEAR);
        mMonth1 = calender.get(calender.MONTH);
        mDay1 = calender.get(calender.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                et_input_to_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                input_date_to1 = et_input_to_date.getText().toString();
                if (!input_date_to1.equals("")) {
                    tdd = Integer.toString(dayOfMonth);
                    tmm = Integer.toString(monthOfYear + 1);
                    tyyyy = Integer.toString(year);

                    Log.e(TAG, "new input text_---" + et_input_to_date.getText().toString());

                    // Stores the difference between both dates in LoginItems
                    NetworkUtil.dateDifference(et_input_to_date.getText().toString(), et_input_from_date.getText().toString());

                    // finaldiff is set only here, after NetworkUtil has stored the difference. A
                    // negative value makes btn_show_datewise show a date error instead of
                    // searching.
                    LoginItems mLoginItems1 = LoginItems.getInstance();
                    finaldiff = mLoginItems1.getDate_difference_long();
                    Log.e(TAG, "mcDate--" + finaldiff);


                }

            }

        };
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext, callback, mYear1, mMonth1, mDay1);
        pickerDialog.getDatePicker().setMaxDate(calender.getTimeInMillis());
        pickerDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");


    }

    /**
     * Runs on first launch and again on each return to this screen. Attaching the listeners again
     * only replaces the same listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");

        btn_date_wise.setOnClickListener(mClickEvent);
        btn_show_list.setOnClickListener(mClickEvent);
        et_input_from_date.setOnClickListener(mClickEvent);
        et_input_to_date.setOnClickListener(mClickEvent);
        img_cross.setOnClickListener(mClickEvent);
        btn_show_datewise.setOnClickListener(mClickEvent);

        // The LoginItems markers are copied into the static strRefDate and strRefCtrl. Which
        // marker is set decides only whether a reload happens; GetDataFromServerREF sends the
        // RefershModelItem values either way. For example, after a control-number search the
        // control marker is "refCtrl", so coming back here reruns that search with the saved
        // number.
        LoginItems mLoginItems = LoginItems.getInstance();
        strRefDate = mLoginItems.getRefDateWise();
        strRefCtrl = mLoginItems.getRefCtrnNo();
        Log.e(TAG, " hello: " + strRefDate);
        Log.e(TAG, " : " + strRefCtrl);
        // Reloads the last query when returning to this screen
        if (NetworkUtil.isNetworkConnected(mContext)) {
            // The control-number marker is checked when the date marker is null or empty.
            if (strRefDate != null && !strRefDate.equals("")) {

                if (strRefDate.equals("")) {
                    Log.e(TAG, "my " + strRefDate);
                } else {
                    Log.e(TAG, "my refDAte test " + strRefDate);
                    // The old rows are dropped and the list is detached before the reload, so the
                    // reply does not add to the previous results.
                    movieList.clear();
                    listview_status.setAdapter(null);
                    new GetDataFromServerREF().execute();
                }
            } else if (strRefCtrl != null) {
                if (!strRefCtrl.equals("")) {
                    Log.e(TAG, " :my refctrl ");
                    movieList.clear();
                    listview_status.setAdapter(null);
                    new GetDataFromServerREF().execute();
                }
            } else {

                Log.e(TAG, " :Kuchnahi");
            }
        } else {
            // With no network, only the dialog is shown and the list keeps whatever it already
            // holds.
            NetworkUtil.showNetworkErrorDialog(mContext);
        }

    }


    /**
     * Empties both markers, the temp control number and every saved search value, so the next
     * onStart finds no marker and does not reload. Then it calls NetworkUtil.InentSend and
     * finishes. The back_btn click runs the same resets.
     */
    @Override
    public void onBackPressed() {
        LoginItems mLoginItems1 = LoginItems.getInstance();
        mLoginItems1.setTempCtrlNo("");
        LoginItems.setRefCtrnNo("");
        LoginItems.setRefDateWise("");
        RefershModelItem mRefershModelItem = RefershModelItem.getInstance();
        mRefershModelItem.setCtrelNo("");
        mRefershModelItem.setToYear("");
        mRefershModelItem.setToMonth("");
        mRefershModelItem.settDay("");
        mRefershModelItem.setFromYear("");
        mRefershModelItem.setFromMonth("");
        mRefershModelItem.setFromDay("");

        NetworkUtil.InentSend(mContext);
        finish();
    }
    /**
     * One listener serves every clickable view, chosen by view id. It is a field set at
     * construction, so it already exists when onCreate attaches it to back_btn.
     */
    View.OnClickListener mClickEvent = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {


                case R.id.btn_date_wise:

                    // Switching to the date search empties the control number, so
                    // GetDataFromServer sends an empty txtControlNo along with the dates.
                    str_et_input_ctrl_no = "";
                    et_input_ctrl_no.setText("");
                    linear_layout_date_wise.setVisibility(View.VISIBLE);
                    linear_layout_one.setVisibility(View.GONE);
                    break;


                // A new from-date empties the to-date field and all six date parts first, so a
                // to-date picked for the earlier from-date is not sent with the new one.
                case R.id.et_input_from_date:
                    diffDays = 0;
                    input_date_to1 = "";
                    et_input_to_date.setText("");
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";
                    DateDialog();

                    break;

                // A to-date can be chosen only after the from field has text; otherwise a toast
                // asks for the from-date.
                case R.id.et_input_to_date:
                    input_date_from1 = et_input_from_date.getText().toString();
                    if (input_date_from1.equals("")) {
                        Toast.makeText(mContext, "Select 'From date' first", Toast.LENGTH_LONG).show();
                    } else {
                        DateDialog2();
                    }


                    break;
                // Closing the date panel empties both date fields and all six parts, then brings
                // back the control-number view. The control-number field is left as it is.
                case R.id.img_cross:
                    fdd = "";
                    fmm = "";
                    fyyyy = "";
                    tdd = "";
                    tmm = "";
                    tyyyy = "";
                    et_input_from_date.setText("");
                    et_input_to_date.setText("");
                    linear_layout_date_wise.setVisibility(View.GONE);
                    linear_layout_one.setVisibility(View.VISIBLE);

                    break;

                case R.id.btn_show_list:

                    // Only an empty string is rejected, so any other text, spaces included, is
                    // sent as typed.
                    str_et_input_ctrl_no = et_input_ctrl_no.getEditableText().toString();
                    if (str_et_input_ctrl_no.equals("")) {
                        Toast.makeText(mContext, "Enter control no", Toast.LENGTH_SHORT).show();

                    } else {

                        LoginItems.getInstance();
                        // Sets the control marker so onStart repeats this search later; the date
                        // marker keeps its old value. The date parts are sent too, holding
                        // whatever the date handlers last set, or null if none ran.
                        LoginItems.setRefCtrnNo("refCtrl");
                        // The list is cleared before the network check, so with no network it
                        // stays empty after the dialog.
                        movieList.clear();
                        listview_status.setAdapter(null);
                        if (NetworkUtil.isNetworkConnected(mContext)) {
                            new GetDataFromServer().execute();

                        } else {
                            NetworkUtil.showNetworkErrorDialog(mContext);
                        }

                    }


                    break;

                case R.id.btn_show_datewise:
                    // Both date fields must have text; only emptiness is tested here, so it does
                    // not matter which field each variable takes.
                    input_date_to1 = et_input_from_date.getText().toString();
                    input_date_from1 = et_input_to_date.getText().toString();

                    if (!input_date_to1.equals("") && !input_date_from1.equals("")) {
                        // A negative finaldiff shows NetworkUtil's date error and sends no
                        // request.
                        if (finaldiff < 0) {
                            NetworkUtil.showDateError(mContext);

                        } else {

                            LoginItems.getInstance();
                            // Like the control-number search, this stores a non-empty marker,
                            // here the date-wise one that onStart reads.
                            LoginItems.setRefDateWise("refDate");
                            movieList.clear();
                            listview_status.setAdapter(null);
                            if (NetworkUtil.isNetworkConnected(mContext)) {
                                new GetDataFromServer().execute();

                            } else {
                                NetworkUtil.showNetworkErrorDialog(mContext);
                            }

                        }
                    } else {

                        Toast.makeText(mContext, "Please enter date ", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Performs the same reset as onBackPressed, so returning to this screen later
                // finds no marker and no saved values.
                case R.id.back_btn:
                    LoginItems mLoginItems1 = LoginItems.getInstance();
                    RefershModelItem mRefershModelItem = RefershModelItem.getInstance();
                    mRefershModelItem.setCtrelNo("");
                    mRefershModelItem.setToYear("");
                    mRefershModelItem.setToMonth("");
                    mRefershModelItem.settDay("");
                    mRefershModelItem.setFromYear("");
                    mRefershModelItem.setFromMonth("");
                    mRefershModelItem.setFromDay("");
                    mLoginItems1.setTempCtrlNo("");
                    mLoginItems1.setTempCtrlNo("");
                    LoginItems.setRefCtrnNo("");
                    LoginItems.setRefDateWise("");

                    NetworkUtil.InentSend(mContext);
                    finish();

                    break;


            }
        }
    };

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * Static, so every instance of the activity shares them. Each onStart assigns them from
     * LoginItems before testing them.
     */
    static String strRefDate, strRefCtrl;

    // Repeats the last query using the values saved in RefershModelItem
    public class GetDataFromServerREF extends AsyncTask<String, String, String> {
        /**
         * Built on the UI thread when the task is constructed. It cannot be cancelled, so the user
         * cannot dismiss it while the call runs.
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
            try {
                // The request uses the values that the last GetDataFromServer run saved in
                // RefershModelItem, with the same property names and order as that task.
                SoapObject request = new SoapObject(UrlsWebservices.SEND_Status_NAMESPACE, UrlsWebservices.SEND_Status_METHOD_NAME);
                RefershModelItem mRefershModelItem = RefershModelItem.getInstance();
                PropertyInfo mProperty9 = new PropertyInfo();
                mProperty9.setType(android.R.string.class);
                mProperty9.setName("CMBDD");
                mProperty9.setValue(mRefershModelItem.getFromDay());
                request.addProperty(mProperty9);

                PropertyInfo mProperty15 = new PropertyInfo();
                mProperty15.setType(android.R.string.class);
                mProperty15.setName("CMBMM");
                mProperty15.setValue(mRefershModelItem.getFromMonth());
                request.addProperty(mProperty15);


                PropertyInfo mProperty16 = new PropertyInfo();
                mProperty16.setType(android.R.string.class);
                mProperty16.setName("CMBYYYY");
                mProperty16.setValue(mRefershModelItem.getFromYear());
                request.addProperty(mProperty16);


                PropertyInfo mProperty3 = new PropertyInfo();
                mProperty3.setType(android.R.string.class);
                mProperty3.setName("CMBDD1");
                mProperty3.setValue(mRefershModelItem.gettDay());
                request.addProperty(mProperty3);

                PropertyInfo mProperty4 = new PropertyInfo();
                mProperty4.setType(android.R.string.class);
                mProperty4.setName("CMBMM1");
                mProperty4.setValue(mRefershModelItem.getToMonth());
                request.addProperty(mProperty4);

                PropertyInfo mProperty5 = new PropertyInfo();
                mProperty5.setType(android.R.string.class);
                mProperty5.setName("CMBYYYY1");
                mProperty5.setValue(mRefershModelItem.getToYear());
                request.addProperty(mProperty5);

                // The employee id comes from UserSession and is sent as txtecode, so each query
                // carries the signed-in user's id.
                UserSession userSession = new UserSession(mContext);
                String username = userSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
                Log.e(TAG, "user name---" + username);

                PropertyInfo mProperty13 = new PropertyInfo();
                mProperty13.setType(android.R.string.class);
                mProperty13.setName("txtecode");
                mProperty13.setValue(username);
                request.addProperty(mProperty13);

                PropertyInfo mProperty17 = new PropertyInfo();
                mProperty17.setType(android.R.string.class);
                mProperty17.setName("txtControlNo");
                mProperty17.setValue(mRefershModelItem.getCtrelNo());
                request.addProperty(mProperty17);


                // SOAP 1.1 envelope with ksoap2's dotNet flag set, which changes how the request
                // parameters are encoded.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                // Relaxes StrictMode on this worker thread; the call itself runs inside
                // doInBackground, off the UI thread.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE httpTransportSE = new HttpTransportSE(UrlsWebservices.SEND_Status_URL);
                System.out.println("hii0");
                httpTransportSE.call(UrlsWebservices.SEND_Status_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is expected as one SoapPrimitive whose text is a JSON array. Any other
                // reply type throws on the cast, and the catch below turns that into a null
                // result.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result_str = response.toString();

                Log.e(TAG, "phle" + result_str);
            } catch (Exception e) {
                mProgressDialog.dismiss();
                return null;
            }
            return result_str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // doInBackground returns null when the call fails. That case is reported below as
                // a server error.
                if (result != null) {
                    JSONArray jsonArray = new JSONArray(result);
                    Log.e(TAG, " Do inbackjson array" + jsonArray);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        String strcontrolNo = json.optString("respcode");
                        Log.e(TAG, " key" + strcontrolNo);

                        // The toast is shown once per element, so several "0" elements show
                        // several toasts.
                        if (strcontrolNo.equalsIgnoreCase("0")) {
                            Toast.makeText(mContext, "Data not found", Toast.LENGTH_SHORT).show();
                        } else if (strcontrolNo.equalsIgnoreCase("1")) {

                            // Each field is read with optString, so a missing key gives "" instead
                            // of throwing.
                            ApplicatrionStatusItem mApplicatrionItem = new ApplicatrionStatusItem();
                            mApplicatrionItem.setApp_status_ControlNo(json.optString("ControlNo"));
                            mApplicatrionItem.setApp_status_Month(json.optString("Month"));
                            mApplicatrionItem.setApp_status_SubmittedDate(json.optString("SubmittedDate"));
                            mApplicatrionItem.setApp_status_ApplicationFor(json.optString("ApplicationFor"));
                            mApplicatrionItem.setApp_status_FromDate(json.optString("FromDate"));
                            mApplicatrionItem.setApp_status_ToDate(json.optString("ToDate"));
                            mApplicatrionItem.setApp_status_TimeTo(json.optString("TimeTo"));
                            mApplicatrionItem.setApp_status_TimeFrom(json.optString("TimeFrom"));
                            mApplicatrionItem.setApp_status_Reason(json.optString("Reason"));
                            mApplicatrionItem.setApp_status_OutcomeAccept(json.optString("OutcomeAccept"));
                            mApplicatrionItem.setApp_status_RejectDate(json.optString("RejectDate"));
                            mApplicatrionItem.setApp_status_status(json.optString("Status"));
                            movieList.add(mApplicatrionItem);
                        } else {
                            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                }

                // A new adapter is set even when no row was added, so an error or "Data not found"
                // reply leaves an empty list rather than the old rows.
                mAdapter = new GetStatusAdapter(ApplicationStatusActivity.this, movieList);
                listview_status.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // Here the dialog closes only after binding. A JSON error skips this line and is
                // handled by the catch below.
                mProgressDialog.dismiss();
            } catch (Exception e) {
                mProgressDialog.dismiss();
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs a new search from the current fields. Before building the request it saves those values
     * in RefershModelItem for GetDataFromServerREF. Its reply is handled like that task's, except
     * the dialog is dismissed before parsing.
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
                SoapObject request = new SoapObject(UrlsWebservices.SEND_Status_NAMESPACE, UrlsWebservices.SEND_Status_METHOD_NAME);
                RefershModelItem mRefershModelItem = RefershModelItem.getInstance();

                // Saved so the query can be repeated on return to this screen
                mRefershModelItem.setFromDay(fdd);
                mRefershModelItem.setFromMonth(fmm);
                mRefershModelItem.setFromYear(fyyyy);
                mRefershModelItem.settDay(tdd);
                mRefershModelItem.setToMonth(tmm);
                mRefershModelItem.setToYear(tyyyy);
                mRefershModelItem.setCtrelNo(str_et_input_ctrl_no);
                // Dates and control number are both sent in every request. The unused search sends
                // empty or null values; for example, a control-number search after img_cross sends
                // six empty date strings.
                PropertyInfo mProperty17 = new PropertyInfo();
                mProperty17.setType(android.R.string.class);
                mProperty17.setName("CMBDD");
                mProperty17.setValue(fdd);
                request.addProperty(mProperty17);

                PropertyInfo mProperty12 = new PropertyInfo();
                mProperty12.setType(android.R.string.class);
                mProperty12.setName("CMBMM");
                mProperty12.setValue(fmm);
                request.addProperty(mProperty12);


                PropertyInfo mProperty14 = new PropertyInfo();
                mProperty14.setType(android.R.string.class);
                mProperty14.setName("CMBYYYY");
                mProperty14.setValue(fyyyy);
                request.addProperty(mProperty14);


                PropertyInfo mProperty10 = new PropertyInfo();
                mProperty10.setType(android.R.string.class);
                mProperty10.setName("CMBDD1");
                mProperty10.setValue(tdd);
                request.addProperty(mProperty10);

                PropertyInfo mProperty4 = new PropertyInfo();
                mProperty4.setType(android.R.string.class);
                mProperty4.setName("CMBMM1");
                mProperty4.setValue(tmm);
                request.addProperty(mProperty4);

                PropertyInfo mProperty5 = new PropertyInfo();
                mProperty5.setType(android.R.string.class);
                mProperty5.setName("CMBYYYY1");
                mProperty5.setValue(tyyyy);
                request.addProperty(mProperty5);

                // Same employee id source as the reload task, sent as txtecode.
                UserSession userSession = new UserSession(mContext);
                String username = userSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
                Log.e(TAG, "user name---" + username);

                PropertyInfo mProperty13 = new PropertyInfo();
                mProperty13.setType(android.R.string.class);
                mProperty13.setName("txtecode");
                mProperty13.setValue(username);
                request.addProperty(mProperty13);

                // Sent empty after btn_date_wise, so a date search does not also filter by an
                // earlier control number.
                PropertyInfo mProperty16 = new PropertyInfo();
                mProperty16.setType(android.R.string.class);
                mProperty16.setName("txtControlNo");
                mProperty16.setValue(str_et_input_ctrl_no);
                request.addProperty(mProperty16);


                // Envelope and transport settings match GetDataFromServerREF, so a reload reaches
                // the same service method as the original search.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE httpTransportSE = new HttpTransportSE(UrlsWebservices.SEND_Status_URL);
                System.out.println("hii0");
                httpTransportSE.call(UrlsWebservices.SEND_Status_SOAP_ACTION, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                result_str = response.toString();

                Log.e(TAG, "phle" + result_str);
            } catch (Exception e) {
                mProgressDialog.dismiss();
                return null;
            }
            return result_str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes on every outcome, including the
            // JSON errors caught below.
            mProgressDialog.dismiss();
            try {

                if (result != null) {
                    // An empty response throws here and is reported in the catch below.
                    JSONArray jsonArray = new JSONArray(result);
                    Log.e(TAG, " Do inbackjson array" + jsonArray);

                    // Each element is handled on its own; a bad respcode in one element does not
                    // stop later rows from being added.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = jsonArray.getJSONObject(i);
                        String strcontrolNo = json.optString("respcode");
                        Log.e(TAG, " key" + strcontrolNo);

                        // "0" means no data for this element, and "1" carries a status row; the
                        // comparison ignores case.
                        if (strcontrolNo.equalsIgnoreCase("0")) {
                            Toast.makeText(mContext, "Data not found", Toast.LENGTH_SHORT).show();
                        } else if (strcontrolNo.equalsIgnoreCase("1")) {

                            ApplicatrionStatusItem mApplicatrionItem = new ApplicatrionStatusItem();
                            mApplicatrionItem.setApp_status_ControlNo(json.optString("ControlNo"));
                            mApplicatrionItem.setApp_status_Month(json.optString("Month"));
                            mApplicatrionItem.setApp_status_SubmittedDate(json.optString("SubmittedDate"));
                            mApplicatrionItem.setApp_status_ApplicationFor(json.optString("ApplicationFor"));
                            mApplicatrionItem.setApp_status_FromDate(json.optString("FromDate"));
                            mApplicatrionItem.setApp_status_ToDate(json.optString("ToDate"));
                            mApplicatrionItem.setApp_status_TimeTo(json.optString("TimeTo"));
                            mApplicatrionItem.setApp_status_TimeFrom(json.optString("TimeFrom"));
                            mApplicatrionItem.setApp_status_Reason(json.optString("Reason"));
                            mApplicatrionItem.setApp_status_OutcomeAccept(json.optString("OutcomeAccept"));
                            mApplicatrionItem.setApp_status_RejectDate(json.optString("RejectDate"));
                            mApplicatrionItem.setApp_status_status(json.optString("Status"));
                            movieList.add(mApplicatrionItem);
                        } else {
                            Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(mContext, "Server error", Toast.LENGTH_SHORT).show();
                }

                // The adapter is rebuilt on the same movieList that was cleared before this task
                // started, so only this reply's rows appear.
                mAdapter = new GetStatusAdapter(ApplicationStatusActivity.this, movieList);
                listview_status.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
