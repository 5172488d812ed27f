/*
 * Lets the logged-in employee request a gate pass and shows the number the server assigns.
 * onCreate fills the name from the stored session, stamps the current time into strDate and the
 * date box, and wires the submit button. The submit button checks for a network and for the
 * required fields, then runs CallWebService. CallWebService sends a SOAP submitGatePass call built
 * from empid, purpose, location and strDate, and parses the JSON reply. On success a dialog shows
 * the number, and its Close button ends the activity; the status icon opens GuardActivity instead.
 */
package com.alvaza.administrator.alvaza_v2.gatepass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.gatepassguard.GuardActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GatePassActivity extends AppCompatActivity {
    private UserSession mSession;
    ImageView iv_gatepassstatus;
    /**
     * JSON key read from the submit reply; its value lands in resCode.
     */
    String KEY_FOR_LOGIN_RESPONCE_CODE = "respcode";
    String gatepass;
    RelativeLayout back_btn;
    ProgressDialog progressDialog;
    AlertDialog.Builder builder;
    String resCode;
    EditText etempname, etdept, ethod, etdate, etpurpose, etlocation;
    Button btnsubmit;
    /**
     * empid and strDate are set in onCreate and read later by the background task, so they must be
     * filled before any submit.
     */
    String name, empid,strDate;
    boolean mProccessing=true;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gatepass_activity);

        iv_gatepassstatus=(ImageView)findViewById(R.id.iv_gatepassstatus);
      builder = new AlertDialog.Builder(this);
        etempname = (EditText) findViewById(R.id.etempname);
        etdept = (EditText) findViewById(R.id.etdept);
        ethod = (EditText) findViewById(R.id.ethod);
        etpurpose = (EditText) findViewById(R.id.etpurpose);
        etlocation = (EditText) findViewById(R.id.etlocation);
        etdate=(EditText)findViewById(R.id.etdate);
        back_btn=(RelativeLayout)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // USER_EMP_ID_eHRM is what is later sent to the service as the "ssn" parameter.
        mSession=new UserSession(GatePassActivity.this);
          name = mSession.getUserSessionDataModel().USER_NAME;
         empid = mSession.getUserSessionDataModel().USER_EMP_ID_eHRM;
       Log.e("canapprove", "" + mSession.getUserSessionDataModel().canApproveGatePass);
        etempname.setText(name);
        Log.e("name is", mSession.getUserSessionDataModel().USER_NAME);
        Log.e("empid", mSession.getUserSessionDataModel().USER_EMP_ID_eHRM);
        Log.e("nameemp", name);
        Log.e("idemp", empid);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        iv_gatepassstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //call guard activity
                    Intent in=new Intent(getApplicationContext(),GuardActivity.class);
                    startActivity(in);
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // The network check runs on every click and before field validation, so no request
                // is started while offline.
                if (!NetworkUtil.isNetworkAvailable(GatePassActivity.this)) {
                    NetworkUtil.showNetworkErrorDialog(GatePassActivity.this);
                    mProccessing = false;
                    return;
                }
                // Only name, purpose and location are required; the name box is prefilled from the
                // session, so it is empty only if the user clears it.
                if( etempname.getText().toString().isEmpty()  || etpurpose.getText().toString().isEmpty()
                        || etlocation.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Fill All Fields",Toast.LENGTH_SHORT).show();
                }
                else {
                    //call web service
               new CallWebService().execute();

            }
        }});
        // The time is taken once, when the screen opens, and strDate is what gets submitted, so
        // edits to etdate or a delay before tapping submit do not change the sent value; the
        // pattern gives 24-hour time to the minute, with no seconds.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
         strDate = df.format(c.getTime());
        etdate.setText(strDate);

    }
      /**
       * Non-static inner task, so it reads the activity's fields and views directly and writes
       * gatepass and resCode back into them.
       */
      class CallWebService extends AsyncTask<String, String,String >
    {
       /**
        * Stays empty when the SOAP call throws, which makes the JSON parse in onPostExecute fail.
        */
       String rs="";
        protected void onPreExecute() {
            super.onPreExecute();
             progressDialog =  new ProgressDialog(GatePassActivity.this);
            // Not cancelable, so the user cannot close the spinner while the request runs; it is
            // dismissed first thing in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {

                // Parameters are added in the order ssn, purpose, location, gpDateTime, all as
                // strings.
                SoapObject request = new SoapObject(UrlsWebservices.NAMESPACE, "submitGatePass");
                PropertyInfo p1 = new PropertyInfo();
                p1.setType(android.R.string.class);
                p1.setName("ssn");
                p1.setValue(empid);
                request.addProperty(p1);
                PropertyInfo p2 = new PropertyInfo();
                p2.setType(android.R.string.class);
                p2.setName("purpose");
                p2.setValue(etpurpose.getText().toString());
                request.addProperty(p2);
                PropertyInfo p3 = new PropertyInfo();
                p3.setType(android.R.string.class);
                p3.setName("location");
                p3.setValue(etlocation.getText().toString());
                request.addProperty(p3);
                PropertyInfo p4 = new PropertyInfo();
                p4.setType(android.R.string.class);
                p4.setName("gpDateTime");
                p4.setValue(strDate);
                request.addProperty(p4);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet = true makes ksoap2 encode the request the way a .NET ASMX service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE transSetLogin = new HttpTransportSE("http://portal.example/UniverseService/login.asmx?op=submitGatePass");

                // The first argument is the SOAPAction header value for this operation.
                transSetLogin.call("http://tempuri.org/submitGatePass", envelope);

                // The reply is expected to be a single string primitive holding JSON; any other
                // shape throws and is caught below.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();

                rs = sa.toString();
            }
            catch(Exception e)
            {
                // Any failure (network, SOAP fault, cast) is only logged, and the method still
                // returns rs, which is then the empty string.
                Log.e("Loge","Hello Exception "+e.toString());

            }
            Log.e("Loge","Hello rs "+rs);
            return rs;
        }
        protected void onPostExecute(String result)
        {
            progressDialog.dismiss();
            try {
                // An empty or non-JSON result throws JSONException here, which skips to the catch
                // block and shows the retry toast instead of the dialog.
                JSONObject jsonObject_FOR_RESPONCE_CODE = new JSONObject(result);
                Log.e("responce code", "response" + result);
                resCode = jsonObject_FOR_RESPONCE_CODE.optString(KEY_FOR_LOGIN_RESPONCE_CODE);
                // optString gives "" when Status is absent, so only a Status value that contains
                // "Error" takes this branch; it returns before the dialog is built.
                if (jsonObject_FOR_RESPONCE_CODE.optString("Status").contains("Error")) {
                    Toast.makeText(getApplicationContext(), "Error!! Previous gatepass not marked IN", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("tag","json string"+jsonObject);
                    // getString throws when gatePassNo is missing, which also ends in the retry
                    // toast.
                    gatepass = jsonObject.getString("gatePassNo");
                    jsonObject.getString("Status");
                    Log.e("gatepassno", jsonObject.getString("gatePassNo"));

                }
            }catch (JSONException e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to submit gate pass, please try again", Toast.LENGTH_LONG).show();
                return;}
                Log.e(result,"responce code"+result);

            builder.setMessage(R.string.token)
                    .setTitle(gatepass);

            // builder was created once in onCreate and is reused here; the message becomes the
            // gate pass number, and the dialog cannot be cancelled, so only Close dismisses it and
            // that finishes the activity.
            builder.setMessage(gatepass)
                    .setCancelable(false)
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });

            AlertDialog alertDialog= builder.create();
            // Setting the title on the created dialog replaces the title given to the builder
            // above.
            alertDialog.setTitle("Your Gate Pass Number");
            alertDialog.show();


        }

      }
}
