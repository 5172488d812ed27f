/*
 * Partner login screen. The click handler reads and trims the ID and password, then checks the
 * network and that both fields are filled, and only then starts SendServerData. That task posts
 * both values to a SOAP service off the UI thread and, back on the UI thread, parses the JSON
 * reply. A "Fail" status shows the server's own message. Any other status sends the raw reply and
 * the user ID to MisDashboardActivity and clears the fields. The credentials, the reply and the
 * progress dialog pass between the activity and the task through fields, so the handler must set
 * userName and userPassword before execute.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MisLoginActivity extends Activity implements AppConstantKeys
{
    Button btnLogin, btnReset;
    private Context mContext;
    ProgressDialog mProgressDialog;
    EditText txtUsername, txtPassword;
    /**
     * userName and userPassword are written by the login click handler and read by the background
     * task.
     */
    private String userName = "", userPassword = "", resCode;
    private String TAG = "MY_ALL_LOGs";
    boolean mProccessing = true;
    private SoapObject result = null;
    /**
     * Holds the SOAP reply. Each call starts from "", so a failed call returns "".
     */
    String rs = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_login);
        mContext = this;

        this.btnLogin = (Button) findViewById(R.id.btn_login);
        this.btnReset = (Button) findViewById(R.id.btn_clear);
        this.txtUsername = ((EditText) findViewById(R.id.txtLoginID));
        this.txtPassword = ((EditText) findViewById(R.id.txtPassword));
        ((TextView) findViewById(R.id.text_title)).setText("Partner Login ");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView)
            {
                // Trimming turns "  abc " into "abc", and turns a field of only spaces into "",
                // which the empty check below then refuses.
                MisLoginActivity.this.userName = MisLoginActivity.this.txtUsername.getEditableText().toString().trim();
                MisLoginActivity.this.userPassword = MisLoginActivity.this.txtPassword.getEditableText().toString().trim();

                // The network check comes before the field check, so an offline user sees the
                // network dialog even when the fields are empty.
                if (!NetworkUtil.isNetworkAvailable(MisLoginActivity.this)) {
                    NetworkUtil.showNetworkErrorDialog(MisLoginActivity.this);
                    return;
                }else if ((MisLoginActivity.this.userName.equals("")) || (MisLoginActivity.this.userPassword.equals(""))) {
                    Toast.makeText(MisLoginActivity.this, "Please enter name or password", Toast.LENGTH_SHORT).show();
                } else {
                    // Each click builds a new task, because an AsyncTask can be executed only
                    // once.
                    new SendServerData().execute();
                }
            }
        });


        btnReset.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                MisLoginActivity.this.txtUsername.setText("");
                MisLoginActivity.this.txtPassword.setText("");
                MisLoginActivity.this.txtUsername.requestFocus();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back only closes this screen. It does not go to the home screen.
        finish();
        
    }
    private class SendServerData extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before doInBackground. The dialog is kept in a field so that
         * onPostExecute can dismiss it.
         */
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        /**
         * Sends UserID and Password as string properties in a SOAP 1.1 envelope and returns the
         * reply text. Any failure is logged and swallowed.
         */
        protected String doInBackground(String... paramVarArgs) {
            rs = "";
            try {
                SoapObject localSoapObject = new SoapObject(UrlsWebservices.NAMESPACE, UrlsWebservices.egovMisMathod);
                PropertyInfo localPropertyInfo1 = new PropertyInfo();
                localPropertyInfo1.setType(android.R.string.class);
                localPropertyInfo1.setName("UserID");
                localPropertyInfo1.setValue(userName);
                localSoapObject.addProperty(localPropertyInfo1);
                PropertyInfo localPropertyInfo2 = new PropertyInfo();
                localPropertyInfo2.setType(android.R.string.class);
                localPropertyInfo2.setName("Password");
                localPropertyInfo2.setValue(userPassword);
                localSoapObject.addProperty(localPropertyInfo2);

                SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2's .NET compatibility mode for the serialized request.
                localSoapSerializationEnvelope.dotNet = true;
                localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);
                new HttpTransportSE(UrlsWebservices.egovMisURL).call(UrlsWebservices.egovMis_SOAP_ACTION, localSoapSerializationEnvelope);
                // The reply is cast to SoapPrimitive. Any other reply type throws here, and the
                // catch below leaves rs at "".
                SoapPrimitive localSoapPrimitive = (SoapPrimitive) localSoapSerializationEnvelope.getResponse();
                rs = localSoapPrimitive.toString();
                Log.e(TAG, "responce se" + rs);
            } catch (Exception e) {
                Log.e(TAG, "responce se exception" + e.toString());
            }
            return rs;
        }

        /**
         * The reply is expected to be an object holding a "Login" array. Only its first element is
         * read. An empty reply, a missing key or an empty array throws, and the catch block
         * handles it.
         */
        protected void onPostExecute(String result) {
            try {
                mProgressDialog.dismiss();
                JSONArray loginjson = new JSONObject(result).getJSONArray("Login");
                JSONObject loginobject = loginjson.getJSONObject(0);
                // Only the text "Fail", in any letter case, counts as failure. For example,
                // {"Login":[{"status":"Fail","Type":"Bad ID"}]} shows "Bad ID", while any other
                // status opens the dashboard.
                if (loginobject.getString("status").equalsIgnoreCase("Fail")) {
                    Toast.makeText(MisLoginActivity.this, loginobject.getString("Type"), Toast.LENGTH_SHORT).show();
                } else {
                    Intent localIntent = new Intent(MisLoginActivity.this, MisDashboardActivity.class);
                    // The whole raw reply text is passed on, not the parsed object.
                    localIntent.putExtra("list", result);
                    // The ID is read again from the field here. It is therefore untrimmed and
                    // includes any edit made while the call ran.
                    localIntent.putExtra("userId",txtUsername.getText().toString());
                    startActivity(localIntent);
                    txtUsername.setText("");
                    txtPassword.setText("");
                }
            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                // The exception text itself is shown to the user.
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                // The dialog is dismissed again in case the first dismiss did not run before the
                // exception.
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e2) {
                    Log.e(TAG, "Dialog dismiss ---" + e2);
                }
            }
        }
    }
}
