/*
 * Screen where a user picks a security question, enters an answer and an email address, and
 * submits them to a SOAP web service. onCreate takes the user id from the company row returned by
 * the local login database, or from the application object when there is none, and wires the
 * spinner and both buttons. Save checks the fields in a fixed order and the network, then runs
 * SaveSecurityQuestion, whose background step builds the request from fields set on the UI thread
 * and leaves the server's reply text in messageCheck. onPostExecute reads that field; only an
 * exact success message updates the local status and opens the main screen.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SecurityQuestion extends Activity {

    Spinner sp1;
    EditText editText1,editText2;
    Button btnSkip, btnSave;
    LoginDataBaseAdapter loginDataBaseAdapter;

    GlobalClass globalVariable;

    private static String URLPath;
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path appended to AppParentUrl in doInBackground with no separator, so the base
     * address must carry its own trailing slash.
     */
    private static String URL = "rtawebservice/rta.asmx?op=insert_securitycheck";
    private static String METHOD_NAME = "insert_securitycheck";
    /**
     * NAMESPACE followed by METHOD_NAME; sent as the SOAP action header of the call.
     */
    private static String SOAP_ACTION = "http://tempuri.org/insert_securitycheck";

    private SoapObject result = null;
    private SoapPrimitive responsenew = null;

    JSONObject obj1;
    String _respcode_userid = "";
    String CompanyBSE = "";
    String CompanyLoginID = "";
    String CompanyLoginType = "";
    String CompanyDatabase_Name = "";
    String CompanyCompanyCode = "";
    String CompanyAccountNo = "";
    String CompanyCompanyName = "";
    String CompanyRoles = "";
    String CompanyNSE = "";
    String CompanyStatus = "";
    /**
     * messageCheck is written by the background task and read in onPostExecute; an empty string
     * means no usable reply.
     */
    String messageCheck = "",strStatus;
    /**
     * selected_sp1 starts as the placeholder text, so Save is refused until the user picks a real
     * question.
     */
    String selected_sp1 ="Select security question", yourAnswer ="", yourEmailId ="",selectedQuestions="";
    String AppParentUrl = "";
    /**
     * Sent as the userid parameter and used again as the key when the local status entry is
     * updated after success.
     */
    String savedUserid ="";

    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_security_question);

        // The cast succeeds only when the manifest declares GlobalClass as the application class;
        // otherwise it throws ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.RTAgetAppurl();
        loginDataBaseAdapter= new LoginDataBaseAdapter(this);
        // open() returns the adapter to use from here on; it is closed in onDestroy.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        Cursor cur = loginDataBaseAdapter.getCompanyUserEntry();
        // With no stored company row the id comes from GlobalClass, and the other Company fields
        // keep their empty-string defaults.
        if(cur.getCount() > 0) {

            CompanyBSE = cur.getString(cur.getColumnIndex("CompanyBSE"));
            CompanyLoginID = cur.getString(cur.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = cur.getString(cur.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = cur.getString(cur.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = cur.getString(cur.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = cur.getString(cur.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = cur.getString(cur.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = cur.getString(cur.getColumnIndex("CompanyRoles"));
            CompanyNSE = cur.getString(cur.getColumnIndex("CompanyNSE"));
            CompanyStatus = cur.getString(cur.getColumnIndex("Status"));
            savedUserid = CompanyLoginID;
        } else {
            savedUserid = globalVariable.getCompanyLoginID();
        }

        sp1 = (Spinner)findViewById(R.id.sp1);
        editText1  = (EditText)findViewById(R.id.editText1);
        editText2  = (EditText)findViewById(R.id.editText2);
        //setting adapter to the Spinner.
        List<String> spinnerList = new ArrayList<String>(); //ArrayList for spinner items
        // Position 0 is a placeholder whose text must match the initial selected_sp1 and the
        // string tested in Save; choosing it again resets the selection to the placeholder.
        spinnerList.add("Select security question");
        spinnerList.add("Your first company name?");
        spinnerList.add("Where did You born?");
        spinnerList.add("Your first Mobile Number?");
        spinnerList.add("Your first school name?");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,spinnerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(dataAdapter);
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The displayed question text itself, not its index, is what is later sent as
                // squestion.
                selected_sp1 = sp1.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        btnSkip = (Button)findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip opens the main screen without saving anything; finish removes this screen
                // from the back stack.
                Intent nextPage = new Intent(getApplicationContext(), RtaNavMainActivity.class);
                startActivity(nextPage);
                finish();
            }
        });

        btnSave = (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answer and email are trimmed, so input of only spaces counts as empty.
                yourAnswer = editText1.getText().toString().trim();
                yourEmailId = editText2.getText().toString().trim();
                selectedQuestions = selected_sp1;

                // Checks run in order and stop at the first failure, which shows a toast and, for
                // text fields, moves focus to the offending field.
                if(selectedQuestions.equals("Select security question")){
                    Toast.makeText(getApplicationContext(), "Please Select security question", Toast.LENGTH_SHORT).show();
                } else if(yourAnswer.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter your answer", Toast.LENGTH_SHORT).show();
                    editText1.requestFocus();
                } else if(yourEmailId.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter your Email ID", Toast.LENGTH_SHORT).show();
                    editText2.requestFocus();
                } else if(!isValidEmail(yourEmailId)){
                    Toast.makeText(getApplicationContext(), "Please enter valid Email ID", Toast.LENGTH_SHORT).show();
                    editText2.requestFocus();
                } else {
                    // Only an active network entry is required here; whether the server answers is
                    // learned from the call itself.
                    boolean doNetCheck = isNetworkConnected();
                    if(doNetCheck == true){
                        new SaveSecurityQuestion().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext() .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports an active network, even one that is still
        // connecting.
        return cm.getActiveNetworkInfo() != null;
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void  onDestroy(){
        super.onDestroy();
        loginDataBaseAdapter.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, NetworkUtil.HomeAlvaza is called with this activity
        // before it finishes.
        NetworkUtil.HomeAlvaza(SecurityQuestion.this);
        finish();
    }

    /**
     * Takes no arguments and always returns null; its outcome reaches the UI only through
     * messageCheck.
     */
    class SaveSecurityQuestion extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SecurityQuestion.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // A non-cancelable dialog blocks further input until onPostExecute dismisses it,
            // preventing a second submission in the meantime.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args){
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Each PropertyInfo adds one named string parameter: userid, squestion, sanswer
                // and email, in that order.
                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("userid");
                propInfo.setValue(savedUserid);
                request.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setType(android.R.string.class);
                propInfo1.setName("squestion");
                propInfo1.setValue(selectedQuestions);
                request.addProperty(propInfo1);

                PropertyInfo propInfo2 = new PropertyInfo();
                propInfo2.setType(android.R.string.class);
                propInfo2.setName("sanswer");
                propInfo2.setValue(yourAnswer);
                request.addProperty(propInfo2);

                PropertyInfo propInfo3 = new PropertyInfo();
                propInfo3.setType(android.R.string.class);
                propInfo3.setName("email");
                propInfo3.setValue(yourEmailId);
                request.addProperty(propInfo3);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 serialize the request in the style .NET ASMX services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.setThreadPolicy(policy);
                }

                // The endpoint is the plain concatenation of AppParentUrl and URL.
                HttpTransportSE androidHttpTransport1 = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");
                androidHttpTransport1.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // A reply that is not a primitive makes this cast throw, which the catch below
                // turns into an empty messageCheck.
                responsenew = (SoapPrimitive) envelope .getResponse();
                System.out.println("Line No. 331: "+responsenew);

                if(responsenew!=null){
                    String neww = responsenew.toString();
                    // The reply string must be a JSON array; the loop keeps only the last
                    // element's message, so a reply of two objects with messages "A" then "B"
                    // leaves "B".
                    JSONArray _respmessage = new JSONArray(neww);
                    System.out.println("Line No. 331: " +_respmessage);
                    for (int i = 0; i < _respmessage.length(); i++) {
                        obj1 = _respmessage.getJSONObject(i);
                        messageCheck = obj1.getString("message");

                    }
                }else{
                    messageCheck = "";
                }
            }
            catch (Exception e){
                // Any failure, whether network, SOAP fault, cast or JSON parsing, clears the
                // message so the UI shows the retry toast.
                messageCheck = "";
                System.out.println("Errorrr!!"+e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    // Only this exact string counts as success; any other text keeps the user on
                    // this screen to try again.
                    if(messageCheck.equals("Inserted Succesfully !!")){
                        // Marks the user's status as "true" in the local database before leaving
                        // for the main screen.
                        loginDataBaseAdapter.updateStatusEntry(savedUserid, "true" );
                        Toast.makeText(SecurityQuestion.this, "Congrats!! You have successfully secured your account.", Toast.LENGTH_SHORT).show();
                        Intent nextPage = new Intent(getApplicationContext(), RtaNavMainActivity.class);
                        startActivity(nextPage);
                        finish();
                    } else {
                        Toast.makeText(SecurityQuestion.this, "Request cannot be processed. Try Again:-)", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
