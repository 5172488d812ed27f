/*
 * Lets an insured member pick one of their records and see the claims filed under it. On create,
 * LoadMyClaim sends the insured and policy ids held by GlobalClass to one SOAP method and fills
 * the spinner with the DDl_Name of each entry returned. Choosing a spinner entry finds the
 * matching entry in the shared jarray, copies its policyid and Insuredid into fields, and starts
 * InsuredMyClaimData. That task calls a second SOAP method and turns its JSON into ClaimList rows
 * for the list; tapping a row opens InsuredMyClaimDetails. The background tasks hand results to
 * the UI thread only through fields, and onPostExecute reads them there.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsuredMyClaim extends ListActivity {

    LinearLayout llListView;
    /**
     * pDialog belongs to LoadMyClaim and pDialog1 to InsuredMyClaimData; each is created in its
     * task's onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog pDialog,pDialog1;
    private SoapObject result = null;
    private SoapObject result1 = null;
    /**
     * jobject, jarray and obj are written by LoadMyClaim on its worker thread; the spinner
     * listener later reads jarray and reuses obj on the UI thread.
     */
    JSONObject jobject;
    JSONArray jarray;
    JSONObject obj;

    /**
     * Spinner labels, one per DDl_Name entry, in server order. The list is created once in
     * onCreate and only appended to.
     */
    private List<String> denemeList;
    Button btnBack;

    String PolicyId, InsuredId;
    String respcodeRoot,respcodeRoot1;
    TextView tvResponse;
    String selected_value, responsenewJSON,ddl_nameroot;
    /**
     * insuredValue and policyValue are the ids of the chosen spinner entry and are the only inputs
     * InsuredMyClaimData sends.
     */
    String Insuredidroot,insuredValue;
    String policyidroot,policyValue;

    /**
     * AppParentUrl is the server base from GlobalClass; both relative service paths below are
     * appended to it.
     */
    String Ctype,Status,ClaimNo,AppParentUrl;






    Spinner sp_myclaim;


    //////////  NAMESPACE ,   URL, METHOD_NAME
    //// for MyClaim Records selection///////////////////

    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path, joined as AppParentUrl + URL when the transport is built.
     */
    private static String URL = "TpaWebService.asmx?op=_GetinsuredSummaryddl";
    private static String METHOD_NAME = "_GetinsuredSummaryddl";
    private static String SOAP_ACTION = "http://tempuri.org/_GetinsuredSummaryddl";


    /////////////////  NAMESPACE1 ,   URL1, METHOD_NAME1
    //// for MyClaim Details ////////////////////////////

    private static String NAMESPACE1 = "http://tempuri.org/";
    /**
     * Relative path for the claim list call, joined as AppParentUrl + URL1.
     */
    private static String URL1 = "TpaWebService.asmx?op=_Getinsured_Calim_List";
    private static String METHOD_NAME1 = "_Getinsured_Calim_List";
    private static String SOAP_ACTION1 = "http://tempuri.org/_Getinsured_Calim_List";


    GlobalClass globalVariable;
    /**
     * Rows for the list, one map per claim with keys ClaimNo, Status and Ctype; rebuilt on each
     * InsuredMyClaimData run.
     */
    ArrayList<HashMap<String, String>> ClaimList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_myclaim);

        // The application object must be a GlobalClass, or this cast throws and the screen fails
        // to open.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl=globalVariable.getAppurl();

        /////////// Back button

        btnBack=(Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        //////////////// LinearLayout ///////////////////////////

        llListView = (LinearLayout) findViewById(R.id.llListView);

        ////////// Text view ///////////////

        tvResponse = (TextView) findViewById(R.id.tvResponse);

        ///////////// Spinner
        sp_myclaim = (Spinner) findViewById(R.id.sp_myclaim);

        // Both ids come from GlobalClass; LoadMyClaim reads them to decide which parameters to
        // send.
        InsuredId=globalVariable.getinsuredId();
        PolicyId=globalVariable.getPolicyId();


        denemeList = new ArrayList<String>();

        // With no active network, no task starts and the spinner listener is never attached, so
        // the screen stays empty apart from the toast.
        if(isNetworkConnected()==true){
            new LoadMyClaim().execute();

            // A Spinner reports its first entry once an adapter is set, so the first entry's
            // claims load without a tap.
            sp_myclaim.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {

                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1,
                                           int index, long arg3) {

                    selected_value = sp_myclaim.getItemAtPosition(index).toString();

                    try{
                        // Each entry is compared by its display name only; if two entries share
                        // the same DDl_Name, each match starts its own InsuredMyClaimData run.
                        for (int i = 0; i < jarray.length(); i++) {
                            obj = jarray.getJSONObject(i);
                            // optString gives an empty string for an entry without DDl_Name, and
                            // the has() check below skips that entry.
                            ddl_nameroot = obj.optString("DDl_Name");
                            // Printed before the has() check, so it shows an empty string for
                            // entries without a name.
                            System.out.println("obj.has(DDl_Name): "+ddl_nameroot);

                            if (obj.has("DDl_Name")) {
                                ddl_nameroot = obj.getString("DDl_Name");
                                if (selected_value.equals(ddl_nameroot)) {
                                    System.out.println("hyyyyhythyth ");
                                    policyidroot = obj.getString("policyid");
                                    Insuredidroot = obj.getString("Insuredid");
                                    insuredValue=Insuredidroot;
                                    policyValue=policyidroot;

                                    System.out.println("insuredValuedgdfgdfgfgdfgdfgd: "+insuredValue);
                                    System.out.println("policyValuedfgdgfdgdgfdgdfgdgd: "+policyValue);

                                    // The return leaves the listener at once, so no later entry is
                                    // checked when the network is gone.
                                    if(isNetworkConnected()==true){
                                        new InsuredMyClaimData().execute();

                                    }
                                    else {
                                        Toast.makeText(InsuredMyClaim.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }

                            }

                        }

                    }catch (JSONException e) {
                        e.printStackTrace();

                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0)
                {
                }

            });

        }
        else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();

        }
    }

    ///////////  Method for Check Internet ///////////////

    private boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when no network is active, which is the only case
        // reported as offline.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only the presence of an active network is tested; its connected state is not checked.
        return activeNetwork != null;
    }

    ////////////// MyClaim Details Records for OnItemClick ////////////////////////

    class InsuredMyClaimData extends AsyncTask<String, String, String> {

        /**
         * Keeps a reference to this task's own dialog, so dismissing it still works if a second
         * task replaces pDialog1 before this one ends.
         */
        private ProgressDialog taskDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuredMyClaim.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
            taskDialog = pDialog1;
        }


        @Override
        protected String doInBackground(String... arg0) {
            try {
                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                // Parameter names and their case, Policyid and insuredid, are what the service
                // method receives.
                PropertyInfo piPid = new PropertyInfo();
                piPid.setType(android.R.string.class);
                piPid.setName("Policyid");
                piPid.setValue(policyValue);

                request.addProperty(piPid);

                PropertyInfo piIid = new PropertyInfo();
                piIid.setType(android.R.string.class);
                piIid.setName("insuredid");
                piIid.setValue(insuredValue);
                request.addProperty(piIid);

                System.out.println("piPid: "+piPid+ " piIid: "+piIid);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // dotNet makes ksoap2 write the request in the form ASP.NET web services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " +envelope);
                // The thread policy is relaxed on this worker thread before the network call.
                if(android.os.Build.VERSION.SDK_INT > 7){
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL1);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");


                // The service returns the JSON as one string, so the response is read as a
                // primitive; any other response type throws here and ends in the catch below.
                SoapPrimitive sh = (SoapPrimitive) envelope.getResponse();

                if (sh != null) {

                    String responseJSON = sh.toString();
                    // Reset before parsing so an empty claim array leaves blank values rather than
                    // ones from a previous run.
                    Ctype="";
                    Status="";
                    ClaimNo="";


                    JSONObject jobj = new JSONObject(responseJSON);
                    respcodeRoot1 = jobj.getString("respcode");

                    // The claim array arrives under the key DDlname, the same key the first
                    // service uses for its entries.
                    JSONArray souce = jobj.getJSONArray("DDlname");
                    ClaimList = new ArrayList<HashMap<String, String>>();


                    // One map per array entry; for example, an array of two claims yields two rows
                    // in ClaimList, in server order.
                    for(int ds=0;ds<souce.length();ds++)
                    {
                        JSONObject act = souce.getJSONObject(ds);

                        // getString throws if any claim lacks one of these keys, which stops
                        // parsing and reaches the catch, leaving the list partly built.
                        Ctype = act.getString("Ctype");
                        Status = act.getString("Status");
                        ClaimNo = act.getString("ClaimNo");


                        System.out.println("ClaimNo Aarav : "+ClaimNo);

                        HashMap<String, String> ContactList = new HashMap<String, String>();


                        ContactList.put("ClaimNo", ClaimNo);

                        ContactList.put("Status", Status);

                        ContactList.put("Ctype", Ctype);


                        ClaimList.add(ContactList);

                    }



                } else {
                    // Shown when the call returns no response body.
                    AppUtil.toastOnUiThread(InsuredMyClaim.this, "Please Input Valid Username and Password");

                }
            } catch (Exception ex) {

                // Any network, cast or JSON failure is shown as a toast from the worker thread
                // through AppUtil.
                AppUtil.toastOnUiThread(InsuredMyClaim.this, ex.toString());

            }
            // Results travel in respcodeRoot1 and ClaimList, not through the return value.
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            InsuredMyClaim.this.runOnUiThread(new Runnable() {
                public void run() {
                    // A respcode of "0" is the only success case; any other code, or null when
                    // parsing never set it, shows the empty message.
                    if ("0".equals(respcodeRoot1)) {
                        llListView.setVisibility(View.VISIBLE);
                        tvResponse.setVisibility(View.GONE);
                        taskDialog.dismiss();

                        /////////// Setting List View Adapter ////////////////

                        SimpleAdapter adapter = new SimpleAdapter(InsuredMyClaim.this, ClaimList,
                                R.layout.past_list_item, new String[]{"ClaimNo","Status","Ctype"},
                                new int[] {R.id.claim_noValue, R.id.tvStatusValue,R.id.tvCtypeValue});

                        // The adapter's keys and view ids pair by position: ClaimNo to
                        // claim_noValue, Status to tvStatusValue, Ctype to tvCtypeValue.
                        setListAdapter(adapter);
                        Toast.makeText(InsuredMyClaim.this, "Succesully Got Claim Value...", Toast.LENGTH_SHORT).show();

                        // selecting single ListView item
                        ListView lv = getListView();

                        // listening to single listitem click
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {

                                // getting values from selected ListItem
                                View currentView;
                                // SimpleAdapter uses the position as the item id, so subtracting
                                // the first visible position finds the on-screen row; for example,
                                // tapping position 7 with position 5 at the top gives child 2.
                                currentView = parent.getChildAt((int) id - parent.getFirstVisiblePosition());

                                // The values are read back from the row's text views rather than
                                // from ClaimList.
                                TextView tvStatusValue = (TextView) currentView.findViewById(R.id.tvStatusValue);
                                TextView tvCtypeValue = (TextView) currentView.findViewById(R.id.tvCtypeValue);
                                TextView claim_noValue = (TextView) currentView.findViewById(R.id.claim_noValue);

                                String ctype_value = tvCtypeValue.getText().toString();
                                String status_value =  tvStatusValue.getText().toString();
                                String claimno_value = claim_noValue.getText().toString();



                                // Starting claim details activity
                                Intent dialerActivity = new Intent(getApplicationContext(),InsuredMyClaimDetails.class);
                                // The details screen receives the extras claimno_value,
                                // status_value and cltype_value.
                                dialerActivity.putExtra("claimno_value", claimno_value);
                                dialerActivity.putExtra("status_value", status_value);
                                dialerActivity.putExtra("cltype_value", ctype_value);
                                startActivity(dialerActivity);
                            }
                        });
                    }
                    else {
                        // The dialog is dismissed on this path too, since it was made
                        // non-cancelable.
                        taskDialog.dismiss();
                        Toast.makeText(InsuredMyClaim.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                        llListView.setVisibility(View.GONE);
                        tvResponse.setVisibility(View.VISIBLE);
                        tvResponse.setText("Claim Not exists with this member.");
                    }
                }
            });
        }
    }

    ///////////////// For MyClaim Records selection  ///////////////////////////

    class LoadMyClaim extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made non-cancelable, so the user waits until onPostExecute dismisses it.
            pDialog = new ProgressDialog(InsuredMyClaim.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // Both ids present, or only InsuredId, sends InsuredId with an empty Policyid;
                // only PolicyId sends it with an empty insuredid; with neither, the request goes
                // out with no parameters.
                if(InsuredId != "" && InsuredId != null && PolicyId != "" && PolicyId != null){

                    PropertyInfo piIid= new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName("insuredid");
                    piIid.setValue(InsuredId);
                    request.addProperty(piIid);


                    PropertyInfo pilIid= new PropertyInfo();
                    pilIid.setType(android.R.string.class);
                    pilIid.setName("Policyid");
                    pilIid.setValue("");
                    request.addProperty(pilIid);


                }
                else if(InsuredId != "" && InsuredId != null){

                    PropertyInfo piIid= new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName("insuredid");
                    piIid.setValue(InsuredId);
                    request.addProperty(piIid);


                    PropertyInfo pilIid= new PropertyInfo();
                    pilIid.setType(android.R.string.class);
                    pilIid.setName("Policyid");
                    pilIid.setValue("");
                    request.addProperty(pilIid);


                }
                else if(PolicyId != "" && PolicyId != null){

                    PropertyInfo piIid= new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName("Policyid");
                    piIid.setValue(PolicyId);
                    request.addProperty(piIid);


                    PropertyInfo pilIid= new PropertyInfo();
                    pilIid.setType(android.R.string.class);
                    pilIid.setName("insuredid");
                    pilIid.setValue("");
                    request.addProperty(pilIid);

                }


                // Same envelope setup as the claim list call: SOAP 1.1 with .NET-style
                // serialization.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " +envelope);
                if(android.os.Build.VERSION.SDK_INT > 7){
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The spinner data comes from the _GetinsuredSummaryddl method at AppParentUrl +
                // URL.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);
                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");


                SoapPrimitive sh = (SoapPrimitive) envelope.getResponse();

                if (sh != null) {

                    responsenewJSON = sh.toString();

                    // respcode is read first; if it is missing, getString throws and the spinner
                    // is never filled.
                    jobject = new JSONObject(responsenewJSON);
                    respcodeRoot = jobject.getString("respcode");

                    // jarray is kept in a field because the spinner listener searches it again
                    // when an entry is chosen.
                    jarray = jobject.getJSONArray("DDlname");

                    for (int i = 0; i < jarray.length(); i++) {
                        obj = jarray.getJSONObject(i);

                        // Entries without DDl_Name are skipped and get no spinner label.
                        if (obj.has("DDl_Name")) {

                            String ddlName = obj.getString("DDl_Name");
                            // These reads throw if policyid or Insuredid is missing, which stops
                            // the loop, so later entries get no labels.
                            obj.getString("policyid");
                            obj.getString("Insuredid");

                            // Labels are appended in array order, which becomes the spinner order.
                            denemeList.add(ddlName);
                            System.out.println("ddl_nameroot: "+ddlName);

                        }
                    }

                } else {
                    // No spinner data is loaded; respcodeRoot stays unset, so onPostExecute shows
                    // the error toast.
                    AppUtil.toastOnUiThread(InsuredMyClaim.this, "No response from server");


                }
            } catch (Exception ex) {

                AppUtil.toastOnUiThread(InsuredMyClaim.this, ex.toString());

            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, whether it succeeded or failed.
         */
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            InsuredMyClaim.this.runOnUiThread(new Runnable() {
                public void run() {
                    // Only respcode "0" fills the spinner; any other value, or null when parsing
                    // failed, just closes the dialog with a message.
                    if ("0".equals(respcodeRoot)) {
                        pDialog.dismiss();
                        // simple_spinner_title styles the closed spinner and simple_spinner_item
                        // the dropdown rows.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InsuredMyClaim.this,R.layout.simple_spinner_title,denemeList);

                        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        sp_myclaim.setAdapter(adapter);

                    }
                    else {
                        pDialog.dismiss();
                        // The list view is left as it was; only the toast reports the failure.
                        Toast.makeText(InsuredMyClaim.this, "Please Input Valid Policy No or Card No", Toast.LENGTH_SHORT).show();

                    }
                }
            });

        }

    }
}
