/*
 * Feedback form. The submit handler checks the name, the email, the message, the network and the
 * email pattern, in that order. The first check that fails shows its message and stops there. When
 * all pass, SendServerData posts the four fields to a SOAP service off the UI thread and parses
 * the JSON reply on the UI thread. Rspcode "1" shows a success dialog whose OK button goes home
 * and closes this screen. Any other reply shows "Server error".
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WhatsNewActivity extends Activity {
    EditText et_feedback_name, et_feedback_email, et_et_feedback_mobile, et_feedback_msg;
    Button btn_submit_feedback;
    RelativeLayout back_btn;
    private Context context;
    /**
     * rs is written by the background task and returned to onPostExecute.
     */
    private String rs = "", TAG = "Feedback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.whats_new_layout);

        this.et_feedback_name = ((EditText) findViewById(R.id.et_feedback_name));
        this.et_feedback_email = ((EditText) findViewById(R.id.et_feedback_email));
        this.et_et_feedback_mobile = ((EditText) findViewById(R.id.et_et_feedback_mobile));
        this.et_feedback_msg = ((EditText) findViewById(R.id.et_feedback_msg));
        this.btn_submit_feedback = ((Button) findViewById(R.id.btn_submit_feedback));
        back_btn = ((RelativeLayout) findViewById(R.id.back_btn));

        btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                    // Empty is checked without trimming, so a name made only of spaces passes.
                    if (et_feedback_name.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Name not be blank", Toast.LENGTH_SHORT).show();
                    }else if (et_feedback_email.getText().toString().equals("")) {
                        Toast.makeText(context, "Email not be blank", Toast.LENGTH_SHORT).show();
                        et_feedback_email.requestFocus();
                    }else if (et_feedback_msg.getText().toString().equals("") || et_feedback_msg.getText().toString().length() <= 20){
                        Toast.makeText(context, "Message not be blank and message should be minimum 20 words", Toast.LENGTH_SHORT).show();
                        et_feedback_msg.requestFocus();
                    }else if (!NetworkUtil.isNetworkConnected(context)) {
                        NetworkUtil.showNetworkErrorDialog(context);
                        return;
                    }else if (Patterns.EMAIL_ADDRESS.matcher(et_feedback_email.getText().toString().trim()).matches()) {
                        new SendServerData().execute();
                    } else {
                        Toast.makeText(context, "Please Enter Valid Email Id", Toast.LENGTH_SHORT).show();
                        et_feedback_email.requestFocus();
                    }
            }
        });

        // The back control goes to the home screen and then closes this activity.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtil.HomeAlvaza(WhatsNewActivity.this);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back action closes the activity. HomeAlvaza then opens the home screen.
        super.onBackPressed();
        NetworkUtil.HomeAlvaza(WhatsNewActivity.this);
        finish();
    }
    private class SendServerData extends AsyncTask<String, String, String> {
        /**
         * The dialog is built when the task object is created, which happens on the UI thread at
         * the click, so each submit gets its own dialog.
         */
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        protected void onPreExecute() {
            mProgressDialog.setMessage("Loading");
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            super.onPreExecute();
        }
        /**
         * Sends name, email, mobile_no and whatsnew as string properties. The mobile number is
         * never checked, so an empty field is sent as "". Any failure is swallowed and rs is
         * returned as it stands.
         */
        protected String doInBackground(String... paramVarArgs) {
            try {
                SoapObject  localSoapObject = new SoapObject(UrlsWebservices.whatsNew_NAMESPACE, UrlsWebservices.whatsNew_METHOD_NAME);
                PropertyInfo localPropertyInfo1 = new PropertyInfo();
                localPropertyInfo1.setType(android.R.string.class);
                localPropertyInfo1.setName("name");
                localPropertyInfo1.setValue(et_feedback_name.getText().toString());
                localSoapObject.addProperty(localPropertyInfo1);

                PropertyInfo  localPropertyInfo2 = new PropertyInfo();
                localPropertyInfo2.setType(android.R.string.class);
                localPropertyInfo2.setName("email");
                localPropertyInfo2.setValue(et_feedback_email.getText().toString());
                localSoapObject.addProperty(localPropertyInfo2);

                PropertyInfo  localPropertyInfo3 = new PropertyInfo();
                localPropertyInfo3.setType(android.R.string.class);
                localPropertyInfo3.setName("mobile_no");
                localPropertyInfo3.setValue(et_et_feedback_mobile.getText().toString());
                localSoapObject.addProperty(localPropertyInfo3);

                PropertyInfo  localPropertyInfo4 = new PropertyInfo();
                localPropertyInfo4.setType(android.R.string.class);
                localPropertyInfo4.setName("whatsnew");
                localPropertyInfo4.setValue(et_feedback_msg.getText().toString());
                localSoapObject.addProperty(localPropertyInfo4);

                SoapSerializationEnvelope localSoapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2's .NET compatibility mode for the serialized request.
                localSoapSerializationEnvelope.dotNet = true;
                localSoapSerializationEnvelope.setOutputSoapObject(localSoapObject);
                        System.out.println("envelope: "+localSoapSerializationEnvelope);
                new HttpTransportSE(UrlsWebservices.whatsNew_URL).call(UrlsWebservices.whatsNew_SOAP_ACTION, localSoapSerializationEnvelope);
                // Any reply that is not a SoapPrimitive makes this cast throw, and the empty catch
                // block leaves rs unchanged.
                SoapPrimitive localSoapPrimitive = (SoapPrimitive) localSoapSerializationEnvelope.getResponse();
                rs = localSoapPrimitive.toString();
                Log.e(TAG, "SAVE" + rs);
            } catch (Exception e) {
            }
            return rs;
        }

        /**
         * An empty or non-JSON reply throws JSONException and shows "Server error". optString
         * returns "" for a missing key, so such a reply takes the else branch. {"Rspcode":"1"} and
         * {"Rspcode":1} both give "1" and count as success, while {"Rspcode":"0"} does not.
         */
        protected void onPostExecute(String result) {
            mProgressDialog.dismiss();
            try {
                JSONObject localText = new JSONObject(result);
                if (localText.optString("Rspcode").equals("1")){
                    new AlertDialog.Builder(WhatsNewActivity.this).setTitle("Post").setMessage("Sucessfully post")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the OK button leaves the screen. Until it is pressed,
                                    // the form stays behind the dialog.
                                    NetworkUtil.HomeAlvaza(WhatsNewActivity.this);
                                    finish();
                                }
                            }).show();
                }else{
                    Toast.makeText(WhatsNewActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(WhatsNewActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
