/*
 * Screen that asks for a user name, a security question and its answer, and sends them to the
 * password-mail SOAP service. The click handler checks the three inputs in order and that a
 * network is active, then starts GetPassword. Its background step builds the request from the
 * username, selected_question and answer fields set by the handler, then parses the JSON array
 * reply into emailCheck and messageCheck. The UI step closes the progress dialog and shows a toast
 * chosen by emailCheck. Pressing back returns to the logon screen.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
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

public class RTAForgotPassword extends Activity {

    Spinner sp1;
    Button btnGetPassword;
    EditText editText1, editText2;
    GlobalClass globalVariable;
    // Progress Dialog
    private ProgressDialog pDialog;

    private SoapObject result = null;
    private SoapPrimitive responsenew = null;
    LoginDataBaseAdapter loginDataBaseAdapter;

    // Service path, appended to the application base URL
    private static String URL = "rtawebservice/rta.asmx?op=passwordmail";
    // Service method name
    private static String METHOD_NAME = "passwordmail";
    // Service namespace
    private static String NAMESPACE = "http://tempuri.org/";
    // Namespace/method name
    private static String SOAP_ACTION = "http://tempuri.org/passwordmail";
    private static String URLPath;
    JSONObject obj1;
    String _respcode_userid = "";
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "";
    String CompanyCompanyCode = "", CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "", CompanyNSE = "";
    String CompanyStatus = "";
    /**
     * emailCheck becomes the text true only after a reply object carries an email key, and
     * onPostExecute reads it to pick the toast.
     */
    String strStatus, messageCheck = "", emailCheck = "";
    String AppParentUrl = "";
    /**
     * selected_sp1 starts as the placeholder prompt, so the button handler rejects the request
     * until the user picks a real question.
     */
    String selected_sp1 = "Select security question", username = "", selected_question = "", answer = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_forgot_password);
        globalVariable = (GlobalClass) getApplicationContext();
        // Base URL of the backend, taken from the application object; the relative service path in
        // URL is appended to it when the transport is created.
        AppParentUrl = globalVariable.RTAgetAppurl();
        editText1 = (EditText) findViewById(R.id.editText1);
        editText2 = (EditText) findViewById(R.id.editText2);
        sp1 = (Spinner) findViewById(R.id.sp1);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Index 0 is the placeholder that the click handler compares against. The chosen text, not
        // its index, is sent to the service as squestion.
        categories.add("Select security question");
        categories.add("Your first company name?");
        categories.add("Where did You born?");
        categories.add("Your first Mobile Number?");
        categories.add("Your first school name?");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sp1.setAdapter(dataAdapter);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is stored rather than the position because the request sends the
                // question text.
                selected_sp1 = sp1.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnGetPassword = (Button) findViewById(R.id.btnGetPassword);

        btnGetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed, so an entry of only spaces counts as empty.
                username = editText1.getText().toString().trim();
                selected_question = selected_sp1;
                answer = editText2.getText().toString().trim();

                if (username.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter your user name", Toast.LENGTH_SHORT).show();
                    editText1.requestFocus();
                } else if (selected_question.equals("Select security question")) {
                    Toast.makeText(getApplicationContext(), "Please Select security question", Toast.LENGTH_SHORT).show();
                } else if (answer.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter your answer", Toast.LENGTH_SHORT).show();
                    editText2.requestFocus();
                } else {
                    // Only checks that some network is active; an unreachable server still shows
                    // up later as an exception in doInBackground.
                    if (isNetworkConnected() == true) {
                        new GetPassword().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Runs the request off the main thread. It takes no parameters and returns null, passing its
     * outcome through the activity's fields.
     */
    class GetPassword extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RTAForgotPassword.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // The dialog is not cancelable, so the user cannot dismiss it while the call runs;
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                SoapObject Getloginrequest = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo propInfo = new PropertyInfo();
                propInfo.setType(android.R.string.class);
                propInfo.setName("userid");
                propInfo.setValue(username);
                Getloginrequest.addProperty(propInfo);

                PropertyInfo propInfo1 = new PropertyInfo();
                propInfo1.setType(android.R.string.class);
                propInfo1.setName("squestion");
                propInfo1.setValue(selected_question);
                Getloginrequest.addProperty(propInfo1);

                PropertyInfo propInfo2 = new PropertyInfo();
                propInfo2.setType(android.R.string.class);
                propInfo2.setName("sanswer");
                propInfo2.setValue(answer);
                Getloginrequest.addProperty(propInfo2);


                SoapSerializationEnvelope envelopes = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Set for the .asmx endpoint, which is an ASP.NET web service, so ksoap2 encodes
                // the request the way .NET expects.
                envelopes.dotNet = true;
                envelopes.setOutputSoapObject(Getloginrequest);
                System.out.println("envelope: " + envelopes);

                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The endpoint is the base URL plus the relative service path, so the base must
                // end with a slash.
                final HttpTransportSE HttpTransport = new HttpTransportSE(AppParentUrl + URL);

                System.out.println("hii0");
                // Blocks until the server answers; network and SOAP faults throw and land in the
                // catch below.
                HttpTransport.call(SOAP_ACTION, envelopes);

                System.out.println("hii1");

                // The cast expects a primitive string result; any other reply type throws
                // ClassCastException, which the catch handles.
                responsenew = (SoapPrimitive) envelopes.getResponse();
                System.out.println("Line No. 331: " + String.valueOf(responsenew));
                if (responsenew != null) {
                    String rep = responsenew.toString();
                    // The string is parsed as a JSON array of objects, each holding either email
                    // or error. For example, a reply of one object with an email key sets
                    // emailCheck to true. With several objects, the last one decides both fields.
                    JSONArray jsonarr = new JSONArray(rep);
                    System.out.println("Line No. 331: " + jsonarr);
                    for (int i = 0; i < jsonarr.length(); i++) {
                        obj1 = jsonarr.getJSONObject(i);
                        if (obj1.has("email")) {
                            messageCheck = obj1.getString("email");
                            emailCheck = "true";
                        } else {
                            // getString throws JSONException when the object has no error key
                            // either, which ends in the catch.
                            messageCheck = obj1.getString("error");
                            emailCheck = "false";
                        }
                    }

                } else {
                    messageCheck = "";
                }
            } catch (Exception ex) {
                // Every exception is caught here, so the task always reaches onPostExecute.
                messageCheck = "";
                System.out.println("Errorrr!!" + ex.toString());
            }
            // The return value is not read; results travel through the fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            RTAForgotPassword.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                     // Only the text true shows the success toast. Any other value, including an
                     // empty one, shows the invalid-answer toast.
                     if (emailCheck.equals("true")) {
                         Toast.makeText(RTAForgotPassword.this, "Your password will be received shortly at your registered Email Id. Thank you!!", Toast.LENGTH_LONG).show();
                     } else {
                         Toast.makeText(RTAForgotPassword.this, "Invalid security answer.Try Again!!", Toast.LENGTH_SHORT).show();
                     }
                    }
            });

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Counts any active network as connected, without checking that it reaches the internet.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts the logon screen explicitly and finishes this one, so it is not left on the back
        // stack.
        Intent i = new Intent(RTAForgotPassword.this, RTALogOn.class);
        startActivity(i);
        finish();
    }

}
