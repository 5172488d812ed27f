/*
 * Shows an insured person's policy summary using two SOAP calls to a web service whose base URL
 * comes from the application object. onCreate starts LoadSummary, which sends the stored insured
 * id or policy id, parses the JSON text in the reply into jarray and a list of names, and fills
 * the spinner with those names. Choosing a name looks that name up in jarray, sets policyidroot
 * and Insuredidroot, and starts InsuredSummaryData, which sends those two ids and stores the
 * reply's fields for its onPostExecute to copy into the text views. The tasks and the listener
 * share state only through activity fields, and each task shows a non-cancelable progress dialog
 * that its own onPostExecute dismisses.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.constant.AppUtil;
import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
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

/**
 * The spinner gets an anonymous listener in onCreate, so the interface methods implemented further
 * down are not the ones that react to its selections.
 */
public class InsuredMySummary extends Activity implements AdapterView.OnItemSelectedListener {

    Button btnBack;
    private SoapObject result = null;
    /**
     * InsuredId and PolicyId come from GlobalClass and feed LoadSummary; respcodeRoot is written
     * by LoadSummary and respcodeData by InsuredSummaryData, and each onPostExecute checks only
     * its own code.
     */
    String strStatus,PolicyId,InsuredId,_respcode_userid="",respcodeRoot,respcodeData,dataInsured,datapolicyId,responsenewJSON,selected_value;
    private ProgressDialog pDialog;
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path only; each task prefixes it with AppParentUrl to form the endpoint.
     */
    private static String URL = "TpaWebService.asmx?op=_GetinsuredSummaryddl";
    private static String SOAP_ACTION = "http://tempuri.org/_GetinsuredSummaryddl";
    private static String METHOD_NAME = "_GetinsuredSummaryddl";
    /**
     * Second set of SOAP settings, used only by InsuredSummaryData for the per-insured detail
     * call.
     */
    private SoapObject result1 = null;
    private static String NAMESPACE1 = "http://tempuri.org/";
    private static String URL1 = "TpaWebService.asmx?op=_GetinsuredSummary_data";
    private static String SOAP_ACTION1 = "http://tempuri.org/_GetinsuredSummary_data";
    private static String METHOD_NAME1 = "_GetinsuredSummary_data";
    /**
     * Filled by LoadSummary on its worker thread and read by the spinner listener to map a chosen
     * name back to its policy and insured ids.
     */
    JSONArray jarray;
    /**
     * Spinner items, in the order the service returned them; entries without DDl_Name never reach
     * this list.
     */
    private List<String> denemeList;

    JSONObject jobject, obj;

    TextView tv_policyperiodvalue, tv_agevalue,tv_gendervalue,tv_si_cbvalue,tv_bsivalue,tv_policytypevalue,tv_relationvalue,tv_policynovalue,tv_cardnovalue;

