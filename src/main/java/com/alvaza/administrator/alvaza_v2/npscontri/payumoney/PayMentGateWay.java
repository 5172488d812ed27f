/*
 * Runs one checkout as soon as it is created. A background task calls Billing.checkout with the
 * merchant key, the contribution id and the amount, turns the paid flag into a status string and
 * reports the outcome by SOAP. The result and status fields are written on the worker thread and
 * read by save_response on that same thread. onPostExecute then forwards the status, the
 * contribution data and the incoming charge figures to the result screen and finishes.
 */
package com.alvaza.administrator.alvaza_v2.npscontri.payumoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_KeyConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_WebServicesConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;
import com.alvaza.administrator.alvaza_v2.npscontri.payment.NPS_Contri_paymentSuccess;

import billing.Billing;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The payment step after the amount screen: hands the contribution to the billing service, tells
 * the NPS server its answer (SavePaymentResponse) and opens NPS_Contri_paymentSuccess with the
 * extras that screen reads. The status goes under the empty key "": "success" or "failure".
 */
public class PayMentGateWay extends Activity implements NPS_Contri_KeyConstant {
    private static String TAG = "PayMentGateWay Logs";
    private Context mContext;
    private ProgressDialog np;
    private String name, mobile, email, amount, status;
    /**
     * doInBackground sets this before save_response reads its mode and paymentId. It is null until
     * the checkout returns.
     */
    private Billing.Result result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        name = getIntent().getStringExtra("FIRST_NAME");
        mobile = getIntent().getStringExtra("PHONE_NUMBER");
        email = getIntent().getStringExtra("EMAIL_ADDRESS");
        amount = getIntent().getStringExtra("RECHARGE_AMT");
        np = new ProgressDialog(mContext);
        // The task starts at once, and the screen has no content of its own apart from the
        // progress dialog.
        new MakePayment().execute();
    }

    void save_response() {
        NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();
        // Each row is a SOAP parameter name and its value. The properties are added in row order.
        String[][] values = {{"ContributionID", item.getContributionID()}, {"PRAN", item.getPRAN()},
                {"Status", status}, {"PaymentMode", result.mode}, {"PayuMoneyID", result.paymentId},
                {"Amount", amount}};
        try {
            SoapObject request = new SoapObject(NPS_Contri_WebServicesConstant.PAYMENT_RESPONCE_NAMESPACE,
                    NPS_Contri_WebServicesConstant.PAYMENT_RESPONCE_METHOD_NAME);
            for (String[] value : values) {
                PropertyInfo pi = new PropertyInfo();
                pi.setType(android.R.string.class);
                pi.setName(value[0]);
                pi.setValue(value[1]);
                request.addProperty(pi);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write the parameters in the form a .NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransportSE = new HttpTransportSE(NPS_Contri_WebServicesConstant.PAYMENT_RESPONCE_URL);
            httpTransportSE.call(NPS_Contri_WebServicesConstant.PAYMENT_RESPONCE_SOAP_ACTION, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            Log.e(TAG, "responce" + response);
        } catch (Exception e) {
            Log.e(TAG, "Soap Action" + e);
        }
    }

    private class MakePayment extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            np.setMessage("Processing payment");
            // The dialog is not cancelable, so it cannot be dismissed while the checkout and the
            // report run. onPostExecute dismisses it.
            np.setCancelable(false);
            np.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // This runs on the AsyncTask worker thread, which keeps the checkout and the SOAP call
            // in save_response off the main thread, where Android forbids network access.
            result = Billing.checkout(Merchant_KEY, NPS_Contri_VerifyParnItem.getIntance().getContributionID(), amount);
            status = result.paid ? "success" : "failure";
            save_response();
            return status;
        }

        @Override
        protected void onPostExecute(String s) {
            np.dismiss();
            Intent intent = getIntent();
            NPS_Contri_VerifyParnItem item = NPS_Contri_VerifyParnItem.getIntance();
            Intent toResult = new Intent(mContext, NPS_Contri_paymentSuccess.class);
            toResult.putExtra("", s);
            toResult.putExtra("pran", item.getPRAN());
            toResult.putExtra("name", name);
            toResult.putExtra("mobile", mobile);
            toResult.putExtra("email", email);
            toResult.putExtra("getContributionID", item.getContributionID());
            toResult.putExtra("amt", amount);
            // The charge figures are forwarded from this screen's own intent. Each is 0 when the
            // caller did not set it.
            toResult.putExtra("POPcharge", intent.getDoubleExtra("POPcharge", 0));
            toResult.putExtra("serviceAmt", intent.getDoubleExtra("serviceAmt", 0));
            toResult.putExtra("Netamt", intent.getDoubleExtra("Netamt", 0));
            toResult.putExtra("sbc", intent.getDoubleExtra("sbc", 0));
            startActivity(toResult);
            // Finishing here means Back from the result screen skips this screen.
            finish();
        }
    }
}
