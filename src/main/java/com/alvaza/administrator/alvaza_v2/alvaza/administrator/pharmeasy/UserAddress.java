/*
 * Collects a customer's contact and delivery details and sends them to a web service as an order
 * record. On start, a SOAP call loads the pincode list into the first spinner. Picking a pincode
 * starts a second SOAP call that fills the city spinner, and the two choices are held in
 * selected_value and selected_value2. When the mobile field loses focus, a Volley GET looks up a
 * stored profile for that number and prefills the other fields. Tapping the done image checks the
 * fields in a fixed order, sends every value as query parameters in a second GET, then confirms
 * and opens OrderPlaced.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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
 * Activity state lives in fields that the callbacks below both read and write: the JSON arrays
 * parsed from the SOAP replies, the spinner lists, the two selected values and the form text
 * captured on submit.
 */
public class UserAddress extends AppCompatActivity {


    /**
     * Each SOAP action string is the namespace followed by its method name; the unsuffixed set
     * drives PinCode and the set ending in 2 drives CityName.
     */
    private static String SOAP_ACTION = "http://tempuri.org/_GETPICODE";
    private static String SOAP_ACTION2 = "http://tempuri.org/Getpincode_city";
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "_GETPICODE";
    private static String METHOD_NAME2 = "Getpincode_city";
    private static String NAMESPACE2 = "http://tempuri.org/";
    private static String URL = "http://www.soap-service.example/rx_android/home.asmx?op=_GETPICODE";
    private static String URL2 = "http://www.soap-service.example/rx_android/home.asmx?op=Getpincode_city";
    /**
     * Millisecond timestamp taken in BC_Responce1 and turned into the order id string.
     */
    long orderid;
    EditText etMobile, etFName, etMName, etLName, etDeliveryAddress, etCity, etPincode;
    /**
     * Trimmed copies of the form fields, captured when the done image is tapped and read by
     * BC_Responce1 to build its query.
     */
    String mobileNo = "", fname = "", mname = "", lname = "", email = "", delAdd = "", OrderId = "",imgName = "",strorderid="";
    /**
     * Shared singleton that supplies the image name and the last pincode and city, and receives
     * each new order id.
     */
    recordxpertGlobalClass globalVariable;
    EditText etEmail;
    /**
     * One progress dialog slot shared by every network step; each step assigns a new dialog here,
     * so a dismiss always targets the most recently created one.
     */
    private ProgressDialog pDialog;
    //***********PinCode.....
    Spinner spinner, spinner2;
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter2;
    List<String> spinnerArray;
    List<String> spinnerArray2;
    /**
     * Pincode entries parsed by PinCode; null until that task parses a reply, and scanned by the
     * first spinner's listener to match the chosen pincode.
     */
    JSONArray jarray1;
    JSONObject obj1;

    /**
     * Raw SOAP reply of the pincode call, converted to text and parsed into jarray1.
     */
    private SoapPrimitive result = null;
    /**
     * status holds the profile lookup's "status" string; only the value "true" makes the lookup
     * fill the form.
     */
    String responce,status;
    JSONArray jarray2;
    JSONObject obj2;

    private SoapPrimitive result2 = null;
    private static String TAG1 = "UserAddress";

    /**
     * The "root" object of the profile lookup reply, and its "details" array.
     */
    JSONObject upcomingObject2 = null;
    JSONArray upcomingArray2 = null;


