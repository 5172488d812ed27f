/*
 * Runs a login screen for insurance-company users. Four chained spinners pick an underwriter, a
 * region, a division and a branch, and each list is filled from a SOAP web service that returns
 * JSON inside the SOAP body. Loading starts with the underwriter list in onCreate. Choosing an
 * entry in one spinner maps the chosen name back to its Id and starts the task that loads the next
 * level, so the order is always underwriter, region, division, branch. The background tasks and
 * the UI listeners share instance fields: the parsed JSON arrays, the selected Ids, the response
 * codes and one progress dialog. On login, the username, the password and the four last-stored Ids
 * are sent together, and a success response stores the company details in the application object
 * and opens the insurance-company home screen.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
 * Every piece of cascade state is an instance field, written by AsyncTask background threads and
 * read by spinner listeners on the UI thread, so the listeners only see data once the matching
 * task has stored it.
 */
public class InsuranceCompanyAccount extends Activity {

    /**
     * Each group of four constants describes one SOAP operation: the service namespace, a path
     * with an op query that is appended to AppParentUrl, the SOAPAction header value and the
     * method name. This group serves the underwriter list; groups 1 to 4 serve region, division,
     * branch and login.
     */
    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "TpaWebService.asmx?op=_Get_GetUnderwriters";
    private static String SOAP_ACTION = "http://tempuri.org/_Get_GetUnderwriters";
    private static String METHOD_NAME = "_Get_GetUnderwriters";
    private SoapObject result = null;

    private static String NAMESPACE1 = "http://tempuri.org/";
    private static String URL1 = "TpaWebService.asmx?op=_Get_Region";
    private static String SOAP_ACTION1 = "http://tempuri.org/_Get_Region";
    private static String METHOD_NAME1 = "_Get_Region";
    private SoapObject result1 = null;

    private static String NAMESPACE2 = "http://tempuri.org/";
    private static String URL2 = "TpaWebService.asmx?op=_Get_Division";
    private static String SOAP_ACTION2 = "http://tempuri.org/_Get_Division";
    private static String METHOD_NAME2 = "_Get_Division";
    private SoapObject result2 = null;

    private static String NAMESPACE3 = "http://tempuri.org/";
    private static String URL3 = "TpaWebService.asmx?op=_Get_Branch";
    private static String SOAP_ACTION3 = "http://tempuri.org/_Get_Branch";
    private static String METHOD_NAME3 = "_Get_Branch";
    private SoapObject result3 = null;

    /**
     * Copied from the two text fields when login is tapped and read later by LoadLogin on its
     * background thread.
     */
    String username = "";
    String password = "";

    private static String NAMESPACE4 = "http://tempuri.org/";
    private static String URL4 = "TpaWebService.asmx?op=_Get_Ins_Login";
    private static String SOAP_ACTION4 = "http://tempuri.org/_Get_Ins_Login";
    private static String METHOD_NAME4 = "_Get_Ins_Login";
    private SoapObject result4 = null;

    Button btn_login, btn_clear,btnHome;
    Spinner sp_under_writer, sp_region, sp_division, sp_branch;

    EditText et_user_name, et_password;
    ImageView iv_alvaza,btn_info,btn_search_hospital;

    /**
     * Each respcodeRoot field holds the "respcode" string of one response, and its onPostExecute
     * treats only "0" as success. The *_id fields hold the Id of the entry chosen at each level
     * and become the parameter of the next request; the other name fields mostly hold the last
     * value seen in a loop.
     */
    String respcodeRoot, UWId, UWName;
    String respcodeRoot1, regionName, rregion_id, rregion_name;
    String respcodeRoot2, divisionName, ddivision_id, ddivision_name;
    String respcodeRoot3, branchName, bbranch_id, bbranch_name;
    String respcodeRoot4, region_name, division_name, branch_name, uw_name, uwriter_id, uwriter_name, selected_value_undr_wrtr,
            selected_value_region, selected_value_division, selected_value_branch;

