/*
 * Shows the details of one submitted application and lets the user cancel it through a SOAP web
 * service while its status reads "In Process". onCreate fills the text views from Intent extras
 * keyed "abc" through "abcnine", keeps the control number in str_ctrl_no, and enables the cancel
 * button only for that status. A click on the button runs CancelRequest. CancelRequest shows a
 * progress dialog, sends the control number and two values from UserSession on a worker thread,
 * then reads the string reply as a JSON array on the UI thread. Both the on-screen back button and
 * the system back key open ApplicationStatusActivity and finish this screen.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.fragmnet.ApplicationStatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApplicationStatus extends AppCompatActivity implements AppConstantKeys {
    private static String TAG = "Details Activity Logs";
    /**
     * Views filled once from the launching Intent in onCreate; btn_cancel is also greyed out again
     * by CancelRequest after a successful cancel.
     */
    private TextView textView,txt_status, txt_submitted_date, txt_Reason, txt_applicationfor ,txt_todate ,txt_fromdate,txt_outcomeaccept,txt_rejecteddates;
    private Button btn_cancel;
    private RelativeLayout back_btn;
    /**
     * str_ctrl_no is set in onCreate and read by CancelRequest on its worker thread; result_str is
     * assigned only when the service call returns, so it stays null until a call succeeds.
     */
    private String str_ctrl_no,result_str;
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_application_status);
        textView = (TextView) findViewById(R.id.txt_ctrl_no);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_submitted_date = (TextView) findViewById(R.id.txt_submitted_date);
        txt_Reason = (TextView) findViewById(R.id.txt_Reason);
        txt_applicationfor = (TextView) findViewById(R.id.txt_applicationfor);
        txt_todate = (TextView) findViewById(R.id.txt_todate);
        txt_fromdate = (TextView) findViewById(R.id.txt_fromdate);
        txt_outcomeaccept = (TextView) findViewById(R.id.txt_outcomeaccept);
        txt_rejecteddates = (TextView) findViewById(R.id.txt_rejecteddates);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        Intent myintemt = getIntent();
        // The "abc" extra carries the control number, which is both displayed and sent as
        // Control_no in the cancel request.
        String res = myintemt.getStringExtra("abc");
        Log.e(TAG, "par name" + res);
        txt_status.setText(myintemt.getStringExtra("abctwo"));
        txt_submitted_date.setText(myintemt.getStringExtra("abcthree"));
        txt_Reason.setText(myintemt.getStringExtra("abcfour"));
        txt_applicationfor.setText(myintemt.getStringExtra("abcfive"));
        txt_todate.setText(myintemt.getStringExtra("abcsix"));
        txt_fromdate.setText(myintemt.getStringExtra("abcseven"));
        txt_outcomeaccept.setText(myintemt.getStringExtra("abceight"));
        txt_rejecteddates.setText(myintemt.getStringExtra("abcnine"));
        textView.setText(res);
        str_ctrl_no = res;
        // The comparison ignores case, so "in process" also enables the button; any other status
        // text disables it and paints it gray, leaving cancel unavailable.
        if (txt_status.getText().toString().equalsIgnoreCase("In Process")) {
            btn_cancel.setEnabled(true);
            btn_cancel.setClickable(true);
            int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
            btn_cancel.setBackgroundColor(colorPrimary);

        } else {
            btn_cancel.setEnabled(false);
            btn_cancel.setClickable(false);
            int colorPrimary = ContextCompat.getColor(this, R.color.gray);
            btn_cancel.setBackgroundColor(colorPrimary);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can run only once, so each click builds a new task.
                new CancelRequest().execute();

            }
        });
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status list is started explicitly and this screen is finished, so it is not
                // left on the back stack.
                Intent intent = new Intent(ApplicationStatus.this, ApplicationStatusActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; the explicit start then opens the status
        // list in its place.
        super.onBackPressed();
        Intent intent = new Intent(ApplicationStatus.this, ApplicationStatusActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Performs the cancel call off the UI thread; the String params and progress types are not
     * used.
     */
    private class CancelRequest extends AsyncTask<String, String, String> {
        /**
         * One dialog per task, created together with it and shown in onPreExecute.
         */
        final ProgressDialog mdialog = new ProgressDialog(ApplicationStatus.this);


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mdialog.setMessage("Loading");
            mdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Two session values are read: the employee id goes out as "ssn" and HODEmail goes out
            // as "AcceptedBy".
            String ssn = new UserSession(ApplicationStatus.this).getUserSessionDataModel().USER_EMP_ID_eHRM;
            String name = new UserSession(ApplicationStatus.this).getUserSessionDataModel().HODEmail;
            try{
                // The request carries three string properties whose names, Control_no, ssn and
                // AcceptedBy, are the parameter names the service receives.
                SoapObject request = new SoapObject(UrlsWebservices.Cancel_NAMESPACE, UrlsWebservices.Cancel_METHOD_NAME);
                Log.e(TAG, "str_ctrl_nofor webservice" + str_ctrl_no);
                PropertyInfo p1 = new PropertyInfo();
                p1.setType(android.R.string.class);
                p1.setName("Control_no");
                p1.setValue(str_ctrl_no);
                request.addProperty(p1);

                Log.e(TAG, "cancel ssn " + ssn);
                PropertyInfo ssnn = new PropertyInfo();
                ssnn.setType(android.R.string.class);
                ssnn.setName("ssn");
                ssnn.setValue(ssn);
                request.addProperty(ssnn);
                Log.e(TAG, "cancel name " + name);

                PropertyInfo na = new PropertyInfo();
                na.setType(android.R.string.class);
                na.setName("AcceptedBy");
                na.setValue(name);
                request.addProperty(na);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set, ksoap2 serializes the request in the form that .NET SOAP
                // services expect.
                envelope.dotNet = true;//////////////////////////////very important line
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);
                // Applies a permit-all StrictMode thread policy to the thread running
                // doInBackground.
                if (Build.VERSION.SDK_INT > 7) {

                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }
                HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlsWebservices.Cancel_URL);
                System.out.println("hii0");
                // Blocking network call; any transport or SOAP fault jumps to the catch below.
                androidHttpTransport.call(UrlsWebservices.Cancel_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply must be a primitive; a complex response makes this cast throw, and the
                // catch handles it.
                SoapPrimitive result = (SoapPrimitive) envelope.getResponse();

                result_str = result.toString();
                mdialog.dismiss();

            } catch (Exception e) {
                // On any failure the dialog is closed and the method returns whatever result_str
                // currently holds.
                mdialog.dismiss();

            }
            return result_str;


        }
        @Override
        protected void onPostExecute(String result) {
            mdialog.dismiss();
            Log.e(TAG, "Responce webservice" + result);
            // A null result means no call has succeeded, and nothing is shown to the user.
            if (result != null) {
                Log.e(TAG, "inside " + result);
                try {
                    // The reply is expected as a JSON array of objects, each read for an integer
                    // "respcode". For example, [{"respcode":1}] greys out the button and shows the
                    // success toast. A missing key reads as 0 through optInt and gives the error
                    // toast, and any other code is ignored.
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObject = jsonarray.getJSONObject(i);
                        int str_responce = jsonObject.optInt("respcode");
                        Log.e(TAG, "Deep inside " + str_responce);
                        if (str_responce == 1) {
                            btn_cancel.setEnabled(false);
                            btn_cancel.setClickable(false);
                            int colorPrimary = ContextCompat.getColor(ApplicationStatus.this, R.color.gray);
                            btn_cancel.setBackgroundColor(colorPrimary);
                            Toast.makeText(ApplicationStatus.this, "Request sucessfully cancelled", Toast.LENGTH_SHORT).show();
                        } else if (str_responce == 0) {
                            Toast.makeText(ApplicationStatus.this, "Error occured! Please try again" ,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {

                    // Reached when the reply is not a JSON array of objects, for example plain
                    // text from the server.
                    Toast.makeText(ApplicationStatus.this, "Server down", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, " hello exception :" + e.toString());
                }

            } else {
                // Null result: only logged, without a toast.
                Log.e(TAG, "  else Responce webservice" + result);

            }
        }

    }

}
