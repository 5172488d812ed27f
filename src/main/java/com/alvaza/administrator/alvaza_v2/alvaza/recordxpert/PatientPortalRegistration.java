/*
 * Collects a patient's registration details on one screen and posts them to a SOAP web service.
 * onCreate fills the title and gender spinners and sets the date-of-birth text to the date 18
 * years back. It also wires the submit button, whose handler copies every input into string fields
 * and checks them in a fixed order, stopping at the first failure with a toast. Only when all
 * checks pass and a network is active does it start PatientRegistration, which sends those fields
 * from a background thread and stores the outcome in registerCheck for onPostExecute to show. The
 * year, month and day fields are shared by setCurrentDateOnView, the date dialog and its listener.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PatientPortalRegistration extends AppCompatActivity {



    private TextView tvDisplayDate;
    private DatePicker dpResult;
    private Button btnChangeDate;

    /**
     * Birth date parts shared by setCurrentDateOnView, onCreateDialog and datePickerListener;
     * month is 0-based as in Calendar, so it is shown plus one.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID = 999;
    Spinner spinner;
    TextView tv_dob_data, editText2;
    Spinner spinnerGender;
    /**
     * selected_value and selected_value2 hold the last title and gender picked in the spinners;
     * they stay empty until a selection event arrives.
     */
    String imc_met = "", selected_value = "", selected_value2 = "";
    EditText et_fname, et_lname, et_age,et_location, et_email, et_mobileno,et_confirmEmail;
    Button btnSubmit;
    CheckBox chkBox1,chkBox2;
    JSONArray jarray1;
    recordxpertGlobalClass globalVariable;

    /**
     * Form values copied from the views on each submit click and read by PatientRegistration on
     * its background thread; chkBox1val and chkBox1val2 hold "1" when the matching box is ticked
     * and "0" otherwise, and AppParentUrl is the base that the service path is appended to.
     */
    String title = "", fname = "", lname = "", gender = "",location="", dob = "", age = "", email = "",confirmEmail="", mobileno = "", termsncondtn = "", privacyplicy ="", chkBox1val = "0",chkBox1val2 = "0",AppParentUrl="";

    private ProgressDialog pDialog;
    /**
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, and URL is a relative path joined onto
     * AppParentUrl in doInBackground.
     */
    private static String NAMESPACE = "http://tempuri.org/";
    private static String METHOD_NAME = "Patientregistration";
    private static String URL = "rx_android/home.asmx?op=Patientregistration";
    private static String SOAP_ACTION = "http://tempuri.org/Patientregistration";
    /**
     * Last response from the service; it stays null until a call returns one.
     */
    private SoapPrimitive result = null;
    /**
     * Set to "true" or "false" only when the service returns a response. It is cleared to "" at the
     * start of each request, and "" counts as failure.
     */
    String registerCheck="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_patient_register);

        setContentView(R.layout.recordxpert_patient_register);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#0A8185'>recordxpert</font>"));
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The base service address is read from the global helper once, at creation, and reused
        // for every request.
        globalVariable = new recordxpertGlobalClass();
        AppParentUrl = globalVariable.getAppurl();

        spinner = (Spinner) findViewById(R.id.spinner);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        // Titles offered in the first spinner; the chosen one is put in front of the first name on
        // submit.
        categories.add("Mr.");
        categories.add("Mstr.");
        categories.add("Ms.");
        categories.add("Miss.");categories.add("Mrs.");
        categories.add("Mistress");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.getSelectedItem().toString();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Keeps title in step with the spinner so the submit handler can put it in front
                // of the first name.
                selected_value = spinner.getItemAtPosition(position).toString();

                title = selected_value;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        spinnerGender = (Spinner) findViewById(R.id.spinnerGender);

        // Spinner Drop down elements
        List<String> categories2 = new ArrayList<String>();
            categories2.add("Male");
            categories2.add("Female");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories2);

        // Drop down layout style - list view with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerGender.setAdapter(dataAdapter2);
        spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // gender is set here and again from selected_value2 on submit, so both paths give
                // the same value.
                selected_value2 = spinnerGender.getItemAtPosition(position).toString();

                gender = selected_value2;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        tv_dob_data = (TextView) findViewById(R.id.tv_dob_data);

        // Writes the default birth date into the text and picker, then makes the date text open
        // the picker dialog when tapped.
        setCurrentDateOnView();
        addListenerOnButton();

        et_fname = (EditText) findViewById(R.id.et_fname);
        et_lname = (EditText) findViewById(R.id.et_lname);
        et_location = (EditText) findViewById(R.id.et_location);
        et_age = (EditText) findViewById(R.id.et_age);
        et_email = (EditText) findViewById(R.id.et_email);
        et_confirmEmail = (EditText) findViewById(R.id.et_confirmEmail);
        et_mobileno = (EditText) findViewById(R.id.et_mobileno);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        chkBox1 = (CheckBox) findViewById(R.id.chkBox1);
        chkBox2 = (CheckBox) findViewById(R.id.chkBox2);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click recomputes both flags from the boxes, so unticking a box after an
                // earlier attempt sets its flag back to "0".
                if(chkBox1.isChecked()){
                    chkBox1val = "1";
                } else{
                    chkBox1val = "0";
                }

                if(chkBox2.isChecked()){
                    chkBox1val2 = "1";
                } else{
                    chkBox1val2 = "0";
                }

                // The title and a space go before the typed first name, so with Mr. selected the
                // text abc is sent as Mr. abc; because of that prefix, the empty check below reads
                // the field itself, not fname.
                fname = title + " " + et_fname.getText().toString();
                lname = et_lname.getText().toString();
                gender = selected_value2;
                location = et_location.getText().toString();
                // The birth date is sent as the text shown, in day-month-year form with a trailing
                // space.
                dob = tv_dob_data.getText().toString();
                age = et_age.getText().toString();
                email = et_email.getText().toString();
                confirmEmail = et_confirmEmail.getText().toString();
                mobileno = et_mobileno.getText().toString();
                termsncondtn = chkBox1val;
                privacyplicy = chkBox1val2;

                // Checks run top to bottom and only the first failing one shows a toast and moves
                // focus; every field must be filled before any format check runs.
                if (et_fname.getText().toString().equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your First Name", Toast.LENGTH_LONG
                    ).show();
                    et_fname.requestFocus();
                }

                else if (lname.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Last Name", Toast.LENGTH_LONG
                    ).show();
                    et_lname.requestFocus();
                }
                else if (location.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your location", Toast.LENGTH_LONG
                    ).show();
                    et_location.requestFocus();
                }

                else if (age.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your age", Toast.LENGTH_LONG
                    ).show();
                    et_age.requestFocus();
                }
                else if (email.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Email Id", Toast.LENGTH_LONG
                    ).show();
                    et_email.requestFocus();
                }
                else if (confirmEmail.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please enter to Confirm your Email Id", Toast.LENGTH_LONG
                    ).show();
                    et_confirmEmail.requestFocus();
                }

                else if (mobileno.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Please Enter your Mobile No", Toast.LENGTH_LONG
                    ).show();
                    et_mobileno.requestFocus();
                }
                else if (!isValidEmail(email)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Email Id", Toast.LENGTH_SHORT).show();
                    et_email.requestFocus();
                }else if (!isValidEmail(confirmEmail)) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Email Id", Toast.LENGTH_SHORT).show();
                    et_confirmEmail.requestFocus();
                }else if (!email.equals(confirmEmail)) {
                    Toast.makeText(getApplicationContext(), "Please confirm your Email Id", Toast.LENGTH_SHORT).show();
                    et_confirmEmail.requestFocus();
                }
                else if (mobileno.length()!=10){
                    Toast.makeText(getApplicationContext(), "Please Enter Valid mobile Number", Toast.LENGTH_SHORT).show();
                    et_mobileno.requestFocus();
                }

                else if (!termsncondtn.equals("1") || !privacyplicy.equals("1")){
                    Toast.makeText(getApplicationContext(), "Please select our privacy policy and terms & conditions", Toast.LENGTH_LONG
                    ).show();
                }
                else {
                    // Only an active network is required here; a new task is created on each click
                    // because an AsyncTask instance can be executed only once.
                    if (isNetworkConnected() == true) {
                    new PatientRegistration().execute();
                }else {
                    Toast.makeText(getApplicationContext(), "Internet Unreachable", Toast.LENGTH_LONG).show();
                }
                }

            }
        });

    }


    /**
     * Returns false for null; otherwise the whole text must match the platform email pattern, so a
     * value with a trailing space fails.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Returns true whenever the system reports an active network, without checking that the
     * service itself can be reached.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    // display default date of birth (today, 18 years back)
    public void setCurrentDateOnView() {

        // The default is today's day and month with the year reduced by 18, so month index 2 on
        // day 5 is shown as 5-3- followed by that year and a space, the same format the date
        // listener writes.
        dpResult = (DatePicker) findViewById(R.id.dpResult);

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR) - 18;
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // set default date into textview
        tv_dob_data.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(day).append("-").append(month + 1)
                .append("-").append(year).append(" "));

        // set default date into datepicker
        dpResult.init(year, month, day, null);

    }

    /**
     * Opens the date dialog through showDialog, which calls onCreateDialog with DATE_DIALOG_ID.
     */
    public void addListenerOnButton() {

        tv_dob_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);

            }

        });

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the picker from the stored year, month and day; any other id returns null, so no
        // dialog is shown.
        switch (id) {
            case DATE_DIALOG_ID:
                // open date picker at the stored date
                return new DatePickerDialog(this, datePickerListener, year, month,
                        day);
        }
        return null;
    }

    /**
     * Applies a picked date only if it lies at least 18 years back from now.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // date is set to midnight while minDate keeps the current time of day, so picking the
            // same day 18 years ago leaves minDate later than date and is accepted; one day later
            // is rejected with a toast, and the text and picker keep their earlier value.
            final Calendar date = new GregorianCalendar(year, month, day);
            final Calendar minDate = new GregorianCalendar();
            minDate.add(Calendar.YEAR, -18);
            if (minDate.before(date)) {
                Toast.makeText(getApplicationContext(), "Insert Valid Date of Birth", Toast.LENGTH_LONG).show();
                return;
            }
            // set selected date into textview
            tv_dob_data.setText(new StringBuilder().append(day)
                    .append("-").append(month + 1).append("-").append(year)
                    .append(" "));

            // set selected date into datepicker also
            dpResult.init(year, month, day, null);

        }
    };

    /**
     * Sends the form fields once per execute; registerCheck carries the outcome from the
     * background thread to onPostExecute, and the String result is always null.
     */
    class PatientRegistration extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; the dialog cannot be cancelled, so the
            // screen waits until onPostExecute dismisses it.
            super.onPreExecute();

            pDialog = new ProgressDialog(PatientPortalRegistration.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }
        /**
         * Sends the registration data to the web service
         * */
        @Override
        protected String doInBackground(String... args) {

            // Cleared first so a failed call never reuses an earlier "true".
            registerCheck = "";
            // Building Parameters
            try {
                // Create request
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                // Ten string properties are added in this order: fname, lname, gender, location,
                // dob, age, email, mobile, privacypolicy and termandconditions; confirmEmail is
                // only checked on the device and is not sent.
                PropertyInfo property0 = new PropertyInfo();
                property0.setType(android.R.string.class);
                property0.setName("fname");
                property0.setValue(fname);
                request.addProperty(property0);



                PropertyInfo property1 = new PropertyInfo();
                property1.setType(android.R.string.class);
                property1.setName("lname");
                property1.setValue(lname);
                request.addProperty(property1);



                PropertyInfo property2 = new PropertyInfo();
                property2.setType(android.R.string.class);
                property2.setName("gender");
                property2.setValue(gender);
                request.addProperty(property2);

                PropertyInfo property9 = new PropertyInfo();
                property9.setType(android.R.string.class);
                property9.setName("location");
                property9.setValue(location);
                request.addProperty(property9);

                PropertyInfo property3 = new PropertyInfo();
                property3.setType(android.R.string.class);
                property3.setName("dob");
                property3.setValue(dob);
                request.addProperty(property3);



                PropertyInfo property4 = new PropertyInfo();
                property4.setType(android.R.string.class);
                property4.setName("age");
                property4.setValue(age);
                request.addProperty(property4);


                PropertyInfo property5 = new PropertyInfo();
                property5.setType(android.R.string.class);
                property5.setName("email");
                property5.setValue(email);
                request.addProperty(property5);

                PropertyInfo property6 = new PropertyInfo();
                property6.setType(android.R.string.class);
                property6.setName("mobile");
                property6.setValue(mobileno);
                request.addProperty(property6);



                PropertyInfo property7 = new PropertyInfo();
                property7.setType(android.R.string.class);
                property7.setName("privacypolicy");
                property7.setValue(privacyplicy);
                request.addProperty(property7);



                PropertyInfo property8 = new PropertyInfo();
                property8.setType(android.R.string.class);
                property8.setName("termandconditions");
                property8.setValue(termsncondtn);
                request.addProperty(property8);


                // Create envelope
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // The dotNet flag makes ksoap2 encode the request in the form .NET web services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                System.out.println("envelope: " +envelope);

                // Create HTTP call object
                if (android.os.Build.VERSION.SDK_INT > 7) {
                    // Sets a thread policy that permits all operations on every API level above 7
                    // before the network call.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // The endpoint is the global base address followed by the relative URL path.
                HttpTransportSE
                        androidHttpTransport = new HttpTransportSE(AppParentUrl+
                        URL);
                System.out.println("hii0");
                // Invole web service
                androidHttpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // Get the response
                result = (SoapPrimitive) envelope.getResponse();

                System.out.println("hii1: " + String.valueOf(result));

                if(result!=null) {

                    String detailsRetrived = result.toString();
                    jarray1 = new JSONArray(detailsRetrived);

                    System.out.println("Line No. 331: " + jarray1);

                    // A non-empty array marks success and an empty one marks failure; when result
                    // is null, registerCheck stays empty, which also counts as failure.
                    if (jarray1.length() > 0) {
                        registerCheck = "true";
                    } else {
                        registerCheck = "false";
                    }
                }

            } catch (Exception e) {
                // Network, cast and JSON errors all end here and leave registerCheck empty.
                System.out.println("Error: " + e.toString());
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // onPostExecute already runs on the UI thread, so the posted runnable runs right away.
            super.onPostExecute(file_url);

            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();




                            // Only the exact string "true" shows success; "false" and "" both fall
                            // through to the retry toast.
                            if(registerCheck.equals("true")){
                                Toast.makeText(getApplicationContext(), "Register Successfully.", Toast.LENGTH_LONG)
                                        .show();
                                // The alert's button only dismisses the dialog; the activity stays
                                // open.
                                new AlertDialog.Builder(PatientPortalRegistration.this)
                                        .setTitle("Alert")
                                        .setMessage("Your Password has been sent to your given Email Id.")
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();

                            } else
                            {
                                Toast.makeText(getApplicationContext(), "Please Try Again.!!", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }

            });


        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);

        // The inflated menu must have at least one item, or getItem(0) throws.
        menu.getItem(0).setIcon(R.drawable.abc48);

        return super.onCreateOptionsMenu(menu);
    }

}
