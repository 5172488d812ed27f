/*
 * Collects a claim intimation from the insured person, checks it field by field, and sends it as a
 * SOAP request whose reply is a JSON string. The save handler copies the form into the string
 * fields, and the ClaimIntimate task reads those fields on its background thread, so they must be
 * set before execute is called. The reply's respcode and GenRemarks are stored in fields shared
 * with onPostExecute, which opens ClaimReceived when the code is "0". The date of admission is
 * picked through a dialog that writes into year1, month1 and day1 and into the display TextView.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsuredClaimIntimation extends Activity {

    /**
     * The endpoint is the application base URL from GlobalClass followed by the relative URL path
     * below; SOAP_ACTION and METHOD_NAME must match the web method on the service.
     */
    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "TpaWebService.asmx?op=insert_Claim_intimation";
    private static String SOAP_ACTION = "http://tempuri.org/insert_Claim_intimation";
    private static String METHOD_NAME = "insert_Claim_intimation";

    String AppParentUrl;
    /**
     * Snapshot of the form taken when save is pressed; the background task sends these values, not
     * the live EditText contents.
     */
    String policyno, cardno, patientname, mobileno, email, hospitalname, hospitaladdress, doa;
    Button btn_save, btn_reset,btnBack;
    EditText et_policy_no, et_card_no, et_patient_name, et_mobile_no, et_email, et_hospital_name, et_hospital_address;
    TextView tv_dob1;

    private SoapObject result;
    GlobalClass globalVariable;
    /**
     * Set from the reply's respcode and reset to null before each call; only the string "0" counts
     * as success.
     */
    String respcodeRoot;
    /**
     * Remark from the last element of the reply's SearchHospital array, forwarded to
     * ClaimReceived.
     */
    String GenRemarks;

    private ProgressDialog pDialog1;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    final int DATE_DIALOG_ID = 999;

    private TextView tvDisplayDate;
    private DatePicker dpResult;

    /**
     * Currently chosen date of admission; month1 is zero-based as in Calendar, so January is 0.
     */
    private int year1;
    private int month1;
    private int day1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_claim_intimation);
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnBack=(Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Seeds the picker with today's date before setCurrentDateOnView reads these fields.
        final Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        month1 = c.get(Calendar.MONTH);
        day1 = c.get(Calendar.DAY_OF_MONTH);

        // Must run before addListenerOnButton, because this call is what assigns tvDisplayDate;
        // swapping them would attach the listener to a null view.
        setCurrentDateOnView();

        addListenerOnButton();

        et_policy_no = (EditText) findViewById(R.id.et_policy_no);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        et_patient_name = (EditText) findViewById(R.id.et_patient_name);
        et_mobile_no = (EditText) findViewById(R.id.et_mobile_no);
        et_email = (EditText) findViewById(R.id.et_email);
        et_hospital_name = (EditText) findViewById(R.id.et_hospital_name);
        et_hospital_address = (EditText) findViewById(R.id.et_hospital_address);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                policyno = et_policy_no.getText().toString();
                cardno = et_card_no.getText().toString();
                patientname = et_patient_name.getText().toString();
                mobileno = et_mobile_no.getText().toString();
                email = et_email.getText().toString();
                hospitalname = et_hospital_name.getText().toString();
                hospitaladdress = et_hospital_address.getText().toString();
                doa=tvDisplayDate.getText().toString();

                // Fires only when every field is empty; otherwise the checks below run in order
                // and report just the first failing field.
                if (policyno.equals("") && cardno.equals("") && patientname.equals("") && mobileno.equals("") && email.equals("") && hospitalname.equals("") && hospitaladdress.equals("") && doa.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Please Enter all Fields", Toast.LENGTH_SHORT).show();
                    et_policy_no.requestFocus();
                }

                else if(policyno.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter your Policy number", Toast.LENGTH_SHORT).show();
                    et_policy_no.requestFocus();
                }
                else if(cardno.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter your Card number", Toast.LENGTH_SHORT).show();
                    et_card_no.requestFocus();
                }

                else if(patientname.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter patient name", Toast.LENGTH_SHORT).show();
                    et_patient_name.requestFocus();
                }
                else if (!Pattern.compile("^[a-zA-Z ]+$").matcher(patientname).matches()) {
                    et_patient_name.requestFocus();
                    Toast.makeText(InsuredClaimIntimation.this, "Special character not allowed in  name.", Toast.LENGTH_SHORT).show();
                    return;
                }

                else if(mobileno.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
                    et_mobile_no.requestFocus();
                }

                else if(mobileno.trim().length()!=10){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();
                }

                else if(email.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter your Email address", Toast.LENGTH_SHORT).show();
                    et_email.setText("");
                    et_email.requestFocus();
                }
                else if (!Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+").matcher(email).matches()) {
                    et_email.requestFocus();
                    Toast.makeText(InsuredClaimIntimation.this, "Enter correct email address", Toast.LENGTH_SHORT).show();
                }
                else if(hospitalname.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter Hospital name", Toast.LENGTH_SHORT).show();
                    et_hospital_name.requestFocus();

                }
                else if(hospitaladdress.equals("")){
                    Toast.makeText(InsuredClaimIntimation.this, "Enter Hospital Address", Toast.LENGTH_SHORT).show();
                    et_hospital_address.requestFocus();

                }

                else if(tvDisplayDate.getText().toString().equals("DD/MM/YYYY")){
                    Toast.makeText(InsuredClaimIntimation.this, "Please select DOA", Toast.LENGTH_SHORT).show();
                    tvDisplayDate.requestFocus();
                }

                else {
                    // Only checks that some network is active; an unreachable server still shows
                    // up later as an exception toast from the task.
                    if (isNetworkConnected()) {
                        new ClaimIntimate().execute();

                    } else {
                        Toast.makeText(InsuredClaimIntimation.this, "Check ur Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               et_policy_no.setText("");
               et_card_no.setText("");
               et_patient_name.setText("");
               et_mobile_no.setText("");
               et_email.setText("");
               et_hospital_name.setText("");
               et_hospital_address.setText("");
               // Restores the placeholder text; the picker is set to the last chosen date rather
               // than today, since onDateSet overwrote year1, month1 and day1.
               setCurrentDateOnView();

               et_policy_no.requestFocus();

            }
        });

    }

    /**
     * Binds tvDisplayDate and dpResult and puts the placeholder text back; called from onCreate
     * and from the reset button.
     */
    public void setCurrentDateOnView() {

        tvDisplayDate = (TextView) findViewById(R.id.tv_dob_data);
        dpResult = (DatePicker) findViewById(R.id.dpResult);

        tvDisplayDate.setText("DD/MM/YYYY");

        // set current date into datepicker
        dpResult.init(year1, month1, day1, null);

    }

    public void addListenerOnButton() {
        tvDisplayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity creates the dialog on the first call only and reuses it afterwards,
                // so onCreateDialog runs once for this id.
                showDialog(DATE_DIALOG_ID);
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Unknown ids fall through to null, which tells the Activity that no dialog exists for
        // that id.
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener,
                        year1, month1,day1);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Stores the pick so reset and the picker use it. The month is shifted by one for
            // display: a pick with selectedMonth 0 and day 7 shows as "7/1/<year> " including the
            // trailing space, and that text is what gets sent as DOA.
            year1 = selectedYear;
            month1 = selectedMonth;
            day1 = selectedDay;

            // set selected date into textview
            tvDisplayDate.setText(new StringBuilder().append(day1)
                    .append("/").append(month1+1).append("/").append(year1)
                    .append(" "));

            // set selected date into datepicker also
            dpResult.init(year1, month1, day1, null);

        }
    };

    /**
     * Returns true when the system reports an active network, whether or not that network can
     * reach the service.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Runs the submission off the UI thread; onPreExecute and onPostExecute run on the UI thread
     * around doInBackground.
     */
    class ClaimIntimate extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog1 = new ProgressDialog(InsuredClaimIntimation.this);
            pDialog1.setMessage("Loading Data...");
            pDialog1.setIndeterminate(false);
            pDialog1.setCancelable(false);
            pDialog1.show();
            // Cleared so that a failed call cannot reuse the success code from an earlier
            // submission.
            respcodeRoot = null;
        }


        @Override
        protected String doInBackground(String... params) {

            try {
                // Parameter names below must match the web method's parameter names; each value
                // comes from the snapshot taken by the save handler.
                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
                PropertyInfo unameProp0 = new PropertyInfo();
                unameProp0.setType(android.R.string.class);
                unameProp0.setName("policyno");
                unameProp0.setValue(policyno);
                request.addProperty(unameProp0);
                PropertyInfo unameProp00 = new PropertyInfo();
                unameProp00.setType(android.R.string.class);
                unameProp00.setName("cardno");
                unameProp00.setValue(cardno);
                request.addProperty(unameProp00);
                PropertyInfo unameProp1 = new PropertyInfo();
                unameProp1.setType(android.R.string.class);
                unameProp1.setName("patientname");
                unameProp1.setValue(patientname);
                request.addProperty(unameProp1);
                PropertyInfo unameProp2 = new PropertyInfo();
                unameProp2.setType(android.R.string.class);
                unameProp2.setName("hospitalname");
                unameProp2.setValue(hospitalname);
                request.addProperty(unameProp2);
                PropertyInfo unameProp04 = new PropertyInfo();
                unameProp04.setType(android.R.string.class);
                unameProp04.setName("hosaddress");
                unameProp04.setValue(hospitaladdress);
                request.addProperty(unameProp04);
                PropertyInfo unameProp3 = new PropertyInfo();
                unameProp3.setType(android.R.string.class);
                unameProp3.setName("mobileno");
                unameProp3.setValue(mobileno);
                request.addProperty(unameProp3);
                PropertyInfo unameProp5 = new PropertyInfo();
                unameProp5.setType(android.R.string.class);
                unameProp5.setName("DOA");
                unameProp5.setValue(doa);
                request.addProperty(unameProp5);
                PropertyInfo unameProp4 = new PropertyInfo();
                unameProp4.setType(android.R.string.class);
                unameProp4.setName("Email");
                unameProp4.setValue(email);
                request.addProperty(unameProp4);


                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // dotNet mode makes ksoap2 serialize the request the way .NET ASMX services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                // Full endpoint is the base URL from GlobalClass plus the relative asmx path.
                HttpTransportSE httpTransport = new HttpTransportSE(AppParentUrl + URL);

                System.out.println("hii0");
                httpTransport.call(SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The web method returns a single string, which is parsed as JSON below; a reply
                // of another type throws here and lands in the catch.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                if (response != null) {
                    String jsonval = response.toString();
                    JSONObject main = new JSONObject(jsonval);
                    // A reply without "respcode" throws here, and respcodeRoot stays null
                    // for this submission.
                    respcodeRoot = main.getString("respcode");

                    // Each iteration overwrites GenRemarks, so only the last entry's remark is
                    // kept; an empty array leaves the value from a previous reply.
                    JSONArray SearchHospital = main.getJSONArray("SearchHospital");
                    for (int i = 0; i < SearchHospital.length(); i++) {
                        JSONObject SearchHospital1 = SearchHospital.getJSONObject(i);
                        GenRemarks = SearchHospital1.getString("GenRemarks");
                    }


                } else {
                    System.out.println("Valid input not supplied");

                }

            } catch (final Exception e) {
                // toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The exception's text is shown as is; respcodeRoot stays null, so
                        // onPostExecute takes the error branch.
                        Toast.makeText(InsuredClaimIntimation.this, "" + e, Toast.LENGTH_SHORT).show();
                    }
                });


            }

            // The result is unused; the outcome travels through respcodeRoot and GenRemarks.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // onPostExecute already runs on the UI thread, so this Runnable executes there at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Putting the constant first handles a null code, which covers a null reply, a
                    // parse error or any other failure.
                    if ("0".equals(respcodeRoot)) {

                        pDialog1.dismiss();
                        Toast.makeText(InsuredClaimIntimation.this, "Successfully Received", Toast.LENGTH_SHORT).show();
                        // This activity stays on the back stack underneath ClaimReceived.
                        Intent v = new Intent(getApplicationContext(), ClaimReceived.class);
                        v.putExtra("GenRemarks", GenRemarks);
                        startActivity(v);
                    } else {

                        pDialog1.dismiss();
                        Toast.makeText(InsuredClaimIntimation.this, "Error Receiving your request", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

}
