/*
 * Collects a migration enquiry (name, organization, contact number, email and message) from a
 * form, checks it when submit is tapped, and sends it to the server on a background task. The
 * click listener checks the fields in order; only when all pass does SaveMigrationData cancel any
 * running task and start a new one, provided the network is up. The task reads the form in the
 * background, then parses the reply as a JSON array whose first object carries status and msg.
 * AppConstant.msgTimeOut is shared state: it is cleared before each request and on leaving the
 * screen, and compared with AppConstant.valueTimeOut after the reply to report a slow connection.
 */
package com.alvaza.administrator.alvaza_v2.gst;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstant;
import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.constant.ServerConnectivity;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;

import org.json.JSONArray;
import org.json.JSONObject;

public class MigrationActivity extends AppCompatActivity {


    private EditText et_first_name;
    private EditText et_organization_name;
    private EditText et_contact_no;
    private EditText et_msgbox;
    private EditText et_emailId;
    private RelativeLayout btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gst_migration_layout);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        getIds();
    }

    void getIds() {
        et_first_name = (EditText) findViewById(R.id.et_first_name);
        et_organization_name = (EditText) findViewById(R.id.et_organization_name);
        et_contact_no = (EditText) findViewById(R.id.et_contact_no);
        et_msgbox = (EditText) findViewById(R.id.et_msgbox);

        et_emailId = (EditText) findViewById(R.id.et_emailId);
        btn_submit = (RelativeLayout) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom, and the first failing field shows its toast and ends
                // the click without sending anything.
                if (et_first_name.getText().toString().equalsIgnoreCase("")) {
                    AppUtil.toast(MigrationActivity.this, "Enter name");


                } else if (et_organization_name.getText().toString().equalsIgnoreCase("")) {
                    AppUtil.toast(MigrationActivity.this, "Enter Organization name");

                } else if (et_contact_no.getText().toString().equalsIgnoreCase("") || et_contact_no.getText().toString().length() != 10) {

                    // Reached when the contact number is empty or its length is not exactly 10, so
                    // a 9-character entry ends here.
                    AppUtil.toast(MigrationActivity.this, "Please enter 10 digit valid mobile no. ");

                } else if (et_emailId.getText().toString().equalsIgnoreCase("")
                        || !AppUtil.validEmail(et_emailId.getText().toString())) {

                    AppUtil.toast(MigrationActivity.this, "Please enter vaild email ID");

                } else if (!et_msgbox.getText().toString().equalsIgnoreCase("") && et_msgbox.getText().toString().length() >= 20) {

                    // The message must be at least 20 characters long; a 19-character message
                    // falls through to the toast below.
                    SaveMigrationData();

                } else {
                    AppUtil.toast(MigrationActivity.this, "Please enter the message and it should be minimum 20 character ");

                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Clears the shared timeout flag so a later screen does not read a value left over
                // from this one.
                AppConstant.msgTimeOut = "";
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppConstant.msgTimeOut = "";
        finish();
    }

    void SaveMigrationData() {
        // Reset before each request so the check in onPostExecute reflects only this request.
        AppConstant.msgTimeOut = "";
        if (migrationList != null) {
            // Cancels an earlier task still in flight so that two submissions do not both show
            // results.
            migrationList.cancel(true);
            migrationList = null;
        }

        if (NetworkUtil.isNetworkConnected(this)) {

            migrationList = new SaveMigrationList();
            migrationList.execute();
        } else {
            NetworkUtil.showNetworkErrorDialog(this);
        }
    }


    /**
     * Holds the running task so a repeated submit can cancel it.
     */
    private SaveMigrationList migrationList;

    public class SaveMigrationList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AppUtil.showProgressDialog(MigrationActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            // Reads the form text on the background thread and passes the method name, the URL,
            // and the five field values in this order.
            String result = ServerConnectivity.saveMigrationData(UrlsWebservices.SaveMigrationRegistraiton_METHOD_NAME
                    , UrlsWebservices.SaveMigrationRegistraiton_URL,
                    et_first_name.getText().toString(),
                    et_organization_name.getText().toString(),
                    et_contact_no.getText().toString(),
                    et_emailId.getText().toString(),
                    et_msgbox.getText().toString());
            // The dialog is dismissed before returning, so it closes even when the reply later
            // fails to parse.
            AppUtil.dismissProgressDialog();
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AppUtil.log("onPostExecute :", s);
            if (AppConstant.msgTimeOut.equalsIgnoreCase(AppConstant.valueTimeOut)) {
                AppUtil.toast(MigrationActivity.this, "Internet is too slow");
            } else {
                try {
                    // Only the first object of the reply array is read. A parse failure is caught
                    // below and only logged, so the user sees no message.
                    JSONArray json = new JSONArray(s);
                    JSONObject jPrifix = json.getJSONObject(0);
                    if (jPrifix.getString("status").equalsIgnoreCase("Failed")) {
                        String error = jPrifix.getString("msg");
                        // Only this exact text is shown to the user in a dialog; any other failure
                        // message gets a generic toast.
                        if (error.equals("You are already registered for the migration enquiry.")) {
                            String msg = error;
                            AppUtil.showMsgDialog(MigrationActivity.this, "", msg);
                        } else {
                            AppUtil.toast(MigrationActivity.this, "Data Not retrived ! Server Error");
                        }
                    } else if (jPrifix.getString("status").equalsIgnoreCase("Success")) {
                        // On success msg carries the registration number. A status other than
                        // Failed or Success shows nothing.
                        String reg_no = jPrifix.getString("msg");
                        AppUtil.showMsgDialog(MigrationActivity.this, "",
                                "Thank you for registration.\nYour registration number is : " + reg_no);
                    }


                } catch (Exception e) {
                    AppUtil.log("Exception ", e.toString());

                }
            }
        }
    }

}
