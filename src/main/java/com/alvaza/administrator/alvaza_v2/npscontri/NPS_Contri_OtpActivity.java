/*
 * Verifies a one-time password for a contribution. The user types the code, and a SOAP call sends
 * it with the contribution ID and PRAN from the shared NPS_Contri_VerifyParnItem singleton; the
 * JSON reply decides whether the user details screen opens. A resend press generates a fresh
 * six-digit code in the activity and posts it with the mobile number to a resend service, and also
 * to a mail service when an email ID is stored. Each call runs in an AsyncTask whose
 * doInBackground calls a send method that stores the reply in rs1 or rs2 and then returns that
 * field to onPostExecute. All tasks share one progress dialog.
 */
package com.alvaza.administrator.alvaza_v2.npscontri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_KeyConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_NetworkUtil;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_WebServicesConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NPS_Contri_OtpActivity extends Activity implements NPS_Contri_KeyConstant {
    private static String TAG="OPT Logs";
    private EditText input_OTP;
    private Button btn_submitOTP,btn_re_send_otp,btn_cancel_otp;
    /**
     * Holds the OTP text read at the last submit press; send_data reads it on the background
     * thread, so it is set before SendDataTOserver is started.
     */
    private String input_OTP1;
    /**
     * One dialog shared by all three tasks; each task shows it before its call and dismisses it
     * after.
     */
    private ProgressDialog np;
    private TextView textview_msg_opt;
    private int mobilenoMAsk;
    /**
     * rs1 holds the latest verify reply and rs2 is written by both the resend and mail calls, so
     * whichever finishes last is what it holds; randomOTP is the code from the last resend press,
     * read by both of those calls.
     */
    private String rs1,rs2,randomOTP;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(com.alvaza.administrator.alvaza_v2.R.layout.npscontri_verify_otp_layout);

        np = new ProgressDialog(mContext);
        input_OTP = (EditText)findViewById(R.id.input_OTP);
        textview_msg_opt = (TextView)findViewById(R.id.textview_msg_opt);
        btn_submitOTP = (Button)findViewById(R.id.btn_submitOTP);
        btn_re_send_otp = (Button)findViewById(R.id.btn_re_send_otp);
        btn_cancel_otp = (Button)findViewById(R.id.btn_cancel_otp);

        // One listener serves all three buttons and dispatches on the clicked view's ID.
        btn_submitOTP.setOnClickListener(mTask);
        btn_re_send_otp.setOnClickListener(mTask);
        btn_cancel_otp.setOnClickListener(mTask);
        // Shows the sent notice as soon as the screen is built, or a toast instead when the stored
        // mobile number is shorter than four characters.
        replaceLastFour();
    }

    View.OnClickListener mTask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.btn_submitOTP:
                    // An empty field only shows a toast; any other text, spaces included, is sent
                    // as typed.
                    input_OTP1=input_OTP.getEditableText().toString();
                    if (!input_OTP1.equals("")) {
                        if ( NPS_Contri_NetworkUtil.isNetworkConnected(mContext) ) {
                            // A new task instance is created on each press because an AsyncTask
                            // can be executed only once.
                            new SendDataTOserver().execute();
                        }else{
                            NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
                        }}
                    else
                    {
                        Toast.makeText(mContext,"Please enter OTP", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_re_send_otp:
                    if ( NPS_Contri_NetworkUtil.isNetworkConnected(mContext) ) {
                        // six-digit OTP in the range 100000..999998
                        SecureRandom rand = new SecureRandom();
                        int n = rand.nextInt(899999) + 100000;
                        // Kept in a field so the resend and mail calls, which run later on
                        // background threads, both send this same code.
                        randomOTP = Integer.toString(n);
                        Log.e(TAG, "random no generated");
                        new ReSendOTP().execute();
                        // The mail call is skipped only when the email ID is null; an empty string
                        // still triggers it.
                        if (NPS_Contri_VerifyParnItem.getIntance().getEmailid()!= null){
                            new SendMail().execute();
                        }
                    }
                    else{
                        NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
                    }
                    break;
                case R.id.btn_cancel_otp:
                    // Cancel, like back, starts the main screen and finishes this one rather than
                    // relying on the back stack.
                    Intent intent =new Intent(mContext, NPS_Contri_MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * When the mobile number has fewer than four characters the message stays as it was and a
     * toast is shown; otherwise the message is made visible with a sent notice, the text chosen by
     * whether an email ID is stored.
     */
    public void replaceLastFour() {
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();
        String mobileNo = item.getMobileNo();
        String emilid = item.getEmailid();
        if ((mobileNo.length() < 4)) {
            Toast.makeText(mContext, "Mobile no. not valid", Toast.LENGTH_SHORT).show();
        } else {
            if (item.getEmailid()!= null) {
                textview_msg_opt.setVisibility(View.VISIBLE);
                textview_msg_opt.setText("OTP successfully send on your mobile ");
            }
            else{
                textview_msg_opt.setVisibility(View.VISIBLE);
                textview_msg_opt.setText("OTP sucessfully send on your moblie ");
            }
        }
    }

    /**
     * Same length check as replaceLastFour but with the new-OTP message; ReSendOTP calls it after
     * its background call returns.
     */
    public void replaceLastFour1() {
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();
        String mobileNo = item.getMobileNo();
        String emilid = item.getEmailid();
        if ((mobileNo.length() < 4)) {
            Toast.makeText(mContext, "Mobile no. not valid", Toast.LENGTH_SHORT).show();
        } else {
            textview_msg_opt.setVisibility(View.VISIBLE);
            if (item.getEmailid()!= null) {
                textview_msg_opt.setText("New OTP sucessfully send on your moblie ");
            }
            else{
                textview_msg_opt.setText("New OTP sucessfully send on your moblie ");
            }
        }
    }

    //send data to server
    void send_data() {
        // Runs on the SendDataTOserver background thread: builds a request with ContributionID,
        // PRAN and the typed OTP, calls the save-OTP service and keeps the reply text in rs1. Any
        // failure is logged and leaves rs1 at its previous value.
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();

        final String SOAP_ACTION = NPS_Contri_WebServicesConstant.SAVE_OTP_SOAP_ACTION;
        final String METHOD_NAME = NPS_Contri_WebServicesConstant.SAVE_OTP_METHOD_NAME;
        final String NAMESPACE = NPS_Contri_WebServicesConstant.SAVE_OTP_NAMESPACE;
        final String URL = NPS_Contri_WebServicesConstant.SAVE_OTP_URL;
        try {
            String contributionID = item.getContributionID();
            String pRAN = item.getPRAN();

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo pi = new PropertyInfo();
            pi.setType(android.R.string.class);
            pi.setName("ContributionID");
            pi.setValue(contributionID);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setType(android.R.string.class);
            pi1.setName("PRAN");
            pi1.setValue(pRAN);
            request.addProperty(pi1);
            PropertyInfo pi2 = new PropertyInfo();
            pi2.setType(android.R.string.class);
            pi2.setName("OTP");
            pi2.setValue(input_OTP1);
            request.addProperty(pi2);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 write the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: "+envelope);
            if (Build.VERSION.SDK_INT > 7) {
                // Lifts StrictMode checks, network access included, for the calling thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            System.out.println("hii0");
            androidHttpTransport.debug = true;
            // Blocks until the service replies or the transport throws; with debug on, ksoap2
            // keeps the request and response dumps on the transport object.
            androidHttpTransport.call(SOAP_ACTION, envelope);
            System.out.println("hii1");
            // If the service returns a complex object rather than a primitive, this cast throws
            // and the catch below handles it like any other failure.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            rs1 = (response.toString());
            Log.e(TAG,"responce"+rs1);
        }catch (Exception ex1) {
            Log.e(TAG, "Soap Action"+ex1);
            np.dismiss();
        }
    }

    /*Re send otp 2*/
    void send_data2() {
        // Background body of ReSendOTP: sends PRAN, ContributionID, the generated randomOTP and
        // the mobile number to the resend service and stores the reply in rs2. It reads randomOTP,
        // so the click handler sets that field before starting the task.
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();

        String subscribername = item.getSubscriberName();
        String pran = item.getPRAN();
        String dob = item.getDOB();
        String emailid = item.getEmailid();
        String mobileno = item.getMobileNo();

        Log.e(TAG, "get data" + pran + subscribername + dob + emailid + mobileno);


        final String SOAP_ACTION = NPS_Contri_WebServicesConstant.RESEND_OTP_SOAP_ACTION;
        final String METHOD_NAME = NPS_Contri_WebServicesConstant.RESEND_OTP_METHOD_NAME;
        final String NAMESPACE = NPS_Contri_WebServicesConstant.RESEND_OTP_NAMESPACE;
        final String URL = NPS_Contri_WebServicesConstant.RESEND_OTP_URL;
        try {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


            PropertyInfo npscontripran = new PropertyInfo();
            npscontripran.setType(android.R.string.class);
            npscontripran.setName("PRAN");
            npscontripran.setValue(pran);
            request.addProperty(npscontripran);

            PropertyInfo pi = new PropertyInfo();
            pi.setType(android.R.string.class);
            pi.setName("ContributionID");
            pi.setValue(item.getContributionID());
            request.addProperty(pi);

            PropertyInfo npscontriotp = new PropertyInfo();
            npscontriotp.setType(android.R.string.class);
            npscontriotp.setName("OTP");
            npscontriotp.setValue(randomOTP);
            request.addProperty(npscontriotp);

            PropertyInfo npscontrimobile = new PropertyInfo();
            npscontrimobile.setType(android.R.string.class);
            npscontrimobile.setName("Mobile");
            npscontrimobile.setValue(mobileno);
            request.addProperty(npscontrimobile);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            rs2 = (response.toString());
            Log.e(TAG, "responce 2" + rs2);

        } catch (Exception ex2) {
            Log.e(TAG, "Soap Action2"+ex2);
            np.dismiss();
        }
    }

    /*send email*/
    void send_mail() {
        // Background body of SendMail: sends the email ID, subscriber name and randomOTP to the
        // mail service, using the details namespace with the mail action and URL, and stores the
        // reply in rs2, the same field send_data2 writes.
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();
        String emailid = item.getEmailid();
        String subscribername = item.getSubscriberName();
        final String SOAP_ACTION = NPS_Contri_WebServicesConstant.SendMail_SOAP_ACTION;
        final String METHOD_NAME = NPS_Contri_WebServicesConstant.SendMail_METHOD_NAME;
        final String NAMESPACE = NPS_Contri_WebServicesConstant.SAVE_DETAILS_NAMESPACE;
        final String URL = NPS_Contri_WebServicesConstant.SendMail_URL;
        try {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
            PropertyInfo pi = new PropertyInfo();
            pi.setType(android.R.string.class);
            pi.setName("MailTo");
            pi.setValue(emailid);
            request.addProperty(pi);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setType(android.R.string.class);
            pi1.setName("Name");
            pi1.setValue(subscribername );
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setType(android.R.string.class);
            pi2.setName("OTP");
            pi2.setValue(randomOTP);
            request.addProperty(pi2);

            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("envelope: " + envelope);
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            System.out.println("hii0");
            androidHttpTransport.debug = true;
            androidHttpTransport.call(SOAP_ACTION, envelope);
            System.out.println("hii1");
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            rs2= (response.toString());
            Log.e(TAG, "responce Send mail" + rs2);

        } catch (Exception ex2) {
            Log.e(TAG, "Soap Action2 send mail"+ex2);
            np.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Back starts the main screen and finishes this one instead of returning to whatever
        // screen came before.
        startActivity(new Intent(mContext, NPS_Contri_MainActivity.class));
        finish();
    }


    /**
     * Verifies the typed OTP; the dialog stays cancellable while send_data runs, and the reply
     * decides the next screen.
     */
    public class SendDataTOserver extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            np.setMessage("Loading");
            np.setCancelable(true);
            np.show();
        }

        @Override
        protected String doInBackground(String... res) {
            send_data();
            // Returns the field send_data filled; after a failed call this is the previous value
            // of rs1, which is null on the first attempt.
            return rs1;
        }

        @Override
        protected void onPostExecute(String rs1) {
            np.dismiss();
            try {
                // A null reply or one that is not a JSON array throws here, and the catch shows
                // the exception text in a toast.
                JSONArray jsonArray = new JSONArray(rs1);
                // Each object in the array is handled in turn, so a reply with several entries can
                // show several messages or start several screens.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // getString throws when respcode is missing, which ends the loop in the
                        // catch; respcode "1" opens user details, "0" is matched against the
                        // server's error text, and any other value reports the server as out of
                        // service.
                        final String respcode = jsonObject.getString("respcode");
                        if (respcode.equals("1")){
                            Intent intent =new Intent(mContext, NPS_Contri_UserDetailsActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else if(respcode.equals("0")){
                            // optString yields an empty string when ErrorMsg is absent, which
                            // falls through to the Server Down toast; matching ignores case but
                            // needs the exact wording.
                            final String errormsg = jsonObject.optString("ErrorMsg");
                            if(errormsg.equalsIgnoreCase("Incorrect OTP pin.")) {
                                Toast.makeText(mContext, "Incorrect OTP pin.", Toast.LENGTH_SHORT).show();
                            }
                            else if(errormsg.equalsIgnoreCase("OTP expired please generate new OTP.")){
                                new AlertDialog.Builder(mContext)
                                        .setTitle("Error Message")
                                        .setCancelable(false)
                                        .setMessage("Your OTP expired please re generate new otp")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Yes closes this screen without starting another
                                                // one; No only dismisses the dialog.
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("No", null)
                                        .show();
                            }
                            else{
                                Toast.makeText(mContext, "Server Down", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }catch(Exception e){
                Toast.makeText(mContext, e+ " ", Toast.LENGTH_LONG).show();
            }


        }
    }

    /*Asyn task for send mail*/
    private class SendMail extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Unlike the other two tasks, this one makes the dialog non-cancellable while the mail
            // call runs; the reply is not inspected, and the dialog is simply dismissed
            // afterwards.
            super.onPreExecute();
            np.setMessage("Loading");
            np.setCancelable(false);
            np.show();
        }
        @Override
        protected String doInBackground(String... res) {
            send_mail();
            return rs2;
        }
        @Override
        protected void onPostExecute(String rs2) {
            super.onPostExecute(rs2);
            np.dismiss();
        }

    }
    /**
     * Sends the new code through send_data2, then updates the message with replaceLastFour1
     * without looking at the reply.
     */
    private class ReSendOTP extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            np.setMessage("Loading");
            np.setCancelable(true);
            np.show();
        }
        @Override
        protected String doInBackground(String... res) {
            send_data2();
            return rs2;
        }
        @Override
        protected void onPostExecute(String rs2) {
            replaceLastFour1();
            np.dismiss();
        }
    }
}
