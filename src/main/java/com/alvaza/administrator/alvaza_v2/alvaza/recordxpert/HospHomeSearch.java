/*
 * Loads and lists a hospital's patient records from a SOAP service. onCreate reads the hospital
 * name and the search values (reference number, patient name, patient id, hospital id) from the
 * shared recordxpertGlobalClass singleton, then starts GetPatient if a network is present.
 * GetPatient sends those four values as a SOAP request and parses the JSON array returned as text
 * into ClaimList. It also sets responseFromSecurityTableCheck, which onPostExecute reads to choose
 * between binding the list and showing "No Record Found". Tapping a row copies that row's shown
 * values back into the singleton and opens PatientFolderDetail.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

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

public class HospHomeSearch extends AppCompatActivity {

    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "_Getpatient";
    /**
     * Relative path; it is appended to AppParentUrl from the singleton when the transport is
     * built.
     */
    private static String URL = "rx_android/home.asmx?op=_Getpatient";
    private static String SOAP_ACTION = NAMESPACE + METHOD_NAME;
    public static String TAG = "xpert";

    TextView tvHospName;
    private SoapPrimitive result = null;
    String _respcode_userid = "";
    String messageCheck = "";
    /**
     * Text flag rather than a boolean: "true" when records were parsed, "false" when an element
     * carried "error", and "" if neither happened. It is written on the background thread and read
     * on the UI thread in onPostExecute.
     */
    String responseFromSecurityTableCheck = "";
    String AppParentUrl;

    String _respcode;
    String _Insuredid;
    String _policyid;

    recordxpertGlobalClass globalVariable;

    String strHospitalId = "";
    String strEmail = "";
    String strSNO = "";
    String strPatientId = "";
    String strPatientIdS = "";
    String strHospitalIdd = "";
    String strActive = "";
    String strPatientName = "";
    String strDoctorId = "";
    String strRefNo = "";
    String strICDCode = "";
    String strLengthMB = "";
    String strNoOfFiles = "";
    String strLengthMBT = "";
    String strNoOfFilesT = "";
    String strNoOfRecords = "";
    /**
     * Search criteria copied from the singleton in onCreate and sent as the request properties.
     */
    String pid = "";
    String pname = "";
    String refno = "";
    String hospId = "";
    String hospName = "";

    ListView list;
    LinearLayout llListView;
    TextView tvResponse;
    String strStatus;

    /**
     * One map per record, keyed by the same strings the SimpleAdapter "from" array uses. It stays
     * null until doInBackground reaches a non-null response.
     */
    ArrayList<HashMap<String, String>> ClaimList;
    /**
     * Shown in onPreExecute and dismissed in both branches of onPostExecute.
     */
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_hosp_home_search);

        //create action_bar
        ActionBar hospHome = getSupportActionBar();
        hospHome.setDisplayShowTitleEnabled(true);
        hospHome.setTitle(Html.fromHtml("<font color='#0A8185'>recordxpert</font>"));
        hospHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        hospHome.setDisplayHomeAsUpEnabled(true);
        hospHome.setHomeButtonEnabled(true);
        hospHome.setDisplayShowHomeEnabled(true);


        //defining all the objects here
        list = (ListView) findViewById(R.id.list);
        tvHospName = (TextView) findViewById(R.id.tvHospName);

        //get Global variables
        globalVariable = recordxpertGlobalClass.getInstance();
        AppParentUrl = globalVariable.getAppurl();

        hospName = globalVariable.getStrHName();
        // No space is added after the comma, and a null name would show as "Welcome,null".
        tvHospName.setText("Welcome," + hospName);
        pid = globalVariable.getStrpidHosp();
        pname = globalVariable.getStrpnameHosp();
        refno = globalVariable.getStrrefnoHosp();
        hospId = globalVariable.getStrhospIdHosp();
        llListView = (LinearLayout) findViewById(R.id.llListView);
        tvResponse = (TextView) findViewById(R.id.tvResponse);


        // The request is only sent when a network exists; otherwise a toast appears and the list
        // views keep their layout defaults.
        if (isNetworkConnected()) {
            GetPatient mAuthTask = new GetPatient();
            mAuthTask.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
        }


    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network only means some network is selected, not that the server can
        // be reached.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);
        // getItem(0) requires the menu resource to declare at least one item, otherwise it throws.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }

    class GetPatient extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HospHomeSearch.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Four string properties are added in the order refno, PatientName, PatientId,
                // HospitalId; their names must match the service's parameter names.
                final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo property = new PropertyInfo();
                property.setType(android.R.string.class);
                property.setName("refno");
                property.setValue(refno);
                request.addProperty(property);
                property = new PropertyInfo();
                property.setType(android.R.string.class);
                property.setName("PatientName");
                property.setValue(pname);
                request.addProperty(property);
                property = new PropertyInfo();
                property.setType(android.R.string.class);
                property.setName("PatientId");
                property.setValue(pid);
                request.addProperty(property);
                property = new PropertyInfo();
                property.setType(android.R.string.class);
                property.setName("HospitalId");
                property.setValue(hospId);
                request.addProperty(property);
                final SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Makes ksoap2 serialize the request in the style .NET ASMX services expect.
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                androidHttpTransport.call(SOAP_ACTION, soapEnvelope);
                // The response must be a single primitive holding JSON array text; any other
                // response type throws ClassCastException, which is caught below.
                result = (SoapPrimitive) soapEnvelope.getResponse();
                Log.e(TAG, "sam record" + result);

                if (result != null) {
                    String str = result.toString();
                    JSONArray jsonArray = new JSONArray(str);
                    System.out.println("Line No. 331: " + jsonArray);

                    ClaimList = new ArrayList<HashMap<String, String>>();
                    ClaimList.clear();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Log.e(TAG, "sam record" + i);
                        Log.e(TAG, "sam record" + jsonObject);
                        // The flag is overwritten for every element, so the last element decides.
                        // For example, two records followed by an {"error":…} element end with
                        // "false" and show no records.
                        if (jsonObject.has("error")) {
                            messageCheck = jsonObject.getString("error");
                            responseFromSecurityTableCheck = "false";
                        } else {
                            responseFromSecurityTableCheck = "true";
                            strSNO = jsonObject.getString("SNO");
                            strPatientId = jsonObject.getString("PatientId");
                            strPatientIdS = jsonObject.getString("PatientIdS");
                            strHospitalIdd = jsonObject.getString("HospitalId");
                            strActive = jsonObject.getString("Active");
                            strPatientName = jsonObject.getString("PatientName");
                            strDoctorId = jsonObject.getString("DoctorId");
                            strRefNo = jsonObject.getString("RefNo");
                            strICDCode = jsonObject.getString("ICDCode");
                            // The size is stored for display with a unit, e.g. "3.2" becomes "3.2
                            // MB".
                            strLengthMB = jsonObject.getString("LengthMB") + " MB";
                            strNoOfFiles = jsonObject.getString("NoOfFiles");
                            strLengthMBT = jsonObject.getString("LengthMBT");
                            strNoOfFilesT = jsonObject.getString("NoOfFilesT");
                            strNoOfRecords = jsonObject.getString("NoOfRecords");


                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            map.put("strRefNo", strRefNo);
                            map.put("strPatientName", strPatientName);
                            map.put("strNoOfFiles", strNoOfFiles);
                            map.put("strLengthMB", strLengthMB);
                            map.put("strPatientId", strPatientId);


                            // adding HashList to ArrayList
                            ClaimList.add(map);
                        }
                    }

                } else {
                    // A null response leaves the flag at its previous value, which is "" on a
                    // first load, so the no-record view is shown.
                    messageCheck = "";
                }

            } catch (Exception e) {
                // Any network, cast or JSON failure ends parsing here, including a record missing
                // one of the keys read with getString. ClaimList keeps the rows added so far, and
                // the flag keeps its last value.
                System.out.println("Error: " + e.toString());
            }
            // onPostExecute reads the outer fields, not this return value.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The flag starts as "", so it is never null here. An empty JSON array also
                    // leaves it as "" and leads to the else branch.
                    if (responseFromSecurityTableCheck.equals("true")) {
                        pDialog.dismiss();
                        llListView.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);
                        SimpleAdapter sAdap;
                        // The "from" keys pair with the view ids by position, so the patient id is
                        // shown in the tvNooffilesicon view.
                        sAdap = new SimpleAdapter(HospHomeSearch.this, ClaimList,
                                R.layout.recordxpert_past_list_item, new String[]{"strRefNo",
                                "strPatientName", "strNoOfFiles", "strLengthMB","strPatientId"},
                                new int[]{R.id.tvrefnoValue, R.id.tvPatientnameValue,
                                        R.id.tvNooffilesValue, R.id.tvuploadedSizeValue, R.id.tvNooffilesicon}
                        );
                        list.setAdapter(sAdap);
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // For SimpleAdapter the id equals the position, so subtracting the
                                // first visible position gives the child index. For example, id 7
                                // with first visible 5 gives child 2.
                                View vwParentRow = parent.getChildAt((int) id - parent.getFirstVisiblePosition());
                                TextView strrefno = (TextView) vwParentRow.findViewById(R.id.tvrefnoValue);
                                TextView strptnme = (TextView) vwParentRow.findViewById(R.id.tvPatientnameValue);
                                TextView strnooffiles = (TextView) vwParentRow.findViewById(R.id.tvNooffilesValue);
                                TextView struplodedfiles = (TextView) vwParentRow.findViewById(R.id.tvuploadedSizeValue);
                                TextView strptid = (TextView) vwParentRow.findViewById(R.id.tvNooffilesicon);
                                // Values are read back from the shown text, so the uploaded-size
                                // value includes the " MB" suffix.
                                String strrefno_value = strrefno.getText().toString();
                                String strptnme_value = strptnme.getText().toString();
                                String strnooffiles_value = strnooffiles.getText().toString();
                                String struplodedfiles_value = struplodedfiles.getText().toString();
                                String strptid_value = strptid.getText().toString();
                                Intent in = new Intent(getApplicationContext(),
                                        PatientFolderDetail.class);
                                // The selection is handed over through the singleton and not as
                                // Intent extras, so it must be set before startActivity.
                                globalVariable.setStrrefno_value(strrefno_value);
                                globalVariable.setStrptnme_value(strptnme_value);
                                globalVariable.setStrnooffiles_value(strnooffiles_value);
                                globalVariable.setStruplodedfiles(struplodedfiles_value);
                                globalVariable.setStrptid(strptid_value);
                                startActivity(in);
                            }
                        });

                    } else {
                        pDialog.dismiss();
                        Toast.makeText(HospHomeSearch.this, "No Record Found", Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("No Record Found.");
                    }
                }
            });
        }
    }

}
