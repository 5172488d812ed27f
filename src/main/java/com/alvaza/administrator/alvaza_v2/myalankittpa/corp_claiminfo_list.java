/*
 * Shows an HR view of the claims for one policy, claim, employee and card, all taken from the
 * launching intent. onCreate checks for an active network and starts HospitalClaimInfo. That task
 * shows a blocking progress dialog, calls a SOAP service off the main thread and turns its JSON
 * reply into ClaimList, one map per claim. The task passes ClaimList and respcodeRoot to
 * onPostExecute through fields: the list is bound only when respcodeRoot is "0", and otherwise a
 * not-found message shows. Tapping a row opens InsuredMyClaimDetails with that row's three values.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class corp_claiminfo_list extends ListActivity {

    String AppParentUrl;
    GlobalClass globalVariable;
    Button btnBack;

    //claim status Data
    TextView tvResponse;
    /**
     * One map per claim, keyed by the same names as the adapter's from-array; recreated on each
     * parse.
     */
    ArrayList<HashMap<String, String>> ClaimList;
    LinearLayout llHospList;
    /**
     * Scratch values overwritten for each claim in the loop; afterwards they hold only the last
     * claim's values.
     */
    String ClaimNoResp;
    String StatusResp;
    String CtypeResp;
    /**
     * Set from the reply only after the whole list has parsed; while null, onPostExecute shows the
     * not-found branch.
     */
    String respcodeRoot;

    /**
     * These defaults are replaced in onCreate by the intent extras, which come back null when the
     * caller leaves one out.
     */
    String EmpID = "";
    String CardNo = "";
    String ClaimNo = "";
    String PolicyNo = "";

    private ProgressDialog pDialog1;
    private SoapObject result = null;
    private static String SOAP_ACTION = "http://tempuri.org/_Get_Corp_HR_Calim_List";
    private static String METHOD_NAME = "_Get_Corp_HR_Calim_List";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "TpaWebservice.asmx?op=_Get_Corp_HR_Calim_List";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_claiminfo_list);

        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnBack = (Button) findViewById(R.id.btnBack);
        // BACK Button On-Click Event
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();

            }
        });


        //Assign id's

        tvResponse = (TextView) findViewById(R.id.tvResponse);
        llHospList = (LinearLayout)findViewById(R.id.llHospList);


        //assign Intent data
        Intent iinfo = getIntent();
        // Extra keys are case-sensitive: the policy number is read under policyNo, with a
        // lowercase p, unlike the other three.
        EmpID = iinfo.getStringExtra("EmpID");
        CardNo =iinfo.getStringExtra("CardNo");
        PolicyNo = iinfo.getStringExtra("policyNo");
        ClaimNo = iinfo.getStringExtra("ClaimNo");

        // Without a network the task never runs, so no dialog appears and the layout keeps its
        // initial state.
        boolean isconn = isNetworkConnected();
        if(isconn) {
            new HospitalClaimInfo().execute();
        }
        else{
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
        }



    }


    //Internet connection function

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that some network is active, not that the server answers; a server that
        // cannot be reached shows up later as an exception inside the task. Reading network info
        // needs the ACCESS_NETWORK_STATE permission.
        return cm.getActiveNetworkInfo() != null;
    }




    //Claim list loading task
    class HospitalClaimInfo extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog( corp_claiminfo_list.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();

        }
        @Override
        protected String doInBackground(String... params) {

            try {


                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo p0 = new PropertyInfo();
                p0.setType(android.R.string.class);
                p0.setName("PolicyID");           // Parameter Name
                p0.setValue(PolicyNo);             // Parameter Value
                request.addProperty(p0);

                PropertyInfo p1 = new PropertyInfo();
                p1.setType(android.R.string.class);
                p1.setName("Claimno");           // Parameter Name
                p1.setValue(ClaimNo);  // Parameter Value
                request.addProperty(p1);

                PropertyInfo p2 = new PropertyInfo();
                p2.setType(android.R.string.class);
                p2.setName("EIN");                 // Parameter Name
                p2.setValue(EmpID);    // Parameter Value
                request.addProperty(p2);

                PropertyInfo p3 = new PropertyInfo();
                p3.setType(android.R.string.class);
                p3.setName("CardNo");             // Parameter Name
                p3.setValue(CardNo);  // Parameter Value
                request.addProperty(p3);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope.toString());

                // StrictMode thread policies are per thread, so this change applies only to the
                // task's worker thread.
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }



                // The endpoint is the base URL from GlobalClass followed by the relative operation
                // path.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);

                System.out.println("hii0");

                // Web method call
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply must be a single string primitive holding JSON; any other response
                // type makes this cast throw into the catch below.
                SoapPrimitive responseString = (SoapPrimitive)envelope.getResponse();


                if (responseString != null) {


                    String strgetdata = responseString.toString();

                    JSONObject datajsonroot = new JSONObject(strgetdata);

                    // respcodeRoot stays null if the call fails before the list is parsed.
                    // onPostExecute then takes the "not exists" branch.
                    String respcode = datajsonroot.getString("respcode");

                    // A missing "Corp_HR_Calim_List" array throws here before respcodeRoot is
                    // set. In that case ClaimList is not rebuilt.
                    JSONArray claimlist = datajsonroot.getJSONArray("Corp_HR_Calim_List");

                    // A fresh list is made before filling, so an error inside the loop leaves a
                    // list holding only the claims read before it.
                    ClaimList = new ArrayList<HashMap<String, String>>();
                    for( int j=0;j<claimlist.length();j++)
                    {
                        // Each claim object must carry ClaimNo, Status and Ctype; a missing key
                        // throws JSONException and ends the loop.
                        JSONObject obj = claimlist.getJSONObject(j);

                        ClaimNoResp = obj.getString("ClaimNo");
                        StatusResp = obj.getString("Status");
                        CtypeResp = obj.getString("Ctype");

                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put("ClaimNoResp", ClaimNoResp);
                        map.put("StatusResp", StatusResp);
                        map.put("CtypeResp", CtypeResp);



                        ClaimList.add(map);
                    }
                    // Assigned last, so a reply that fails anywhere above never reports success.
                    respcodeRoot = respcode;


                } else {
                    // toasts must be shown on the UI thread
                    runOnUiThread(new Runnable() {
                        // A null response leaves respcodeRoot unset, so after this toast
                        // onPostExecute also shows the not-found message.
                        public void run() {
                            Toast.makeText(corp_claiminfo_list.this, "Please Input Valid Username and Password", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            } catch (Exception ex) {

                // doInBackground runs on a worker thread, so the exception text has to be posted
                // to the UI thread to be shown.
                final String message = ex.toString();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText( corp_claiminfo_list.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The returned value is not used; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            // onPostExecute already runs on the UI thread, so runOnUiThread runs this block at
            // once.
            runOnUiThread(new Runnable() {
                public void run()
                {
                    // Putting the literal first keeps a null respcodeRoot from throwing.
                    if ("0".equals(respcodeRoot)) {
                        llHospList.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);
                        pDialog1.dismiss();

                        // The three keys map in order to the three text views: claim number,
                        // status and claim type.
                        ListAdapter adapter = new SimpleAdapter( corp_claiminfo_list.this, ClaimList, R.layout.hospital_claim_list_item,
                                new String[]{"ClaimNoResp", "StatusResp", "CtypeResp"
                                } ,
                                new int[]{R.id.tvHospitalName, R.id.tvHospitalAddress, R.id.tvHospital});

                        setListAdapter(adapter);

                        // selecting single ListView item
                        ListView lv = getListView();
                        lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                            public void onItemClick(android.widget.AdapterView<?> adapter, View view,
                                                    int position, long id) {
                                // For SimpleAdapter a row's id equals its position, so subtracting
                                // the first visible position gives the on-screen child index; for
                                // example row 12 with row 10 at the top is child 2.
                                View parentView = adapter.getChildAt(((int) id)-adapter.getFirstVisiblePosition());

                                TextView v = (TextView)parentView.findViewById(R.id.tvHospitalName);
                                TextView v1 = (TextView)parentView.findViewById(R.id.tvHospitalAddress);
                                TextView v2 = (TextView)parentView.findViewById(R.id.tvHospital);


                                // The values are read back from the row's views rather than from
                                // ClaimList, then passed on under claimno_value, status_value and
                                // cltype_value.
                                String strclaimno = v.getText().toString();
                                String strstatus = v1.getText().toString();
                                String strctype = v2.getText().toString();
                                Intent i = new Intent( getApplicationContext(), InsuredMyClaimDetails.class);
                                i.putExtra("claimno_value", strclaimno);
                                i.putExtra("status_value", strstatus);
                                i.putExtra("cltype_value",strctype);

                                startActivity(i);
                            }
                        });

                    }
                    else {

                        // Reached when respcodeRoot is anything but "0", including null after an
                        // exception or a null reply.
                        pDialog1.dismiss();
                        llHospList.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("Claim Not exists with this member.");

                        Toast.makeText( corp_claiminfo_list.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                    }



                }
            });
        }
    }



}