    //***********Variabbles*********//
    String first_name = "",middle_name = "",last_name = "",address = "",city_new = "",pincode = "",phn_no = "",email_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_user_address);
        ImageView imgDone = (ImageView) findViewById(R.id.imgDone);

        globalVariable = recordxpertGlobalClass.getInstance();
        // permitAll switches off StrictMode's checks on this thread, including the one that
        // rejects network access on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        etMobile = (EditText) findViewById(R.id.etMobile);
        etFName = (EditText) findViewById(R.id.etFName);
        etMName = (EditText) findViewById(R.id.etMName);
        etLName = (EditText) findViewById(R.id.etLName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etDeliveryAddress = (EditText) findViewById(R.id.etDeliveryAddress);


        Intent i = getIntent();
        // The "newfnme" extra is read here, but imgName is replaced below by the value from
        // globalVariable, so a submit sends the global value.
        if (i.getExtras() != null) {
            System.out.println("With Values");
            imgName = i.getExtras().getString("newfnme");


        } else {
            System.out.println("Without Values");
        }

        // Seeds the choices from globalVariable so a submit has values before any spinner event; a
        // Spinner reports its first item once an adapter is set, so these are normally replaced
        // when the lists load.
        selected_value = globalVariable.getPincode_user();
        selected_value2 = globalVariable.getPincode_user_city();



        // Runs on every focus loss of the mobile field, even when the number is unchanged or
        // empty. The other fields are cleared first, so a failed or negative lookup leaves them
        // blank.
        etMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    etFName.setText("");
                    etMName.setText("");
                    etLName.setText("");
                    etDeliveryAddress.setText("");
                    etEmail.setText("");
                    mobileNo = etMobile.getText().toString();
                    BC_Responce();
                }
            }
        });

        // getimgName() must return non-null here, or trim() throws during onCreate.
        imgName = globalVariable.getimgName().trim();

        // Checks stop at the first failing field and move focus there; the request is sent only
        // after every check and the spinner check pass.
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileNo = etMobile.getText().toString().trim();
                fname = etFName.getText().toString().trim();
                mname = etMName.getText().toString().trim();
                lname = etLName.getText().toString().trim();
                email = etEmail.getText().toString().trim();
                delAdd = etDeliveryAddress.getText().toString().trim();

                // A wholly empty form gets one general message instead of the mobile-number
                // prompt.
                if (mobileNo.equals("") && fname.equals("") && mname.equals("") && lname.equals("") && email.equals("") && delAdd.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill the Address details first",Toast.LENGTH_SHORT).show();
                } else if (mobileNo.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter the mobile Number",Toast.LENGTH_SHORT).show();
                    etMobile.requestFocus();
                }

                else if (etMobile.getText().toString().trim().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid mobile Number",Toast.LENGTH_SHORT).show();
                    etMobile.requestFocus();
                }

                else if (fname.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Your First Name",Toast.LENGTH_SHORT).show();
                    etFName.requestFocus();
                }

                else if (lname.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Your Last Name",Toast.LENGTH_SHORT).show();
                    etLName.requestFocus();
                }

                else if (email.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Your Email Id",Toast.LENGTH_SHORT).show();
                    etEmail.requestFocus();
                }

                else if (!isValidEmail(etEmail.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Email Id",Toast.LENGTH_SHORT).show();
                    etEmail.requestFocus();
                }

                else if (delAdd.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Your Delivery Address",Toast.LENGTH_SHORT).show();
                    etDeliveryAddress.requestFocus();
                }

                else {

                    // Both a pincode and a city must be chosen; an empty string here means neither
                    // the global store nor a spinner supplied one.
                    if(selected_value.length() == 0 || selected_value2.length() == 0)
                    {
                        Toast.makeText(getApplicationContext(), "Pincode or City name not found. Please Select Again.",Toast.LENGTH_LONG).show();
                    }
                  else {

                        /**
                         * check internet connection
                         */

                        if (!NetworkUtil.isNetworkConnected(UserAddress.this)) {

                            NetworkUtil.showNetworkErrorDialog(UserAddress.this);
                        } else {

                            // BC_Responce1 declares UnsupportedEncodingException from URLEncoder;
                            // it is logged and nothing is sent.
                            try {
                                BC_Responce1();
                            } catch (Exception e) {
                                Log.e(TAG1, "" + e.toString());
                            }
                        }
                   }
                }
            }
        });


        // The spinners and their listeners are set up only when a connection exists at start;
        // offline, spinner and spinner2 stay null and the lists never load.
        if (NetworkUtil.isNetworkConnected(this)) {

            // The task starts before the spinner fields are assigned; its onPostExecute runs on
            // the main thread only after onCreate returns, so spinner is set by then.
            new PinCode().execute();
            spinner = (Spinner) findViewById(R.id.spinner);
            spinner2 = (Spinner) findViewById(R.id.spinner2);
            spinnerArray = new ArrayList<>();
            spinnerArray2 = new ArrayList<>();



            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The chosen pincode is matched against jarray1 and a CityName task starts for
                    // each matching entry; two entries with the same pincode would start two
                    // tasks.
                    UserAddress.this.selected_value = spinner.getItemAtPosition(position).toString();
                    try {
                        for (int m = 0; m < jarray1.length(); m++) {
                            obj1 = jarray1.getJSONObject(m);
                            // getString throws JSONException on an entry without "Pincode", such
                            // as an error entry; the catch below then ends the scan.
                            strPincoderoot = obj1.getString("Pincode");
                            System.out.println("obj1.has(DDl_Name): " + strPincoderoot);

                            if (obj1.has("Pincode")) {
                                strPincoderoot = obj1.getString("Pincode");
                                strPincoderoot.trim();
                                if (selected_value.equals(strPincoderoot)) {

                                    System.out.println("hyyyyhythyth ");

                                    // The return leaves the listener, so no city lookup runs while
                                    // offline.
                                    if (!NetworkUtil.isNetworkConnected(UserAddress.this)) {
                                        Toast.makeText(UserAddress.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    new CityName().execute();
                                }

                            }
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });

            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The city is stored trimmed because it is sent as-is in the order query.
                    UserAddress.this.selected_value2 = spinner2.getItemAtPosition(position).toString().trim();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

            });
        } else {
            Toast.makeText(this, "Check ur Internet", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Looks up a saved profile for mobileNo and prefills the form on a positive reply. It reads
     * mobileNo, which the focus listener sets just before calling.
     */
    public void BC_Responce() {


        pDialog = new ProgressDialog(UserAddress.this);
        pDialog.setMessage("Please wait...");
        pDialog.show();

        // mobileNo is appended as the mob parameter exactly as typed.
        String url = "http://www.order-service.example/rxwebservice/userinfo_new.php?mob=" + mobileNo;

        Log.e(TAG1, "url" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG1, "" + response.toString());


                try {

                    // Expected reply shape: an object with "root", which holds "status" and a
                    // "details" array of profile objects.
                    JSONObject upcomingObject = new JSONObject(response.toString());
                    upcomingObject2 = upcomingObject.getJSONObject("root");
                    Log.e(TAG1, "Server Response upcomingObject : " + upcomingObject2);

                    status = upcomingObject2.getString("status");
                    responce = status;
                    Log.e(TAG1, ": " + responce);

                    upcomingArray2 = upcomingObject2.getJSONArray("details");
                    Log.e(TAG1, " upcoming Array : " + upcomingArray2);

                    Log.e(TAG1, "upcomingArray2.length(): " + upcomingArray2.length());

                    // An empty "details" array makes getJSONObject(0) throw; the catch dismisses
                    // the dialog and the fields stay cleared by the focus listener.
                    JSONObject jObj = upcomingArray2.getJSONObject(0);
                    first_name = jObj.getString("first_name");
                    middle_name = jObj.getString("middle_name");
                    last_name = jObj.getString("last_name");
                    address = jObj.getString("address");
                    city_new = jObj.getString("city");
                    pincode = jObj.getString("pincode");
                    phn_no = jObj.getString("phn_no");
                    email_id = jObj.getString("email_id");



                        // status is tested only after all eight keys were read, so a reply missing
                        // any of them never reaches this point.
                        if (status.equals("true")) {

                            etFName.setText(first_name);
                            etMName.setText(middle_name);
                            etLName.setText(last_name);
                            etDeliveryAddress.setText(address);
                            etEmail.setText(email_id);

                            /**
                             * Hide key Board
                             */
                            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard once the fields are filled so the prefilled form
                            // is visible.
                            imm.hideSoftInputFromWindow(etMobile.getWindowToken(), 0);
                        }
                        else
                        {
                            etFName.setText("");
                            etMName.setText("");
                            etLName.setText("");
                            etDeliveryAddress.setText("");
                            etEmail.setText("");
                        }

                    pDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                    Log.e(TAG1, "" + e.toString());

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e(TAG1, "" + error.toString());
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(UserAddress.this);
        requestQueue.add(strReq);

    }


    /**
     * Builds a new order id, then sends the form, both selections and fixed defaults as one GET
     * request; on success it confirms and moves to OrderPlaced.
     */
    public void BC_Responce1() throws UnsupportedEncodingException {

        // The id is "M00" followed by the current milliseconds, e.g. a clock value of 123456 gives
        // "M00123456"; each call, retries included, makes a new id.
        orderid = System.currentTimeMillis();
        strorderid = "M00"+String.valueOf(orderid);
        // The id is stored in globalVariable and read back as new_orderId further down.
        globalVariable.SetaOrderId(strorderid);
        pDialog = new ProgressDialog(UserAddress.this);
        pDialog.setMessage("Please wait...");
        pDialog.show();

        // Fixed values for the dod, tod, status and other_preferences parameters; none holds a
        // space, so the %20 replacement leaves them unchanged.
        String new_dod = "A1";
        String new_tod = "A2";
        String new_recordxpert_order_status = "pending";
        String new_instruction = "56456";
        new_dod = new_dod.replace(" ","%20");
        new_tod = new_tod.replace(" ","%20");
        new_recordxpert_order_status = new_recordxpert_order_status.replace(" ","%20");
        new_instruction = new_instruction.replace(" ","%20");


        String new_mname = mname;
        String new_mobileNo = mobileNo;
        String new_orderId = globalVariable.getOrderId();
        String new_pincode = selected_value;
        String new_fname = fname;
        String new_delAdd = delAdd;
        String new_imgName = imgName;
        String new_lname = lname;
        String new_email = email;




        // URLEncoder uses form encoding: "12 Main St & Co" becomes "12+Main+St+%26+Co", so a typed
        // "&" or space cannot split or break the query.
        new_mname = URLEncoder.encode(new_mname, "UTF-8");
        new_mobileNo = URLEncoder.encode(new_mobileNo, "UTF-8");
        new_orderId = URLEncoder.encode(new_orderId, "UTF-8");
        new_pincode = URLEncoder.encode(new_pincode, "UTF-8");
        new_fname = URLEncoder.encode(new_fname, "UTF-8");
        new_delAdd = URLEncoder.encode(new_delAdd, "UTF-8");
        new_imgName = URLEncoder.encode(new_imgName, "UTF-8");
        new_lname = URLEncoder.encode(new_lname, "UTF-8");
        new_email = URLEncoder.encode(new_email, "UTF-8");



        // Every value travels in the query string of a GET; the city is encoded inline.
        String url = "http://www.order-service.example/rxwebservice/saveuserinfo_canceled_new.php?tod="+new_tod
                            +"&middle_name="+new_mname
                            +"&phn_no="+new_mobileNo
                            +"&order_id="+new_orderId
                            +"&city="+URLEncoder.encode(selected_value2, "UTF-8")
                            +"&pincode="+new_pincode
                            +"&first_name="+new_fname
                            +"&address="+new_delAdd
                            +"&imgname="+new_imgName
                            +"&last_name="+new_lname
                            +"&dod="+new_dod
                            +"&recordxpert_order_status="+new_recordxpert_order_status
                            +"&email_id="+new_email
                            +"&other_preferences="+new_instruction;




        Log.e(TAG1, "url" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Any successful reply shows the confirmation; its content is only logged.
                pDialog.dismiss();
                Log.e(TAG1, "fresh---" + response.toString());


                new AlertDialog.Builder(UserAddress.this)
                        .setTitle("Alert")
                        .setMessage("Our qualified pharmacist will get in touch with you.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                etMobile.setText("");
                                etFName.setText("");
                                etMName.setText("");
                                etLName.setText("");
                                etDeliveryAddress.setText("");
                                etEmail.setText("");
                                // The form is cleared before OrderPlaced starts, so returning here
                                // shows empty fields.
                                startActivity(new Intent(getApplicationContext(), OrderPlaced.class));
                            }
                        })
                        .create()
                        .show();



            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();

                // Every Volley error, not only a timeout, opens the retry dialog.
                vollyTimeOut();


                Log.e(TAG1, "" + error.toString());
            }
        });

        // Adding request to request queue
        RequestQueue requestQueue = Volley.newRequestQueue(UserAddress.this);
        requestQueue.add(strReq);


    }




    public static final boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Fetches the cities for selected_value through SOAP and fills spinner2. It reads
     * selected_value when doInBackground runs, so the pincode chosen at that moment is the one
     * sent.
     */
    class CityName extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(UserAddress.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                SoapObject request = new SoapObject(NAMESPACE2, METHOD_NAME2);
                PropertyInfo property = new PropertyInfo();
                // The single "pincode" argument carries the chosen pincode string.
                property.setType(android.R.string.class);
                property.setName("pincode");
                property.setValue(selected_value);
                request.addProperty(property);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet makes ksoap2 format the request the way .NET services expect, including
                // the namespace on the body element.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL2);

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION2, envelope);
                System.out.println("hii1");
                // A reply that is not a SoapPrimitive raises ClassCastException, which the catch
                // below only prints.
                result2 = (SoapPrimitive) envelope.getResponse();
                System.out.println("hii1: " + result);


                // The list is cleared only when a reply arrives, so onPostExecute rebuilds it from
                // the new array alone.
                if (result2 != null) {
                    String resultt = result2.toString();
                    jarray2 = new JSONArray(resultt);
                    System.out.println("Line No. 331: " + jarray2);
                    spinnerArray2.clear();
                }


            } catch (final Exception e) {
                System.out.println("Error: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the main thread, where runOnUiThread runs the block at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    try {

                        for (int i = 0; i < jarray2.length(); i++) {
                            obj2 = jarray2.getJSONObject(i);

                            // An entry with "error" records its message and sets the flag to
                            // "false"; other entries add their "city", e.g.
                            // [{"city":"X"},{"city":"Y"}] gives two items.
                            if (obj2.has("error")) {

                                messageCheck2 = obj2.getString("error");
                                dropdownCheck2 = "false";

                            } else {
                                dropdownCheck2 = "true";

                                strPincode2 = obj2.getString("city");

                                spinnerArray2.add(strPincode2);
                            }
                        }

                        // A new adapter replaces spinner2's contents; setting it makes the spinner
                        // report its first city to the listener.
                        adapter2 = new ArrayAdapter<String>(
                                getApplicationContext(), R.layout.recordxpertspinner_itemtwo, spinnerArray2);

                        adapter2.setDropDownViewResource(R.layout.recordxpertspinner_itemtwo);
                        spinner2.setAdapter(adapter2);


                    } catch (final Exception e) {
                        System.out.println("Error: " + e.toString());


                    }
                }
            });
        }
    }

    /**
     * Loads the full pincode list through a SOAP call with no arguments and fills the first
     * spinner; runs once from onCreate.
     */
    class PinCode extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(UserAddress.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

                System.out.println("hii0");
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                result = (SoapPrimitive) envelope.getResponse();
                System.out.println("hii1: " + result);


                // The list is cleared only when a reply arrives; a failed call leaves jarray1 null
                // and no items are added.
                if (result != null) {
                    String resultt = result.toString();
                    jarray1 = new JSONArray(resultt);
                    System.out.println("Line No. 331: " + jarray1);
                    spinnerArray.clear();
                }


            } catch (final Exception e) {
                System.out.println("Error: " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pDialog.dismiss();
                    try {

                        // Same handling as CityName: error entries set the flag, and other entries
                        // add their "Pincode" to the list.
                        for (int i = 0; i < jarray1.length(); i++) {
                            obj1 = jarray1.getJSONObject(i);

                            if (obj1.has("error")) {

                                messageCheck = obj1.getString("error");
                                dropdownCheck = "false";

                            } else {
                                dropdownCheck = "true";

                                strPincode = obj1.getString("Pincode");

                                spinnerArray.add(strPincode);
                            }
                        }

                        // Setting the adapter makes the first spinner report its first pincode,
                        // which in turn starts the first CityName lookup.
                        adapter = new ArrayAdapter<String>(
                                getApplicationContext(), R.layout.recordxpertspinner_itemtwo, spinnerArray);

                        adapter.setDropDownViewResource(R.layout.recordxpertspinner_itemtwo);
                        spinner.setAdapter(adapter);


                    } catch (final Exception e) {
                        System.out.println("Error: " + e.toString());


                    }
                }
            });
        }
    }


    /**
     * selected_value is the pincode sent to CityName and in the order; strPincode and
     * strPincoderoot hold the last entry read during parsing and matching.
     */
    String strPincode = "", selected_value = "",strPincoderoot = "";
    String messageCheck = "";
    String dropdownCheck = "";

    /**
     * The city-side counterparts; selected_value2 is the city sent with the order.
     */
    String strPincode2 = "", selected_value2 = "",strPincoderoot2 = "";
    String messageCheck2 = "";
    String dropdownCheck2 = "";

    /**
     * Offers one retry per failure: "Try again" calls BC_Responce1 again, which makes a new order
     * id and a new request; a further failure opens this dialog again.
     */
    public void vollyTimeOut() {


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Time out error");
        builder.setMessage("Please try again!");
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    BC_Responce1();
                    arg0.dismiss();
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        });
        builder.show();
    }



}
