/*
 * Shows the details of one claim. The claim number comes from the launching intent, and a
 * background task sends it to a SOAP web service. The JSON string the service returns is parsed
 * into string fields of the activity, which are the only channel between the worker thread and the
 * UI thread. onPostExecute copies those fields into the text views when the task finishes. A
 * respcode of "0" shows the details; any other value, including none when the call or parsing
 * failed, shows a not-found toast.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsuredMyClaimDetails extends Activity {

    /**
     * Display views for the claim fields; nothing is written to them until onPostExecute runs with
     * a success code.
     */
    TextView tv_claimnovalue, tv_claimtypeValue, tv_doavalue, tv_dodvalue, tv_hospitalnamevalue, tv_claimAmountvalue
            , tv_disallowAmtvalue, tv_passedAmtvalue, tv_statusvalue, tv_grantAmountvalue, tv_chequeAmtvalue, tv_datevalue, tv_numbervalue;
    /**
     * Row holding the grant amount, made visible only for claims whose type is exactly "Cashless".
     */
    LinearLayout ll_grantAmount;

    Button btnBack;

    /**
     * Claim number from the intent extra "claimno_value", sent as the ClaimNo SOAP parameter; null
     * if the extra is absent.
     */
    String claimNo;

    /**
     * Shown in onPreExecute and dismissed in both branches of onPostExecute; because it is not
     * cancelable, the screen stays blocked until the task ends.
     */
    private ProgressDialog pDialog1;

    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "_Getinsured_Calim_Data";
    /**
     * Appended as-is to AppParentUrl when the transport is built, so any separator between the two
     * has to come from the base URL.
     */
    private static String URL = "TpaWebService.asmx?op=_Getinsured_Calim_Data";
    private static String SOAP_ACTION = "http://tempuri.org/_Getinsured_Calim_Data";

    /**
     * Written by doInBackground from the response and read by onPostExecute; they stay null if the
     * request fails before they are parsed.
     */
    String ClaimNo, Status, Ctype, GrantAmt, DOA, DOD, HospitalName, AMTCLAIMED, AMTDEDU,
            AMTPAID, ChqAmt, ChqNo, CHEQUEDATE;
    /**
     * Response code from the JSON root, where only "0" counts as success; it stays null when an
     * exception occurs before it is read.
     */
    String respcodeRoot;

    String AppParentUrl;

    GlobalClass globalVariable;


    private SoapObject result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_myclaim_details);


        // The cast succeeds only if the app's application class is GlobalClass; its getAppurl
        // value is the base for the service URL.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        //LinearLayout
        ll_grantAmount = (LinearLayout) findViewById(R.id.ll_grantAmount);

        //TextView's
        tv_grantAmountvalue = (TextView) findViewById(R.id.tv_grantAmountvalue);
        tv_datevalue = (TextView) findViewById(R.id.tv_datevalue);
        tv_numbervalue = (TextView) findViewById(R.id.tv_numbervalue);

        //Back button
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Get Passed Claim Number
        claimNo = getIntent().getStringExtra("claimno_value");

        tv_claimnovalue = (TextView) findViewById(R.id.tv_claimnovalue);
        tv_claimtypeValue = (TextView) findViewById(R.id.tv_claimtypeValue);
        tv_doavalue = (TextView) findViewById(R.id.tv_doavalue);
        tv_dodvalue = (TextView) findViewById(R.id.tv_dodvalue);
        tv_hospitalnamevalue = (TextView) findViewById(R.id.tv_hospitalnamevalue);
        tv_claimAmountvalue = (TextView) findViewById(R.id.tv_claimAmountvalue);
        tv_disallowAmtvalue = (TextView) findViewById(R.id.tv_disallowAmtvalue);
        tv_passedAmtvalue = (TextView) findViewById(R.id.tv_passedAmtvalue);
        tv_statusvalue = (TextView) findViewById(R.id.tv_statusvalue);
        tv_chequeAmtvalue = (TextView) findViewById(R.id.tv_chequeAmtvalue);

        // With no active network the task never starts, so the views keep whatever the layout
        // gives them.
        if (isNetworkConnected()) {
            new LoadMyClaimDetails().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true whenever the system reports any active network; it does not test whether the
     * service itself answers.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Runs the SOAP request off the UI thread; the String type parameters and return value carry
     * nothing, and results travel through the activity's fields instead.
     */
    class LoadMyClaimDetails extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuredMyClaimDetails.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {

                // Request for _Getinsured_Calim_Data with a single ClaimNo property.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo piPid = new PropertyInfo();
                piPid.setType(android.R.string.class);
                piPid.setName("ClaimNo");
                piPid.setValue(claimNo);

                request.addProperty(piPid);
                System.out.println("piPid: " + piPid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Uses ksoap2's .NET-compatible serialization, matching the .asmx endpoint.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                // Relaxes the thread policy for this worker thread on API levels above 7.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");
                // Blocking network call; a transport or SOAP fault throws and is handled by the
                // catch below.
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");


                // The response is expected as one primitive string holding JSON; a failed cast
                // here is also caught below.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                if (sa != null) {
                    String jsonResp = sa.toString();
                    JSONObject root = new JSONObject(jsonResp);
                    // Expected shape is a root object with "respcode" and a "DDlname" array; a
                    // missing key makes getString or getJSONArray throw.
                    respcodeRoot = root.getString("respcode");
                    JSONArray ja = root.getJSONArray("DDlname");
                    // Each element overwrites the same fields, so with three elements the screen
                    // shows the third one's values; an empty array leaves them null while respcode
                    // can still be "0".
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        ClaimNo = jo.getString("ClaimNo");
                        Status = jo.getString("Status");
                        Ctype = jo.getString("Ctype");
                        GrantAmt = jo.getString("amtrecomm");
                        DOA = jo.getString("DOA");
                        DOD = jo.getString("DOD");
                        HospitalName = jo.getString("HospitalName");
                        AMTCLAIMED = jo.getString("AMTCLAIMED");
                        AMTDEDU = jo.getString("AMTDEDU");
                        AMTPAID = jo.getString("AMTPAID");
                        ChqAmt = jo.getString("Chqamt");
                        ChqNo = jo.getString("ChqNo");
                        CHEQUEDATE = jo.getString("CHEQUEDATE");
                    }
                } else {

                    // A null response shows this toast on the UI thread, and respcodeRoot keeps
                    // its earlier value.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InsuredMyClaimDetails.this, "Please Input Valid Username and Password", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (final Exception ex) {
                // Shows the exception text on the UI thread; if the failure came after respcode
                // was read as "0", the success branch still runs with whatever fields were filled.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InsuredMyClaimDetails.this, ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The return value is ignored; onPostExecute reads the fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "0" passes, so a null code from a failed call falls to
                    // the else branch.
                    if ("0".equals(respcodeRoot)) {
                        pDialog1.dismiss();

                        //Set View's depend on type
                        if ("Cashless".equals(Ctype)) {
                            ll_grantAmount.setVisibility(View.VISIBLE);
                            tv_grantAmountvalue.setText(GrantAmt);
                        } else {
                            ll_grantAmount.setVisibility(View.GONE);
                        }

                        /*
                        * SET DATE & NUMBER
                        * */
                        tv_datevalue.setText(CHEQUEDATE);
                        tv_numbervalue.setText(ChqNo);

                        tv_claimnovalue.setText(ClaimNo);
                        tv_claimtypeValue.setText(Ctype);
                        tv_doavalue.setText(DOA);
                        tv_dodvalue.setText(DOD);
                        tv_hospitalnamevalue.setText(HospitalName);
                        tv_claimAmountvalue.setText(AMTCLAIMED);
                        tv_disallowAmtvalue.setText(AMTDEDU);
                        tv_passedAmtvalue.setText(AMTPAID);
                        tv_statusvalue.setText(Status);
                        tv_chequeAmtvalue.setText(ChqAmt);

                    } else {
                        pDialog1.dismiss();
                        Toast.makeText(InsuredMyClaimDetails.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

}
