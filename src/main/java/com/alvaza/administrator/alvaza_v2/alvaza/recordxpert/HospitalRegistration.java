/*
 * Registers a hospital or clinic through two SOAP calls to a web service at the app's global base
 * URL. When the pincode field loses focus, GetPincodeDetails posts the pincode and parses the JSON
 * array reply. It fills the read-only country, state and city boxes and the ids in strCountryId,
 * strStateId and strCityId. The submit button copies the form into the *_reg fields and checks
 * them in a fixed order; only then does it start HospitalReg, which sends those fields and shows a
 * success or error dialog from the reply. Both tasks share the pDialog field, and submission needs
 * a completed lookup first, because the three ids come only from it.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Activity holding the registration form. Its listeners and its two inner AsyncTask classes pass
 * data to each other only through the instance fields below, so any new field a task needs must be
 * set before that task is executed.
 */
public class HospitalRegistration extends AppCompatActivity {

    /**
     * Form inputs, all bound in onCreate; the submit handler reads their text each time it runs
     * rather than caching it.
     */
    EditText et_hospname,et_adminName,et_hospaddress,et_pincode,et_city,et_state,et_country,et_emailidhosp,
            et_speciality,et_noofdoctor,et_opdFrequency,et_website,et_mobileHosp;
    EditText registration_no;
    RadioGroup radio_diagnostic;
    RadioButton radioYes,radioNo,radioSexButton;
    /**
     * The seven day boxes and chkBox24x7 each produce one day code for the request, and at least
     * one of those eight must be ticked. chkBoxIAgree must be ticked for submission to go ahead.
     */
    CheckBox chkBoxMonday,chkBoxTuesday,chkBoxWednesday,chkBoxThursday,chkBoxFriday,chkBoxSaturday,chkBoxSunday,chkBox24x7,chkBoxIAgree;
    Button btnSubmit;
    /**
     * Created fresh in onCreate and used only to read the base URL once.
     */
    recordxpertGlobalClass globalVariable;
    /**
     * Base URL prefix that both tasks prepend to their relative paths URL and URL1, so it must end
     * where those paths can follow directly.
     */
    String AppParentUrl;
    String countryId="",stateId="",cityId="",pincodeStateId="";
    String countryNameHosp="",stateNameHosp="",cityNameHosp="",pincodeNameHosp="";
    String stateCallable="",cityCallable="";
    /**
     * Pincode text captured by the focus listener on every focus change, gained or lost. The
     * lookup sends this value, and the submit handler copies it into pincode_reg.
     */
    String pincodeval="";
    /**
     * Holds "Y" or "N", set by the submit handler from the text of the checked radio button.
     */
    String OwnDiagnosticCentre="";
    /**
     * Day codes set on each submit click: "M", "T", "W", "TH", "F", "SA", "SU", or "" when the box
     * is unticked.
     */
    String Monday="";
    String Tuesday="";
    String Wednesday="";
    String Thursday="";
    String Friday="";
    String Saturday="";
    String Sunday="";
    /**
     * "ALL" when the 24x7 box is ticked, otherwise "".
     */
    String x247="";
    String IAgree="";
    /**
     * Snapshot of the form taken on submit; HospitalReg reads these fields from its background
     * thread to build the request.
     */
    String email_reg="";
    String hname_reg="";
    String adminname_reg="";
    String hospaddress_reg="";
    String address_reg="";
    String regno_reg="";
    String countryid_reg="";
    String stateid_reg="";
    String cityid_reg="";
    String pincode_reg="";
    String mobile_reg="";
    String website_reg="";
    /**
     * The three counts default to "0", and the submit handler writes "0" back whenever the
     * matching box is blank.
     */
    String NoOfSpecialty_reg="0";
    String NoOfDoctor_reg="0";
    String OPDFrequency_reg="0";
    String OwnDiagCentre_reg="";
    String OpenSun_reg="";
    String OpenMon_reg="";
    String OpenTue_reg="";
    String OpenWed_reg="";
    String OpenThu_reg="";
    String OpenFri_reg="";
    String OpenSat_reg="";
    String OpenAllDay_reg="";
    /**
     * Ids from the most recent pincode lookup. They stay "" until a lookup returns a valid entry,
     * and submission is refused while any of them is "".
     */
    String strCountryId="";
    String strCityId="";
    String strStateId="";

