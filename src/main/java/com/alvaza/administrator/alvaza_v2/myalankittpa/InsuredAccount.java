/*
 * Logs in an insured user by policy number, card number or both. The login button checks that at
 * least one field is filled and that a network exists, then runs LoadLogin, which sends one
 * identifier to a SOAP login method, pulls a response code and ids out of the returned text by
 * replacing characters and splitting on colons, and stores the ids in GlobalClass. onPostExecute
 * opens InsuredHome when the code is "0" and otherwise shows an error toast. Back goes to
 * MainActivity.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsuredAccount extends Activity {
    Button btnHome;
    ImageView btn_info,btn_search_hospital, iv_alvaza;
    Button btn_clear,btn_login;
    TextView tvForgot;
    GlobalClass globalVariable;
    EditText et_policy_no, et_card_no;

    private ProgressDialog pDialog;

    private static String URL = "TpaWebService.asmx?op=_TPALogin";
    private static String NAMESPACE = "http://tempuri.org/";
    // SOAP Action URI again Namespace + Web method name
    private static String SOAP_ACTION = "http://tempuri.org/_TPALogin";
    // Method to be Called
    private static String METHOD_NAME = "_TPALogin";

    private SoapObject result = null;

    /**
     * _respcode is reset to null in onPreExecute so a success from an earlier attempt cannot pass
     * the check in onPostExecute.
     */
    String _respcode,_respcode_userid="";
    /**
     * policyno and cardno are captured on click and read later by doInBackground, which also picks
     * the request property and the parse branch from them.
     */
    String policyno;
    String cardno;
    String strStatus,_policyid,_Insuredid,AppParentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_account);

        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();


        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        btn_info = (ImageView) findViewById(R.id.btn_info);
        btn_search_hospital = (ImageView) findViewById(R.id.btn_search_hospital);
        iv_alvaza = (ImageView) findViewById(R.id.iv_alvaza);

        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(intent);

            }
        });


        btn_search_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), InsuredSearchHospital.class);
                startActivity(intent);

            }
        });


        et_policy_no = (EditText) findViewById(R.id.et_policy_no);
        et_card_no = (EditText) findViewById(R.id.et_card_no);

        btn_clear = (Button) findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                et_policy_no.setText("");
                et_card_no.setText("");
                et_policy_no.requestFocus();

            }
        });


            btn_login = (Button) findViewById(R.id.btn_login);


        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(View v) {

                policyno = et_policy_no.getText().toString();
                cardno = et_card_no.getText().toString();

                // Only the case where both fields are empty is rejected; either one filled is
                // enough.
                if (policyno.equals("") &&  cardno.equals(""))
                {
                    Toast.makeText(InsuredAccount.this, "Please Enter Policy No or Card No", Toast.LENGTH_LONG).show();
                    et_policy_no.requestFocus();
                }
                else if (isNetworkConnected())
                {
                    new LoadLogin().execute();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /** AsyncTask that performs the login SOAP call
     * */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class LoadLogin extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each attempt; if the background step fails before setting it,
            // onPostExecute sees null and shows the failure toast.
            _respcode = null;
            pDialog = new ProgressDialog(InsuredAccount.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        protected String doInBackground(String...  params) {

            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // When both numbers are filled only the card number is sent; Policyid is sent only
                // when the card field is empty. For example policy "P1" with an empty card sends
                // Policyid, while "P1" with card "C1" sends only Cardid.
                if(!policyno.equals("") && !cardno.equals(""))
                {
                    PropertyInfo unPI3 = new PropertyInfo();
                    unPI3.setType(android.R.string.class);
                    unPI3.setName("Cardid");
                    unPI3.setValue(cardno);
                    request.addProperty(unPI3);

                }
                else if(!policyno.equals(""))
                {
                    PropertyInfo unPI1 = new PropertyInfo();
                    unPI1.setType(android.R.string.class);
                    unPI1.setName("Policyid");
                    unPI1.setValue(policyno);
                    request.addProperty(unPI1);

                }
                else if(!cardno.equals(""))
                {
                    PropertyInfo unPI3 = new PropertyInfo();
                    unPI3.setType(android.R.string.class);
                    unPI3.setName("Cardid");
                    unPI3.setValue(cardno);
                    request.addProperty(unPI3);

                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                System.out.println("envelope: "+ envelope);

                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE ht = new HttpTransportSE(AppParentUrl+URL);
                System.out.println("hii0");
                ht.call(SOAP_ACTION, envelope);
                System.out.println("hii1");


                // bodyIn is read as a SoapObject whose first property holds the response text.
                result = (SoapObject) envelope.bodyIn;

                Log.e("hello", "" + String.valueOf(result));

                if (result != null) {
                    System.out.println("hii2");


                    strStatus = result.getProperty(0).toString();
                    System.out.println("strStatus: "+ strStatus);


                    // An empty card number means a policy-only login, so two values are read;
                    // otherwise a third value, the insured id, is read too.
                    if(cardno.equals(""))
                    {

                        // Quotes become '}' and are then removed with braces and brackets, and
                        // commas become colons, so values sit at odd indexes; e.g.
                        // [{"a":"0","b":"7"}] becomes a:0:b:7 and splits into [a, 0, b, 7]. A
                        // value holding ':' or ',' shifts every later index.
                        strStatus = strStatus.replace('"', '}');
                        strStatus = strStatus.replace("{", "");
                        strStatus = strStatus.replace("[", "");
                        strStatus = strStatus.replace("]", "");
                        strStatus = strStatus.replace("}", "");

                        strStatus = strStatus.replace(",", ":");
                        System.out.println("strStatus complete split : "+ strStatus);

                        String [] _strSplit = strStatus.split(":");
                        // A response with fewer than four parts throws
                        // ArrayIndexOutOfBoundsException, caught below, which leaves _respcode
                        // null.
                        _respcode = _strSplit[1].toString();
                        _policyid = _strSplit[3].toString();


                        globalVariable.setaPolicyId(_policyid);
                        // The insured id is cleared so one kept from an earlier card login does
                        // not stay in GlobalClass.
                        globalVariable.setainsuredId("");
                    }
                    else
                    {
                        strStatus = strStatus.replace('"', '}');
                        strStatus = strStatus.replace("{", "");
                        strStatus = strStatus.replace("[", "");
                        strStatus = strStatus.replace("]", "");
                        strStatus = strStatus.replace("}", "");

                        strStatus = strStatus.replace(",", ":");
                        System.out.println("strStatus complete split : "+ strStatus);

                        String [] _strSplit = strStatus.split(":");
                        _respcode = _strSplit[1].toString();
                        _policyid = _strSplit[3].toString();
                        // Index 5 is the third value, so a card login response must split into at
                        // least six parts.
                        _Insuredid = _strSplit[5].toString();

                        System.out.println("_respcode_after_submit : "+ _respcode);
                        System.out.println("_policyid : "+ _policyid);
                        System.out.println("_Insuredid : "+ _Insuredid);


                        // The same application object as globalVariable, reached through a new
                        // cast.
                        GlobalClass applicationContext = (GlobalClass) getApplicationContext();
                        applicationContext.setainsuredId(_Insuredid);
                        applicationContext.setaPolicyId(_policyid);

                    }

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(InsuredAccount.this, "Try Again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception ex) {
                // Failures are only logged; _respcode keeps whatever was set, usually null, so the
                // user sees the invalid-input toast.
                Log.e("exception", "" + ex.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            runOnUiThread(new Runnable() {
                public void run() {

                    // Only the exact string "0" opens InsuredHome; null or any other code shows
                    // the error toast.
                    if ("0".equals(_respcode))
                    {
                        // Fields are cleared so the form is empty when the user comes back to this
                        // screen.
                        et_policy_no.setText("");
                        et_card_no.setText("");

                        pDialog.dismiss();

                        Intent intent = new Intent(getApplicationContext(), InsuredHome.class);
                        startActivity(intent);
                        pDialog.dismiss();
                        Toast.makeText(InsuredAccount.this, "Login successfully", Toast.LENGTH_SHORT).show();


                    }
                    else
                    {
                        pDialog.dismiss();
                        Toast.makeText(InsuredAccount.this, "Please Input Valid Policy No or Card No", Toast.LENGTH_SHORT).show();
                    }



                }
            });

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * super.onBackPressed finishes this screen by default, and MainActivity is then started
     * explicitly so back always lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent passinginfo = new Intent(InsuredAccount.this, MainActivity.class);
        startActivity(passinginfo);
        finish();
    }
}
