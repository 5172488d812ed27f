/*
 * Collects a PRAN, a birth date and a mobile number, checks them against a SOAP service, saves the
 * subscriber together with a one-time code, and then opens the OTP screen. A submit click runs
 * SendDataTOServe, whose background call send_data searches by PRAN and DOB. A reply with respcode
 * "1" fills the object returned by NPS_Contri_VerifyParnItem.getIntance and starts
 * SaveSearchedDetails, which runs send_data2 and, when an email id is present, SendMail.
 * Background methods pass their results back through the rs1 and rs2 fields, and one progress
 * dialog, np, stays open from the search until the save reply is handled.
 */
package com.alvaza.administrator.alvaza_v2.npscontri;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_KeyConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_NetworkUtil;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_WebServicesConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implementing NPS_Contri_KeyConstant lets constants declared there be used here without
 * qualification.
 */
public class NPS_Contri_MainActivity extends AppCompatActivity implements NPS_Contri_KeyConstant{

    private EditText input_pran_no,input_choose_dob,input_mobileNo;
    /**
     * Text of the PRAN and DOB fields, copied on the UI thread at submit time so that send_data
     * can read it on the background thread without touching the views.
     */
    private String input_pran_no1,input_choose_dob1;
    private Button btn_submit;
    private Context mContext;
    private static String TAG = "NPS_Contri_MainActivity Logs";
    /**
     * Initial year, month and day shown by the date picker; the month is zero-based, as Calendar
     * returns it.
     */
    private int mYear1, mMonth1, mDay1;
    /**
     * A single progress dialog shared by all three tasks; whichever step ends the flow dismisses
     * it.
     */
    private ProgressDialog np;
    /**
     * Raw reply of the search call, written by send_data in the background and returned by
     * SendDataTOServe.doInBackground; it is null after a failed call.
     */
    private String rs1;
    /**
     * Raw reply of the save call or the mail call, since both write it; a failure does not clear
     * it, so a failed call leaves the previous value, which is null before any success.
     */
    private String rs2;
    /**
     * Made once per activity instance, so every submit from this screen sends the same code.
     */
    private String randomOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.npscontri_activity_main);
        input_pran_no = (EditText)findViewById(R.id.input_pran_no);
        input_choose_dob = (EditText)findViewById(R.id.input_choose_dob);
        input_mobileNo = (EditText)findViewById(R.id.input_mobileNo);
        btn_submit = (Button)findViewById(R.id.btn_submit);
        // Both views share one listener, which branches on the view id.
        btn_submit.setOnClickListener(mOnClickListener);
        input_choose_dob.setOnClickListener(mOnClickListener);
        np = new ProgressDialog(mContext);
        // six-digit OTP
        SecureRandom rnd = new SecureRandom();
        // nextInt(899999) returns 0 to 899998, so n falls between 100000 and 999998 and always has
        // six digits.
        int n = 100000 + rnd.nextInt(899999);
        randomOTP=Integer.toString(n);
    }
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            switch (id)
            {
                case R.id.btn_submit:
                    input_pran_no1 = input_pran_no.getEditableText().toString();
                    input_choose_dob1 = input_choose_dob.getEditableText().toString();

                    // The checks run in field order and only the first empty field is reported;
                    // the mobile number is read straight from its view rather than cached.
                    if (input_pran_no1.equals("")) {
                        Toast.makeText(mContext, "Enter PRAN No.", Toast.LENGTH_SHORT).show();
                    } else if (input_choose_dob1.equals("")) {
                        Toast.makeText(mContext, "Select DOB", Toast.LENGTH_SHORT).show();
                    }
                    else if(input_mobileNo.getText().toString().equals(""))
                    {
                        Toast.makeText(mContext, "Enter Mobile No.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Connectivity is checked before any request, so with no connection no
                        // task starts and the dialog never shows.
                        if (NPS_Contri_NetworkUtil.isNetworkConnected(mContext)){
                            new SendDataTOServe().execute();
                        } else {
                            NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
                        }
                    }
                    break;
                case R.id.input_choose_dob:
                    DateDialog2();
                    break;

            }
        }
    };
    /**
     * Opens a date picker that starts 18 years before today and cannot go past today, and accepts
     * only dates at least 18 years back.
     */
    public void DateDialog2(){
        Calendar calendar = Calendar.getInstance();
        // Only the year is moved back, so the picker opens on today's day and month, 18 years
        // earlier.
        mYear1 = calendar.get(Calendar.YEAR)-18;
        mMonth1 = calendar.get(Calendar.MONTH);
        mDay1 = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // greResult is midnight of the chosen day, while c keeps the current time of day.
                // Picking exactly the day 18 years back therefore passes, because c is later than
                // that midnight and before() is false; picking the next day is rejected.
                final GregorianCalendar greResult = new GregorianCalendar(year, month, day);
                final Calendar c = new GregorianCalendar();
                c.add(Calendar.YEAR, -18);
                if (c.before(greResult)) {

                    Toast.makeText(getApplicationContext(), "Sorry we cannot process your request! User age should be minimum 18 year ", Toast.LENGTH_SHORT).show();


                } else {
                    // The month is shifted from zero-based to one-based and nothing is
                    // zero-padded, so day 5 of month index 0 becomes "5-1-" followed by the year.
                    input_choose_dob.setText(day + "-" + (month + 1) + "-" + year);
                }
            }
        };
        DatePickerDialog pickerDialog = new DatePickerDialog(mContext,mDateSetListener, mYear1,mMonth1, mDay1);

        // calendar still holds the current moment, because only get() was called on it, so the
        // limit is today.
        pickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        pickerDialog.show();
    }

    /**
     * Runs the PRAN search; the dialog opened here stays open on success and is closed by
     * SaveSearchedDetails.
     */
    public class SendDataTOServe extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            send_data();
            // Returns rs1 as send_data left it, which is null when the call failed.
            return rs1;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A null or non-JSON reply throws here and is shown as a toast by the catch below.
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject mJsonObject = jsonArray.getJSONObject(i);
                    if (mJsonObject != null) {
                        String respCode = mJsonObject.getString("respcode");
                        // respcode "1" means a match. The subscriber fields go into the shared
                        // item, with the mobile number taken from the form rather than the reply,
                        // and the save step starts while the dialog stays open.
                        if (respCode.equals("1")) {
                            NPS_Contri_VerifyParnItem np1 = NPS_Contri_VerifyParnItem.getIntance();
                            np1.setSubscriberName(mJsonObject.optString("SubscriberName"));
                            np1.setPRAN(mJsonObject.optString("PRAN"));
                            np1.setMobileNo(input_mobileNo.getText().toString());
                            np1.setDOB(mJsonObject.optString("DOB"));
                            np1.setEmailid(mJsonObject.optString("Emailid"));
                            np1.setContributionID(mJsonObject.optString("ContributionID"));
                            np1.setContributionType(mJsonObject.optString("ContributionType"));
                            new SaveSearchedDetails().execute();
                        } else if (respCode.equals("0")) {

                            String mErrorMessage = mJsonObject.getString("ErrorMsg");

                            // Only this exact message, compared ignoring case, is treated as no
                            // match; any other error text is reported as the server being down.
                            if (mErrorMessage.equalsIgnoreCase("Sorry no record found for this PRAN and DOB")) {

                                Toast.makeText(mContext, "User Not Found ", Toast.LENGTH_SHORT).show();
                                np.dismiss();
                            } else {
                                np.dismiss();
                                Toast.makeText(mContext, "Server Down", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            np.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(mContext, e+ " ", Toast.LENGTH_LONG).show();
                np.dismiss();
            }
        }
    }
    /**
     * Builds a SOAP 1.1 request with PRAN and DOB as string properties, sends it, and stores the
     * primitive reply text in rs1. It runs inside doInBackground, and DOB is sent in the
     * day-month-year form that the picker wrote.
     */
    void send_data() {
        try {
            SoapObject request = new SoapObject(NPS_Contri_WebServicesConstant.SEARCH_PRAN_NAMESPACE, NPS_Contri_WebServicesConstant.SEARCH_PRAN_METHOD_NAME);
            PropertyInfo s1 = new PropertyInfo();
            s1.setType(android.R.string.class);
            s1.setName("PRAN");
            s1.setValue(input_pran_no1);
            request.addProperty(s1);
            PropertyInfo s2 = new PropertyInfo();
            s2.setType(android.R.string.class);
            s2.setName("DOB");
            s2.setValue(input_choose_dob1);
            request.addProperty(s2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 serializes the request in the form that .NET services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            // Replaces this thread's StrictMode policy with one that permits everything before the
            // network call.
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE httpTransportSE = new HttpTransportSE(NPS_Contri_WebServicesConstant.SEARCH_PRAN_URL);
            System.out.println("hii0");
            httpTransportSE.debug = true;
            httpTransportSE.call(NPS_Contri_WebServicesConstant.SEARCH_PRAN_SOAP_ACTION, envelope);
            System.out.println("hii1");
            // The reply is cast to SoapPrimitive; a reply of any other shape throws and ends up in
            // the catch.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            rs1 = response.toString();
            Log.e(TAG,"responce"+rs1);
        } catch (Exception e) {
            // Clearing rs1 lets onPostExecute see the failure as a null result.
            rs1 = null;
            Log.e(TAG,"Soap Action"+e);
            np.dismiss();
        }
    }

    /**
     * Saves the matched subscriber together with the OTP. It has no onPreExecute because the
     * dialog from the search is still showing.
     */
    private class SaveSearchedDetails extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            send_data2();
            return rs2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            NPS_Contri_VerifyParnItem np1 = NPS_Contri_VerifyParnItem.getIntance();
            // The mail task is started before the save reply is parsed, and only when the item's
            // email id is non-null and the network is up.
            if (NPS_Contri_NetworkUtil.isNetworkConnected(mContext)){
                if(np1.getEmailid()!=null)
                {
                    new SendMail().execute();
                }

            } else {
                NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
            }

            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject mJsonObject = jsonArray.getJSONObject(i);
                    if (mJsonObject != null) {
                        String respCode = mJsonObject.getString("respcode");
                        // On success, the ContributionID from the save reply replaces the one
                        // stored from the search, then NPS_Contri_OtpActivity opens and this
                        // screen closes.
                        if (respCode.equals("1")) {
                            np.dismiss();

                            np1.setContributionID(mJsonObject.optString("ContributionID"));
                            Log.e(TAG,"set contriID"+mJsonObject.optString("ContributionID"));
                            Intent i1 = new Intent(mContext, NPS_Contri_OtpActivity.class);
                            startActivity(i1);
                            finish();
                        } else if (respCode.equals("0")) {

                            np.dismiss();
                            // optString returns an empty string when ErrorMsg is absent, so a
                            // missing message leads to "Server out of service" instead of an
                            // exception.
                            if (mJsonObject.optString("ErrorMsg").equalsIgnoreCase("Sorry no record found for this PRAN and DOB")) {

                                Toast.makeText(mContext, "User Not Found", Toast.LENGTH_LONG).show();
                            } else {

                                Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                            }


                        } else {
                            np.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {

                Toast.makeText(mContext, e + " ", Toast.LENGTH_LONG).show();
                np.dismiss();
            }
            // Dismiss runs once more on every path, so the dialog also closes when the array is
            // empty.
            np.dismiss();
        }


        }

    /**
     * Mails the OTP to the subscriber's email id in the background and closes the dialog when
     * done; its result is not examined.
     */
    private class SendMail extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }
        protected String doInBackground(String... strings) {
            send_mail();
            return rs2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            np.dismiss();
        }
    }
    /**
     * Sends six string properties: PRAN, name, DOB, mobile, OTP and email id. All except the OTP
     * come from the shared item, so send_data's success path must have filled it first.
     */
    void send_data2() {
        NPS_Contri_VerifyParnItem np1 = NPS_Contri_VerifyParnItem.getIntance();
        Log.e(TAG,"get data"+np1.getPRAN()+np1.getSubscriberName()+np1.getDOB()+np1.getEmailid()+np1.getMobileNo());
       // Each '/' in the stored DOB becomes '-', so a slash-separated date from the search reply
       // goes out dash-separated.
       String date_test4=np1.getDOB().replace('/', '-');
        try {
            SoapObject request = new SoapObject(NPS_Contri_WebServicesConstant.SAVE_DETAILS_NAMESPACE, NPS_Contri_WebServicesConstant.SAVE_DETAILS_METHOD_NAME);
            PropertyInfo s1 = new PropertyInfo();
            s1.setType(android.R.string.class);
            s1.setName("PRAN");
            s1.setValue(np1.getPRAN());
            request.addProperty(s1);
            PropertyInfo s2 = new PropertyInfo();
            s2.setType(android.R.string.class);
            s2.setName("SubsName");
            s2.setValue(np1.getSubscriberName());
            request.addProperty(s2);
            PropertyInfo s3 = new PropertyInfo();
            s3.setType(android.R.string.class);
            s3.setName("DOB");
            s3.setValue(date_test4);
            request.addProperty(s3);
            PropertyInfo s4 = new PropertyInfo();
            s4.setType(android.R.string.class);
            s4.setName("Mobile");
            s4.setValue(np1.getMobileNo());
            request.addProperty(s4);
            PropertyInfo s5 = new PropertyInfo();
            s5.setType(android.R.string.class);
            s5.setName("OTP");
            // send_mail uses the same randomOTP, so the saved code and the mailed code match.
            s5.setValue(randomOTP);
            request.addProperty(s5);
            PropertyInfo s6 = new PropertyInfo();
            s6.setType(android.R.string.class);
            s6.setName("Emailid");
            s6.setValue(np1.getEmailid());
            request.addProperty(s6);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE httpTransportSE = new HttpTransportSE(NPS_Contri_WebServicesConstant.SAVE_DETAILS_URL);
            httpTransportSE.debug = true;
            httpTransportSE.call(NPS_Contri_WebServicesConstant.SAVE_DETAILS_SOAP_ACTION, envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            rs2 = response.toString();
            Log.e(TAG,"responce 2"+rs2);
        } catch (Exception e) {
            // The failure is only logged; rs2 keeps its earlier value, and onPostExecute parses
            // whatever that is.
            Log.e(TAG,"Soap Action2"+e);

        }
    }

    /**
     * Sets up the envelope the same way as send_data2 and uses the save service's namespace, but
     * the mail method name, URL and action. The parameters are the email id, the name and the OTP.
     */
    void send_mail() {
        NPS_Contri_VerifyParnItem np1 = NPS_Contri_VerifyParnItem.getIntance();

        try {
            SoapObject request = new SoapObject(NPS_Contri_WebServicesConstant.SAVE_DETAILS_NAMESPACE, NPS_Contri_WebServicesConstant.SendMail_METHOD_NAME);
            PropertyInfo s1 = new PropertyInfo();
            s1.setType(android.R.string.class);
            s1.setName("MailTo");
            s1.setValue(np1.getEmailid());
            request.addProperty(s1);
            PropertyInfo s2 = new PropertyInfo();
            s2.setType(android.R.string.class);
            s2.setName("Name");
            s2.setValue(np1.getSubscriberName());
            request.addProperty(s2);
            PropertyInfo s3 = new PropertyInfo();
            s3.setType(android.R.string.class);
            s3.setName("OTP");
            s3.setValue(randomOTP);
            request.addProperty(s3);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE httpTransportSE = new HttpTransportSE(NPS_Contri_WebServicesConstant.SendMail_URL);
            httpTransportSE.debug = true;
            httpTransportSE.call(NPS_Contri_WebServicesConstant.SendMail_SOAP_ACTION, envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            // This also writes rs2. By the time SendMail starts from
            // SaveSearchedDetails.onPostExecute, the save reply has already been passed in as s,
            // so overwriting rs2 does not change it.
            rs2 = response.toString();
            Log.e(TAG,"responce Send mail"+rs2);
        } catch (Exception e) {
            Log.e(TAG,"Soap Action2 send mail"+e);
            np.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
       // Back closes this screen directly, so any task still running delivers its result to a
       // finished activity.
       finish();
    }


}
