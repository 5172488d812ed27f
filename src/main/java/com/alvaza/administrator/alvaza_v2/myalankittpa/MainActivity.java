/*
 * Presents a home screen of five tappable panels. Four panels simply open another account screen.
 * The insured panel either opens the insured sign-in screen or, when the user session already
 * holds a card id, logs that card in over SOAP. The login runs in the LoadLogin task: onPreExecute
 * shows a blocking progress dialog, doInBackground posts the request to the global base URL and
 * flattens the reply into _respcode, _policyid and _Insuredid, and onPostExecute opens InsuredHome
 * when _respcode is "0". Those fields, cardno and the GlobalClass application object are the state
 * shared between the click handler and the task.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MainActivity extends Activity {


    String AppParentUrl;
    /**
     * Relative path appended to AppParentUrl with no separator added, so the base URL must supply
     * one; NAMESPACE, METHOD_NAME and SOAP_ACTION must name the same service operation.
     */
    private static  String URL = "TpaWebService.asmx?op=_TPALogin";
    private static  String NAMESPACE = "http://tempuri.org/";
    private static  String METHOD_NAME = "_TPALogin";
    private static  String SOAP_ACTION = "http://tempuri.org/_TPALogin";
    EditText et_policy_no, et_card_no;
    ImageView iv_alvaza;
    TextView tvForgot;
    Button btn_login, btn_clear;
    ImageView btn_info ;
    ImageView btn_search_hospital;
    Button btnHome;
    GlobalClass globalVariable;
    String _respcode_userid = "";
    String policyno;
    String cardno;
    static String TAG = "Indvidual insu";
    String _respcode;
    String _policyid;
    String _Insuredid;
    String strStatus;
    private ProgressDialog pDialog;
    private SoapObject result = null;

    LinearLayout linlot_insured_ivtv, linlot_hospital_ivtv, linlot_corporate_ivtv, linlot_broker_ivtv, linlot_insurance_company_ivtv;

    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tpa);


        // The application object is cast to GlobalClass, so the manifest must declare GlobalClass
        // as the application class or this cast throws ClassCastException.
        globalVariable = (GlobalClass)getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        linlot_insured_ivtv = (LinearLayout)findViewById(R.id.linlot_insured_ivtv);
        linlot_insured_ivtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The card id is read from the saved session on each tap. An empty string means no
                // insured user is stored, so the user goes to the sign-in screen, and finishing
                // here keeps Back from returning to this screen.
                cardno = new UserSession(MainActivity.this).getUserSessionDataModel().USER_CARD_ID_TPA;
                Log.e(TAG, "abc" + cardno);
                if (cardno.equals("")) {
                    Intent boardIntent = new Intent(MainActivity.this, InsuredAccount.class);
                    startActivity(boardIntent);
                    finish();
                }
                else
                {
                    // Only a non-empty stored card id reaches this branch, so LoadLogin always
                    // starts with cardno set.
                    boolean isOnline = NetworkUtil.isNetworkConnected(MainActivity.this);
                    if (isOnline) {
                        new LoadLogin().execute();
                    } else {

                        NetworkUtil.showNetworkErrorDialog(MainActivity.this);
                    }

                }

            }
        });

        linlot_hospital_ivtv = (LinearLayout)findViewById(R.id.linlot_hospital_ivtv);
        linlot_hospital_ivtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), HospitalAccount.class);
                startActivity(i);
            }
        });

        linlot_corporate_ivtv = (LinearLayout)findViewById(R.id.linlot_corporate_ivtv);
        linlot_corporate_ivtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), corp_account.class);
                startActivity(i);
            }
        });

        linlot_broker_ivtv = (LinearLayout)findViewById(R.id.linlot_broker_ivtv);
        linlot_broker_ivtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), BrokerAccount.class);
                startActivity(i);
            }
        });

        linlot_insurance_company_ivtv = (LinearLayout)findViewById(R.id.linlot_insurance_company_ivtv);
        linlot_insurance_company_ivtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), InsuranceCompanyAccount.class);
                startActivity(i);
            }
        });
    }
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * The String type parameters carry nothing: doInBackground always returns null, and results
     * travel through the outer activity's fields instead.
     */
    class LoadLogin extends AsyncTask<String,String,String> {
        protected void onPreExecute(){

            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it,
            // which both of its branches do.
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        protected String doInBackground(String... arg0){
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // At most one parameter is added. Cardid is sent whenever cardno is non-null,
                // Policyid only when cardno is null and policyno is set, and nothing when both are
                // null.
                if ((policyno != null) && (cardno != null)) {
                    PropertyInfo propertyInfoCustomerId = new PropertyInfo();
                    propertyInfoCustomerId.setType(android.R.string.class);
                    propertyInfoCustomerId.setName("Cardid");
                    propertyInfoCustomerId.setValue(cardno);
                    request.addProperty(propertyInfoCustomerId);
                } else if (policyno != null) {
                    PropertyInfo propertyInfoCustomerId = new PropertyInfo();
                    propertyInfoCustomerId.setType(android.R.string.class);
                    propertyInfoCustomerId.setName("Policyid");
                    propertyInfoCustomerId.setValue(policyno);
                    request.addProperty(propertyInfoCustomerId);
                } else if (cardno != null) {
                    PropertyInfo propertyInfoCustomerId = new PropertyInfo();
                    propertyInfoCustomerId.setType(android.R.string.class);
                    propertyInfoCustomerId.setName("Cardid");
                    propertyInfoCustomerId.setValue(cardno);
                    request.addProperty(propertyInfoCustomerId);
                }


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 encode the request the way ASP.NET .asmx services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                // Relaxes StrictMode checks for the thread running this task before the blocking
                // network call.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // bodyIn is cast to SoapObject; a body of another type throws ClassCastException,
                // which the catch below handles.
                result = (SoapObject) envelope.bodyIn;
                Log.e("hello", "" + result);
                if (result != null) {
                    System.out.println("hii2");
                    // The first property holds the reply as a JSON-like string, which is flattened
                    // by character replacement rather than parsed.
                    strStatus = result.getProperty(0).toString();
                    System.out.println("strStatus: " + strStatus);

                    if (cardno.equals("")) {
                        strStatus = strStatus.replace('"', '}');
                        strStatus = strStatus.replace("{", "");
                        strStatus = strStatus.replace("[", "");
                        strStatus = strStatus.replace("]", "");
                        strStatus = strStatus.replace("}", "");
                        strStatus = strStatus.replace(",", ":");

                        System.out.println("strStatus complete split : " + strStatus);
                        String[] ss = strStatus.split(":");
                        _respcode = ss[1].toString();
                        _policyid = ss[3].toString();


                        globalVariable.setaPolicyId(_policyid);
                    } else {
                        // Quotes become '}' and are stripped together with braces and brackets,
                        // and commas become colons, which leaves keys and values alternating. For
                        // example, [{"a":"0","b":"P1","c":"I9"}] becomes a:0:b:P1:c:I9, so ss[1]
                        // is 0, ss[3] is P1 and ss[5] is I9. A value containing ':' or ',' shifts
                        // these indices, and a shorter reply throws
                        // ArrayIndexOutOfBoundsException, caught below.
                        strStatus = strStatus.replace('"', '}');
                        strStatus = strStatus.replace("{", "");
                        strStatus = strStatus.replace("[", "");
                        strStatus = strStatus.replace("]", "");
                        strStatus = strStatus.replace("}", "");
                        strStatus = strStatus.replace(",", ":");

                        System.out.println("strStatus complete split : " + strStatus);
                        String[] ss = strStatus.split(":");
                        _respcode = ss[1].toString();
                        _policyid = ss[3].toString();
                        _Insuredid = ss[5].toString();
                        System.out.println("_respcode_after_submit : " + _respcode);
                        System.out.println("_policyid : " + _policyid);
                        System.out.println("_Insuredid : " + _Insuredid);

                        // The ids are stored on the application object so they outlive this
                        // activity and other screens can read them through GlobalClass.
                        GlobalClass globalVariable = (GlobalClass)getApplicationContext();
                        globalVariable.setainsuredId(_Insuredid);
                        globalVariable.setaPolicyId(_policyid);
                    }

                }



            } catch (Exception e) {
                // Any failure in building, sending or parsing is only logged. onPostExecute then
                // acts on whatever _respcode holds and shows the server error toast unless it is
                // "0".
                Log.e("exception", "" + e.toString());
            }

            return null;

        }


        protected void onPostExecute(String file_url){
            super.onPostExecute(file_url);

            // onPostExecute already runs on the UI thread, so runOnUiThread executes this Runnable
            // at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // The literal is compared first, so a null _respcode falls to the error branch
                    // instead of throwing.
                    if("0".equals(_respcode))
                    {

                        pDialog.dismiss();	// Dismiss the progress dialog

                        Intent i = new Intent(getApplicationContext(), InsuredHome.class);
                        startActivity(i);
                        pDialog.dismiss();


                    }
                    else{
                        pDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }//LoadLogin

}
