/*
 * Logs a company user into the RTA service from the typed form or from credentials saved in the
 * user session. A click or a saved session fills username, password and typ, then starts
 * LoadLoginCompany. That task posts a SOAP UserLogin request on a worker thread and copies the
 * JSON reply into the Company fields and the GlobalClass application object. Back on the main
 * thread, an empty CompanyLoginID means failure. Otherwise the local login table is updated and
 * the screen hands over to the main RTA screen or to the security question screen, then finishes.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CircularImageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RTALogOn extends Activity {


    /**
     * Set on the main thread before each LoadLoginCompany run, either from the saved session or
     * from the form, and read by the task's worker thread when it builds the request.
     */
    String username, password;
    EditText editText1, editText2;
    Button btnForgotPassword, btnsubmit;
    CheckBox checkBox1;
    CircularImageView imageView1;
    /**
     * Picks the image and the submit path; onCreate fixes it to "company", and any other value
     * makes the screen finish instead of logging in.
     */
    String val = "";
    private static  String TAG = "RTA Log's";
    JSONObject obj1;
    String strStatus;
    LoginDataBaseAdapter loginDataBaseAdapter;
    GlobalClass globalVariable;
    String AppParentUrl;

    private SoapObject result = null;
    private SoapPrimitive responsenew = null;
    String _respcode_userid = "";
    /**
     * The Company fields are written by doInBackground and read by onPostExecute; they keep their
     * empty start values unless a reply parses, and an empty CompanyLoginID is the failure signal.
     */
    String CompanyBSE = "";
    String CompanyLoginID = "";
    String CompanyLoginType = "";
    String CompanyDatabase_Name = "";
    String CompanyCompanyCode = "";
    String CompanyAccountNo = "";
    String CompanyCompanyName = "";
    String CompanyRoles = "";
    String CompanyNSE = "";
    /**
     * Holds the reply's "securitycheck" value; exactly "true" leads to the main screen, and any
     * other text, "True" included, leads to SecurityQuestion.
     */
    String CompanyStatus = "";

    private ProgressDialog pDialog;

    private static String SOAP_ACTION = "http://tempuri.org/UserLogin";
    private static String METHOD_NAME = "UserLogin";
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path, joined to AppParentUrl in doInBackground to form the endpoint.
     */
    private static String URL = "rtawebservice/rta.asmx?op=UserLogin";
    /**
     * Sent as the "type" parameter; both login paths set it to "c".
     */
    String typ = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_logon_activity);

        // The cast needs GlobalClass to be the app's Application class, or it throws
        // ClassCastException here.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();

        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        // open() returns the adapter kept for later use; onPostExecute writes through it, so it
        // must be opened before any login task starts.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        LinearLayout ll_middle=(LinearLayout) findViewById(R.id.ll_middle);
        // Touching the middle panel closes the soft keyboard; returning false leaves the event to
        // the panel's other handling.
        ll_middle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard(v);
                return false;

            }

        });

        checkBox1=(CheckBox) findViewById(R.id.checkBox1);
        val = "company";


        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);

        UserSession us = new UserSession(RTALogOn.this);

        String fnm = us.getUserSessionDataModel().RTA_C_NAME;
        String lnm = us.getUserSessionDataModel().RTA_PASS;

        Log.e(TAG,"name---"+fnm);

        // Saved credentials: log in automatically with the form hidden
        if (!(fnm.equals("") && lnm.equals(""))) {
            // The test passes unless both saved values are empty, so a saved name with an empty
            // password still starts an automatic attempt.
            username = fnm;
            password = lnm;
            typ = "c";
            ll_middle.setVisibility(View.GONE);
            if (!isNetworkConnected()) {
                Toast.makeText(getApplicationContext(),"Internet Unreachable",Toast.LENGTH_LONG).show();
                // Offline, the hidden form is shown again so the user can log in by hand.
                ll_middle.setVisibility(View.VISIBLE);
            } else {
                new LoadLoginCompany().execute();
            }
        }

        imageView1=(CircularImageView) findViewById(R.id.imageView1);

        if (val.equals("shareholder")) {
            imageView1.setImageDrawable(RTALogOn.this.getResources().getDrawable(R.drawable.shareholder));
        } else if (val.equals("company")) {
            imageView1.setImageDrawable(RTALogOn.this.getResources().getDrawable(R.drawable.compny_img));
        } else {
            finish();
        }

        btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
        btnForgotPassword.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), RTAForgotPassword.class);
                startActivity(i);
                // Finishing removes the login screen from the back stack, so Back from the reset
                // screen does not return here.
                finish();
            }
        });
        btnsubmit=(Button) findViewById(R.id.btnsubmit);
        btnsubmit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // get The User name and Password
                username=editText1.getText().toString();
                // Input is not trimmed, so a field holding only spaces passes the empty checks
                // below and is sent as typed.
                password=editText2.getText().toString();

                if (val.equals("company")) {
                    typ = "c";
                    // Both-empty is tested first so the user gets one combined message instead of
                    // the username-only one.
                    if (username.equals("") && password.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), "Please Enter your username and password", Toast.LENGTH_LONG).show();
                        editText1.setFocusable(true);
                    } else if (username.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter your username", Toast.LENGTH_LONG).show();
                        editText1.setFocusable(true);
                    } else if (password.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Enter your password", Toast.LENGTH_LONG).show();
                        editText2.setFocusable(true);
                    } else {
                        if (!isNetworkConnected()) {
                            Toast.makeText(getApplicationContext(),"Internet Unreachable",Toast.LENGTH_LONG).show();
                        } else {
                            new LoadLoginCompany().execute();
                        }
                    }
                } else {
                    finish();
                }
            }
        });

    }


    protected void hideKeyboard(View view)
    {
        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    private boolean isNetworkConnected() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }
    /**
     * Runs one login round trip; the result travels through the activity's fields, not through the
     * return value, which is always null.
     */
    class LoadLoginCompany extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RTALogOn.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot touch the form while the request runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The operation gets three string properties, userid, pass and type, added in that
                // order.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                Class<?> obj_userid = android.R.string.class;
                PropertyInfo prop = new PropertyInfo();
                prop.setType(obj_userid);
                prop.setName("userid");
                prop.setValue(username);
                request.addProperty(prop);

                Class<?> obj_pass = android.R.string.class;
                PropertyInfo prop1 = new PropertyInfo();
                prop1.setType(obj_pass);
                prop1.setName("pass");
                prop1.setValue(password);
                request.addProperty(prop1);

                Class<?> obj_type = android.R.string.class;
                PropertyInfo prop2 = new PropertyInfo();
                prop2.setType(obj_type);
                prop2.setName("type");
                prop2.setValue(typ);
                request.addProperty(prop2);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 write the request in the form an ASP.NET ASMX service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // For a base ending in a slash, the endpoint is the base followed by
                // rtawebservice/rta.asmx?op=UserLogin.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");
                androidHttpTransport.call(RTALogOn.SOAP_ACTION, envelope);
                System.out.println("hii1");
                // A reply that is not a SoapPrimitive throws ClassCastException, which the catch
                // below swallows, leaving the fields empty.
                responsenew = (SoapPrimitive) envelope.getResponse();
                Log.e(TAG, "login responce-" + responsenew);
                System.out.println("Line No. 331: " + responsenew);
                if (responsenew != null) {

                    String resstringIn = responsenew.toString();
                    // The reply text must be a JSON array of objects; a missing key makes
                    // getString throw, which abandons the remaining keys and elements.
                    JSONArray obj = new JSONArray(resstringIn);
                    System.out.println("Line No. 331: " + obj);
                    // Each element overwrites the fields, so with several objects the last one
                    // wins; an empty array sets nothing and the login counts as failed. If the
                    // second element lacks a key, the first element's values stay in place.
                    for (int i = 0; i < obj.length(); i++) {
                        obj1 = obj.getJSONObject(i);
                        CompanyBSE = obj1.getString("BSE");
                        CompanyLoginID = obj1.getString("LoginID");
                        CompanyLoginType = obj1.getString("LoginType");
                        CompanyDatabase_Name = obj1.getString("Database_Name");
                        CompanyCompanyCode = obj1.getString("CompanyCode");
                        CompanyAccountNo = obj1.getString("AccountNo");
                        CompanyCompanyName = obj1.getString("CompanyName");
                        CompanyRoles = obj1.getString("Roles");
                        CompanyNSE = obj1.getString("NSE");
                        CompanyStatus = obj1.getString("securitycheck");

                        // Only nine values reach GlobalClass; the securitycheck value stays in
                        // CompanyStatus.
                        globalVariable.setCompanyBSE(CompanyBSE);
                        globalVariable.setCompanyLoginID(CompanyLoginID);
                        globalVariable.setCompanyLoginType(CompanyLoginType);
                        globalVariable.setCompanyDatabase_Name(CompanyDatabase_Name);
                        globalVariable.setCompanyCompanyCode(CompanyCompanyCode);
                        globalVariable.setCompanyAccountNo(CompanyAccountNo);
                        globalVariable.setCompanyCompanyName(CompanyCompanyName);
                        globalVariable.setCompanyRoles(CompanyRoles);
                        globalVariable.setCompanyNSE(CompanyNSE);
                    }

                } else {
                    System.out.println("Errorrr!!");
                }
            } catch (Exception e) {
                // Every failure ends here silently, and onPostExecute tells success from failure
                // only by CompanyLoginID.
                System.out.println("Errorrr!!" + e.toString());
            }
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // onPostExecute already runs on the main thread, so runOnUiThread runs this block at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    // Empty after a null reply, a parse or network exception, an empty array, or a
                    // missing key in the first object.
                    if (CompanyLoginID.equals("")) {
                        Toast.makeText(RTALogOn.this, "Login Failed.", Toast.LENGTH_SHORT).show();
                        // Needed for the automatic login path, where onCreate hid the form.
                        findViewById(R.id.ll_middle).setVisibility(View.VISIBLE);
                    } else {
                    // The delete runs whether or not the box is checked, so logging in with it
                    // unchecked leaves no stored row for this username.
                    loginDataBaseAdapter.DeleteCompanyUserEntry(username); // this login replaces a company stored before
                    // Only a checked box writes the new row; both branches then route the same
                    // way.
                    if(checkBox1.isChecked())
                    {
                        loginDataBaseAdapter.insertCompanyUserEntry(username,password,CompanyStatus,CompanyBSE,CompanyLoginID,CompanyLoginType,CompanyDatabase_Name,CompanyCompanyCode,CompanyAccountNo,CompanyCompanyName,CompanyRoles,CompanyNSE);
                        if (CompanyStatus.equals("true")) {
                            Intent intent = new Intent(getApplicationContext(), RtaNavMainActivity.class);
                            // Only the login ID travels as an extra; the other company values
                            // reach later screens through GlobalClass.
                            intent.putExtra("CompanyLoginID", CompanyLoginID);
                            editText1.setText("");
                            editText2.setText("");
                            startActivity(intent);
                            // Finishing keeps Back on the next screen from returning to this login
                            // form.
                            finish();
                        } else {
                            // SecurityQuestion receives no extras, so it can rely only on
                            // GlobalClass or the stored row.
                            Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                            editText1.setText("");
                            editText2.setText("");
                            startActivity(intent);
                            finish();
                        }
                    }else
                    {
                        if (CompanyStatus.equals("true")) {
                            Intent intent = new Intent(getApplicationContext(), RtaNavMainActivity.class);
                            intent.putExtra("CompanyLoginID", CompanyLoginID);
                            editText1.setText("");
                            editText2.setText("");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), SecurityQuestion.class);
                            editText1.setText("");
                            editText2.setText("");
                            startActivity(intent);
                            finish();
                        }
                    }
                    }
                }
            });

        }

        }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
