/*
 * Signs a user in through a SOAP login service and, when the account carries an employee ID,
 * fetches leave details from a second SOAP service before opening MainActivityAlvazaUniverse. The
 * login button checks the network and non-empty fields, then runs SendServerData, whose background
 * call stores the raw reply in the shared field rs. Its onPostExecute parses the reply as JSON and
 * fills the LoginItems singleton, the global class and a saved UserSession. If the saved employee
 * ID is empty it opens the main screen at once; otherwise GetDataFromServer reads LoginItems, adds
 * the leave figures to a rewritten session and then opens the same screen. GetDataFromServer never
 * creates a progress dialog and works with the one SendServerData showed.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Login screen activity; both AsyncTask inner classes read and write its fields, so their state is
 * shared across the two network calls.
 */
public class Login extends AppCompatActivity implements AppConstantKeys{
    Button btn_cl, btnLogin, btnReset;
    EditText txtUsername;
    EditText txtPassword;
    String id;
    private Context mContext;
    private String resCode;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ProgressDialog mProgressDialog;
    recordxpertGlobalClass globalVariable;
    String strStatus;
    String appId, _respcode;
    /**
     * Set on each login click and read later by SendServerData on its worker thread, so they hold
     * the trimmed values from the most recent click.
     */
    private String userName = "";
    private String userPassword = "";
    private String TAG = "MY_ALL_LOGs";
    private int TimeOut = 15000;
    boolean mProccessing = true;
    private SoapObject result = null;
    /**
     * Shared reply buffer: each doInBackground writes the SOAP reply here and returns it, so a
     * value left over from one call can reach the next task's onPostExecute.
     */
    String rs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = preferences.edit();

        mContext = this;
        // Global singleton that receives the chat user ID, email and name after a successful
        // login.
        globalVariable = recordxpertGlobalClass.getInstance();

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnReset = (Button) findViewById(R.id.btn_clear);
        txtUsername = (EditText) findViewById(R.id.txtLoginID);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        btn_cl = (Button) findViewById(R.id.btn_cl);
        txtUsername.setHint("User ID");

        TextView txt_head = (TextView) findViewById(R.id.text_title);
        txt_head.setText("Login");
        //delay in ms before the showcase view appears
        presentShowcaseView(1000);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so input made only of spaces counts as empty in the
                // check below.
                userName = txtUsername.getEditableText().toString().trim();
                userPassword = txtPassword.getEditableText().toString().trim();
                // The network check comes first, so with no connection no request is sent, even if
                // the fields are empty.
                if (!NetworkUtil.isNetworkAvailable(Login.this)) {
                    NetworkUtil.showNetworkErrorDialog(Login.this);
                    mProccessing = false;
                }
                else if (userName.equals("") || userPassword.equals("")) {
                    Toast.makeText(Login.this,"Please enter name or password", Toast.LENGTH_SHORT).show();
                } else {
                    // A new task object is needed on every click because an AsyncTask instance can
                    // be executed only once.
                    new SendServerData().execute();
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both fields and puts the cursor back in the user ID field.
                txtUsername.setText("");
                txtPassword.setText("");
                txtUsername.requestFocus();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // finish() after super ensures this activity is closed and not left on the back stack.
        super.onBackPressed();
        finish();
    }


    /**
     * singleUse stores this ID so the showcase appears only once; a different ID would make it
     * show again.
     */
    private static final String SHOWCASE_ID = "172892-00";

    /**
     * withDelay is in milliseconds and is passed straight to setDelay.
     */
    private void presentShowcaseView(int withDelay) {
        new MaterialShowcaseView.Builder(this)
                .setTarget(btn_cl)
                .setTitleText("WELCOME TO ALVAZA UNIVERSE ")
                .setDismissText("GOT IT")
                .setContentText("This is some amazing feature you should know about Alvaza APP, If you are using alvaza's multiple services or products , Then you  get rid about rembember each  account login IDs or paaswords, you need to just enter your alvaza universe login ID or paasword you are login to able for all accounts !")
                .setDelay(withDelay)
                .singleUse(SHOWCASE_ID) // provide a unique ID used to ensure it is only shown once
                .show();

    }

    /**
     * First network step: posts the user name and password to the login method and returns the
     * reply as a string for onPostExecute to parse on the main thread.
     */
    private class SendServerData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // The dialog can be cancelled by the user, which only hides it; the task keeps running
            // and later steps still call dismiss on it.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Loading");
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Parameter names cUserName and cPwd must match what the login method expects,
                // since ksoap2 sends them as named child elements.
                SoapObject Request = new SoapObject(UrlsWebservices.NAMESPACE, UrlsWebservices.METHOD_NAME);