    /**
     * Shared by both tasks; each onPreExecute replaces it with a new dialog, and the same task's
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog pDialog;
    private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Relative path of the pincode lookup endpoint, appended to AppParentUrl.
     */
    private static String URL = "rx_android/home.asmx?op=Getdetails_pincode";
    private static String METHOD_NAME = "Getdetails_pincode";
    private static String SOAP_ACTION = "http://tempuri.org/Getdetails_pincode";

    private static String NAMESPACE1 = "http://tempuri.org/";
    /**
     * Relative path of the registration endpoint, appended to AppParentUrl.
     */
    private static String URL1 = "rx_android/home.asmx?op=hospitalregistration";
    private static String METHOD_NAME1 = "hospitalregistration";
    private static String SOAP_ACTION1 = "http://tempuri.org/hospitalregistration";

    /**
     * Raw lookup reply, written by GetPincodeDetails on its worker thread and read in its
     * onPostExecute.
     */
    private SoapPrimitive resultSoap = null;
    JSONObject objPinC;
    JSONArray jarrayPinC;
    String strPinC;
    List<String> spinnerCountryArray;
    ArrayAdapter<String> adapterCountry;
    List<String> spinnerStateArray;
    List<String> spinnerCityArray;
    List<String> spinnerPincodeArray;
    ArrayAdapter<String> adapterPinC;

