/*
 * Fetches the claims list for a policy, card and claim number from a SOAP web service and shows it
 * as a tappable list. onCreate reads those values and the user id and type from the launching
 * Intent, reads the base URL from the application-wide GlobalClass and, if a network is active,
 * starts ICClaimInfoList. That task parses the JSON string the service returns into ClaimList and
 * respcodeRoot in the background, then onPostExecute shows either the list or a "not exists"
 * message. The background and UI steps share state only through these fields, so onPostExecute
 * depends on what doInBackground left in them. Tapping a row passes its three shown values to
 * InsuredMyClaimDetails.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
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

public class InsuranceCompanyClaimInfoList extends ListActivity {

    /**
     * Per-row scratch values, overwritten on every pass of the parse loop; only the copies put
     * into ClaimList are kept.
     */
    String ClaimNoResp,StatusResp,CtypeResp;
    /**
     * respcodeRoot is written by doInBackground and read by onPostExecute; if the call or parse
     * fails before it is set, it stays null and the UI takes the "not exists" branch.
     */
    String respcodeRoot,UserId,UserType,claimNo,policyNo,cardNo,AppParentUrl;
    Button btnBack;

    /**
     * Relative path only: it is appended to AppParentUrl to build the endpoint passed to
     * HttpTransportSE.
     */
    private static String URL = "TpaWebService.asmx?op=MobileInsuredGetClaimsList";
    private static String NAMESPACE = "http://tempuri.org/";
    // SOAP Action URI again Namespace + Web method name
    private static String SOAP_ACTION = "http://tempuri.org/MobileInsuredGetClaimsList";
    // Method to be Called
    private static String METHOD_NAME = "MobileInsuredGetClaimsList";
    /**
     * Created in onPreExecute and dismissed in both branches of onPostExecute.
     */
    private ProgressDialog pDialog1;

    TextView tvResponse;
    LinearLayout llHospList;

    private SoapObject result = null;
    /**
     * Rebuilt as a new list on each parsed response and stays null until a MobileGetClaimsList
     * array is read; its map keys must match the from-array given to SimpleAdapter.
     */
    ArrayList<HashMap<String, String>> ClaimList;
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_claim_info_list);

        // The cast needs the application object to be a GlobalClass, otherwise it throws
        // ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();


        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvResponse = (TextView)findViewById(R.id.tvResponse);
        llHospList = (LinearLayout)findViewById(R.id.llHospList);

        // getStringExtra returns null for a missing extra, and that null is then sent as the
        // property value.
        Intent intent = getIntent();
        UserId = intent.getStringExtra("UserId");
        UserType = intent.getStringExtra("UserType");
        claimNo = intent.getStringExtra("claimNo");
        policyNo = intent.getStringExtra("policyNo");
        cardNo = intent.getStringExtra("cardNo");

        // The task starts only when a network is reported; otherwise only a toast appears and the
        // layout stays as inflated.
        if (isNetworkConnected())
        {
            new ICClaimInfoList().execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
        }



    }

    /**
     * True when any active network exists; it does not test whether the service can be reached.
     */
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
     * Returns null in every case, so results travel through the outer fields, not the AsyncTask
     * result.
     */
    class ICClaimInfoList extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuranceCompanyClaimInfoList.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog1.setCancelable(false);
            pDialog1.show();
        }
        @Override
        protected String doInBackground(String... args) {


            try {

                // Five string properties are added in this order: PolicyNo, CardNo, ClaimNo,
                // UserId, UserType.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo unPI1 = new PropertyInfo();
                unPI1.setType(android.R.string.class);
                unPI1.setName("PolicyNo");
                unPI1.setValue(policyNo);
                request.addProperty(unPI1);


                PropertyInfo unPI2 = new PropertyInfo();
                unPI2.setType(android.R.string.class);
                unPI2.setName("CardNo");
                unPI2.setValue(cardNo);
                request.addProperty(unPI2);


                PropertyInfo unPI3 = new PropertyInfo();
                unPI3.setType(android.R.string.class);
                unPI3.setName("ClaimNo");
                unPI3.setValue(claimNo);
                request.addProperty(unPI3);

                PropertyInfo unPI4 = new PropertyInfo();
                unPI4.setType(android.R.string.class);
                unPI4.setName("UserId");
                unPI4.setValue(UserId);
                request.addProperty(unPI4);

                PropertyInfo unPI5 = new PropertyInfo();
                unPI5.setType(android.R.string.class);
                unPI5.setName("UserType");
                unPI5.setValue(UserType);
                request.addProperty(unPI5);


                // SOAP 1.1 envelope; dotNet = true makes ksoap2 encode parameters the way an
                // ASP.NET service expects.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;

                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                // Relaxes StrictMode for the current thread on SDK levels above 7.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }


                HttpTransportSE ht = new HttpTransportSE(AppParentUrl + URL);

                System.out.println("hii0");
                ht.call(SOAP_ACTION, envelope);
                System.out.println("hii1");


                // Expects the response to be a single primitive string; any other response type
                // makes the cast throw, which the catch below reports.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();


                if (result != null) {
                    //parse result to get the json array
                    String jsonResult = result.toString();


                    // The string must be a JSON object with a respcode string and a
                    // MobileGetClaimsList array; a missing key throws JSONException into the catch
                    // below.
                    JSONObject jsonRootObject = new JSONObject(jsonResult);

                    respcodeRoot =   jsonRootObject.getString("respcode");

                    JSONArray jsonArray = jsonRootObject.getJSONArray("MobileGetClaimsList");

                    ClaimList = new ArrayList<>();

                    // Each array element becomes one map with three keys, so an array of 2 objects
                    // gives a ClaimList of size 2.
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(j);

                        ClaimNoResp = jsonObject.getString("ClaimNo");
                        StatusResp = jsonObject.getString("Status");
                        CtypeResp = jsonObject.getString("CType");

                        HashMap<String, String> ClaimDetails = new HashMap<String, String>();
                        ClaimDetails.put("ClaimNoResp", ClaimNoResp);
                        ClaimDetails.put("StatusResp", StatusResp);
                        ClaimDetails.put("CtypeResp", CtypeResp);


                        ClaimList.add(ClaimDetails);

                    }

                } else {
                    // Toast must be shown from the UI thread, hence runOnUiThread from this
                    // background method.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(InsuranceCompanyClaimInfoList.this, "Please Input Valid Username and Password",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (final Exception ex) {
                // Any transport, cast or JSON failure is shown as the exception text; execution
                // still reaches return null, so onPostExecute still runs.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(InsuranceCompanyClaimInfoList.this, ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute already runs on the UI thread, so runOnUiThread executes this block at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {

                    // Only the exact string "0" counts as success; "0".equals(...) also handles a
                    // null code without throwing.
                    if ("0".equals(respcodeRoot))
                    {
                        llHospList.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);
                        pDialog1.dismiss();
                        System.out.println("ClaimList Length: " + ClaimList.size());

                        // Keys bind to views by position: ClaimNoResp to tvHospitalName,
                        // StatusResp to tvHospitalAddress, CtypeResp to tvHospital.
                        ListAdapter adapter = new SimpleAdapter(InsuranceCompanyClaimInfoList.this, ClaimList,
                                R.layout.hospital_claim_list_item, new String[] { "ClaimNoResp",
                                "StatusResp", "CtypeResp"}, new int[] {
                                R.id.tvHospitalName, R.id.tvHospitalAddress,R.id.tvHospital });
                        setListAdapter(adapter);

                        // selecting single ListView item
                        ListView lv = getListView();

                        // listening to single listitem click
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                System.out.println("idfdsf: " );

                                System.out.println("id: " + id);
                                System.out.println("ClaimList Length2222: " + ClaimList.size());

                                // getting values from selected ListItem
                                View c = parent.getChildAt((int) id - parent.getFirstVisiblePosition());

                                TextView tv_a = (TextView) c.findViewById(R.id.tvHospitalName);
                                TextView tv_b = (TextView) c.findViewById(R.id.tvHospitalAddress);
                                TextView tv_c = (TextView) c.findViewById(R.id.tvHospital);

                                // Values come from the row's text views, so they are the strings
                                // the adapter bound from ClaimList.
                                String claimNo_value = tv_a.getText().toString();
                                String status_value = tv_b.getText().toString();
                                String cltype_value   = tv_c.getText().toString();

                                Intent closeDialog = new Intent(getApplicationContext(), InsuredMyClaimDetails.class);
                                closeDialog.putExtra("claimno_value",claimNo_value);
                                closeDialog.putExtra("status_value",status_value);
                                closeDialog.putExtra("cltype_value",cltype_value);

                                startActivity(closeDialog);

                            }
                        });

                    }
                    else
                    {
                        pDialog1.dismiss();
                        llHospList.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("Claim Not exists with this member.");
                        Toast.makeText(InsuranceCompanyClaimInfoList.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                    }



                }
            });

        }
    }
}
