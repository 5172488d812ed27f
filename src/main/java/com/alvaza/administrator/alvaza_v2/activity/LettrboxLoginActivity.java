/*
 * Signs an employee in through two chained SOAP calls and saves the outcome as a login session. A
 * login click reads the trimmed fields, checks the network and blank input, then runs
 * SendServerData, which posts the code and password and parses the JSON reply. On respcode "1"
 * that task stores the name and ID in the LoginItems singleton and starts GetDataFromServer, which
 * sends those stored values to the details service, copies the leave fields from its reply into
 * GetDetailsForLeave and a UserSessionDataModel, saves the session and opens LetterBoxActivity.
 * Both tasks share the activity's rs field and progress dialog, which the first task creates and
 * the second dismisses.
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

public class LettrboxLoginActivity extends AppCompatActivity implements AppConstantKeys{

    /**
     * userName and userPassword are refreshed on every login click and read later by
     * SendServerData on its background thread; TAG is the log tag used by each Log call here.
     */
    private String userName = "", userPassword = "",TAG="MY_ALL_LOGs";
    /**
     * Holds the respcode from the login reply only; GetDataFromServer declares its own local of
     * the same name, so this field is not touched by the second call.
     */
    private String resCode;
    /**
     * Created in SendServerData.onPreExecute; GetDataFromServer dismisses it without creating one,
     * which works because that task is only started from SendServerData's success branch.
     */
    ProgressDialog mProgressDialog;
    Button btnLogin, btnReset;

    EditText txtUsername, txtPassword;
    boolean mProccessing = true;
    private SoapObject result = null;
    /**
     * Reply text written by both tasks' doInBackground and handed to their onPostExecute; an empty
     * string marks a failed call.
     */
    String rs = "";

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the inner tasks can build the dialog, toasts and intents from this activity.
        mContext = this;

             setContentView(R.layout.activity_login);

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnReset = (Button) findViewById(R.id.btn_clear);

        txtUsername = (EditText) findViewById(R.id.txtLoginID);
        txtPassword = (EditText) findViewById(R.id.txtPassword);

        TextView mtvtitle= (TextView) findViewById(R.id.text_title);
        mtvtitle.setText("Login");
        // The value typed here is what the login call sends as cUserName.
        txtUsername.setHint("Employee code");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed, so a field holding only spaces counts as blank in the
                // check below.
                userName = txtUsername.getEditableText().toString().trim();
                userPassword = txtPassword.getEditableText().toString().trim();

                // The network check runs first; with no connection the error dialog shows and the
                // blank-field check is never reached.
                if (!NetworkUtil.isNetworkAvailable(LettrboxLoginActivity.this)) {
                    NetworkUtil.showNetworkErrorDialog(LettrboxLoginActivity.this);
                    mProccessing = false;
                } else {
                    // If either field is empty a toast stops the request; only when both hold text
                    // is a fresh SendServerData started, one new instance per click since an
                    // AsyncTask runs once.
                    if (userName.equals("") || userPassword.equals("")) {
                        Toast.makeText(LettrboxLoginActivity.this, "Please enter name or password", Toast.LENGTH_SHORT).show();
                    } else {
                        new SendServerData().execute();
                    }
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the fields and returns focus to the username box; stored
                // values and any running task are left alone.
                txtUsername.setText("");
                txtPassword.setText("");
                txtUsername.requestFocus();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

/**
 * First step of login: sends the credentials and, on success, fills LoginItems and chains into
 * GetDataFromServer.
 */
private  class SendServerData extends AsyncTask<String,String,String>
{
    @Override
    protected void onPreExecute() {
        mProgressDialog= new ProgressDialog(mContext);
        mProgressDialog.setMessage("Loading");
        // Cancelable, so the user can close the dialog with back while the task keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {



        try {
            // The request carries two properties, cUserName then cPwd, taken from the fields read
            // at click time.
            SoapObject _Req = new SoapObject(UrlsWebservices.NAMESPACE, UrlsWebservices.METHOD_NAME);
            PropertyInfo piUserName = new PropertyInfo();
            piUserName.setType(android.R.string.class);
            piUserName.setName("cUserName");
            piUserName.setValue(userName);
            _Req.addProperty(piUserName);


            PropertyInfo piPassword = new PropertyInfo();
            piPassword.setType(android.R.string.class);
            piPassword.setName("cPwd");
            piPassword.setValue(userPassword);
            _Req.addProperty(piPassword);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 encodes the request in the form .NET ASMX services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(_Req);
            HttpTransportSE mHttpTransportSE = new HttpTransportSE(UrlsWebservices.EhrmURL);

            // Blocks this background thread until the reply arrives or an exception is thrown.
            mHttpTransportSE.call(UrlsWebservices.SOAP_ACTION, envelope);

            // The reply is cast to SoapPrimitive, so the service must return a single string, here
            // JSON text; any other response type throws and lands in the catch below.
            SoapPrimitive mSoapPrimitive = (SoapPrimitive) envelope.getResponse();
            rs = mSoapPrimitive.toString();
            Log.e(TAG,"responce se"+rs);
        }catch (Exception e){
            mProgressDialog.dismiss();
            Log.e(TAG,"responce se exception"+e.toString());
            rs = "";
        }

        // When the call throws, rs is cleared to "", and new JSONObject("") throws in
        // onPostExecute, which shows the exception text as a toast.
        return rs;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // A reply such as {"respcode":"1","Name":"A","ID":"7"} takes the success branch and
            // stores "A" and "7"; optString turns a missing respcode into "", which falls to the
            // "Server down" branch.
            JSONObject mJsonObjectHrm = new JSONObject(s);
            Log.e(TAG,"responce code"+s);
            resCode = mJsonObjectHrm.optString("respcode");
            if (resCode.equals("0")) {
                mProgressDialog.dismiss();
                Toast.makeText(mContext, "Login Fail", Toast.LENGTH_LONG).show();
            } else if (resCode.equals("1")) {
                try {

                    JSONObject detailJson=new JSONObject(s);
                    Log.e(TAG,"json string"+detailJson);
                    // Name and ID go into the LoginItems singleton because GetDataFromServer reads
                    // them from there instead of taking task arguments; missing keys are stored as
                    // "".
                    LoginItems mLoginItems = LoginItems.getInstance();
                    mLoginItems.setUSER_NAME(detailJson.optString("Name"));
                    Log.e(TAG,"user name"+detailJson.optString("Name"));
                    mLoginItems.setUSER_EMP_ID_eHRM(detailJson.optString("ID"));

                    // The dialog is left open on this path; GetDataFromServer closes it when its
                    // own call finishes.
                    new GetDataFromServer().execute();


                } catch (Exception e) {
                    Log.e(TAG,"Exception in getuserData123---"+e.getMessage());
                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                }

            } else {
                mProgressDialog.dismiss();
                Toast.makeText(mContext, "Server down", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception jsonException){
            Log.e(TAG,"Json Exception ---"+jsonException);
            Toast.makeText(mContext, jsonException.toString(), Toast.LENGTH_SHORT).show();

            mProgressDialog.dismiss();
        }
    }
}

    /**
     * Second step of login: fetches department, email and leave figures and turns them into a
     * saved session.
     */
    public class GetDataFromServer extends AsyncTask<String, String, String> {
        /**
         * Fetched when the task object is built; it is the same singleton SendServerData has just
         * filled.
         */
        LoginItems mLoginItems = LoginItems.getInstance();
@Override
protected void onPreExecute() {

        super.onPreExecute();

        }

@Override
protected String doInBackground(String... arg) {
        try {

        SoapObject _Req = new SoapObject(UrlsWebservices.GET_DETAILS_NAMESPACE, UrlsWebservices.GET_DETAILS_METHOD_NAME);
            PropertyInfo piUserName = new PropertyInfo();
            piUserName.setType(android.R.string.class);
            // The property named ID carries the stored user name, and ssn carries the stored
            // employee ID.
            piUserName.setName("ID");

        piUserName.setValue(mLoginItems.getUSER_NAME());
        _Req.addProperty(piUserName);

            PropertyInfo piPassword = new PropertyInfo();
            piPassword.setType(android.R.string.class);
            piPassword.setName("ssn");
        piPassword.setValue(mLoginItems.getUSER_EMP_ID_eHRM());
        _Req.addProperty(piPassword);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(_Req);
        System.out.println("envelope: "+soapEnvelope);

        // Relaxes the StrictMode thread policy for the thread running this call, on SDK levels
        // above 7.
        if (Build.VERSION.SDK_INT > 7) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
        permitAll().build();
        StrictMode.setThreadPolicy(policy);
        }

        HttpTransportSE mHttpTransportSE = new HttpTransportSE(UrlsWebservices.GET_DETAILS_URL);

        System.out.println("hii0");
        mHttpTransportSE.call(UrlsWebservices.GET_DETAILS_SOAP_ACTION, soapEnvelope);
            System.out.println("hii1");
        // As in the login call, the reply must be a single string holding JSON, or the cast throws
        // into the catch.
        SoapPrimitive mSoapPrimitive = (SoapPrimitive) soapEnvelope.getResponse();
            // Both tasks write the activity-level rs field. If this call fails, rs is cleared in
            // the catch block, so the login response from SendServerData is not reused.
            rs = mSoapPrimitive.toString();
        } catch (Exception e) {
            mProgressDialog.dismiss();
            Log.e(TAG,"server error"+e);
            rs = "";

        }
        return rs;

        }

@Override
protected void onPostExecute(String s) {
        super.onPostExecute(s);
            // Dismissed first, so the dialog closes on every outcome of this task.
            mProgressDialog.dismiss();

            UserSession mUserSession = new UserSession(mContext);
            UserSessionDataModel mUserSessionDataModel = new UserSessionDataModel();
            String resCode;

            try {
                JSONObject mJsonObject =new JSONObject(s);
                Log.e(TAG,"responce code"+s);
                // Same convention as the login reply: "0" is an error, "1" is success, and
                // anything else, including a missing key, shows the server message.
                resCode = mJsonObject.optString("respcode");


                if (resCode.equals("0")) {
                    Toast.makeText(LettrboxLoginActivity.this, "Error in data loading", Toast.LENGTH_LONG).show();
                } else if (resCode.equals("1")) {
                    try {

                        JSONObject detailJson=new JSONObject(s);
                        Log.e(TAG,"json string"+detailJson);
                        // Each field is copied into the GetDetailsForLeave singleton and then from
                        // it into the session model, so both end up holding the same strings;
                        // absent keys become "".
                        GetDetailsForLeave mGetDetailsForLeave = GetDetailsForLeave.getInstanceForLeave();
                        mGetDetailsForLeave.setUserDepartment(detailJson.optString("Department"));
                        mGetDetailsForLeave.setUserEmail(detailJson.optString("UEmail"));

                        Log.e(TAG,"email"+detailJson.optString("UEmail"));
                        mGetDetailsForLeave.setHODEmail(detailJson.optString("HODEmail"));
                        mGetDetailsForLeave.setBalanceCL(detailJson.optString("BalanceCL"));
                        mGetDetailsForLeave.setBalanceML(detailJson.optString("BalanceML"));
                        mGetDetailsForLeave.setBalanceEL(detailJson.optString("BalanceEL"));
                        mGetDetailsForLeave.setCategory(detailJson.optString("Category"));
                        mGetDetailsForLeave.setMaxDayCN(detailJson.optString("MaxDayCN"));
                        mGetDetailsForLeave.setMaxDaysL(detailJson.optString("MaxDaysL"));
                        mGetDetailsForLeave.setMaxDaysFD(detailJson.optString("MaxDaysFD"));
                        mGetDetailsForLeave.setMaxDaysOD(detailJson.optString("MaxDaysOD"));

                        // Set data in session manager
                        mUserSessionDataModel.USER_Rhrm = resCode;
                        mUserSessionDataModel.USER_NAME = mLoginItems.getUSER_NAME();
                        mUserSessionDataModel.USER_EMP_ID_eHRM = mLoginItems.getUSER_EMP_ID_eHRM();

                        mUserSessionDataModel.userDepartment = mGetDetailsForLeave.getUserDepartment();
                        mUserSessionDataModel.userEmail = mGetDetailsForLeave.getUserEmail();
                        mUserSessionDataModel.HODEmail = mGetDetailsForLeave.getHODEmail();
                        mUserSessionDataModel.balanceCL = mGetDetailsForLeave.getBalanceCL();
                        mUserSessionDataModel.balanceML = mGetDetailsForLeave.getBalanceML();
                        mUserSessionDataModel.balanceEL = mGetDetailsForLeave.getBalanceEL();
                        mUserSessionDataModel.Category = mGetDetailsForLeave.getCategory();
                        mUserSessionDataModel.MaxDaysL = mGetDetailsForLeave.getMaxDaysL();
                        mUserSessionDataModel.MaxDayCN = mGetDetailsForLeave.getMaxDayCN();
                        mUserSessionDataModel.MaxDaysFD = mGetDetailsForLeave.getMaxDaysFD();
                        mUserSessionDataModel.MaxDaysOD = mGetDetailsForLeave.getMaxDaysOD();

                        // The session is saved before the Firebase registration id is stored and
                        // before navigation, so the next screen can read it.
                        mUserSession.createUserLoginSession(mUserSessionDataModel);

                        AppUtil appUtil = new AppUtil();
                        appUtil.saveFirebaseRegId(LettrboxLoginActivity.this);

                        Intent mIntent = new Intent(mContext, LetterBoxActivity.class);
                        startActivity(mIntent);
                        // Finishing removes the login screen, so back from LetterBoxActivity does
                        // not return here.
                        finish();
                    } catch (Exception e) {
                        // Any failure in the success branch shows the exception text and leaves
                        // the user on the login screen.
                        Log.e(TAG,"Exception in getuserData---"+e.getMessage());

                        Toast.makeText(LettrboxLoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(LettrboxLoginActivity.this, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception jExcetion){
                // A parse failure, such as the empty string after a failed call, shows the
                // exception text; the dialog was already dismissed above.
                Log.e(TAG,"Json Exception ---"+jExcetion);
                Toast.makeText(LettrboxLoginActivity.this, jExcetion.toString(), Toast.LENGTH_SHORT).show();
            }


        }
    }

}