    /**
     * The iSd fields hold the values of the most recently parsed entry of the detail reply until
     * the next InsuredSummaryData run replaces them.
     */
    String insuredValue_="",policyValue_="", ddl_nameroot,policyidroot,Insuredidroot,iSdpolicyid,iSdInsuredid,iSdInsuredname,
            iSdAge,iSdRelation,iSdSuminsured,iSdCUMULATIVEBONUS,iSdCARDNO,iSdPOLICYNO,iSdPolicytype,iSdPolicyPeriod,iSdgender,iSdBSI;
    Spinner sp_insured;
    GlobalClass globalVariable;
    String AppParentUrl;
    private ProgressDialog pDialog1;
    String insuredValue,policyValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_mysummary);

        // The cast throws ClassCastException unless the manifest declares GlobalClass as the
        // application class.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        sp_insured = findViewById(R.id.sp_insured);

        // Read once per activity creation; changes to GlobalClass afterwards do not reach
        // LoadSummary.
        InsuredId = globalVariable.getinsuredId();
        PolicyId = globalVariable.getPolicyId();

        denemeList = new ArrayList<String>();

        // Without a network neither task runs, and the text views and the spinner listener are
        // never set up.
        if (isNetworkConnected() == true) {
            // Starting the task before the view lookups below works because its onPostExecute runs
            // on the main thread, which cannot happen until onCreate has returned.
            LoadSummary asynceditDis = new LoadSummary();
            asynceditDis.execute();


            tv_cardnovalue = findViewById(R.id.tv_cardnovalue);
            tv_policynovalue = findViewById(R.id.tv_policynovalue);
            tv_policytypevalue = findViewById(R.id.tv_policytypevalue);
            tv_policyperiodvalue = findViewById(R.id.tv_policyperiodvalue);
            tv_relationvalue = findViewById(R.id.tv_relationvalue);
            tv_agevalue = findViewById(R.id.tv_agevalue);
            tv_gendervalue = findViewById(R.id.tv_gendervalue);
            tv_si_cbvalue = findViewById(R.id.tv_si_cbvalue);
            tv_bsivalue = findViewById(R.id.tv_bsivalue);

            sp_insured.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Matching is by display text, so when two entries share a name the first one
                    // in jarray is used.
                    selected_value = sp_insured.getItemAtPosition(position).toString();
                    try {

                        for (int i = 0; i < jarray.length(); i++) {
                            obj = jarray.getJSONObject(i);
                            // optString gives an empty string if "DDl_Name" is missing; the has()
                            // check below then skips that entry and the loop goes on to later
                            // entries.
                            ddl_nameroot = obj.optString("DDl_Name");
                            System.out.println("obj.has(DDl_Name): " + ddl_nameroot);
                            // Pulling items from the array

                            if (obj.has("DDl_Name")) {
                                ddl_nameroot = obj.getString("DDl_Name");

                                // Only the first entry whose name equals the selection is used,
                                // because the break below ends the loop.
                                if (selected_value.equals(ddl_nameroot)){
                                    System.out.println("hyyyyhythyth ");
                                    // Overwrites the values LoadSummary left behind;
                                    // InsuredSummaryData reads these two fields on its worker
                                    // thread as the request ids.
                                    policyidroot = obj.getString("policyid");
                                    Insuredidroot = obj.getString("Insuredid");

                                    insuredValue_ = Insuredidroot;
                                    policyValue_ = policyidroot;

                                    insuredValue = Insuredidroot;
                                    policyValue = policyidroot;

                                    System.out.println("insuredValue: " + insuredValue);

                                    // The network is checked again on each selection, and each
                                    // selection starts a new detail task.
                                    if (isNetworkConnected() == true) {
                                        InsuredSummaryData asynceditDis = new InsuredSummaryData();
                                        asynceditDis.execute();
                                    } else {
                                        Toast.makeText(InsuredMySummary.this, "Check ur Internet",
                                                Toast.LENGTH_SHORT).show();
                                    }


                                    break;
                                }
                            }

                        }


                    } catch (JSONException err) {
                        // An entry that matches but lacks policyid or Insuredid throws here, so no
                        // detail task starts for that selection.
                        err.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


        } else {
            Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
        }

    }

    public void InsuredSummaryValue()
    {


    }

    /**
     * Returns true whenever the system reports an active default network; it does not test whether
     * the web service can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    // Loads the summary details of the selected insured
    class InsuredSummaryData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created per run and kept in pDialog1, separate from pDialog, so the
            // two tasks' dialogs never share one reference.
            pDialog1 = new ProgressDialog(InsuredMySummary.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The strings Policyid and insuredid are the parameter names the service method
                // receives; both are sent on every detail call.
                String Policyid = "Policyid";
                String pPid = policyidroot;
                String insuredId = "insuredid";
                String pIid = Insuredidroot;

                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);
                PropertyInfo piPid = new PropertyInfo();
                piPid.setType(android.R.string.class);
                piPid.setName(Policyid);
                piPid.setValue(pPid);
                request.addProperty(piPid);

                PropertyInfo piIid = new PropertyInfo();
                piIid.setType(android.R.string.class);
                piIid.setName(insuredId);
                piIid.setValue(pIid);
                request.addProperty(piIid);
                System.out.println("piPid: " +piPid+ " piIid: " +piIid);

                //Next, the SoapSerializationEnvelope instance required by the ksoap2
                //library is created and initialized.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                //Now you set a flag to the envelope object to inform it that is needs
                //to handle a .NET-based web service:
                envelope.dotNet = true;

                //Then, you need to assign the request you created above
                //to the envelope.
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // The endpoint is AppParentUrl followed by the relative path in URL1, so the base
                // URL must be written so that this path can be appended directly.
                String u_rl = AppParentUrl+URL1;

                HttpTransportSE androidHttpTransport = new HttpTransportSE(u_rl);


                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");
                // With dotNet set, a string return value arrives as a SoapPrimitive; any other
                // reply type makes this cast throw, which the catch below reports.
                SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                if (resultsString != null) {

                    // The SOAP result is itself JSON text, parsed here into an object.
                    String response = resultsString.toString();
                    JSONObject obj1 = new JSONObject(response);

                    // getString throws JSONException when "respcode" is absent, so a response
                    // without that key falls into the catch block.
                    respcodeData = obj1.getString("respcode");


                    // Each entry overwrites the same iSd fields, so with two entries the second
                    // one is shown, and with an empty array the fields keep their earlier values.
                    JSONArray jsonArray = obj1.getJSONArray("DDlname");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // getString throws for any missing key, which stops parsing and leaves the
                        // remaining fields as they were.
                        iSdpolicyid = jsonObj.getString("policyid");
                        iSdInsuredid = jsonObj.getString("Insuredid");
                        iSdInsuredname = jsonObj.getString("Insuredname");
                        iSdAge = jsonObj.getString("Age");
                        iSdRelation = jsonObj.getString("Relation");
                        iSdSuminsured = jsonObj.getString("Suminsured");
                        iSdCUMULATIVEBONUS = jsonObj.getString("CUMULATIVEBONUS");
                        iSdCARDNO = jsonObj.getString("CARDNO");
                        iSdPOLICYNO =  jsonObj.getString("POLICYNO");
                        iSdPolicytype = jsonObj.getString("Policytype");
                        iSdPolicyPeriod = jsonObj.getString("PolicyPeriod");
                        iSdgender = jsonObj.getString("gender");
                        iSdBSI = jsonObj.getString("BSI");

                        System.out.println("iSdpolicyid: " + iSdpolicyid);
                        System.out.println("iSdInsuredid: " + iSdInsuredid);
                        System.out.println("iSdInsuredname: " + iSdInsuredname);
                        System.out.println("iSdAge: " + iSdAge);
                        System.out.println("iSdRelation: " + iSdRelation);
                        System.out.println("iSdSuminsured: " + iSdSuminsured);
                        System.out.println("iSdCUMULATIVEBONUS: " + iSdCUMULATIVEBONUS);
                        System.out.println("iSdCARDNO: " + iSdCARDNO);
                        System.out.println("iSdPOLICYNO: " + iSdPOLICYNO);
                        System.out.println("iSdPolicytype: " + iSdPolicytype);
                        System.out.println("iSdPolicyPeriod: " + iSdPolicyPeriod);
                        System.out.println("iSdgender: " + iSdgender);
                        System.out.println("iSdBSI: " + iSdBSI);

                    }
                } else {
                    // A null reply skips parsing entirely; neither respcodeData nor the iSd fields
                    // change.
                    AppUtil.toastOnUiThread(InsuredMySummary.this, "Please Input Valid Username and Password");
                }


            } catch (Exception e) {
                // Network, cast and JSON failures all end here, reported as the exception's text;
                // the task still completes and onPostExecute runs.
                AppUtil.toastOnUiThread(InsuredMySummary.this, e.toString());
            }
            // The return value is not used; onPostExecute works from the shared fields instead.
            return null;
        }


        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // onPostExecute already runs on the main thread, where runOnUiThread runs the block at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Success is judged by respcodeData, the code of this task's own response.
                    // Either branch dismisses the non-cancelable dialog, so both must keep the
                    // dismiss call.
                    if ("0".equals(respcodeData)) {
                        pDialog1.dismiss();

                        tv_cardnovalue.setText(iSdCARDNO);
                        tv_policynovalue.setText(iSdPOLICYNO);
                        tv_policytypevalue.setText(iSdPolicytype);
                        tv_policyperiodvalue.setText(iSdPolicyPeriod);
                        tv_relationvalue.setText(iSdRelation);
                        tv_agevalue.setText(iSdAge);
                        tv_gendervalue.setText(iSdgender);
                        // The sum insured view receives only Suminsured; the cumulative bonus
                        // value is parsed but not written to any view.
                        tv_si_cbvalue.setText(iSdSuminsured);
                        tv_bsivalue.setText(iSdBSI);

                    } else {
                        pDialog1.dismiss();
                        Toast.makeText(InsuredMySummary.this, "Please Input Valid Policy No or Card No", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    // Loads the list of insured names for the spinner
    class LoadSummary extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in pDialog rather than pDialog1 so that a detail task started from the spinner
            // does not replace this reference.
            pDialog = new ProgressDialog(InsuredMySummary.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String insuredId = "insuredid";
                String pIid = InsuredId;
                String Policyid = "Policyid";
                String pPid = PolicyId;
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


                // Insured id wins over policy id: with both set, or with only the insured id,
                // insuredid carries its value and Policyid is sent empty; with only a policy id
                // the roles swap; with neither the request goes out with no parameters.
                if (InsuredId != null && !InsuredId.isEmpty() && PolicyId != null && !PolicyId.isEmpty()) {
                    PropertyInfo piIid = new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName(insuredId);
                    piIid.setValue(pIid);
                    request.addProperty(piIid);

                    PropertyInfo pipId = new PropertyInfo();
                    pipId.setType(android.R.string.class);
                    pipId.setName(Policyid);
                    pipId.setValue("");
                    request.addProperty(pipId);
                }else if (InsuredId != null && !InsuredId.isEmpty()) {
                    PropertyInfo piIid = new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName(insuredId);
                    piIid.setValue(pIid);
                    request.addProperty(piIid);

                    PropertyInfo pipId = new PropertyInfo();
                    pipId.setType(android.R.string.class);
                    pipId.setName(Policyid);
                    pipId.setValue("");
                    request.addProperty(pipId);
                }else if (PolicyId != null && !PolicyId.isEmpty()) {
                    PropertyInfo pipId = new PropertyInfo();
                    pipId.setType(android.R.string.class);
                    pipId.setName(Policyid);
                    pipId.setValue(pPid);
                    request.addProperty(pipId);

                    PropertyInfo piIid = new PropertyInfo();
                    piIid.setType(android.R.string.class);
                    piIid.setName(insuredId);
                    piIid.setValue("");
                    request.addProperty(piIid);
                }
                //Next, the SoapSerializationEnvelope instance required by the ksoap2
                //library is created and initialized.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                //Now you set a flag to the envelope object to inform it that is needs
                //to handle a .NET-based web service:
                envelope.dotNet = true;

                //Then, you need to assign the request you created above
                //to the envelope.
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // Same base URL as the detail call, with the list operation's relative path
                // appended.
                String u_rl = AppParentUrl+URL;

                HttpTransportSE androidHttpTransport = new HttpTransportSE(u_rl);


                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // As in the detail task, a reply that is not a plain string makes this cast throw
                // and is reported by the catch.
                SoapPrimitive resultsString = (SoapPrimitive) envelope.getResponse();

                if (resultsString != null) {

                    responsenewJSON = resultsString.toString();
                    jobject = new JSONObject(responsenewJSON);

                    // A reply without respcode throws here, so the names are never parsed and
                    // respcodeRoot keeps its previous value.
                    respcodeRoot = jobject.getString("respcode");

                    // Kept as a field, not a local, so the spinner listener can later map a chosen
                    // name back to its ids.
                    jarray = jobject.getJSONArray("DDlname");

                    for (int i = 0; i < jarray.length(); i++) {

                        obj = jarray.getJSONObject(i);
                        if (obj.has("DDl_Name")) {
                            ddl_nameroot = obj.getString("DDl_Name");
                            // These fields end up holding the last entry's ids; a missing key
                            // throws and stops the loop, though names added before it stay in
                            // denemeList.
                            policyidroot = obj.getString("policyid");
                            Insuredidroot = obj.getString("Insuredid");

                            // The list is appended to and never cleared, and this task runs once
                            // per onCreate, so each name appears once per reply entry.
                            denemeList.add(ddl_nameroot);

                            System.out.println("ddl_nameroot: " + ddl_nameroot);

                        }
                    }

                } else {
                    AppUtil.toastOnUiThread(InsuredMySummary.this, "Please Input Valid Username and Password");
                }


            } catch (Exception e) {
                AppUtil.toastOnUiThread(InsuredMySummary.this, e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            runOnUiThread(new Runnable() {
                public void run() {
                    // The constant-first comparison also covers a null respcodeRoot left by a
                    // failed call, which then takes the error branch.
                    if ("0".equals(respcodeRoot)) {
                        pDialog.dismiss();

                        // The adapter wraps denemeList, filled by the worker thread before
                        // onPostExecute runs.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(InsuredMySummary.this, R.layout.simple_spinner_title, denemeList);
                        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        // Setting the adapter makes the spinner select its first item, which fires
                        // the listener and loads that insured's details without any user action.
                        sp_insured.setAdapter(dataAdapter);

                    } else {
                        pDialog.dismiss();
                        // Any failure of the list call ends with this message, and the spinner
                        // stays empty, so no detail call can start.
                        Toast.makeText(InsuredMySummary.this, "Please Input Valid Policy No or Card No", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

}
