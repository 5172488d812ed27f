/*
 * Shows the outcome of an NPS contribution payment from values passed in the launching intent,
 * then fetches the recorded payment details from the server. onCreate fills the receipt views and,
 * when the network is up, starts SendDataTOserver. Its background step calls send_data, which
 * makes a GetAllDetails SOAP call keyed by the contribution ID and stores the reply in rs1.
 * onPostExecute parses that reply as a JSON array and fills the payment mode and ID views. The
 * print button saves the window as a PNG named with a random token from getToken, and both the
 * new-contribution button and Back restart the main activity in a cleared task.
 */
package com.alvaza.administrator.alvaza_v2.npscontri.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_KeyConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_NetworkUtil;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_WebServicesConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;
import com.alvaza.administrator.alvaza_v2.npscontri.NPS_Contri_MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NPS_Contri_paymentSuccess extends Activity implements NPS_Contri_KeyConstant {
    /**
     * Copied from string extras in onCreate, and null when an extra is absent. cotriID is the
     * value sent as ContributionID in send_data.
     */
    String pran, name, mobile, email, cotriID;
    private String str_tran_msg;
    private String str_pauId;
    private String str_amt;
    private TextView textView_amt, textView_paymentmode, textView_payuid, textView_mobile, textView_subs_pran, textView_name, textView_dob, sbc;
    private RelativeLayout qwert;
    private Button btn_print;
    private Context mContext;
    private ProgressDialog np;
    /**
     * Reply text of the last GetAllDetails call, written by send_data on the worker thread and
     * returned by doInBackground. When the call throws, it keeps its earlier value, which is null
     * before any successful call.
     */
    private String rs1;
    private static final String CHARS = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNOPQRSTUVWXYZ234567890!@#$";
    /**
     * Static, so one generator serves every instance of this activity.
     */
    private static final Random random = new Random();
    private static String TAG = "payment npscontri_success Log";
    private String str_random;
    ScrollView scroll_view;
    Button btn_make_new_contribution;
    /**
     * Charge breakdown read from double extras, each 0 when its extra is absent. The values are
     * printed as Java renders a double, with no fixed decimals, e.g. 12.5 shows as "Rs.  12.5".
     */
    double POPcharge1, serviceAmt1, Netamt1, dou_sbc;
    TextView POPcharge, serviceAmt, Netamt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.npscontri_success);
        // Created once here and reused by SendDataTOserver, which shows it before the call and
        // dismisses it in onPostExecute.
        np = new ProgressDialog(mContext);
        pran = getIntent().getStringExtra("pran");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        cotriID = getIntent().getStringExtra("getContributionID");
        POPcharge1 = getIntent().getDoubleExtra("POPcharge", 0);
        serviceAmt1 = getIntent().getDoubleExtra("serviceAmt", 0);
        Netamt1 = getIntent().getDoubleExtra("Netamt", 0);
        dou_sbc = getIntent().getDoubleExtra("sbc", 0);
        Log.e(TAG, "" + POPcharge1);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        textView_subs_pran = (TextView) findViewById(R.id.textView_subs_pran);
        textView_name = (TextView) findViewById(R.id.textView_name);
        textView_dob = (TextView) findViewById(R.id.textView_dob);
        textView_mobile = (TextView) findViewById(R.id.textView_mobile);
        textView_amt = (TextView) findViewById(R.id.textView_amt);
        textView_paymentmode = (TextView) findViewById(R.id.textView_paymentmode);
        textView_payuid = (TextView) findViewById(R.id.textView_payuid);
        sbc = (TextView) findViewById(R.id.sbc);
        qwert = (RelativeLayout) findViewById(R.id.qwert);
        btn_print = (Button) findViewById(R.id.btn_print);
        POPcharge = (TextView) findViewById(R.id.POPcharge);
        serviceAmt = (TextView) findViewById(R.id.serviceAmt);
        Netamt = (TextView) findViewById(R.id.Netamt);

        sbc.setText("Swach bharat cess amount Rs. " + dou_sbc);
        serviceAmt.setText("Service charge Rs.  " + serviceAmt1);
        Netamt.setText("Subscription amount Rs.  " + Netamt1);
        POPcharge.setText("POP transaction amount Rs.  " + POPcharge1);

        btn_make_new_contribution = (Button) findViewById(R.id.btn_make_new_contribution);

        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the buttons, capture the screen as a receipt, then show them again
                View v1 = getWindow().getDecorView().getRootView();
                btn_print.setVisibility(View.GONE);
                qwert.setVisibility(View.GONE);
                btn_make_new_contribution.setVisibility(View.GONE);
                // Scroll back to the top so the capture shows the start of the receipt.
                scroll_view.fullScroll(ScrollView.FOCUS_UP);
                // The drawing cache must be enabled before getDrawingCache is called; that call
                // then returns a bitmap of the window's root view.
                v1.setDrawingCacheEnabled(true);
                Bitmap bmp = v1.getDrawingCache();
                saveBitmap(bmp);

                // The buttons come back only after saveBitmap returns, even when it has only
                // logged a write failure.
                btn_print.setVisibility(View.VISIBLE);
                qwert.setVisibility(View.VISIBLE);
                btn_make_new_contribution.setVisibility(View.VISIBLE);
            }
        });

        btn_make_new_contribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent li = new Intent(getApplicationContext(), NPS_Contri_MainActivity.class);
                li.setAction("android.intent.action.MAIN");
                li.addCategory("android.intent.category.HOME");
                // setFlags replaces the flags rather than adding to them, so the two earlier calls
                // have no effect and the intent ends with NEW_TASK | CLEAR_TASK. That combination
                // clears the task before NPS_Contri_MainActivity starts, and finish then closes
                // this screen.
                li.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                li.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                li.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(li);
                finish();
            }
        });

        TextView textView_date = (TextView) findViewById(R.id.textView_date);
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1; e.g. day 5 of March (month index 2) shows
        // "Date  5 -3-" followed by the year.
        textView_date.setText("Date  " + (mDay + " " + "-" + (mMonth + 1) + "-" + mYear));

        TextView status = (TextView) findViewById(R.id.status);

        // A status equal to "success" in any letter case selects the success text; any other value
        // selects the failure text.
        String str_status = getIntent().getStringExtra("");
        str_amt = getIntent().getStringExtra("amt");
        if (str_status.equalsIgnoreCase("success"))
        {
            str_tran_msg = "Your payment is successful";
            status.setText(str_tran_msg);
            textView_mobile.setText("Mobile No. " + mobile);
            textView_subs_pran.setText("Subscriber PRAN " + pran);
            textView_name.setText("Name " + name);
            textView_dob.setText("Email " + email);
            // The amount extra is a string with ".00" appended, so "500" becomes "Payable amount
            // Rs. 500.00".
            textView_amt.setText("Payable amount Rs. " + getIntent().getStringExtra("amt") + ".00");

            // Both outcomes fetch details from the server so that the payment mode and ID can be
            // filled. Without a connection, only the error dialog shows and this code never sets
            // those two views.
            if (NPS_Contri_NetworkUtil.isNetworkConnected(mContext)) {
                new SendDataTOserver().execute();
            } else {
                NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
            }
        } else {
            str_tran_msg = "Payment failed";
            status.setText(str_tran_msg);
            textView_mobile.setText("Mobile No. " + mobile);
            textView_subs_pran.setText("Subscriber PRAN " + pran);
            textView_name.setText("Name " + name);
            textView_dob.setText("Email " + email);
            textView_amt.setText("Amount Rs. " + getIntent().getStringExtra("amt") + ".00");

            if (NPS_Contri_NetworkUtil.isNetworkConnected(mContext)) {
                new SendDataTOserver().execute();
            } else {
                NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
            }


        }


    }

    /**
     * Writes the bitmap as a PNG under the Pictures folder of external storage, then shows a
     * dialog with the full path. getToken(6) must run first because it sets str_random, which
     * forms the file name, e.g. "Pictures/aB3x!Q_payment_recipt_contribution.png". On a
     * FileNotFoundException or IOException the error is only logged and no dialog appears.
     */
    public void saveBitmap(Bitmap bitmap) {
        getToken(6);
        String mPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Pictures/" + str_random + "_payment_recipt_contribution.png";
        File imageFile = new File(mPath);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so the compressor ignores the quality setting.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("NPS Contribution");
            builder.setMessage("Find Your Receipts,Recipts location is - :" + mPath);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                }

            });

            builder.show();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);

        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);

        }
    }

    /**
     * Builds a string of length characters, each drawn independently from CHARS, stores it in
     * str_random and also returns it. With 63 choices per character, a 6-character token has 63^6
     * possible values.
     */
    public String getToken(int length) {
        StringBuilder tokenBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            tokenBuilder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        str_random = tokenBuilder.toString();
        Log.e(TAG, "random String" + str_random);
        return tokenBuilder.toString();
    }

    /**
     * Runs on the AsyncTask worker thread, so it makes the blocking network call directly. It
     * builds a GetAllDetails request whose single ContributionID property is cotriID from the
     * intent; the singleton's contribution ID is only logged. On success, the response text goes
     * into rs1 for doInBackground to return.
     */
    void send_data() {
        NPS_Contri_VerifyParnItem mInnstance = NPS_Contri_VerifyParnItem.getIntance();
        Log.e(TAG, "contribution" + mInnstance.getContributionID());
        {
            try {
                SoapObject req_Anualstatment = new SoapObject(NPS_Contri_WebServicesConstant.Get_NAMESPACE, NPS_Contri_WebServicesConstant.Get_METHOD_NAME);

                PropertyInfo propInfo_pran = new PropertyInfo();
                propInfo_pran.setType(android.R.string.class);
                propInfo_pran.setName("ContributionID");
                propInfo_pran.setValue(cotriID);
                req_Anualstatment.addProperty(propInfo_pran);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set to true, ksoap2 adjusts its serialization for a .NET service
                // such as the WebService.asmx endpoints.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(req_Anualstatment);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(NPS_Contri_WebServicesConstant.Get_URL);
                androidHttpTransport.debug = true;
                androidHttpTransport.call(NPS_Contri_WebServicesConstant.Get_SOAP_ACTION, envelope);
                // The reply is expected as a single primitive string. Any other response type
                // fails the cast and lands in the catch, leaving rs1 unchanged.
                SoapPrimitive responce = (SoapPrimitive) envelope.getResponse();
                rs1 = responce.toString();
                Log.e(TAG, "responce" + rs1);

            } catch (Exception ex) {
                Log.e(TAG, "Soap Action" + ex);
                np.dismiss();
            }
        }
    }

    /**
     * Shows a cancelable "Loading" dialog on the main thread, runs send_data off it, and then
     * handles the reply back on the main thread.
     */
    public class SendDataTOserver extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            np.setMessage("Loading");
            np.setCancelable(true);
            np.show();
        }

        @Override
        protected String doInBackground(String... params) {
            send_data();
            return rs1;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                np.dismiss();
                // The reply must be a JSON array of objects that each carry respcode. Text that is
                // not a JSON array, or an object without respcode, throws; the catch below shows
                // the exception in a toast.
                JSONArray jArray = new JSONArray(result);
                for (int j = 0; j < jArray.length(); j++) {
                    JSONObject jsonObject = jArray.getJSONObject(j);
                    if (jsonObject != null) {
                        String respCode = jsonObject.getString(KEY_RESPONCE_CODE);
                        // resp = 1 successfull
                        //resp = 0 Unsuccessfull
                        if (respCode.equals("1")) {
                            String PaymentMode = jsonObject.optString("PaymentMode");
                            String PayuMoneyID= jsonObject.optString("PayuMoneyID");
                            textView_paymentmode.setText("Payment mode " + PaymentMode);
                            textView_payuid.setText("PayuMoneyID " + PayuMoneyID);

                            np.dismiss();
                        } else if (respCode.equals("0")) {
                            np.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        } else {
                            np.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(mContext, e+" " , Toast.LENGTH_LONG).show();
                np.dismiss();
            }
            // Runs after every path, so the progress dialog closes even when parsing fails.
            np.dismiss();
        }
    }
    /**
     * Back performs the same cleared-task restart of NPS_Contri_MainActivity as the
     * new-contribution button, instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent li = new Intent(getApplicationContext(), NPS_Contri_MainActivity.class);
        li.setAction("android.intent.action.MAIN");
        li.addCategory("android.intent.category.HOME");
        li.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        li.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        li.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(li);
        finish();
    }
}
