/*
 * Runs a two-step sign-in against SOAP web services. A tap on the login button checks the network
 * and the fields, then starts SendServerData, which posts the trimmed employee code and password
 * and reads a JSON reply keyed by "respcode". On "1" it fills the LoginItems singleton and chains
 * GetDataFromServer, which asks a second service for leave details using values from that
 * singleton, copies them into GetDetailsForLeave and a UserSessionDataModel, saves the session and
 * opens DrawerMainActivity. Both tasks write their raw reply into the shared rs field and share
 * one mProgressDialog, which the first task shows and whichever step ends the flow dismisses.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.constant.UserSessionDataModel;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.GetDetailsForLeave;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class EhrmLogin extends AppCompatActivity implements AppConstantKeys {
    Button btnLogin, btnReset;
    EditText txtUsername, txtPassword;
    /**
     * Set by the login click handler and read later by SendServerData through EhrmLogin.this, so
     * they hold the values from the most recent tap.
     */
    private String userName = "";
    public String userPassword = "";
    private String TAG = "MY_ALL_LOGs";
    boolean mProccessing = true;
    private SoapObject result = null;
    /**
     * Raw response text shared by both tasks; each doInBackground overwrites it and returns it to
     * its own onPostExecute.
     */
    String rs = "";
    /**
     * SOAP parameter names under which the login request sends the code and the password.
     */
    String KEY_FOR_NAME = "cUserName";
    String KEY_FOR_PASSWORD = "cPwd";
    private Context mContext;

    /**
     * Created in SendServerData.onPreExecute and stays open across both tasks until a result or
     * error path dismisses it.
     */
    ProgressDialog mProgressDialog;
    private String resCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the inner task classes can build the dialog, toasts and intents without an
        // outer-class reference each time.
        mContext = this;
        setContentView(R.layout.activity_login);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnReset = (Button) findViewById(R.id.btn_clear);
        txtUsername = (EditText) findViewById(R.id.txtLoginID);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        TextView mTitle = (TextView) findViewById(R.id.text_title);
        mTitle.setText("e-HRMS Login");
        txtUsername.setHint("Employee code");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed, so a field holding only spaces counts as empty below
                // and is never sent.
                userName = txtUsername.getEditableText().toString().trim();
                userPassword = txtPassword.getEditableText().toString().trim();


                // The network check comes first, so when offline only the error dialog appears and
                // no task starts, whatever the fields hold.
                if (!NetworkUtil.isNetworkAvailable(EhrmLogin.this)) {
                    NetworkUtil.showNetworkErrorDialog(EhrmLogin.this);
                    mProccessing = false;
                }else {
                    // Either field being empty is enough to block the request.
                    if (userName.equals("") || userPassword.equals("")) {

                        Toast.makeText(EhrmLogin.this,"Please enter name or password",Toast.LENGTH_SHORT).show();}
                else {


                // The request runs off the UI thread; the task reads the userName and userPassword
                // fields when it runs, not when it is created.
                new SendServerData().execute();
            }

                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtUsername.setText("");
                txtPassword.setText("");
                txtUsername.requestFocus();
            }
        });
    }


    /**
     * Back always starts EmployeeAssociatesActivity and finishes this screen, because that
     * activity finishes itself after opening this one and is no longer on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(EhrmLogin.this, EmployeeAssociatesActivity.class);
        startActivity(i);
        EhrmLogin.this.finish();
    }

    /**
     * Calls the login service with the entered credentials and, on a respcode of "1", fills
     * LoginItems and starts the details request.
     */
    private class SendServerData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading");
            // Cancelable only closes the dialog; the background call keeps running and still
            // reaches onPostExecute.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                SoapObject soapObject = new SoapObject(UrlsWebservices.NAMESPACE,
                        UrlsWebservices.METHOD_NAME);

                PropertyInfo userName = new PropertyInfo();

                userName.setType(android.R.string.class);
                userName.setName(KEY_FOR_NAME);
                // EhrmLogin.this is needed here because the local PropertyInfo named userName
                // hides the outer field.
                userName.setValue(EhrmLogin.this.userName);
                soapObject.addProperty(userName);

                PropertyInfo userPass = new PropertyInfo();

                userPass.setType(android.R.string.class);
                userPass.setName(KEY_FOR_PASSWORD);
                userPass.setValue(EhrmLogin.this.userPassword);
                soapObject.addProperty(userPass);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The ksoap2 dotNet flag serializes the request in the form ASP.NET style services
                // expect.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(soapObject);


                HttpTransportSE transport = new HttpTransportSE(
                        UrlsWebservices.EhrmURL);
                transport.call(UrlsWebservices.SOAP_ACTION, soapEnvelope);
                // The reply is expected as one primitive holding JSON text; any other response
                // type fails the cast and lands in the catch below.
                SoapPrimitive soapPrimitive = (SoapPrimitive)  soapEnvelope.getResponse();
                rs = soapPrimitive.toString();

                Log.e(TAG, "responce se" + rs);
            } catch (Exception e) {
                mProgressDialog.dismiss();
                Log.e(TAG, "responce se exception" + e.toString());
            }
            // When the call throws, rs is not reset and keeps its earlier value, which is an empty
            // string before any successful call.
            return rs;

        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // An empty or non-JSON string throws here and goes to the outer catch, which shows
                // the exception text and closes the dialog.
                JSONObject jsons = new JSONObject(s);
                Log.e(TAG, "responce code" + s);
                // optString returns an empty string when the key is missing, so a reply without
                // respcode falls through to the "Server down" branch.
                resCode = jsons.optString("respcode");
                if (resCode.equals("0")) {
                    mProgressDialog.dismiss();

                    Toast.makeText(mContext, "Login Fail", Toast.LENGTH_LONG).show();
                } else {

                    // Only "0" and "1" are known codes; anything else, including a missing code,
                    // is treated as the server being down.
                    if (resCode.equals("1")) {
                        try {
                            final JSONObject json = new JSONObject(s);
                            JSONObject obj = null;
                            Log.e(TAG, "json string" + json);
                            obj = json;
                            final LoginItems instance = LoginItems.getInstance();
                            // Each field is read by name and becomes an empty string if the reply
                            // lacks it, so the singleton is filled even from a partial reply.
                            instance.setUSER_NAME(obj.optString("Name"));
                            Log.e(TAG, "user name" + obj.optString("Name"));
                            instance.setUSER_EMP_ID_eHRM(obj.optString("ID"));
                            instance.setCanApproveGatePass(obj.optString("canApproveGatePass"));
                            instance.setIsSecondLevelHod(obj.optString("isSecondLevelHod"));
                            instance.setCategory(obj.optString("Category"));
                            // The password is read again from the field without trimming, so an
                            // entry of " abc " is sent as "abc" but stored as " abc ".
                            instance.setPassword(txtPassword.getText().toString());


                            Log.e("Category ID ", instance.getCategory());
                            // The dialog is left open on purpose; GetDataFromServer dismisses it
                            // once the details arrive or fail.
                            new GetDataFromServer().execute();
                        } catch (Exception e) {
                            Log.e(TAG, "Exception in getuserData123---" + e.getMessage());
                            Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                        }
                    } else {
                        mProgressDialog.dismiss();
                        Toast.makeText(mContext, "Server down", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }
        }



    }
    /**
     * Fetches leave details for the user already stored in LoginItems, then saves the combined
     * session and moves to the main screen.
     */
    public class GetDataFromServer extends AsyncTask<String, String, String> {

        public GetDataFromServer() {}
        /**
         * Captured when the task is created, after SendServerData has filled the singleton, so the
         * name and ID below are the fresh login values.
         */
        LoginItems mLoginItems = LoginItems.getInstance();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                SoapObject mRequest = new SoapObject(UrlsWebservices.GET_DETAILS_NAMESPACE,
                        UrlsWebservices.GET_DETAILS_METHOD_NAME);

                PropertyInfo mInfo = new PropertyInfo();
                mInfo.setType(android.R.string.class);
                // The service parameter "ID" is sent the stored Name value, and "ssn" below is
                // sent the stored ID value.
                String USER_NAME = "ID";
                mInfo.setName(USER_NAME);
                mInfo.setValue(mLoginItems.getUSER_NAME());
                mRequest.addProperty(mInfo);


                PropertyInfo userId = new PropertyInfo();
                userId.setType(android.R.string.class);
                String USER_ID = "ssn";
                userId.setName(USER_ID);
                userId.setValue(mLoginItems.getUSER_EMP_ID_eHRM());
                mRequest.addProperty(userId);

                SoapSerializationEnvelope mEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                mEnvelope.dotNet = true;
                mEnvelope.setOutputSoapObject(mRequest);
                System.out.println("envelope: " + mEnvelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE mHttpETransportSE = new HttpTransportSE(
                        UrlsWebservices.GET_DETAILS_URL);
                System.out.println("hii0");
                mHttpETransportSE.call(
                        UrlsWebservices.GET_DETAILS_SOAP_ACTION,
                        mEnvelope);
                System.out.println("hii1");
                SoapPrimitive mSoapPrimitive = (SoapPrimitive) mEnvelope.getResponse();
                // Overwrites the shared rs; on any failure the catch sets it to empty, which makes
                // the JSON parse in onPostExecute throw and show the exception.
                rs = mSoapPrimitive.toString();

            } catch (Exception e) {
                mProgressDialog.dismiss();
                Log.e(TAG, "server error" + e);
                rs = "";
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any branch, so every outcome below leaves the dialog closed.
            mProgressDialog.dismiss();
            UserSession mUserSession = new UserSession(mContext);
            UserSessionDataModel mUserSessionDataModel = new UserSessionDataModel();
            try {

                JSONObject jsons = new JSONObject(result);
                Log.e(TAG, "responce code" + result);
                String respCode = jsons.optString("respcode");
                // A "0" keeps the user on this screen with the fields intact so they can retry.
                if (respCode.equals("0")) {
                    Toast.makeText(EhrmLogin.this, "Error in data loading", Toast.LENGTH_LONG).show();
                } else {
                    if (respCode.equals("1")) {
                        try {
                            final JSONObject json = new JSONObject(result);
                            JSONObject obj = null;
                            Log.e(TAG, "json string" + json);
                            obj = json;
                            final GetDetailsForLeave instance = GetDetailsForLeave.getInstanceForLeave();

                            // Every leave field is copied by name into the GetDetailsForLeave
                            // singleton; missing keys become empty strings.
                            instance.setUserDepartment(obj.optString("Department"));
                            instance.setUserEmail(obj.optString("UEmail"));
                            Log.e(TAG, "email" + obj.optString("UEmail"));
                            instance.setHODEmail(obj.optString("HODEmail"));
                            instance.setBalanceCL(obj.optString("BalanceCL"));
                            instance.setBalanceML(obj.optString("BalanceML"));
                            instance.setBalanceEL(obj.optString("BalanceEL"));
                            instance.setCategory(obj.optString("Category"));
                            instance.setMaxDayCN(obj.optString("MaxDayCN"));
                            instance.setMaxDaysL(obj.optString("MaxDaysL"));
                            instance.setMaxDaysFD(obj.optString("MaxDaysFD"));
                            instance.setMaxDaysOD(obj.optString("MaxDaysOD"));


                            // This branch runs only when respCode equals "1", so the value stored
                            // here is always "1".
                            mUserSessionDataModel.USER_Rhrm = respCode;

                            mUserSessionDataModel.USER_NAME = mLoginItems.getUSER_NAME();
                            mUserSessionDataModel.USER_EMP_ID_eHRM = mLoginItems.getUSER_EMP_ID_eHRM();
                            mUserSessionDataModel.userDepartment = instance.getUserDepartment();
                            mUserSessionDataModel.userEmail =  instance.getUserEmail();
                            mUserSessionDataModel.HODEmail = instance.getHODEmail();
                            mUserSessionDataModel.balanceCL = instance.getBalanceCL();
                            mUserSessionDataModel.balanceML =instance.getBalanceML();
                            mUserSessionDataModel.balanceEL =   instance.getBalanceEL();
                            mUserSessionDataModel.Category = instance.getCategory();
                            mUserSessionDataModel.MaxDaysL = instance.getMaxDaysL();
                            mUserSessionDataModel.MaxDayCN = instance.getMaxDayCN();
                            mUserSessionDataModel.MaxDaysFD = instance.getMaxDaysFD();
                            mUserSessionDataModel.MaxDaysOD = instance.getMaxDaysOD();


                            // The role tags are filled from the first task's reply: HOD_TAG from
                            // Category, HR_TAG from canApproveGatePass and HOD_TAG2 from
                            // isSecondLevelHod.
                            mUserSessionDataModel.HOD_TAG = mLoginItems.getCategory();
                            mUserSessionDataModel.HR_TAG = mLoginItems.getCanApproveGatePass();
                            mUserSessionDataModel.HOD_TAG2 = mLoginItems.getIsSecondLevelHod();
                            mUserSessionDataModel.Passwordis = mLoginItems.getPassword();


                            // The session is saved before the registration ID call and the
                            // navigation, so the next screen can already read it.
                            mUserSession.createUserLoginSession(mUserSessionDataModel);
                            new AppUtil().saveFirebaseRegId(EhrmLogin.this);

                            final Intent i = new Intent(EhrmLogin.this.mContext, DrawerMainActivity.class);
                            EhrmLogin.this.startActivity(i);
                            // Finishing removes the login screen, so back from the main screen
                            // does not return here.
                            EhrmLogin.this.finish();
                        } catch (Exception e) {
                            Log.e(TAG, "Exception in getuserData---" + e.getMessage());
                            Toast.makeText(EhrmLogin.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached for any respcode other than "0" or "1", including an empty one
                        // from a reply without that key.
                        Toast.makeText(EhrmLogin.this, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(EhrmLogin.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
