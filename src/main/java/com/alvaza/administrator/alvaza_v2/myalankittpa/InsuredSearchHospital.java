/*
 * Runs a hospital search screen that fills two dropdowns from a SOAP web service and then opens
 * the results screen with the chosen filters. On creation, SearchHospital fetches the state list
 * as a JSON string and keeps the parsed array in jarray1. Picking a state looks up its Id in that
 * array and starts CityName, which fetches and shows that state's cities. The search button passes
 * the typed hospital name, pin code, selected state Id and city text to SearchResult. The state
 * lookup depends on SearchHospital having already filled jarray1, and both tasks share one
 * progress dialog field.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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

/**
 * Screen for choosing hospital search filters; the fields below are shared between the UI
 * listeners and the two background tasks.
 */
public class InsuredSearchHospital extends Activity {

    /**
     * Relative endpoint path; the full address is AppParentUrl plus this value, read from the
     * application object in onCreate.
     */
    private static String URL = "TpaWebService.asmx?op=_Get_HospitalState";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "_Get_HospitalState";
    private static String SOAP_ACTION = "http://tempuri.org/_Get_HospitalState";
    /**
     * Same service pattern as above, for the call that returns cities for a given state id.
     */
    private static String URL1 = "TpaWebService.asmx?op=_Get_HospitalCity";
    private static String NAMESPACE1 = "http://tempuri.org/";
    private static String METHOD_NAME1 = "_Get_HospitalCity";
    private static String SOAP_ACTION1 = "http://tempuri.org/_Get_HospitalCity";

    /**
     * State names in response order, so index i here matches entry i of jarray1; this list backs
     * the state spinner's adapter.
     */
    private List<String> denemeList;
    private List<String> denemeListId;
    /**
     * City names for the currently selected state; CityName clears and refills it on each run.
     */
    private List<String> denemeListCity;

    JSONObject obj1;
    /**
     * State_Id stays null until a state is matched in the state listener, and is then sent to both
     * CityName and SearchResult.
     */
    String State_Id,CITY, Id, State;
    ArrayList<HashMap<String, String>> ClaimList;
    String State_name;
    String ddl_nameroot, selected_value_city;
    String selected_value;
    /**
     * Kept from the state response so a selected name can be mapped back to its Id.
     */
    JSONArray jarray1;
    /**
     * Response codes from the two calls; only the value "0" leads to the spinner being filled.
     */
    String respcodeRoot, respcodeRoot1;

    GlobalClass globalVariable;
    String AppParentUrl;

    private SoapObject result = null;
    private SoapObject result1 = null;

    /**
     * Read from the text fields only when search is pressed.
     */
    String hospitalName = "";
    String pinCode = "";

    /**
     * pDialog1 is created and dismissed by both tasks.
     */
    private ProgressDialog pDialog;
    private ProgressDialog pDialog1;