    /**
     * Raw registration reply, written by HospitalReg on its worker thread and read in its
     * onPostExecute.
     */
    private SoapPrimitive resultSoap_hospreg = null;
    JSONObject obj_hospreg;
    JSONArray jarray_hospreg;
    String str_hospreg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.recordxperthospital_registration);

        // Assumes the activity theme supplies a support action bar; the calls below configure its
        // title, background and up button.
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#0A8185'>" +"recordxpert"+ "</font>"));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        globalVariable = new recordxpertGlobalClass();
        // Read once here, so a change to the global URL after creation does not affect this
        // screen.
        AppParentUrl = globalVariable.getAppurl();

        // Relaxes StrictMode's thread policy for the main thread so that it flags no disk or
        // network access there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        et_emailidhosp=(EditText)findViewById(R.id.et_emailidhosp);
        et_hospname=(EditText)findViewById(R.id.et_hospname);
        et_adminName=(EditText)findViewById(R.id.et_adminName);
        et_hospaddress=(EditText)findViewById(R.id.et_hospaddress);
        registration_no=(EditText)findViewById(R.id.registration_no);
        et_mobileHosp=(EditText)findViewById(R.id.et_mobileHosp);
        et_website=(EditText)findViewById(R.id.et_website);
        et_speciality=(EditText)findViewById(R.id.et_speciality);
        et_noofdoctor=(EditText)findViewById(R.id.et_noofdoctor);
        et_opdFrequency=(EditText)findViewById(R.id.et_opdFrequency);
        radio_diagnostic=(RadioGroup)findViewById(R.id.radio_diagnostic);
        radioYes=(RadioButton)findViewById(R.id.radioYes);
        radioNo=(RadioButton)findViewById(R.id.radioNo);
        chkBoxMonday=(CheckBox)findViewById(R.id.chkBoxMonday);
        chkBoxTuesday=(CheckBox)findViewById(R.id.chkBoxTuesday);
        chkBoxWednesday=(CheckBox)findViewById(R.id.chkBoxWednesday);
        chkBoxThursday=(CheckBox)findViewById(R.id.chkBoxThursday);
        chkBoxFriday=(CheckBox)findViewById(R.id.chkBoxFriday);
        chkBoxSaturday=(CheckBox)findViewById(R.id.chkBoxSaturday);
        chkBoxSunday=(CheckBox)findViewById(R.id.chkBoxSunday);
        chkBox24x7=(CheckBox)findViewById(R.id.chkBox24x7);
        chkBoxIAgree=(CheckBox)findViewById(R.id.chkBoxIAgree);

        et_pincode=(EditText)findViewById(R.id.et_pincode);
        et_country=(EditText)findViewById(R.id.et_country);
        et_state=(EditText)findViewById(R.id.et_state);
        et_city=(EditText)findViewById(R.id.et_city);
        // Country, state and city can't be typed; only a pincode lookup fills them.
        et_country.setEnabled(false);
        et_state.setEnabled(false);
        et_city.setEnabled(false);
        // Fires both when the field gains focus and when it loses it. The text is captured on
        // both, but a lookup starts only on loss. Example: type 560001 and tap the next field, and
        // the lookup sends "560001".
        et_pincode.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                pincodeval=et_pincode.getText().toString();
                if(hasFocus==false){
                    if (isNetworkConnected()==false) {
                        Toast.makeText(HospitalRegistration.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                    }else {
                        // A new task instance on every lookup, since an AsyncTask object can be
                        // executed only once.
                        new GetPincodeDetails().execute();
                    }
                }
            }
        });

        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the checked radio button in the group, and its text decides the code:
                // "Yes" gives "Y", and any other text gives "N".
                int selectedId = radio_diagnostic.getCheckedRadioButtonId();
                radioSexButton = (RadioButton) findViewById(selectedId);
                if(radioSexButton.getText().toString().equals("Yes")){
                    OwnDiagnosticCentre="Y";
                }else {
                    OwnDiagnosticCentre="N";
                }
                // The day codes are recomputed on every click, so unticking a box between clicks
                // clears its code. Example: Monday and Saturday ticked gives OpenMon "M", OpenSat
                // "SA", and "" for the other days.
                if (chkBoxMonday.isChecked()){
                    Monday="M";
                }else {
                    Monday="";
                }
                if (chkBoxTuesday.isChecked()){
                    Tuesday="T";
                }else {
                    Tuesday="";
                }
                if (chkBoxWednesday.isChecked()){
                    Wednesday="W";
                }else {
                    Wednesday="";
                }
                if (chkBoxThursday.isChecked()){
                    Thursday="TH";
                }else {
                    Thursday="";
                }
                if (chkBoxFriday.isChecked()){
                    Friday="F";
                }else {
                    Friday="";
                }
                if (chkBoxSaturday.isChecked()){
                    Saturday="SA";
                }else {
                    Saturday="";
                }
                if (chkBoxSunday.isChecked()){
                    Sunday="SU";
                }else {
                    Sunday="";
                }
                if (chkBox24x7.isChecked()){
                    x247="ALL";
                }else {
                    x247="";
                }
                // Recorded as a string, but the later gate reads the checkbox directly.
                if (chkBoxIAgree.isChecked()){
                    IAgree="true";
                }else {
                    IAgree="false";
                }

                // When the pincode field still has focus, clearing it fires the focus listener,
                // which starts a new lookup in the background. This click stops there, so the ids
                // are copied on the next click, from that lookup.
                if (et_pincode.hasFocus()) {
                    et_pincode.clearFocus();
                    return;
                }

                // Copies the current field text into the *_reg fields before validation, so the
                // request uses exactly what was checked.
                email_reg=et_emailidhosp.getText().toString();
                hname_reg=et_hospname.getText().toString();
                adminname_reg=et_adminName.getText().toString();
                hospaddress_reg=et_hospaddress.getText().toString();
                address_reg=""+hospaddress_reg;
                regno_reg=registration_no.getText().toString();
                // The three ids are filled only by a successful pincode lookup. An "Error" reply
                // clears them.
                countryid_reg=strCountryId;
                stateid_reg=strStateId;
                cityid_reg=strCityId;
                // Uses the value captured at the last focus change, which is the same pincode the
                // last lookup sent, not a later edit made without leaving the field.
                pincode_reg=pincodeval;
                mobile_reg=et_mobileHosp.getText().toString();
                website_reg=et_website.getText().toString();
                NoOfSpecialty_reg=et_speciality.getText().toString();
                // A blank count becomes "0"; any other text is passed through unchanged. Example:
                // blank gives "0" and "12" gives "12".
                if(NoOfSpecialty_reg.equals("")){
                    NoOfSpecialty_reg="0";
                }else {
                    NoOfSpecialty_reg=et_speciality.getText().toString();
                }

                // Same blank-to-"0" rule for the number of doctors.
                NoOfDoctor_reg=et_noofdoctor.getText().toString();
                if(NoOfDoctor_reg.equals("")){
                    NoOfDoctor_reg="0";
                }else {
                    NoOfDoctor_reg=et_noofdoctor.getText().toString();
                }

                // Same blank-to-"0" rule for OPD frequency.
                OPDFrequency_reg=et_opdFrequency.getText().toString();
                if(OPDFrequency_reg.equals("")){
                    OPDFrequency_reg="0";
                }else {
                    OPDFrequency_reg=et_opdFrequency.getText().toString();
                }

                OwnDiagCentre_reg=OwnDiagnosticCentre;
                OpenSun_reg=Sunday;
                OpenMon_reg=Monday;
                OpenTue_reg=Tuesday;
                OpenWed_reg=Wednesday;
                OpenThu_reg=Thursday;
                OpenFri_reg=Friday;
                OpenSat_reg=Saturday;
                OpenAllDay_reg=x247;

                // Checks run in a fixed order and stop at the first failure, with a toast and, for
                // text fields, focus moved to the field at fault. The order is email, email
                // format, name, administrator, address, pincode, the three ids, mobile, website,
                // days, then agreement. Registration number is not checked.
                if (email_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter email Id",Toast.LENGTH_LONG).show();
                    et_emailidhosp.requestFocus();
                    return;
                } else if (!HospitalRegistration.isValidEmail(email_reg)) {
                    Toast.makeText(getApplicationContext(),"Please enter valid email Id",Toast.LENGTH_LONG).show();
                    et_emailidhosp.requestFocus();
                    return;
                } else if (hname_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Hospital/Clinic Name",Toast.LENGTH_LONG).show();
                    et_hospname.requestFocus();
                    return;
                } else if (adminname_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Administrator Name",Toast.LENGTH_LONG).show();
                    et_adminName.requestFocus();
                    return;
                } else if (hospaddress_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Hospital/Clinic Address.",Toast.LENGTH_LONG).show();
                    et_hospaddress.requestFocus();
                    return;
                } else if (pincode_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter Pincode",Toast.LENGTH_LONG).show();
                    et_pincode.requestFocus();
                    return;
                } else if (pincode_reg.length()!=6) {
                    Toast.makeText(getApplicationContext(),"Please enter valid Pincode",Toast.LENGTH_LONG).show();
                    et_pincode.requestFocus();
                    return;
                } else if (countryid_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please get correct country Id",Toast.LENGTH_LONG).show();
                    et_pincode.requestFocus();
                    return;
                } else if (stateid_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please get correct State Id",Toast.LENGTH_LONG).show();
                    et_pincode.requestFocus();
                    return;
                } else if (cityid_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please get correct City Id",Toast.LENGTH_LONG).show();
                    et_pincode.requestFocus();
                    return;
                } else if (mobile_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please Enter Mobile No",Toast.LENGTH_LONG).show();
                    et_mobileHosp.requestFocus();
                    return;
                } else if (mobile_reg.length()!=10) {
                    Toast.makeText(getApplicationContext(),"Please Enter valid Mobile No",Toast.LENGTH_LONG).show();
                    et_mobileHosp.requestFocus();
                    return;
                }else if (website_reg.equals("")) {
                    Toast.makeText(getApplicationContext(),"Please Enter Website Address",Toast.LENGTH_LONG).show();
                    et_website.requestFocus();
                    return;
                }else if (chkBoxMonday.isChecked()||
                        chkBoxTuesday.isChecked()||
                        chkBoxWednesday.isChecked()||
                        chkBoxThursday.isChecked()||
                        chkBoxFriday.isChecked()||
                        chkBoxSaturday.isChecked()||
                        chkBoxSunday.isChecked()||
                        chkBox24x7.isChecked()){

                } else {
                    Toast.makeText(getApplicationContext(),"Please Select atleast one option to continue",Toast.LENGTH_LONG).show();
                    return;
                }

                // The empty branch continues only when the agreement box is ticked.
                if (chkBoxIAgree.isChecked()){

                } else {
                    Toast.makeText(getApplicationContext(),"Please select Our Privacy policy & Term and Conditions",Toast.LENGTH_LONG).show();
                    return;
                }

                // A registration task starts only after every check above has passed and a network
                // is reported.
                if(isNetworkConnected()==false){
                    Toast.makeText(HospitalRegistration.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                }else{
                    new HospitalReg().execute();
                }
            }
        });
    }

    /**
     * Returns true whenever the system reports an active network, without checking whether that
     * network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Null gives false; otherwise the whole sequence must match the platform email address
     * pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;

        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);
        // Assumes the inflated menu has at least one item and replaces the icon of the first.
        MenuItem menuitem=(MenuItem)menu.getItem(0);
        menuitem.setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Looks up country, state and city for pincodeval. The background step only stores the reply
     * in resultSoap, and all parsing and UI updates happen afterwards on the UI thread.
     */
    class GetPincodeDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            pDialog = new ProgressDialog(HospitalRegistration.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            try {
                // One-parameter request named "pincode"; the name must match what the service
                // expects.
                SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME);

                PropertyInfo param1 = new PropertyInfo();
                param1.setType(android.R.string.class);
                param1.setName("pincode");
                param1.setValue(pincodeval);
                request1.addProperty(param1);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // put all required data into a soap message

                // Sets ksoap2's dotNet flag so the request is encoded in the form .NET-style SOAP
                // services expect.
                soapEnvelope.dotNet= true;
                soapEnvelope.setOutputSoapObject(request1);

                System.out.println("envelope: "+soapEnvelope);
                // Applies the relaxed thread policy to this worker thread as well; StrictMode
                // policies are per thread.
                if(Build.VERSION.SDK_INT>7){
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Endpoint is the base URL followed by the lookup path.
                HttpTransportSE aht = new HttpTransportSE(AppParentUrl+URL);

                System.out.println("hii0");

                // Blocks this worker thread until the service replies or the call throws; any
                // exception jumps to the catch, and the reply is not read.
                aht.call(SOAP_ACTION, soapEnvelope);

                System.out.println("hii1");

                // The reply must be a primitive; any other response type throws here and is only
                // logged.
                resultSoap=(SoapPrimitive) soapEnvelope.getResponse();

                System.out.println("hii1: "+resultSoap);

            } catch (Exception e) {
                System.out.println("Error: "+e.toString());
            }

            // Always null, since the reply travels through resultSoap instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // onPostExecute already runs on the UI thread, so this Runnable executes immediately.
            HospitalRegistration.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissed before parsing, so the dialog closes even if the reply fails to
                    // parse.
                    pDialog.dismiss();

                    try {

                        String countryName="";
                        String stateName="";
                        String cityName="";
                        String error_pinC="";

                        if(resultSoap != null){

                            String pinResponse = resultSoap.toString();

                            // The reply text must be a JSON array; anything else throws, which
                            // skips every update below and leaves the boxes and ids as they were.
                            jarrayPinC=new JSONArray(pinResponse);

                            System.out.println("Line No. 331: "+jarrayPinC);

                            // Each entry overwrites the names and ids, so the last entry decides
                            // them. error_pinC is never reset once set, however. Example: [valid,
                            // Error] blanks everything and shows the alert. [Error, valid] keeps
                            // the valid ids but still shows the alert.
                            for(int i=0;i<jarrayPinC.length();i++)
                            {
                                objPinC = jarrayPinC.getJSONObject(i);

                                // An "Error" entry blanks the displayed names and clears
                                // strCountryId, strStateId and strCityId.
                                if ( objPinC.has("Error") ) {
                                    error_pinC=objPinC.getString("Error");
                                    strCountryId="";
                                    strStateId="";
                                    strCityId="";
                                    strPinC="";
                                    countryName="";
                                    stateName="";
                                    cityName="";
                                }
                                else{
                                    // the pincode field must be present in a valid entry
                                    objPinC.getString("pincode");
                                    countryName=objPinC.getString("Country");
                                    stateName=objPinC.getString("state");
                                    cityName=objPinC.getString("city");
                                    strCountryId=objPinC.getString("CountryId");
                                    strCityId=objPinC.getString("CityId");
                                    strStateId=objPinC.getString("StateId");
                                }
                            }

                            // Written after the loop, so a failure inside it leaves the displayed
                            // names unchanged.
                            et_country.setText(countryName);
                            et_state.setText(stateName);
                            et_city.setText(cityName);

                            // Shows the service's error text in a dialog whose button only closes
                            // it.
                            if(!error_pinC.equals("")){
                                new AlertDialog.Builder(HospitalRegistration.this)
                                        .setTitle("Alert")
                                        .setMessage(""+error_pinC)

                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }
                    }catch (Exception e) {
                        System.out.println("Error: "+e.toString());
                    }
                }

            });

        }
    }

    /**
     * Sends the snapshot taken by the submit handler and reports the service's verdict. It runs
     * only after the full validation chain has passed.
     */
    class HospitalReg extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HospitalRegistration.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            try {
                // Twenty-three named string parameters, added in this order; each name must match
                // a parameter of the service's registration method.
                SoapObject request1 = new SoapObject(NAMESPACE1, METHOD_NAME1);

                PropertyInfo param1 = new PropertyInfo();
                param1.setType(android.R.string.class);
                param1.setName("email");
                param1.setValue(email_reg);
                request1.addProperty(param1);

                PropertyInfo param2 = new PropertyInfo();
                param2.setType(android.R.string.class);
                param2.setName("hname");
                param2.setValue(hname_reg);
                request1.addProperty(param2);

                PropertyInfo param3 = new PropertyInfo();
                param3.setType(android.R.string.class);
                param3.setName("adminname");
                param3.setValue(adminname_reg);
                request1.addProperty(param3);

                PropertyInfo param4 = new PropertyInfo();
                param4.setType(android.R.string.class);
                param4.setName("regno");
                param4.setValue(regno_reg);
                request1.addProperty(param4);

                PropertyInfo param5 = new PropertyInfo();
                param5.setType(android.R.string.class);
                param5.setName("cityid");
                param5.setValue(cityid_reg);
                request1.addProperty(param5);

                PropertyInfo param6 = new PropertyInfo();
                param6.setType(android.R.string.class);
                param6.setName("stateid");
                param6.setValue(stateid_reg);
                request1.addProperty(param6);

                PropertyInfo param7 = new PropertyInfo();
                param7.setType(android.R.string.class);
                param7.setName("countryid");
                param7.setValue(countryid_reg);
                request1.addProperty(param7);

                PropertyInfo param8 = new PropertyInfo();
                param8.setType(android.R.string.class);
                param8.setName("address");
                // The address is sent from hospaddress_reg, the raw address field.
                param8.setValue(hospaddress_reg);
                request1.addProperty(param8);

                PropertyInfo param9 = new PropertyInfo();
                param9.setType(android.R.string.class);
                param9.setName("pincode");
                param9.setValue(pincode_reg);
                request1.addProperty(param9);

                PropertyInfo param10 = new PropertyInfo();
                param10.setType(android.R.string.class);
                param10.setName("mobile");
                param10.setValue(mobile_reg);
                request1.addProperty(param10);

                PropertyInfo param11 = new PropertyInfo();
                param11.setType(android.R.string.class);
                param11.setName("website");
                param11.setValue(website_reg);
                request1.addProperty(param11);

                PropertyInfo param12 = new PropertyInfo();
                param12.setType(android.R.string.class);
                param12.setName("NoOfSpecialty");
                param12.setValue(NoOfSpecialty_reg);
                request1.addProperty(param12);

                PropertyInfo param13 = new PropertyInfo();
                param13.setType(android.R.string.class);
                param13.setName("NoOfDoctor");
                param13.setValue(NoOfDoctor_reg);
                request1.addProperty(param13);

                PropertyInfo param14 = new PropertyInfo();
                param14.setType(android.R.string.class);
                param14.setName("OPDFrequency");
                param14.setValue(OPDFrequency_reg);
                request1.addProperty(param14);

                PropertyInfo param15 = new PropertyInfo();
                param15.setType(android.R.string.class);
                param15.setName("OwnDiagCentre");
                param15.setValue(OwnDiagCentre_reg);
                request1.addProperty(param15);

                PropertyInfo param16 = new PropertyInfo();
                param16.setType(android.R.string.class);
                param16.setName("OpenSun");
                param16.setValue(OpenSun_reg);
                request1.addProperty(param16);

                PropertyInfo param17 = new PropertyInfo();
                param17.setType(android.R.string.class);
                param17.setName("OpenMon");
                param17.setValue(OpenMon_reg);
                request1.addProperty(param17);

                PropertyInfo param18 = new PropertyInfo();
                param18.setType(android.R.string.class);
                param18.setName("OpenTue");
                param18.setValue(OpenTue_reg);
                request1.addProperty(param18);

                PropertyInfo param19 = new PropertyInfo();
                param19.setType(android.R.string.class);
                param19.setName("OpenWed");
                param19.setValue(OpenWed_reg);
                request1.addProperty(param19);

                PropertyInfo param20 = new PropertyInfo();
                param20.setType(android.R.string.class);
                param20.setName("OpenThu");
                param20.setValue(OpenThu_reg);
                request1.addProperty(param20);

                PropertyInfo param21 = new PropertyInfo();
                param21.setType(android.R.string.class);
                param21.setName("OpenFri");
                param21.setValue(OpenFri_reg);
                request1.addProperty(param21);

                PropertyInfo param22 = new PropertyInfo();
                param22.setType(android.R.string.class);
                param22.setName("OpenSat");
                param22.setValue(OpenSat_reg);
                request1.addProperty(param22);

                PropertyInfo param23 = new PropertyInfo();
                param23.setType(android.R.string.class);
                param23.setName("OpenAllDay");
                param23.setValue(OpenAllDay_reg);
                request1.addProperty(param23);

                // Same envelope setup as the pincode lookup: SOAP 1.1 with the dotNet flag set.
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // put all required data into a soap message

                soapEnvelope.dotNet= true;
                soapEnvelope.setOutputSoapObject(request1);

                System.out.println("envelope: "+soapEnvelope);
                if(Build.VERSION.SDK_INT>7){
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }

                // Endpoint is the base URL followed by the registration path.
                HttpTransportSE aht = new HttpTransportSE(AppParentUrl+URL1);

                System.out.println("hii0");

                // Blocks this worker thread until the service replies; a failure jumps to the
                // catch, which clears the stored result.
                aht.call(SOAP_ACTION1, soapEnvelope);

                System.out.println("hii1");

                // A failed call clears the result in the catch below, so no earlier submission's
                // value is reused.
                resultSoap_hospreg=(SoapPrimitive) soapEnvelope.getResponse();

                // the response carries the account password, so only its presence is logged
                System.out.println("hii1: "+(resultSoap_hospreg != null));

            } catch (Exception e) {
                resultSoap_hospreg = null;
                System.out.println("Error: "+e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            HospitalRegistration.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissed first, so the dialog closes whatever the outcome below.
                    pDialog.dismiss();

                    try {

                        String regId="";
                        String Error="";

                        // When there is no result at all, a toast reports the failure.
                        if(resultSoap_hospreg == null){
                            Toast.makeText(HospitalRegistration.this, "Registration failed, please try again", Toast.LENGTH_LONG).show();
                        }
                        if(resultSoap_hospreg != null){

                            String regResponse = resultSoap_hospreg.toString();

                            // A reply that is not a JSON array throws, which is only logged, so no
                            // dialog appears and the form stays open for another try.
                            jarray_hospreg=new JSONArray(regResponse);

                            System.out.println("Line No. 331: "+jarray_hospreg.length());

                            // The last successful entry sets regId and the last "Error" entry sets
                            // Error, so one reply can produce both dialogs.
                            for(int i=0;i<jarray_hospreg.length();i++)
                            {
                                obj_hospreg = jarray_hospreg.getJSONObject(i);

                                if ( obj_hospreg.has("Error") ) {
                                    Error=obj_hospreg.getString("Error");
                                    str_hospreg="";
                                }
                                else{
                                    // A non-empty HospitalId is the only signal of success used
                                    // below.
                                    regId=obj_hospreg.getString("HospitalId");
                                    // these fields must be present in a successful response
                                    obj_hospreg.getString("Email");
                                    obj_hospreg.getString("Password");
                                    obj_hospreg.getString("HName");
                                    obj_hospreg.getString("EmailVerified");
                                }
                            }

                            // The success dialog's button closes the activity via finish(),
                            // returning to the previous screen.
                            if(!regId.equals("")){
                                new AlertDialog.Builder(HospitalRegistration.this)
                                        .setTitle("Alert")
                                        .setMessage("Your Registration has been done Successfully")

                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .create()
                                        .show();
                            }

                            // The error dialog's button only closes it, leaving the form filled
                            // for correction and resubmission.
                            if(!Error.equals("")){
                                new AlertDialog.Builder(HospitalRegistration.this)
                                        .setTitle("Alert")
                                        .setMessage(""+Error)

                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        }
                    }catch (Exception e) {
                        // Parse failures are only logged, so the user sees neither dialog.
                        System.out.println("Error: "+e.toString());
                    }
                }

            });

        }
    }

}
