/*
 * Lets the user pick a delivery pincode and checks that the pincode is served before moving on.
 * LoadPincode fetches the served pincodes over SOAP into spinnerArray, which backs the
 * autocomplete field. Picking a suggestion stores it in selected_value_pincode and runs CityName,
 * which asks a second SOAP operation for that pincode's city and keeps it in strPincode2. Typing
 * sets checkService by testing the text against the list. Save accepts only a listed pincode that
 * matches the pick and has a city, then stores pincode and city in the shared
 * recordxpertGlobalClass instance. The tasks and listeners share state only through these activity
 * fields.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PinCodeActivity extends AppCompatActivity
{
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter2;

    /**
     * Settings for the operation that returns all served pincodes. The request carries no
     * parameters.
     */
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "_GETPICODE";
    private static String SOAP_ACTION = "http://tempuri.org/_GETPICODE";
    private static String URL = "http://api.service.example/mobile/home.asmx?op=_GETPICODE";

    /**
     * Settings for the operation that returns the city of one pincode. The pincode is sent as the
     * property named "pincode".
     */
    private static String NAMESPACE2 = "http://tempuri.org/";
    private static String METHOD_NAME2 = "Getpincode_city";
    private static String SOAP_ACTION2 = "http://tempuri.org/Getpincode_city";
    private static String URL2 = "http://api.service.example/mobile/home.asmx?op=Getpincode_city";

    /**
     * Holds the pincodes parsed by LoadPincode. It backs the autocomplete adapter, and
     * afterTextChanged checks typed text against it.
     */
    List<String> spinnerArray;
    List<String> spinnerArray2;
    private List<String> denemeList;
    ProgressDialog pDialog;
    TextView tvMsg;
    AutoCompleteTextView tv_actv;
    Button btnSave;

    /**
     * Holds "true" or "false". afterTextChanged sets it whenever the text is longer than five
     * characters, so text that passes Save's length check has already gone through that branch.
     */
    String checkService;
    String searchValue;

    JSONArray jarray1;
    JSONObject obj1;
    String messageCheck = "";
    String dropdownCheck = "";
    String strPincode= "";
    private SoapPrimitive result = null;

    JSONArray jarray2;
    JSONObject obj2;
    String messageCheck2 = "";
    String dropdownCheck2 = "";
    /**
     * Holds the city from the latest CityName response. It is reset to empty at the start of each
     * response handling, so it stays empty when no city entry came back.
     */
    String strPincode2 = "";
    private SoapPrimitive result2 = null;


    String selected_value = "";
    String selected_value2 = "";
    /**
     * Holds the pincode picked from the dropdown. CityName sends it, and Save compares it with the
     * typed text, so editing the text after a pick makes Save refuse.
     */
    String selected_value_pincode = "";


    String AppParentUrl;

    String strPincoderoot = "";
    String strPincoderoot2 = "";


    // declaring class variables
    recordxpertGlobalClass globalVariable;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_pincode_activity);


        globalVariable = recordxpertGlobalClass.getInstance();

        AppParentUrl = globalVariable.getAppurl();


        // Relaxes the UI thread's StrictMode policy so that it does not flag disk or network use.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        /*  Customise Action Bar   */

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#0A8185'>MediStore</font>"));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        spinnerArray = new ArrayList<String>();
        spinnerArray2 = new ArrayList<String>();

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tv_actv = (AutoCompleteTextView) findViewById(R.id.tv_actv);
        btnSave = (Button) findViewById(R.id.btnSave);



        // The pincode list is requested once at start-up. If that yields nothing, onTextChanged
        // requests it again as the user types.
        if(isNetworkConnected()){
            try
            {
                new LoadPincode().execute();
            }
            catch(Exception ex)
            {
                System.out.print(ex);
            }
        }else{
            Toast.makeText(
                    getApplicationContext(),
                    "Internet Unreachable",
                    Toast.LENGTH_LONG
            ).show();
        }


        tv_actv.addTextChangedListener(new TextWatcher() {


            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty list means no pincodes have arrived yet, so each keystroke starts
                // another LoadPincode until items are present.
                if(spinnerArray.isEmpty())
                {

                    if(isNetworkConnected()){
                        try
                        {
                            new LoadPincode().execute();
                        }
                        catch(Exception ex)
                        {
                            System.out.print(ex);
                        }
                    }else{
                        Toast.makeText(
                                getApplicationContext(),
                                "Internet Unreachable",
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }else
                {
                    System.out.println("Spinner Array contains Items");
                }

            }


            public void afterTextChanged(Editable s) {

                // The check runs only once six or more characters are present, for example after
                // the sixth digit of 123456. Shorter text leaves checkService and the message
                // unchanged.
                if(tv_actv.length()>5){
                    if(spinnerArray.contains(tv_actv.getText().toString()))
                    {
                        checkService = "true";
                        // Shows the city from the most recent CityName lookup. Typing alone starts
                        // no lookup; only picking a dropdown item does.
                        tvMsg.setText("City: "+strPincode2);

                    }else
                    {

                        Toast.makeText(getBaseContext(), "Regret ! This Service will activate shortly in this area.", Toast.LENGTH_SHORT).show();
                        tvMsg.setText("Regret ! This Service will activate shortly in this area.");
                        checkService = "false";
                    }
                }

            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String strPincode = tv_actv.getText().toString();


                // The checks run in order, and the first one that fails shows its message: length
                // under six, pincode not served, no city, or text that differs from the dropdown
                // pick. For example, typing a listed 123456 without picking it leaves
                // selected_value_pincode empty, so the third check rejects it.
                if(strPincode.length()<6)
                {
                    Toast.makeText(getApplicationContext(), "Enter valid pincode", Toast.LENGTH_LONG).show();
                }
                else if(checkService.equals("false"))
                {
                    Toast.makeText(getApplicationContext(), "Regret ! This Service will activate shortly in this area.", Toast.LENGTH_LONG).show();
                }
                else if(strPincode2.equals("") || !strPincode.equals(selected_value_pincode))
                {
                    Toast.makeText(getApplicationContext(), "City Name Not Found with this pincode.", Toast.LENGTH_LONG).show();
                }
                else if(strPincode2.length()<1)
                {
                    Toast.makeText(getApplicationContext(), "City Name Not Found with this pincode.", Toast.LENGTH_LONG).show();
                }
                else if(strPincode.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please enter pincode", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // set global Pincode value
                    globalVariable.setPincode_user(strPincode);
                    // The pincode and city are stored in the shared global instance before the
                    // main screen opens.
                    globalVariable.setPincode_user_city(strPincode2);

                    Intent intent = new Intent(getApplicationContext(), MainActivity2Activity.class);
                    startActivity(intent);

                }

            }
        });

    }

    /**
     * Reports a connection whenever the system has an active network. It does not test whether the
     * SOAP server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }




    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);
        // Replaces the icon of the first item in the inflated menu, so the menu resource must
        // define at least one item.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }



    // looks up the city name for the selected pincode
    class CityName extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task stores its dialog in the shared pDialog field, and its onPostExecute
            // dismisses whatever that field holds. The dialog cannot be cancelled by the user, so
            // it stays up until the task finishes.
            pDialog = new ProgressDialog(PinCodeActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            // Reset so that a failed call leaves null rather than the array from an earlier
            // lookup.
            jarray2 = null;
            try{
                SoapObject Request = new SoapObject(NAMESPACE2, METHOD_NAME2);

                PropertyInfo pincodeInfo = new PropertyInfo();
                pincodeInfo.setType(android.R.string.class);
                pincodeInfo.setName("pincode");
                pincodeInfo.setValue(selected_value_pincode);
                Request.addProperty(pincodeInfo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                // With dotNet set, ksoap2 sends parameters in the namespaced form that .NET web
                // services expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);



                System.out.println("envelope: "+envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION2, envelope);
                System.out.println("hii1");

                // The service answers with one string holding a JSON array of objects, each with
                // either a "city" or an "error" key, which is parsed below.
                result2 = (SoapPrimitive)envelope.getResponse();

                System.out.println("hii1: "+result2);


                if(result2 != null)
                {
                    String jsonResponse = result2.toString();

                    // jarray2 is set only when a response arrives. After a failed call it stays
                    // null, which onPostExecute catches.
                    jarray2 = new JSONArray(jsonResponse);
                    System.out.println("Line No. 331: "+jarray2);

                }

            }
            catch (Exception ex)
            {
                System.out.println("Error: "+ex.toString());
            }
            // Results travel through fields rather than the return value, so onPostExecute always
            // receives null.
            return null;
        }//close doInBackground

        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);

            // onPostExecute already runs on the UI thread, so this runnable runs there at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    try {

                        // Cleared first so that an empty or failed lookup shows no earlier city.
                        // If jarray2 is null, the loop throws, the catch logs it, and the label
                        // stays "City: ".
                        strPincode2 = "";
                        tvMsg.setText("City: ");
                        // Every element is visited. A later "city" entry overwrites an earlier
                        // one, and an "error" entry leaves a city from an earlier entry in place.
                        for (int i = 0; i < jarray2.length(); i++)
                        {

                            obj2 = jarray2.getJSONObject(i);

                            if (obj2.has("error"))
                            {
                                messageCheck2 = obj2.getString("error");
                                dropdownCheck2 = "false";
                            }
                            else
                            {
                                dropdownCheck2 = "true";
                                strPincode2 = obj2.getString("city");
                            }
                        }

                        tvMsg.setText("City: "+strPincode2);

                    } catch (Exception ex) {
                        System.out.println("Error: " + ex.toString());
                    }
                }
            });

        }//close onPostExecute
    }//close Async




    class LoadPincode extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PinCodeActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            try{
                SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(Request);



                System.out.println("envelope: "+envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");

                // The response is expected to be a string holding a JSON array of objects with
                // either a "Pincode" or an "error" key.
                result = (SoapPrimitive)envelope.getResponse();

                System.out.println("hii1: "+result);


                if(result != null)
                {
                    String jsonResponse = result.toString();

                    jarray1 = new JSONArray(jsonResponse);
                    System.out.println("Line No. 331: "+jarray1);

                    // spinnerArray is cleared only after a response parses. It is then refilled
                    // from jarray1 in onPostExecute.
                    spinnerArray.clear();

                }

            }
            catch (Exception ex)
            {
                System.out.println("Error: "+ex.toString());
            }
            return null;
        }//close doInBackground

        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);

            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();

                    try {

                        // Entries with an "error" key only update messageCheck. Every other entry
                        // adds its "Pincode" value, so the dropdown keeps the response order.
                        for (int i = 0; i < jarray1.length(); i++)
                        {

                            obj1 = jarray1.getJSONObject(i);

                            if (obj1.has("error"))
                            {
                                messageCheck = obj1.getString("error");
                            }
                            else
                            {
                                strPincode = obj1.getString("Pincode");
                                spinnerArray.add(strPincode);
                            }
                        }


                        // A new adapter is built each time over the same spinnerArray list object.
                        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.recordxpertspinner_itemtwo, spinnerArray);

                        adapter.notifyDataSetChanged();
                        tv_actv.setAdapter(adapter);



                        // The pick listener is registered only after a load whose response parsed.
                        // Until then, choosing a suggestion cannot start a city lookup.
                        tv_actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Hides the keyboard after a pick so that the city label below is
                                // visible.
                                imm.hideSoftInputFromWindow(tv_actv.getWindowToken(), 0);

                                // Stored before CityName starts, because its doInBackground reads
                                // this field as the request parameter.
                                selected_value_pincode = parent.getItemAtPosition(position).toString();

                                new CityName().execute();

                            }
                        });



                    } catch (Exception ex) {
                        System.out.println("Error: " + ex.toString());
                    }
                }
            });

        }//close onPostExecute
    }//close Async



}