    Button btnBack;
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_search_hospital);

        // The cast succeeds only if the application object is a GlobalClass; otherwise it throws
        // ClassCastException.
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });


        ethospitalName = (EditText) findViewById(R.id.ethospitalName);
        etpincode = (EditText) findViewById(R.id.etpincode);

        btn_search = (Button) findViewById(R.id.btn_search);
        btn_reset = (Button) findViewById(R.id.btn_reset);

        // Clears both text fields and moves both spinners back to their first entry.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ethospitalName.setText("");
                etpincode.setText("");
                // If the state position actually changes, the state listener fires again and
                // reloads cities for the first state.
                sp_select_state.setSelection(0);
                sp_select_city.setSelection(0);
                ethospitalName.requestFocus();
            }
        });

        sp_select_state = (Spinner) findViewById(R.id.sp_select_state);
        sp_select_city = (Spinner) findViewById(R.id.sp_select_city);

        denemeList = new ArrayList<String>();
        denemeListId = new ArrayList<String>();
        denemeListCity = new ArrayList<String>();

        // Android calls this once when an adapter is first set, so the first state's cities
        // normally load without user action.
        sp_select_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @TargetApi(Build.VERSION_CODES.CUPCAKE)
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // On selecting a spinner item
                selected_value = sp_select_state.getItemAtPosition(position).toString();

                try {

                    // Find the selected state's id and load its cities
                    for (int i = 0; i < jarray1.length(); i++) {

                        obj1 = jarray1.getJSONObject(i);
                        // getString throws JSONException if "State" is missing, which ends the
                        // scan and is caught below.
                        ddl_nameroot = obj1.getString("State");
                        System.out.println("obj1.has(DDl_Name): " + ddl_nameroot);


                        if (obj1.has("State")) {
                            ddl_nameroot = obj1.getString("State");

                            // The loop does not stop at a match, so duplicate names each start a
                            // CityName task and the last match's Id stays in State_Id.
                            if (selected_value.equals(ddl_nameroot)) {
                                System.out.println("hyyyyhythyth ");

                                State_Id = obj1.getString("Id");
                                State_name = obj1.getString("State");

                                // Returns from the whole listener, so no city request is made
                                // while offline.
                                if (!isNetworkConnected()) {
                                    Toast.makeText(InsuredSearchHospital.this,
                                            "Check ur Internet", Toast.LENGTH_SHORT)
                                            .show();
                                    return;
                                }
                                new CityName().execute();


                            }
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Only records the chosen city text; it is not used until search is pressed.
        sp_select_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // On selecting a spinner item
                selected_value_city = sp_select_city.getItemAtPosition(position).toString();

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // The state request and the search button listener are set up only if a network exists at
        // startup; otherwise the button gets no handler.
        if (isNetworkConnected()) {
            new SearchHospital().execute();

            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    hospitalName = ethospitalName.getText().toString();
                    pinCode = etpincode.getText().toString();

                    // State_Id and selected_value_city may still be null here if no state or city
                    // was ever selected.
                    Intent i = new Intent(getApplicationContext(), SearchResult.class);
                    i.putExtra("hospitalName", hospitalName);
                    i.putExtra("pinCode", pinCode);
                    i.putExtra("State_Id", State_Id);
                    i.putExtra("selected_value_city", selected_value_city);
                    startActivity(i);


                }
            });


        } else {
            Toast.makeText(InsuredSearchHospital.this,
                    "Check ur Internet", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * True whenever some active network is reported; it does not test whether that network is
     * actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(InsuredSearchHospital.this.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;

    }

    /**
     * Calls the state method with no parameters and fills denemeList from the returned JSON.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class SearchHospital extends AsyncTask<String, String, String> {


        /**
         * The dialog cannot be cancelled by the user and is dismissed in onPostExecute on both
         * branches.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog1 = new ProgressDialog(InsuredSearchHospital.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        protected String doInBackground(String... args) {

            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Uses .NET-style serialization to match an ASMX service.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL);

                String url = AppParentUrl + URL;

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");

                // Cast the response data to SoapPrimitive
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();

                if (resultString != null) {

                    String Response = resultString.toString();

                    JSONObject jobj = new JSONObject(Response);
                    // respcode is stored before the array is read, so it can already be set even
                    // if reading "DDlState" then throws.
                    respcodeRoot = jobj.getString("respcode");


                    jarray1 = jobj.getJSONArray("DDlState");

                    for (int i = 0; i < jarray1.length(); i++) {

                        obj1 = jarray1.getJSONObject(i);

                        Id = obj1.getString("Id");
                        State = obj1.getString("State");

                        // Names are only appended, never cleared, so the list reflects a single
                        // run per activity instance.
                        denemeList.add(State);

                        System.out.println("ddl_nameroot: " + State);
                    }


                } else {

                    AppUtil.toastOnUiThread(InsuredSearchHospital.this, "Please Input Valid Username and Password");
                }
            } catch (Exception e) {
                // Failures are only logged; respcodeRoot then remains as it was, and onPostExecute
                // shows the toast branch unless it already holds "0".
                Log.e("hello", "" + e);
            }
            return null;

        }

        ;

        protected void onPostExecute(String finalResult) {
            super.onPostExecute(finalResult);
            // onPostExecute already runs on the UI thread, so this Runnable executes immediately.
            runOnUiThread(new Runnable() {
                public void run() {

                    // Written as "0".equals(...) so a null code from a failed call falls to the
                    // else branch instead of throwing.
                    if (("0".equals(respcodeRoot))) {

                        pDialog1.dismiss();

                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                                InsuredSearchHospital.this,
                                R.layout.simple_spinner_title, // Layout
                                denemeList);
                        dataAdapter
                                .setDropDownViewResource(R.layout.simple_spinner_item);
                        // Setting the adapter makes the spinner select position 0, which triggers
                        // the state listener and the first city load.
                        sp_select_state.setAdapter(dataAdapter);


                    } else {
                        pDialog1.dismiss();

                        Toast.makeText(InsuredSearchHospital.this, "Claim Not exists with this member.", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        }

    }

    /**
     * Sends the selected State_Id as the "StateID" parameter and fills denemeListCity with the
     * returned city names.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    class CityName extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Reassigns the shared dialog field, so the dialog dismissed later is whichever one a
            // task created most recently.
            pDialog1 = new ProgressDialog(InsuredSearchHospital.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        protected String doInBackground(String... args) {


            try {

                SoapObject request = new SoapObject(NAMESPACE1, METHOD_NAME1);

                // The single request parameter; State_Id is read here on the background thread at
                // the time the task runs.
                PropertyInfo State = new PropertyInfo();
                State.setType(android.R.string.class);
                State.setName("StateID");
                State.setValue(State_Id);
                request.addProperty(State);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " + envelope);

                if (android.os.Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(AppParentUrl + URL1);

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION1, envelope);
                System.out.println("hii1");

                // Cast the response data to SoapPrimitive
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();

                if (resultString != null) {

                    String Response = resultString.toString();

                    JSONObject jobj = new JSONObject(Response);

                    respcodeRoot1 = jobj.getString("respcode");

                    // Expects a "DDlCity" array whose objects each carry a "CITY" string.
                    JSONArray jarray2 = jobj.getJSONArray("DDlCity");

                    // Cleared first so the list holds only the newly selected state's cities, not
                    // those of earlier picks.
                    denemeListCity.clear();

                    for (int i = 0; i < jarray2.length(); i++) {

                        JSONObject obj2 = jarray2.getJSONObject(i);

                        CITY = obj2.getString("CITY");

                        denemeListCity.add(CITY);

                        System.out.println("CITY: " + CITY);

                    }


                } else {

                    AppUtil.toastOnUiThread(InsuredSearchHospital.this, "Please Input Valid Username and Password");
                }
            } catch (Exception e) {
                // Unlike the state task, errors here are shown to the user as a toast with the
                // exception text.
                AppUtil.toastOnUiThread(InsuredSearchHospital.this, e.toString());
            }
            return null;

        }

        ;

        protected void onPostExecute(String finalResult) {
            super.onPostExecute(finalResult);
            runOnUiThread(new Runnable() {
                public void run() {

                    // On any code other than "0" only the dialog is dismissed, and the city
                    // spinner keeps its current adapter.
                    if (("0".equals(respcodeRoot1))) {

                        pDialog1.dismiss();


                        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
                                InsuredSearchHospital.this,
                                R.layout.simple_spinner_title, // Layout
                                denemeListCity);
                        dataAdapter1
                                .setDropDownViewResource(R.layout.simple_spinner_item);
                        // A new adapter is built on every successful load, and each one wraps the
                        // same denemeListCity list.
                        sp_select_city.setAdapter(dataAdapter1);


                    } else {
                        pDialog1.dismiss();
                    }


                }
            });

        }

    }

    /**
     * View references are assigned in onCreate before any listener or task uses them.
     */
    EditText ethospitalName, etpincode;
    Button btn_search, btn_reset;
    Spinner sp_select_state, sp_select_city;

}