                PropertyInfo param1 = new PropertyInfo();

                param1.setType(android.R.string.class);
                param1.setName("cUserName");
                param1.setValue(userName);

                // add property parameter to soap object
                Request.addProperty(param1);

                PropertyInfo param2 = new PropertyInfo();

                param2.setType(android.R.string.class);
                param2.setName("cPwd");
                param2.setValue(userPassword);

                Request.addProperty(param2);

                // envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // ksoap2's dotNet flag formats the envelope for .NET-style services, which affects
                // how the parameter elements are namespaced.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);

                //web service calling URL
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.URL);
                //Send request
                androidHttpTransport.call(UrlsWebservices.SOAP_ACTION, envelope);
                // The reply is read as a single primitive whose text is a JSON object; a reply of
                // any other shape throws and falls into the catch below.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs = response.toString();
            }
            catch (Exception e){
                // On any failure rs is not updated, so the value it held before is returned.
                mProgressDialog.dismiss();
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A string that is not JSON, such as the initial empty rs, makes this constructor
                // throw, and the outer catch shows the error and dismisses the dialog.
                JSONObject object = new JSONObject(result);

                // optString yields an empty string when respcode is missing, which falls through
                // to the Server down branch instead of throwing.
                resCode = object.optString("respcode");
                Log.e(TAG, "responce code" + resCode);

                // Response code "0" means rejected credentials; "1" means success; any other value
                // is treated as a server problem.
                if (resCode.equals("0")) {
                    mProgressDialog.dismiss();
                    Toast.makeText(mContext, "Login Fail", Toast.LENGTH_LONG).show();
                }
                else if (resCode.equals("1")) {


                    UserSession session = new UserSession(mContext);
                    UserSessionDataModel data = new UserSessionDataModel();
                    try {

                        JSONObject jobject = new JSONObject(result);
                        // LoginItems is a singleton, so the values set here are what
                        // GetDataFromServer reads later through its own field.
                        LoginItems login = LoginItems.getInstance();
                        login.setUSER_NAME(jobject.optString("Name"));
                        Log.e(TAG, "user name" + jobject.optString("Name"));
                        login.setUSER_DOB(jobject.optString("DOB"));
                        Log.e(TAG, "user dob" + jobject.optString("DOB"));
                        login.setUSER_ACK_NO_NPS_LITE(jobject.optString("ACK_NO_NPS_LITE"));
                        login.setUSER_ACK_NO_TAN(jobject.optString("ACK_NO_TAN"));
                        login.setUSER_EMP_ID_eHRM(jobject.optString("EMP_ID_eHRM"));
                        login.setUSER_ACK_NO_NPS_REG(jobject.optString("ACK_NO_NPS_REG"));
                        login.setUSER_RESPONCE_CODE(jobject.optString("respcode"));
                        login.setUSER_ACK_NO_PAN(jobject.optString("ACK_NO_PAN"));
                        login.setUSER_CARD_ID_TPA(jobject.optString("CARD_ID_TPA"));
                        login.setUSER_RECORD_EXPERT(jobject.optString("RecordExpert"));

                        //rta value getting here

                        // RTA credentials arrive as "username|password"
                        String rtaVal = jobject.optString("RTA");
                        // The RTA value is split on a literal pipe; the brackets are needed
                        // because a bare | is regex alternation. Example: "abc|xyz" gives username
                        // "abc" and password "xyz". A value with no pipe gives a one-element
                        // array, so parts[1] throws and the inner catch below handles it.
                        if (!rtaVal.equals("")) {
                            String[] parts = rtaVal.split("[|]");
                            String username = parts[0].toString();
                            rtaVal = parts[1].toString();
                            Log.e(TAG, "-----" + parts[0].toString());
                            login.setRTA_username(parts[0].toString());
                            login.setRTA_pass(parts[1].toString());
                        } else {
                            // An empty RTA value stores empty strings, so the session never
                            // receives null for these two fields from this branch.
                            login.setRTA_username("");
                            login.setRTA_pass("");
                        }
                        // for chatting setting data
                        globalVariable.setStrptUserId(login.getUSER_RECORD_EXPERT());
                        globalVariable.setStrptEmail(jobject.optString("EMAILID"));
                        globalVariable.setStrptUserName(login.getUSER_NAME());

                        //for eHRM
                        id = login.getUSER_EMP_ID_eHRM();

                        {
                            // Every session field is copied from the LoginItems getters rather
                            // than from the JSON, so the session matches the singleton exactly.
                            data.USER_RESPONCE_CODE = resCode;
                            data.USER_NAME = login.getUSER_NAME();
                            data.USER_ACK_NO_NPS_LITE = login.getUSER_ACK_NO_NPS_LITE();
                            data.USER_ACK_NO_TAN = login.getUSER_ACK_NO_TAN();

                            data.USER_EMP_ID_eHRM = login.getUSER_EMP_ID_eHRM();
                            data.USER_ACK_NO_NPS_REG = login.getUSER_ACK_NO_NPS_REG();
                            data.USER_ACK_NO_PAN = login.getUSER_ACK_NO_PAN();
                            data.USER_CARD_ID_TPA = login.getUSER_CARD_ID_TPA();
                            data.USER_RECORD_EXPERT = login.getUSER_RECORD_EXPERT();
                            data.USER_DOB = login.getUSER_DOB();
                            data.RTA_C_NAME = login.getRTA_username();
                            data.RTA_PASS = login.getRTA_pass();


                            // Saves the login-only session; if the leave lookup later succeeds,
                            // this saved session is overwritten with a fuller one.
                            session.createUserLoginSession(data);
                        }


                        // Reads the session back from storage, so the branch below depends on the
                        // saved employee ID rather than the in-memory value.
                        UserSession session45 = new UserSession(Login.this);
                        final UserSessionDataModel dataModel = session45.getUserSessionDataModel();
                        String object2 = dataModel.USER_EMP_ID_eHRM;
                        Log.e(TAG, "login" + appId);
                        // An empty employee ID skips the leave lookup and goes straight to the
                        // main screen.
                        if (object2.equalsIgnoreCase("")) { // when ehrm not registerd user
                            Intent i = new Intent(mContext, MainActivityAlvazaUniverse.class);
                            i.putExtra("id", id);
                            Log.e(TAG, "put_id" + id);
                            startActivity(i);
                            finish();

                        } else { // when ehrm is registerd user
                            // The progress dialog stays open here and is dismissed in
                            // GetDataFromServer's onPostExecute.
                            new GetDataFromServer().execute();
                        }


                    } catch (Exception e) {
                        // Any failure while filling the models or saving the session shows the
                        // exception text and leaves the user on the login screen.
                        Log.e(TAG, "Exception in getuserData123---" + e.getMessage());
                        Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();

                    }
                } else {
                    // Any response code other than "0" or "1", including an empty one, ends up
                    // here.
                    mProgressDialog.dismiss();
                    Toast.makeText(mContext, "Server down", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();

            }
        }
    }

    // Fetches eHRM leave details for the logged-in user and stores them in the session
    public class GetDataFromServer extends AsyncTask<String, String, String> {
        /**
         * Initialised when the task object is constructed, which happens after SendServerData has
         * filled the singleton.
         */
        LoginItems mLoginItems=LoginItems.getInstance();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Using NAMESPACE & METHOD_NAME with the envelope
                SoapObject request = new SoapObject(UrlsWebservices.GET_DETAILS_NAMESPACE,
                        UrlsWebservices.GET_DETAILS_METHOD_NAME);

                // The "ID" parameter carries the user's display name from the login reply, and
                // "ssn" carries the employee ID.
                PropertyInfo param4 = new PropertyInfo();
                // Set Type
                param4.setType(android.R.string.class);
                // Set Name
                param4.setName("ID");
                // Set Value

                param4.setValue(mLoginItems.getUSER_NAME());
                request.addProperty(param4);


                PropertyInfo param5 = new PropertyInfo();
                // Set Type
                param5.setType(android.R.string.class);
                // Set Name
                param5.setName("ssn");
                // Set Value
                param5.setValue(mLoginItems.getUSER_EMP_ID_eHRM());
                request.addProperty(param5);

                // Create SOAP envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                // Assign it as SOAP body
                envelope.setOutputSoapObject(request);


                System.out.println("envelope: " + envelope);

                // Relaxes StrictMode for the calling thread, which here is the AsyncTask worker
                // thread, not the UI thread.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                //Create HTTP call object
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.GET_DETAILS_URL);
                System.out.println("hii0");
                androidHttpTransport.call(UrlsWebservices.GET_DETAILS_SOAP_ACTION, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                rs = response.toString();

            } catch (Exception e) {
                // rs is cleared on failure so that onPostExecute gets a non-JSON string instead of
                // the earlier login reply; without this, that reply's respcode "1" would be taken
                // as a leave-details success.
                rs = "";
                mProgressDialog.dismiss();
                Log.e(TAG, "server error" + e);
            }
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the dialog closes whatever the outcome below.
            mProgressDialog.dismiss();
            UserSession session = new UserSession(mContext);
            // A fresh model is built, so every login field must be copied again;
            // createUserLoginSession then saves the full set in place of the login-only session.
            UserSessionDataModel data = new UserSessionDataModel();
            try {
                JSONObject object = new JSONObject(result);
                Log.e(TAG, "responce code" + result);
                String respCode = object.optString("respcode");
                // A response code of "0" here means the lookup failed; the user stays on the login
                // screen but the login-only session is already saved.
                if (respCode.equals("0")) {
                    Toast.makeText(Login.this, "Error in data loading", Toast.LENGTH_LONG).show();
                } else if (respCode.equals("1")) {
                    try {
                        JSONObject jobject = new JSONObject(result);
                        Log.e(TAG, "json string" + jobject);
                        GetDetailsForLeave details = GetDetailsForLeave.getInstanceForLeave();
                        details.setUserDepartment(jobject.optString("Department"));
                        details.setUserEmail(jobject.optString("UEmail"));

                        Log.e(TAG, "email" + jobject.optString("UEmail"));
                        details.setHODEmail(jobject.optString("HODEmail"));
                        details.setBalanceCL(jobject.optString("BalanceCL"));
                        details.setBalanceML(jobject.optString("BalanceML"));
                        details.setBalanceEL(jobject.optString("BalanceEL"));
                        details.setCategory(jobject.optString("Category"));
                        details.setMaxDayCN(jobject.optString("MaxDayCN"));
                        details.setMaxDaysL(jobject.optString("MaxDaysL"));
                        details.setMaxDaysFD(jobject.optString("MaxDaysFD"));
                        details.setMaxDaysOD(jobject.optString("MaxDaysOD"));


                        // The login fields come from the LoginItems singleton, not from this
                        // reply, which carries only the department, email and leave figures.
                        data.USER_RESPONCE_CODE = respCode;
                        data.USER_NAME = mLoginItems.getUSER_NAME();
                        data.USER_ACK_NO_NPS_LITE = mLoginItems.getUSER_ACK_NO_NPS_LITE();
                        data.USER_ACK_NO_TAN = mLoginItems.getUSER_ACK_NO_TAN();


                        data.USER_EMP_ID_eHRM = mLoginItems.getUSER_EMP_ID_eHRM();
                        data.USER_ACK_NO_NPS_REG = mLoginItems.getUSER_ACK_NO_NPS_REG();
                        data.USER_ACK_NO_PAN = mLoginItems.getUSER_ACK_NO_PAN();
                        data.USER_CARD_ID_TPA = mLoginItems.getUSER_CARD_ID_TPA();
                        data.USER_RECORD_EXPERT = mLoginItems.getUSER_RECORD_EXPERT();
                        data.USER_DOB = mLoginItems.getUSER_DOB();

                        data.RTA_C_NAME = mLoginItems.getRTA_username();
                        data.RTA_PASS = mLoginItems.getRTA_pass();

                        // Leave fields are read back from the GetDetailsForLeave singleton, which
                        // was filled from the JSON just above.
                        data.userDepartment = details.getUserDepartment();
                        data.userEmail = details.getUserEmail();
                        data.HODEmail = details.getHODEmail();
                        data.balanceCL = details.getBalanceCL();
                        data.balanceML = details.getBalanceML();
                        data.balanceEL = details.getBalanceEL();
                        data.Category = details.getCategory();
                        data.MaxDaysL = details.getMaxDaysL();
                        data.MaxDayCN = details.getMaxDayCN();
                        data.MaxDaysFD = details.getMaxDaysFD();
                        data.MaxDaysOD = details.getMaxDaysOD();
                        // Overwrites the session saved by SendServerData with login and leave data
                        // together.
                        session.createUserLoginSession(data);
                        Log.e(TAG, "Final data");

                        // The main screen opens only on this success path; every other branch
                        // leaves the user on the login screen.
                        Intent i = new Intent(mContext, MainActivityAlvazaUniverse.class);
                        i.putExtra("id", id);
                        Log.e(TAG, "put_id" + id);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {
                        Log.e(TAG, "Exception in getuserData---" + e.getMessage());
                        Toast.makeText(Login.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for any response code other than "0" or "1", including a missing
                    // one.
                    Toast.makeText(Login.this, "Web server not working  properly", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Covers the JSON parse failure after a network error, because rs was set to an
                // empty string.
                Log.e(TAG, "Json Exception ---" + e);
                Toast.makeText(Login.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