    /**
     * Display names backing the four spinner adapters, added in JSON array order so that spinner
     * position i shows the Name of array element i.
     */
    private List<String> denemeList, denemeListRegion, denemeListDivision, denemeListBranch;
    /**
     * jarray1 to jarray4 keep the last parsed array for each level so a listener can search it by
     * Name to recover the Id of the selected text; obj1 to obj4 are scratch references reused by
     * both the tasks and the listeners.
     */
    JSONObject obj1, obj2, obj3, obj4;
    JSONArray jarray1, jarray2, jarray3, jarray4;
    /**
     * Each task's onPreExecute stores a new dialog in pDialog1 and its onPostExecute dismisses
     * whatever pDialog1 holds at that moment; pDialog is not used in this class.
     */
    private ProgressDialog pDialog, pDialog1;
    String inscompID,inscompUserId,inscompName,inscompLoginType;
    GlobalClass globalVariable;String AppParentUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_company_account);
        // The cast only succeeds when the manifest's application class is GlobalClass; otherwise a
        // ClassCastException ends onCreate. AppParentUrl is the base address that every endpoint
        // path is appended to.
        globalVariable= (GlobalClass) getApplicationContext();
        AppParentUrl=globalVariable.getAppurl();
        et_user_name =(EditText)findViewById(R.id.et_user_name);
        et_password =(EditText)findViewById(R.id.et_password);

        // The lists are created before any task starts, because the background steps add to them
        // directly.
        denemeList = new ArrayList<String>();
        denemeListRegion = new ArrayList<String>();
        denemeListDivision = new ArrayList<String>();
        denemeListBranch = new ArrayList<String>();

        sp_under_writer = (Spinner)findViewById(R.id.sp_under_writer);
        btn_info = (ImageView) findViewById(R.id.btn_info);
        btn_search_hospital = (ImageView) findViewById(R.id.btn_search_hospital);
        // The info and hospital-search icons are wired whether or not a network is present, unlike
        // the buttons set up further down.
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getApplicationContext(),ContactUs.class);
                startActivity(in);
            }
        });
        btn_search_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getApplicationContext(),InsuredSearchHospital.class);
                startActivity(in);
            }
        });
        // Finds the selected underwriter by a linear scan of jarray1 that compares Names. Example:
        // with jarray1 = [{"Id":"5","Name":"A"},{"Id":"7","Name":"B"}], choosing "B" sets
        // uwriter_id to "7" and starts GetRegion. If two entries share a Name, each match starts a
        // task, and uwriter_id keeps the Id of the later entry.
        sp_under_writer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // implement method when Item Selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int sel, long id) {
                // Android usually reports the first selection right after setAdapter, so filling
                // this spinner already runs the listener for position 0 and loads regions without
                // any user action.
                selected_value_undr_wrtr = sp_under_writer.getItemAtPosition(sel).toString();
                try {
                    // jarray1 is assigned in UnderWriter's background step, and the adapter is
                    // attached only afterwards in onPostExecute, so by the time this listener can
                    // fire the array already exists.
                    for (int i = 0; i < jarray1.length(); i++) {
                        obj1 = jarray1.getJSONObject(i);

                        // getString throws JSONException when "Name" is missing; the catch below
                        // ends the whole scan and starts no request.
                        uw_name = obj1.getString("Name");
                        System.out.println("uw_name: " + uw_name);

                        if (obj1.has("Name")) {
                            uw_name = obj1.getString("Name");

                            if (selected_value_undr_wrtr.equals(uw_name)) {
                                System.out.println("hyyyyhythyth ");
                                uwriter_id = obj1.getString("Id");
                                uwriter_name = obj1.getString("Name");

                                // The network is checked again before each cascade request. When
                                // offline, a toast shows, the scan stops and the lower spinners
                                // keep their current lists.
                                if (!isNetworkConnected()) {
                                    Toast.makeText(InsuranceCompanyAccount.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                new GetRegion().execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_region = (Spinner)findViewById(R.id.sp_region);
        // Same pattern one level down: the selected region text is matched against jarray2, its Id
        // is stored in rregion_id and GetDivision loads the divisions for it.
        sp_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // implement method when Item Selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int sel, long id) {
                selected_value_region = sp_region.getItemAtPosition(sel).toString();
                try {
                    for (int i = 0; i < jarray2.length(); i++) {
                        obj2 = jarray2.getJSONObject(i);

                        region_name = obj2.getString("Name");
                        System.out.println("region_name: " + region_name);

                        if (obj2.has("Name")) {
                            region_name = obj2.getString("Name");

                            if (selected_value_region.equals(region_name)) {
                                System.out.println("hyyyyhythyth ");
                                rregion_id = obj2.getString("Id");
                                rregion_name = obj2.getString("Name");

                                if (!isNetworkConnected()) {
                                    Toast.makeText(InsuranceCompanyAccount.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                new GetDivision().execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_division = (Spinner)findViewById(R.id.sp_division);
        // The selected division is matched against jarray3, and ddivision_id then drives
        // GetBranch.
        sp_division.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // implement method when Item Selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int sel, long id) {
                selected_value_division = sp_division.getItemAtPosition(sel).toString();
                try {
                    for (int i = 0; i < jarray3.length(); i++) {
                        obj3 = jarray3.getJSONObject(i);

                        division_name = obj3.getString("Name");
                        System.out.println("division_name: " + division_name);

                        if (obj3.has("Name")) {
                            division_name = obj3.getString("Name");

                            if (selected_value_division.equals(division_name)) {
                                System.out.println("hyyyyhythyth ");
                                ddivision_id = obj3.getString("Id");
                                ddivision_name = obj3.getString("Name");

                                if (!isNetworkConnected()) {
                                    Toast.makeText(InsuranceCompanyAccount.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                new GetBranch().execute();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_branch = (Spinner)findViewById(R.id.sp_branch);
        // The branch is the end of the chain: the listener only stores bbranch_id and bbranch_name
        // for LoadLogin and starts no request.
        sp_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // implement method when Item Selected
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int sel, long id) {
                selected_value_branch = sp_branch.getItemAtPosition(sel).toString();
                try {
                    for (int i = 0; i < jarray4.length(); i++) {
                        obj4 = jarray4.getJSONObject(i);

                        branch_name = obj4.getString("Name");
                        System.out.println("branch_name: " + branch_name);

                        if (obj4.has("Name")) {
                            branch_name = obj4.getString("Name");

                            if (selected_value_branch.equals(branch_name)) {
                                System.out.println("hyyyyhythyth ");
                                bbranch_id = obj4.getString("Id");
                                bbranch_name = obj4.getString("Name");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The login, clear and home buttons get listeners only when a network is present at
        // creation; otherwise only a toast shows and those buttons do nothing.
        if (isNetworkConnected()) {
            new UnderWriter().execute();

            btn_login=(Button)findViewById(R.id.btn_login);
            btn_clear=(Button)findViewById(R.id.btn_clear);
            // Clearing empties both fields and moves the underwriter spinner to position 0. If it
            // was on another entry, that change runs the underwriter listener again and reloads
            // the chain from the regions down.
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_user_name.setText("");
                    et_password.setText("");
                    et_user_name.requestFocus();
                    sp_under_writer.setSelection(0);
                }
            });
            btnHome=(Button)findViewById(R.id.btnHome);
            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });
            // Validation order: an empty username is reported first, then an empty password, and
            // only when both are non-empty and a network exists does LoadLogin start. LoadLogin
            // sends whichever four Ids the listeners last stored.
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        username = et_user_name.getText().toString();
                        password = et_password.getText().toString();

                        if(username.equals("")){
                            Toast.makeText(getApplicationContext(), "Please Enter your username", Toast.LENGTH_LONG).show();
                            et_user_name.requestFocus();
                        }else if(password.equals("")){
                            Toast.makeText(getApplicationContext(), "Please Enter your password", Toast.LENGTH_LONG).show();
                            et_password.requestFocus();
                        }else{
                            if (isNetworkConnected()) {
                                new LoadLogin().execute();
                            }else{
                                Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading the fields or starting the task is
                        // shown to the user as its toString text.
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, "Check ur Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when any active network exists, because getActiveNetworkInfo returns null when
     * there is no default network; it does not test whether the server is reachable.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Loads the underwriter list with a parameterless request. It runs once from onCreate, so
     * denemeList starts empty and spinner positions line up with jarray1 indexes.
     */
    class UnderWriter extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog keeps the user from dismissing it while the request runs;
            // both branches of onPostExecute close it.
            pDialog1 = new ProgressDialog(InsuranceCompanyAccount.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set, ksoap2 writes the request in the form that .NET ASMX services
                // expect, in line with the asmx endpoint paths.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                System.out.println("envelope: " + envelope);

                // Replaces the StrictMode thread policy of the thread running this code with one
                // that permits all operations, on API levels above 7.
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // The endpoint is AppParentUrl plus the relative path, and the call blocks this
                // background thread until the service answers or throws.
                HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL);
                System.out.println("hii0");
                transportSE.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The service is expected to return a single primitive whose text is a JSON
                // document. Any other response type makes the cast throw, and the catch below
                // reports it.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if (response != null) {
                    String resultJson = response.toString();
                    // The expected shape is {"respcode": ..., "GetUnderwriters": [{"Id": ...,
                    // "Name": ...}, ...]}. A missing key throws JSONException, which leaves
                    // respcodeRoot null when "respcode" itself is missing.
                    JSONObject jsonObject = new JSONObject(resultJson);

                    respcodeRoot = jsonObject.getString("respcode");

                    jarray1 = jsonObject.getJSONArray("GetUnderwriters");

                    for (int i = 0; i < jarray1.length(); i++) {
                        obj1 = jarray1.getJSONObject(i);

                        UWId = obj1.getString("Id");
                        UWName = obj1.getString("Name");

                        // Only the names go into the adapter list; the Ids stay in jarray1 for the
                        // listener to look up.
                        denemeList.add(obj1.getString("Name"));
                        System.out.println("UWName: " + UWName);
                    }
                } else {
                    AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, "Unsuccessful");
                }
            } catch (Exception e) {
                // Every failure, whether network, SOAP or JSON, ends up here and shows the
                // exception text through AppUtil.toastOnUiThread, then continues to onPostExecute.
                AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, e.toString());
            }
            // The return value carries nothing; results reach onPostExecute through the instance
            // fields.
            return null;
        }

        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            // onPostExecute already runs on the UI thread, so runOnUiThread runs this block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Writing the literal first means a null respcodeRoot, left when the request
                    // failed before "respcode" was read, takes the else branch instead of
                    // throwing.
                    if ("0".equals(respcodeRoot)) {
                        pDialog1.dismiss();

                        // simple_spinner_title lays out the closed spinner and simple_spinner_item
                        // lays out each dropdown row; attaching the adapter is what lets the
                        // selection listener start the cascade.
                        ArrayAdapter adapter = new ArrayAdapter(InsuranceCompanyAccount.this, R.layout.simple_spinner_title, denemeList);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        sp_under_writer.setAdapter(adapter);
                    }else{
                        pDialog1.dismiss();
                        Toast.makeText(InsuranceCompanyAccount.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Loads the regions of the chosen underwriter, sending uwriter_id as the single "id"
     * parameter.
     */
    class GetRegion extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuranceCompanyAccount.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("id");
                // uwriter_id is read when the background step runs, not when the task was created,
                // so it is whatever the listener stored last.
                pi.setValue(uwriter_id);
                Request.addProperty(pi);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL1);
                System.out.println("hii0");
                transportSE.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if (response != null) {
                    String resultJson = response.toString();
                    JSONObject jsonObject = new JSONObject(resultJson);

                    respcodeRoot1 = jsonObject.getString("respcode");

                    // The array is stored for the region listener, which maps the chosen text back
                    // to an Id.
                    jarray2 = jsonObject.getJSONArray("GetRegion");

                    // The list is cleared before refilling so that choosing another underwriter
                    // replaces the regions instead of appending to them.
                    denemeListRegion.clear();

                    for (int i = 0; i < jarray2.length(); i++) {
                        obj2 = jarray2.getJSONObject(i);

                        regionName = obj2.getString("Name");
                        denemeListRegion.add(obj2.getString("Name"));

                        System.out.println("regionName: " + regionName);
                    }
                } else {
                    AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, "Please Input Valid Username and Password");
                }
            } catch (Exception e) {
                AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, e.toString());
            }
            return null;
        }

        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            runOnUiThread(new Runnable() {
                public void run() {
                    // On a non-"0" or null code, only the dialog closes, and the region spinner
                    // keeps its previous adapter and contents.
                    if ("0".equals(respcodeRoot1)) {
                        pDialog1.dismiss();

                        ArrayAdapter adapter = new ArrayAdapter(InsuranceCompanyAccount.this, R.layout.simple_spinner_title, denemeListRegion);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        sp_region.setAdapter(adapter);
                    }else{
                        pDialog1.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Loads the divisions of the chosen region, sending rregion_id as "id"; the parsing and
     * spinner handling match GetRegion.
     */
    class GetDivision extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuranceCompanyAccount.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE2, METHOD_NAME2);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("id");
                pi.setValue(rregion_id);
                Request.addProperty(pi);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL2);
                System.out.println("hii0");
                transportSE.call(SOAP_ACTION2, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if (response != null) {
                    String resultJson = response.toString();
                    JSONObject jsonObject = new JSONObject(resultJson);

                    respcodeRoot2 = jsonObject.getString("respcode");

                    jarray3 = jsonObject.getJSONArray("GetDivision");

                    // Cleared before refilling for the same reason as the region list, so each
                    // region shows only its own divisions.
                    denemeListDivision.clear();

                    for (int i = 0; i < jarray3.length(); i++) {
                        obj3 = jarray3.getJSONObject(i);

                        divisionName = obj3.getString("Name");
                        denemeListDivision.add(obj3.getString("Name"));

                        System.out.println("divisionName: " + divisionName);
                    }
                } else {
                    AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, "Please Input Valid Username and Password");
                }
            } catch (Exception e) {
                AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, e.toString());
            }
            return null;
        }

        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            runOnUiThread(new Runnable() {
                public void run() {
                    // Here the stored code is the receiver of equals, so this check relies on
                    // respcodeRoot2 having been set by the background step.
                    if (respcodeRoot2.equals("0")) {
                        pDialog1.dismiss();

                        ArrayAdapter adapter = new ArrayAdapter(InsuranceCompanyAccount.this, R.layout.simple_spinner_title, denemeListDivision);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        sp_division.setAdapter(adapter);
                    }else{
                        pDialog1.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Loads the branches of the chosen division, sending ddivision_id as "id".
     */
    class GetBranch extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuranceCompanyAccount.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE3, METHOD_NAME3);

                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName("id");
                pi.setValue(ddivision_id);
                Request.addProperty(pi);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL3);
                System.out.println("hii0");
                transportSE.call(SOAP_ACTION3, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if (response != null) {
                    String resultJson = response.toString();
                    JSONObject jsonObject = new JSONObject(resultJson);

                    respcodeRoot3 = jsonObject.getString("respcode");

                    // The branch entries are read from the response array named "GetDivision", and
                    // the branch listener searches them as jarray4.
                    jarray4 = jsonObject.getJSONArray("GetDivision");

                    denemeListBranch.clear();

                    for (int i = 0; i < jarray4.length(); i++) {
                        obj4 = jarray4.getJSONObject(i);

                        branchName = obj4.getString("Name");
                        denemeListBranch.add(obj4.getString("Name"));

                        System.out.println("branchName: " + branchName);
                    }
                } else {
                    AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, "Please Input Valid Username and Password");
                }
            } catch (Exception e) {
                AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, e.toString());
            }
            return null;
        }

        protected void onPostExecute(String args) {
            super.onPostExecute(args);
            runOnUiThread(new Runnable() {
                public void run() {
                    // As in GetDivision, the stored code is the receiver of equals.
                    if (respcodeRoot3.equals("0")) {
                        pDialog1.dismiss();

                        ArrayAdapter adapter = new ArrayAdapter(InsuranceCompanyAccount.this, R.layout.simple_spinner_title, denemeListBranch);
                        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
                        sp_branch.setAdapter(adapter);
                    }else{
                        pDialog1.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Sends the credentials together with the four selected Ids and, on success, records the
     * company identity before opening the home screen.
     */
    class LoadLogin extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuranceCompanyAccount.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        protected String doInBackground(String... args) {
            try {
                SoapObject Request = new SoapObject(NAMESPACE4, METHOD_NAME4);

                // The property names UWId, RId, DId, BId, UserId and pword are the parameter names
                // sent to the service, added in this order and each carrying a string field value.
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setType(android.R.string.class);
                pi1.setName("UWId");
                pi1.setValue(uwriter_id);
                Request.addProperty(pi1);

                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("RId");
                pi2.setValue(rregion_id);
                Request.addProperty(pi2);

                PropertyInfo pi3 = new PropertyInfo();
                pi3.setType(android.R.string.class);
                pi3.setName("DId");
                pi3.setValue(ddivision_id);
                Request.addProperty(pi3);

                PropertyInfo pi4 = new PropertyInfo();
                pi4.setType(android.R.string.class);
                pi4.setName("BId");
                pi4.setValue(bbranch_id);
                Request.addProperty(pi4);

                PropertyInfo pi5 = new PropertyInfo();
                pi5.setType(android.R.string.class);
                pi5.setName("UserId");
                pi5.setValue(username);
                Request.addProperty(pi5);

                PropertyInfo pi6 = new PropertyInfo();
                pi6.setType(android.R.string.class);
                pi6.setName("pword");
                pi6.setValue(password);
                Request.addProperty(pi6);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE transportSE = new HttpTransportSE(AppParentUrl+URL4);
                System.out.println("hii0");
                transportSE.call(SOAP_ACTION4, envelope);
                System.out.println("hii1");
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                if (response != null) {
                    String resultJson = response.toString();

                    JSONObject jsonObject = new JSONObject(resultJson);
                    respcodeRoot4 = jsonObject.getString("respcode");
                    // The login details come from the "CorpLogin" array, and each pass overwrites
                    // the four fields, so only the last element's values are kept. Example: with
                    // two entries, the second entry's ID, UserId, Name and LoginType are stored.
                    JSONArray jsonArray = jsonObject.getJSONArray("CorpLogin");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj1 = jsonArray.getJSONObject(i);

                        inscompID = obj1.getString("ID");
                        inscompUserId = obj1.getString("UserId");
                        inscompName = obj1.getString("Name");
                        inscompLoginType = obj1.getString("LoginType");
                    }
                    // Stored in the application object so that later screens can read the company
                    // identity. With an empty array these setters receive the values left from a
                    // previous login, or null on the first attempt.
                    globalVariable.setaICID(inscompID);
                    globalVariable.setaICUserId(inscompUserId);
                    globalVariable.setaICName(inscompName);
                    globalVariable.setaICLoginType(inscompLoginType);

                } else{
                    // A null primitive leaves respcodeRoot4 unchanged, so onPostExecute decides
                    // from the value stored by any earlier attempt.
                    AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, "Server not responding");
                }
            } catch (Exception e) {
                AppUtil.toastOnUiThread(InsuranceCompanyAccount.this, e.toString());
            }
            return null;
        }

        protected void onPostExecute(String args) {
            super.onPostExecute(args);

            runOnUiThread(new Runnable() {
                public void run() {
                    // Success depends only on respcode being "0". The fields are cleared and the
                    // activity is not finished, so pressing Back from the home screen returns to
                    // an empty form.
                    if("0".equals(respcodeRoot4)){
                        et_user_name.setText("");
                        et_password.setText("");
                        pDialog1.dismiss();
                        Toast.makeText(InsuranceCompanyAccount.this, "Login Successful", Toast.LENGTH_SHORT).show();

                        Intent in = new Intent(getApplicationContext(), InsuranceCompanyHome.class);
                        startActivity(in);
                    }else{
                        pDialog1.dismiss();
                        // Any other outcome, including a null code after an exception, shows the
                        // invalid-credentials message and leaves the entered text in place.
                        Toast.makeText(InsuranceCompanyAccount.this, "Please Input Valid Username and Password", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
