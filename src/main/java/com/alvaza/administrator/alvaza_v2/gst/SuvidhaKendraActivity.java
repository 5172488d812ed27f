/*
 * Collects a registration form, fills a state drop-down from a web service and, once the form
 * passes an ordered chain of checks, copies the values into the shared TempItem object and submits
 * them on a background task. onCreate wires the views through getIds, which routes the Next
 * control and five check boxes to one click listener, starts the state download and fills the
 * industry spinner. The listener keeps each Yes/No check-box pair exclusive and records the
 * answers in chkValue and chkValueTin, which the Next handler reads. Both tasks read the static
 * AppConstant.msgTimeOut after their call, and saveASP clears it before submitting.
 */
package com.alvaza.administrator.alvaza_v2.gst;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstant;
import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.constant.ServerConnectivity;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.model.StateItem;
import com.alvaza.administrator.alvaza_v2.model.TempItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuvidhaKendraActivity extends AppCompatActivity {
    private EditText et_first_name,et_pan_no,et_mobile_no,et_emaiId,et_city,et_proble_dt,et_branch_code,et_aadhaar;
    private CheckBox checkBox_Yes,checkBox_No,checkBox_aadhaar,checkBox_TinNo,checkBox_TinYes;
    private Spinner sp_Industry,sp_name_state;
    /**
     * Each stays empty until one box of its Yes/No pair is tapped, and holds "Yes" or "No"
     * afterwards; the Next handler refuses to submit while either is empty.
     */
    private String chkValue="",chkValueTin="";
    private GetStateList mGetStateList;

    /**
     * Labels for the industry spinner; the first entry is the prompt shown before any choice, and
     * getGenderData passes the array through AppUtil.spinnerData before building the adapter.
     */
    private String[] Industry={"Select","Advocate","Chartered Accountant Services","Insurance Agent","Others"};

    /**
     * strAadhaarVerify works as a flag: it is null while the aadhaar box is ticked, which makes
     * the Next handler stop at its dialog, and non-null otherwise. The state id and name are set
     * by the state spinner listener, not read from a view.
     */
    private String str_user_title,str_industry,str_state_id,str_state_name,strAadhaarVerify = "testvalue";
    private EditText et_business_loc,et_no_pot_users;
    /**
     * The Next control is a RelativeLayout used as a clickable view, so it is dispatched in mTask
     * by its id like the check boxes.
     */
    private RelativeLayout btn_next;
    private Button btn_verifyAadhaar;
    private LinearLayout hide_aadhaar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getIds runs, since every findViewById there searches this
        // content view and would otherwise return null.
        setContentView(R.layout.suvidha_kendra);
        ActionBar actionBar = getSupportActionBar();
        // Shows the Up arrow, which onOptionsItemSelected answers by finishing the activity.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getIds();
    }

    /**
     * Binds the fields to their views, then attaches mTask to the Next control and all five check
     * boxes, and finally starts the state download and the industry spinner setup.
     */
    void getIds()
    {
        sp_Industry = (Spinner) findViewById(R.id.sp_Industry);
        et_aadhaar = (EditText) findViewById(R.id.et_aadhaar);
        et_branch_code = (EditText) findViewById(R.id.et_branch_code);
        et_first_name = (EditText) findViewById(R.id.et_first_name);
        et_pan_no = (EditText) findViewById(R.id.et_pan_no);
        et_city = (EditText) findViewById(R.id.et_city);
        et_emaiId = (EditText) findViewById(R.id.et_emaiId);
        sp_name_state = (Spinner) findViewById(R.id.sp_name_state);
        et_no_pot_users =(EditText)findViewById(R.id.et_no_pot_users);
        et_business_loc=(EditText)findViewById(R.id.et_business_loc);
        checkBox_Yes=(CheckBox)findViewById(R.id.checkBox_Yes);
        checkBox_No=(CheckBox)findViewById(R.id.checkBox_No);
        checkBox_TinYes = (CheckBox)findViewById(R.id.checkBox_TinYes);
        checkBox_TinNo = (CheckBox)findViewById(R.id.checkBox_TinNo);
        checkBox_aadhaar = (CheckBox)findViewById(R.id.checkBox_aadhaar);
        hide_aadhaar=(LinearLayout)findViewById(R.id.hide_aadhaar);
        et_mobile_no = (EditText) findViewById(R.id.et_mobile_no);
        btn_next =(RelativeLayout)findViewById(R.id.btn_next);
        btn_verifyAadhaar = (Button) findViewById(R.id.btn_verifyAadhaar);
        et_aadhaar = (EditText) findViewById(R.id.et_aadhaar);
        et_proble_dt = (EditText) findViewById(R.id.et_proble_dt);
        btn_next = (RelativeLayout) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(mTask);
        checkBox_Yes.setOnClickListener(mTask);
        checkBox_No.setOnClickListener(mTask);
        checkBox_TinYes.setOnClickListener(mTask);
        checkBox_TinNo.setOnClickListener(mTask);
        checkBox_aadhaar.setOnClickListener(mTask);
        // The state spinner has no adapter until GetStateList finishes, so its selected item is
        // null in the meantime; the Next handler's first state check catches that.
        loadStateList();
        getGenderData();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow arrives as android.R.id.home and simply finishes, like Back; other items
        // fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * One listener for the Next control and the five check boxes, chosen by view id; clicks from
     * any other id do nothing.
     */
    View.OnClickListener mTask =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The checks run in a fixed order and only the first that fails shows its message,
                // so each tap reports a single problem; saveASP runs only when every branch is
                // passed. For example, with TIN answered "No" a blank branch code is accepted, but
                // a 9-character mobile number stops at the mobile check.
                case R.id.btn_next:
                    if(chkValueTin.equals(""))
                    {
                        // chkValueTin is set only by the TIN pair handlers, so this fires until
                        // one of those boxes has been tapped.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Select TIN FC check box");
                    }
                    else if(checkBox_TinYes.isChecked() && et_branch_code.getText().toString().equalsIgnoreCase(""))
                    {
                        // The branch code is needed only after TIN Yes, because the No handler
                        // empties and hides that field.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter Branch Code");
                    }
                    else if(et_first_name.getText().toString().equalsIgnoreCase(""))
                    {
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter Contact Person Name");
                        et_first_name.setFocusable(true);
                    }
                    else if(et_emaiId.getText().toString().equalsIgnoreCase(""))
                    {
                        et_emaiId.setCursorVisible(true);
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter Email");
                    }
                    else if(!AppUtil.validEmail(et_emaiId.getText().toString())){
                        et_emaiId.setCursorVisible(true);
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter Valid Email");
                    }
                    else if(et_mobile_no.getText().toString().equalsIgnoreCase("") || et_mobile_no.getText().toString().length() !=10) {
                        et_mobile_no.setFocusable(true);
                        // The test counts characters only: any entry of exactly 10 characters
                        // passes, and an empty entry gets the same message as a wrong length.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Please enter 10 digit valid mobile no.");
                    }

                    else if(sp_name_state.getSelectedItem() == null || sp_name_state.getSelectedItem().equals("Select State Name"))
                    {
                        // The null test covers a state list that has not loaded or failed to
                        // parse, leaving the spinner empty; the "Select State Name" placeholder
                        // from GetStateList counts as no choice.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Select State Name");
                    }
                    else if(et_pan_no.getText().toString().equalsIgnoreCase(""))
                    {
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter PAN Number");
                        et_pan_no.setFocusable(true);
                    }
                    else if(!AppUtil.matchIndianPAN_Card(et_pan_no.getText().toString())){
                        AppUtil.toast(SuvidhaKendraActivity.this,"Please Enter Valid PAN Card no.");
                        et_pan_no.setFocusable(true);
                    }
                    else if(sp_name_state.getSelectedItem().equals("Select State Name"))
                    {
                        AppUtil.toast(SuvidhaKendraActivity.this,"Select State Name");
                    }
                    else if(et_pan_no.getText().toString().equalsIgnoreCase(""))
                    {
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter PAN Number");
                        et_pan_no.setFocusable(true);
                    }
                    else if(!AppUtil.matchIndianPAN_Card(et_pan_no.getText().toString())){
                        et_pan_no.setFocusable(true);    AppUtil.toast(SuvidhaKendraActivity.this,"Please Enter Valid PAN Card no.");
                    }
                   else if (et_city.getText().toString().equalsIgnoreCase("")) {
                        et_city.setFocusable(true);
                        AppUtil.toast(SuvidhaKendraActivity.this,"Enter City Name");
                    }
                    else if(checkBox_aadhaar.isChecked() && (et_aadhaar.getText().toString().equalsIgnoreCase("") || et_aadhaar.getText().toString().length() !=12))
                    {
                        // Applies only while the aadhaar box is ticked and needs exactly 12
                        // characters, so an 11-digit entry ends here.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Please enter 12 digit valid aadhaar no.");
                        et_aadhaar.setFocusable(true);
                    }
                    else if (strAadhaarVerify == null) {
                        // Since ticking the aadhaar box sets strAadhaarVerify to null and only
                        // unticking sets it again, this dialog appears whenever the box is ticked
                        // and the length check above has passed.
                        AppUtil.showMsgDialog(SuvidhaKendraActivity.this,"","If you don't want to verify your aadhaar no. then you need to uncheck check box");
                    }
                    else if(chkValue.equalsIgnoreCase(""))
                    {
                        // chkValue is written only by the Yes/No pair handlers below, so it stays
                        // empty until one of them is tapped.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Please checked any checkbox  either registered GSP or not");
                    }
                    else if(chkValue.equalsIgnoreCase("Yes") && et_proble_dt.getText().toString().equalsIgnoreCase(""))
                    {
                        // A probable date is demanded only after Yes, since the No handler clears
                        // and hides that field.
                        AppUtil.toast(SuvidhaKendraActivity.this,"Spacified the probable date for demo");
                    }
                    else
                    {
                        // Reached only after every check above has passed; saveASP copies the
                        // fields and starts the upload.
                        saveASP();
                    }
                    break;
                // The pair acts like radio buttons: the tapped box is set checked even if its own
                // toggle just unchecked it, and its partner is unchecked.
                case R.id.checkBox_Yes:
                    chkValue="";
                    checkBox_Yes.setChecked(true);
                    checkBox_No.setChecked(false);
                    et_proble_dt.setVisibility(View.VISIBLE);
                    chkValue ="Yes";
                    break;
                case R.id.checkBox_No:
                    chkValue="";
                    // Clearing the date before hiding it stops an earlier entry from reaching
                    // saveASP, which reads et_proble_dt whatever the answer.
                    et_proble_dt.setText("");
                    checkBox_Yes.setChecked(false);
                    checkBox_No.setChecked(true);
                    et_proble_dt.setVisibility(View.GONE);
                    chkValue ="No";
                    break;
                case R.id.checkBox_TinYes:
                    checkBox_TinYes.setChecked(true);
                    checkBox_TinNo.setChecked(false);
                    et_branch_code.setVisibility(View.VISIBLE);
                    chkValueTin ="Yes";
                    break;
                case R.id.checkBox_TinNo:
                    // Cleared before hiding, so a later TIN Yes shows an empty branch code that
                    // the Next handler will ask for.
                    et_branch_code.setText("");
                    checkBox_TinYes.setChecked(false);
                    checkBox_TinNo.setChecked(true);
                    et_branch_code.setVisibility(View.GONE);
                    chkValueTin ="No";
                    break;
                case R.id.checkBox_aadhaar:
                    // The CheckBox toggles itself before the click reaches this listener, so
                    // isChecked already gives the new state. Ticking shows the aadhaar section and
                    // nulls the flag; unticking makes the flag non-null, empties the number and
                    // hides the section, so the Next handler skips both aadhaar checks.
                    if (checkBox_aadhaar.isChecked()) {
                        strAadhaarVerify = null;
                        hide_aadhaar.setVisibility(View.VISIBLE);

                    } else {
                        strAadhaarVerify = "aadhaarCalue";
                        et_aadhaar.setText("");
                        hide_aadhaar.setVisibility(View.GONE);

                    }
                    break;
            }
        }
    };


    // Load State List
    void loadStateList() {
        // Any task still referenced by mGetStateList is cancelled and dropped before a new one is
        // made, so the field only ever refers to the latest download.
        if (mGetStateList != null) {
            mGetStateList.cancel(true);
            mGetStateList = null;
        }
        if (NetworkUtil.isNetworkConnected(this)) {
            mGetStateList = new GetStateList();
            mGetStateList.execute();
        } else {
            // Without a connection no task starts and the state spinner stays without an adapter.
            NetworkUtil.showNetworkErrorDialog(this);
        }
    }
    /**
     * Kept the same length as the spinner's label list, so a spinner position indexes straight
     * into it in the selection listener.
     */
    private ArrayList<StateItem> state;
    /**
     * Fetches the state list with no parameters on a worker thread, then parses it and builds the
     * state spinner on the UI thread in onPostExecute.
     */
    public class GetStateList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtil.showProgressDialog(SuvidhaKendraActivity.this);

        }

        @Override
        protected String doInBackground(String... params) {
            String json = ServerConnectivity.makeDataWithOutParaMeter(UrlsWebservices.GstRegistration_METHOD_NAME, UrlsWebservices.GstRegistration_URL);
            AppUtil.dismissProgressDialog();
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            AppUtil.log("onPostExecute :", json);
            // When the shared timeout flag equals valueTimeOut the response is ignored and the
            // state spinner is left as it was.
            if (AppConstant.msgTimeOut.equalsIgnoreCase(AppConstant.valueTimeOut)) {
                AppUtil.toast(SuvidhaKendraActivity.this, "Internet is too slow");
            } else {
                try {

                    ArrayList<String> stateNameArray = new ArrayList<>();
                    state = new ArrayList<>();

                    // Expects an object whose DDlname array has one entry per state with status,
                    // StateCode and StateName; any exception while parsing is only logged, so the
                    // spinner may stay without an adapter.
                    JSONObject jsonParent = new JSONObject(json);
                    JSONArray jsonArray = jsonParent.getJSONArray("DDlname");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonChild = jsonArray.getJSONObject(i);
                        String strStatus = jsonChild.getString("status");
                        // Entries whose status is not "success" add nothing and each shows its own
                        // server-error toast.
                        if (strStatus.equals("success")) {
                            StateItem item = new StateItem();
                            // for the first entry, add the "Select State Name" placeholder option
                            if(i==0)
                            {
                                item.setStateID("");
                                item.setStateName("");
                                state.add(item);
                                stateNameArray.add("Select State Name");
                            }
                            // optString yields an empty string for a missing StateCode or
                            // StateName instead of throwing, so such an entry is still listed.
                            item.setStateID(jsonChild.optString("StateCode"));
                            item.setStateName(jsonChild.optString("StateName"));
                            state.add(item);
                            stateNameArray.add(jsonChild.optString("StateName"));
                            // The adapter and listener are rebuilt after each success entry, so
                            // the spinner ends up with every label gathered up to the last one.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SuvidhaKendraActivity.this,R.layout.single_spinner_item,stateNameArray);
                            sp_name_state.setAdapter(arrayAdapter);
                            sp_name_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Reads the StateItem at the same position as the chosen
                                    // label, giving saveASP the matching id and name.
                                    str_state_name = state.get(position).getStateName();
                                    str_state_id  = state.get(position).getStateID();

                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            AppUtil.toast(SuvidhaKendraActivity.this, "Data Not retrived ! Server Error");
                        }
                    }
                } catch (Exception e) {
                    AppUtil.log("Exception ", e.toString());

                }

            }
        }
    }


    /**
     * Hands the checked form to TempItem, which ServerConnectivity.SaveASP sends.
     */
    void saveASP() {
        // SaveASPTask calls ServerConnectivity.SaveASP with only a method name and URL, so the
        // form reaches it through this TempItem instance.
        TempItem tempItem = TempItem.getInstance();
        tempItem.setFirst_name(et_first_name.getText().toString());
        // The name and PAN are each stored under two setters, and setCheckBox_No receives
        // chkValue, which is "Yes" or "No" once validation has passed.
        tempItem.setAuthpFname(et_first_name.getText().toString());
        tempItem.setAuthemailid(et_emaiId.getText().toString());
        tempItem.setAuthmobileno(et_mobile_no.getText().toString());
        tempItem.setStateID(str_state_id);
        tempItem.setStateName(str_state_name);
        tempItem.setPan_no(et_pan_no.getText().toString());
        tempItem.setAuthpan(et_pan_no.getText().toString());
        tempItem.setCity(et_city.getText().toString());
        tempItem.setAuthaadhar(et_aadhaar.getText().toString());
        tempItem.setCheckBox_No(chkValue);
        tempItem.setProble_dt(et_proble_dt.getText().toString());
        tempItem.setBusiness_loc(et_business_loc.getText().toString());
        tempItem.setNo_pot_users(et_no_pot_users.getText().toString());
        // Cleared before the request so that the check in SaveASPTask.onPostExecute only sees a
        // timeout raised by this submission.
        AppConstant.msgTimeOut = "";
        if (NetworkUtil.isNetworkConnected(this)) {
            new SaveASPTask().execute();
        } else {
            NetworkUtil.showNetworkErrorDialog(this);
        }
    }

    /**
     * Posts the form held in TempItem on a worker thread and reports the outcome on the UI thread.
     */
    public class SaveASPTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtil.showProgressDialog(SuvidhaKendraActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = ServerConnectivity.SaveASP(UrlsWebservices.SaveASP_METHOD_NAME, UrlsWebservices.SaveASP_URL);
            AppUtil.dismissProgressDialog();
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AppUtil.log("onPostExecute :", s);
            // A timeout set during the call replaces any result handling with a single
            // slow-connection toast.
            if (AppConstant.msgTimeOut.equalsIgnoreCase(AppConstant.valueTimeOut)) {
                AppUtil.toast(SuvidhaKendraActivity.this, "Internet is too slow");
            } else {
                try {
                    // The same answer as the migration enquiry: status and msg in the first object.
                    JSONObject jPrifix = new JSONArray(s).getJSONObject(0);
                    // Any status other than Success, compared without case, shows msg as a toast;
                    // on Success a msg of X becomes "Your registration number is : X" in a dialog.
                    // A missing key or bad JSON ends in the catch below.
                    if (jPrifix.getString("status").equalsIgnoreCase("Success")) {
                        AppUtil.showMsgDialog(SuvidhaKendraActivity.this, "",
                                "Thank you for registration.\nYour registration number is : " + jPrifix.getString("msg"));
                    } else {
                        AppUtil.toast(SuvidhaKendraActivity.this, jPrifix.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a response that is not a JSON array or an empty
                    // array, is reported with this toast.
                    AppUtil.toast(SuvidhaKendraActivity.this, "Data Not retrived ! Server Error");
                }
            }
        }
    }

    /**
     * Fills the industry spinner from the Industry labels and stores the selected label in
     * str_industry, logging it on each selection.
     */
    private void getGenderData() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.single_spinner_item, AppUtil.spinnerData(Industry));
        // The same row layout serves both the closed spinner and its drop-down list.
        dataAdapter.setDropDownViewResource(R.layout.single_spinner_item);
        sp_Industry.setAdapter(dataAdapter);
        sp_Industry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

                str_industry = parent.getItemAtPosition(position).toString();
                AppUtil.log("Str Industary : ", str_industry);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
}
