/*
 * Shows a subscriber's details from the shared NPS_Contri_VerifyParnItem instance, takes an email
 * and a contribution amount, and walks the user through a charge breakdown before payment.
 * onCreate fills the screen and starts GetServiceTax, which fetches the charge rates into the
 * double fields. Each valid payment click runs moneyCalculateDialog, which computes POPcharge,
 * serviceAmt, the two cess amounts and Netamt and shows them in a reused dialog. Confirming it
 * starts SendDataTOserver, whose send_data posts those same fields over SOAP. The payment gateway
 * activity opens only when the server answers respcode 1. The SOAP helpers leave their raw answers
 * in rs and rs1, and the tasks' onPostExecute parses them.
 */
package com.alvaza.administrator.alvaza_v2.npscontri;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_KeyConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_NetworkUtil;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_WebServicesConstant;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;
import com.alvaza.administrator.alvaza_v2.npscontri.payumoney.PayMentGateWay;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NPS_Contri_UserDetailsActivity extends Activity implements NPS_Contri_KeyConstant {
    private Button btn_payment;
    private Button btn_dialog_payment;
    private TextView textView_subs_pran;
    private TextView textView_name;
    private TextView textView_dob;
    private TextView textView_mobile;
    private TextView dialog_amt;
    private TextView dialog_pop_tran;
    private TextView dialog_service_tax;
    private TextView dialog_gst_tax;
    private TextView dialog_nrtamount;
    private TextView dialog_SBC;
    private TextView dialog_kkc;
    private EditText et_email;
    private String et_email1;
    private EditText et_ammount;
    private Context mContext;
    private Spinner spinner_one, spinner_two;
    private String rs1;

    /**
     * rs holds the raw GetServiceTax answer. str_spin_dialog1 holds the tier text last picked in
     * either spinner and stays null if no spinner adapter is set. The string rate fields are kept
     * so the dialog can print the percentages as the server sent them.
     */
    String rs, servicetaxpercent1, str_sbc, str_kkc, str_spin_dialog1, str_spin_dialog2, str_popcharge20, Str_PopspChargesMoreThan;
    private ProgressDialog pr;
    public final int RESULT_FAILED = 90;
    public final int RESULT_BACK = 8;
    private static String TAG = "myGetwayLog";
    private static String TAG1 = "UniQue";
    int et_ammount1;
    Dialog dialog;
    /**
     * moneyCalculateDialog overwrites these three on every call, because every amount that reaches
     * it is above 499.99, so one of its two branches always runs.
     */
    double transaction_charge = 0.0f, gst_charge = 0.0f, newKB = 0.0f;
    /**
     * dou_popcharge20, dou_sbc, dou_kkc and servicetaxpercent come from the GetServiceTax answer;
     * until it arrives they are 0.0, and so are the POP charge, cess and service tax figures.
     */
    double serviceAmt, POPcharge, Netamt, servicetaxpercent, dou_kkc, dou_sbc, KKCRoundOff, SBCRoundOff, dou_popcharge20, dou_PopspChargesMoreThan;
    HashMap<String, String> params = new HashMap<>();
    RelativeLayout qwert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the context used for every dialog, toast and intent below, including those
        // built inside the AsyncTask callbacks.
        mContext = this;
        setContentView(R.layout.npscontri_user_details_layout);
        // One ProgressDialog serves both AsyncTasks, so either task's dismiss hides it whichever
        // task showed it.
        pr = new ProgressDialog(mContext);
        textView_subs_pran = (TextView) findViewById(R.id.textView_subs_pran);
        textView_name = (TextView) findViewById(R.id.textView_name);
        textView_dob = (TextView) findViewById(R.id.textView_dob);
        textView_mobile = (TextView) findViewById(R.id.textView_mobile);
        et_email = (EditText) findViewById(R.id.et_email);
        et_ammount = (EditText) findViewById(R.id.et_ammount);
        btn_payment = (Button) findViewById(R.id.btn_payment);
        spinner_one = (Spinner) findViewById(R.id.spinner_one);
        spinner_two = (Spinner) findViewById(R.id.spinner_two);
        qwert = (RelativeLayout) findViewById(R.id.qwert);

        // The network check only shows an error dialog. onCreate carries on, and GetServiceTax is
        // still started at the end.
        boolean isConnected1 = NPS_Contri_NetworkUtil.isNetworkConnected(mContext);
        if (!isConnected1) {
            NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
        }
        Log.e(TAG1, "Unique1");

        // A single Dialog instance is created here and reused. moneyCalculateDialog replaces its
        // content view each time it opens.
        dialog = new Dialog(mContext);
        btn_payment.setOnClickListener(mTask);
        qwert.setOnClickListener(mTask);
        NPS_Contri_VerifyParnItem parnItem = NPS_Contri_VerifyParnItem.getIntance();
        textView_subs_pran.setText("Subscriber PRAN - " + parnItem.getPRAN());
        textView_name.setText("Name - " + parnItem.getSubscriberName());
        textView_dob.setText("D.O.B-  " + parnItem.getDOB());
        // Concatenating with an empty string turns a null mobile number into the text "null"
        // instead of throwing. That text is later read back and sent to the gateway as
        // PHONE_NUMBER.
        textView_mobile.setText("" + parnItem.getMobileNo());
        et_email.setText(parnItem.getEmailid());
        // A missing DOB or name raises a non-cancelable alert that returns to the main screen. The
        // rest of onCreate still runs behind it, including the spinner setup and the rate fetch.
        if (parnItem.getDOB() == null || parnItem.getSubscriberName() == null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            alertDialog.setTitle("Transaction Failed");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Transaction Failed");
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(mContext, NPS_Contri_MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            alertDialog.show();
        }
        // Contribution type "2" offers Voluntary and Tier in spinner_one. Any other non-null type
        // offers only Voluntary in spinner_two. With a null type neither spinner gets an adapter,
        // and TierType is later sent as null.
        String Str_ContributionType = parnItem.getContributionType();
        if (Str_ContributionType != null) {
            if (Str_ContributionType.equals("2")) {
                spinner_one.setVisibility(View.VISIBLE);
                spinner_two.setVisibility(View.GONE);

                List<String> list1 = new ArrayList<>();
                list1.add("Voluntary");
                list1.add("Tier");
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list1);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_one.setAdapter(dataAdapter1);
                spinner_one.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        String str_spin_dialog11 = parent.getItemAtPosition(pos).toString();
                        str_spin_dialog1 = str_spin_dialog11;
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }else {
                spinner_two.setVisibility(View.VISIBLE);
                spinner_one.setVisibility(View.GONE);
                List<String> list1 = new ArrayList<>();
                list1.add("Voluntary");
                ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, list1);
                dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_two.setAdapter(dataAdapter1);
                spinner_two.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        String str_spin_dialog11 = parent.getItemAtPosition(pos).toString();
                        str_spin_dialog1 = str_spin_dialog11;
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
        }
        // Starts the rate fetch. moneyCalculateDialog can run before it finishes, and then it
        // works with zero rates.
        new GetServiceTax().execute();
    }

    /**
     * One listener handles both the logout area (qwert) and the payment button, switching on the
     * clicked view's id.
     */
    View.OnClickListener mTask = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qwert:

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    alertDialog.setTitle("Logout");
                    alertDialog.setMessage("Are you sure you want to logout");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, NPS_Contri_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    break;
                case R.id.btn_payment:
                    try {
                        // The email is captured here, at payment-click time. send_data uses this
                        // copy, while the gateway intent reads the field again when the dialog is
                        // confirmed.
                        et_email1 = et_email.getEditableText().toString();
                        // The checks run in order. An empty email short-circuits the || before the
                        // amount is parsed. Otherwise an empty or non-numeric amount makes
                        // parseDouble throw, and the catch shows "Enter Amount". Examples: "300"
                        // is too small, "1000001" is over the limit, "500" opens the dialog.
                        if (et_email.getText().toString().equals("") || Double.parseDouble(et_ammount.getText().toString()) == 0) {
                            Toast.makeText(mContext, "Email id or amount can not be blank", Toast.LENGTH_SHORT).show();
                        } else if (Double.parseDouble(et_ammount.getText().toString()) <= 499.99) {
                            Toast.makeText(mContext, "Amount should be grater then Rs. 500", Toast.LENGTH_SHORT).show();
                        } else if (Double.parseDouble(et_ammount.getText().toString()) > 1000000) {
                            Toast.makeText(mContext, "Amount exceeding the limit : 1000000.00 ", Toast.LENGTH_LONG).show();
                        } else if (Double.parseDouble(et_ammount.getText().toString()) == 500 || Double.parseDouble(et_ammount.getText().toString()) <= 25000) {
                            moneyCalculateDialog();
                        } else if (Double.parseDouble(et_ammount.getText().toString()) >= Double.parseDouble("25000.1")) {
                            moneyCalculateDialog();
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(mContext, "Enter Amount", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the breakdown from the rates fetched by GetServiceTax and stores the results in
     * fields that the confirm click and send_data read later. Example with POP charge 20, service
     * tax 15%, SBC 0.5% and KKC 0.5% on an amount of 1000: SBC and KKC are 0.1 each, serviceAmt is
     * 3.0, and Netamt is 1000 - 23.2 = 976.8.
     */
    void moneyCalculateDialog() {

        double et_ammount1 = Double.parseDouble(et_ammount.getText().toString());
        // The POP charge is the flat dou_popcharge20 rate whatever the amount; the cesses and the
        // service tax are percentages of this charge, not of the amount.
        POPcharge = dou_popcharge20;
        double SBC = (POPcharge) * dou_sbc / 100.0;
        double KKC = (POPcharge) * dou_kkc / 100.0;
        // Pattern "0" with a minimum of two fraction digits prints exactly two decimals, so 976.8
        // shows as "976.80".
        DecimalFormat df = new DecimalFormat("0");
        df.setMinimumFractionDigits(2);
        // Math.round returns a long, and the cast to double makes the division by 100 fractional,
        // which rounds to two decimals. For example 0.125 becomes 12.5, rounds to 13 and ends as
        // 0.13.
        SBCRoundOff = (double) Math.round(SBC * 100) / 100;
        KKCRoundOff = (double) Math.round(KKC * 100) / 100;
        serviceAmt = (double) Math.round((POPcharge) * servicetaxpercent / 100.0 * 100) / 100;
        Netamt = et_ammount1 - (POPcharge + serviceAmt + SBCRoundOff + KKCRoundOff);
        // Setting the content view again gives fresh views, so the lookups and the button listener
        // below are redone on every call.
        dialog.setContentView(R.layout
                .npscontri_calculatedialog_layout);
        dialog.setTitle("Transaction Overview");
        dialog_amt = (TextView) dialog.findViewById(R.id.dialog_amt);
        dialog_pop_tran = (TextView) dialog.findViewById(R.id.dialog_pop_tran);
        dialog_service_tax = (TextView) dialog.findViewById(R.id.dialog_service_tax);
        dialog_gst_tax = (TextView) dialog.findViewById(R.id.dialog_gst_tax);
        dialog_nrtamount = (TextView) dialog.findViewById(R.id.dialog_nrtamount);
        dialog_SBC = (TextView) dialog.findViewById(R.id.dialog_SBC);
        dialog_kkc = (TextView) dialog.findViewById(R.id.dialog_kkc);

        // The amount is printed with Double's own formatting, so 1000 shows as "1000.0" and not
        // through df.
        dialog_amt.setText("Amount Rs " + et_ammount1);
        dialog_SBC.setText("Swach bharat cess " + str_sbc + "% Rs.  " + df.format(SBCRoundOff));
        dialog_kkc.setText("Krishi Kalyan cess " + str_kkc + "% Rs.  " + df.format(KKCRoundOff));
        dialog_nrtamount.setText("Totel Net Amount Rs. " + df.format(Netamt));

        // For amounts above 8000 the charge is 0.25% of the amount, and the GST figure is
        // amount / 2222.22. For example, 10000 gives 25.0 and 4.5.
        if (et_ammount1 > 8000) {
            transaction_charge = et_ammount1 / 400;
            gst_charge = (et_ammount1 / 2222.22);
            newKB = (double) Math.round(gst_charge * 100) / 100;
            Log.e("transactioncharge", transaction_charge + "" + newKB);
        } else if (et_ammount1 <= 8000 && et_ammount1 > 499.00) {
            transaction_charge = 20;
            gst_charge = 3.6;
            newKB = (double) Math.round(gst_charge * 100) / 100;
            Log.e("transactioncharge", transaction_charge + "" + gst_charge);
        }
        // transaction_charge and newKB are only displayed. The gateway intent and send_data carry
        // POPcharge, serviceAmt, Netamt and SBCRoundOff instead.
        dialog_service_tax.setText(transaction_charge + "");
        dialog_gst_tax.setText(newKB + "");
        btn_dialog_payment = (Button) dialog.findViewById(R.id.btn_dialog_payment);
        btn_dialog_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again at confirm time. Without a network the dialog
                // stays open, and the user can retry after the error dialog.
                boolean isConnected = NPS_Contri_NetworkUtil.isNetworkConnected(mContext);
                if (isConnected) {
                    dialog.dismiss();
                    double amt = Double.parseDouble(et_ammount.getText().toString());
                    String name = NPS_Contri_VerifyParnItem.getIntance().getSubscriberName();
                    String mobile = textView_mobile.getText().toString();
                    String Email = et_email.getText().toString();
                    String recharge_amt = et_ammount.getText().toString();
                    // The extras carry the breakdown fields computed in this call, so the gateway
                    // gets the same figures that were shown.
                    Intent toPaymentMode = new Intent(getApplicationContext(), PayMentGateWay.class);
                    toPaymentMode.putExtra("FIRST_NAME", name);
                    toPaymentMode.putExtra("PHONE_NUMBER", mobile);
                    toPaymentMode.putExtra("EMAIL_ADDRESS", Email);
                    toPaymentMode.putExtra("RECHARGE_AMT", recharge_amt);
                    toPaymentMode.putExtra("POPcharge", POPcharge);
                    toPaymentMode.putExtra("serviceAmt", serviceAmt);
                    toPaymentMode.putExtra("Netamt", Netamt);
                    toPaymentMode.putExtra("sbc", SBCRoundOff);
                    // The intent is handed to the task rather than started here, so the gateway
                    // opens only after the server accepts the contribution record.
                    SendDataTOserver sendTask = new SendDataTOserver();
                    sendTask.paymentIntent = toPaymentMode;
                    sendTask.execute();
                } else {
                    NPS_Contri_NetworkUtil.showNetworkErrorDialog(mContext);
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs on the SendDataTOserver background thread. It sends nine string properties built from
     * the parnItem singleton, the captured email, the amount field, the chosen tier and the
     * figures from the last moneyCalculateDialog call. The server's answer is stored in rs1.
     */
    void send_data() {
        NPS_Contri_VerifyParnItem parnItem = NPS_Contri_VerifyParnItem.getIntance();
        // String.valueOf gives Java's double text, for example "20.0" or "976.8", and that is the
        // text sent to the server.
        String p_POPcharge = String.valueOf(POPcharge);
        String p_servicetax = String.valueOf(serviceAmt);
        String p_net_amount = String.valueOf(Netamt);
        String p_sbc = String.valueOf(SBCRoundOff);
        try {
            SoapObject rpc = new SoapObject(NPS_Contri_WebServicesConstant.UPADATE_EMAIL_OTP_NAMESPACE,
                    NPS_Contri_WebServicesConstant.UPADATE_EMAIL_METHOD_NAME);
            PropertyInfo PI1 = new PropertyInfo();
            PI1.setType(android.R.string.class);
            PI1.setName("ContributionID");
            PI1.setValue(parnItem.getContributionID());
            rpc.addProperty(PI1);
            PropertyInfo PI2 = new PropertyInfo();
            PI2.setType(android.R.string.class);
            PI2.setName("PRAN");
            PI2.setValue(parnItem.getPRAN());
            rpc.addProperty(PI2);
            PropertyInfo PI3 = new PropertyInfo();
            PI3.setType(android.R.string.class);
            PI3.setName("EmailID");
            PI3.setValue(et_email1);
            rpc.addProperty(PI3);
            PropertyInfo PI4 = new PropertyInfo();
            PI4.setType(android.R.string.class);
            PI4.setName("SubsAmount");
            PI4.setValue(et_ammount.getText().toString());
            rpc.addProperty(PI4);
            PropertyInfo PI5 = new PropertyInfo();
            PI5.setType(android.R.string.class);
            PI5.setName("TierType");
            Log.e(TAG,"Tiew Type"+str_spin_dialog1);
            // TierType is null when no spinner was set up, which happens for a null contribution
            // type.
            PI5.setValue(str_spin_dialog1);
            rpc.addProperty(PI5);
            PropertyInfo PI6 = new PropertyInfo();
            PI6.setType(android.R.string.class);
            PI6.setName("TransactionCharges");
            PI6.setValue(p_POPcharge);
            rpc.addProperty(PI6);
            PropertyInfo PI7 = new PropertyInfo();
            PI7.setType(android.R.string.class);
            PI7.setName("ServiceTax");
            PI7.setValue(p_servicetax);
            rpc.addProperty(PI7);
            PropertyInfo PI8 = new PropertyInfo();
            PI8.setType(android.R.string.class);
            PI8.setName("AmountInvested");
            PI8.setValue(p_net_amount);
            rpc.addProperty(PI8);
            PropertyInfo PI9 = new PropertyInfo();
            PI9.setType(android.R.string.class);
            PI9.setName("SBC");
            PI9.setValue(p_sbc);
            rpc.addProperty(PI9);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet is the ksoap2 switch for .NET-style services, and the GetServiceTax call sets
            // it the same way.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(rpc);
            System.out.println("envelope: " + envelope);

            // Lifts StrictMode's thread checks on the current thread before the blocking network
            // call.
            if (Build.VERSION.SDK_INT > 7) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            HttpTransportSE ht = new HttpTransportSE(NPS_Contri_WebServicesConstant.UPADATE_EMAIL_URL);
            ht.debug = true;
            ht.call(NPS_Contri_WebServicesConstant.UPADATE_EMAIL_SOAP_ACTION, envelope);
            // A non-primitive or null response throws here, the catch logs it, and rs1 keeps its
            // previous value, null on the first call, which the task then tries to parse.
            SoapPrimitive responce = (SoapPrimitive) envelope.getResponse();
            rs1 = responce.toString();
            Log.e(TAG, "responce" + rs1);
        } catch (Exception ex) {
            Log.e(TAG, "Soap Action" + ex);
            pr.dismiss();
        }
    }
    /**
     * The caller must set paymentIntent before execute(). The task shows the shared progress
     * dialog, runs send_data, and decides from respcode whether to open the gateway.
     */
    public class SendDataTOserver extends AsyncTask<String, String, String> {
        private Intent paymentIntent;

        @Override
        protected void onPreExecute() {
            pr.setMessage("Loading");
            pr.setCancelable(true);
            pr.show();
        }

        @Override
        protected String doInBackground(String... params) {
            send_data();
            // The result is whatever send_data left in rs1.
            return rs1;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e(TAG, "aru : " + result);
                // The answer must be a JSON array of objects, each with an int respcode. A null or
                // malformed result throws and falls into the catch, which shows the server-down
                // dialog.
                JSONArray jObject = new JSONArray(result);
                for (int x = 0; x < jObject.length(); x++) {
                    JSONObject jobj = jObject.getJSONObject(x);
                    Log.e(TAG, "jobj" + jobj);
                    if (jobj != null) {
                        int response_code = jobj.getInt("respcode");
                        Log.e(TAG, "jobj" + response_code);
                        // Code 1 dismisses the progress dialog and opens the payment gateway. Any
                        // other code shows the same "Server out of service" toast.
                        if (response_code == 1) {
                            pr.dismiss();
                            if (paymentIntent != null) {
                                startActivity(paymentIntent);
                                // Clearing the intent means that a second object with code 1 in
                                // the same array cannot start the gateway twice.
                                paymentIntent = null;
                            }
                        } else if (response_code == 0) {
                            pr.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        } else {
                            pr.dismiss();
                            Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "except fresh" + e.toString());
                NPS_Contri_NetworkUtil.SeverDownDialog(mContext);
                pr.dismiss();
            }
            // This final dismiss runs on every path. Calling dismiss on a dialog that is no longer
            // showing does nothing.
            pr.dismiss();
        }
    }

    /** Blocking SOAP call that fetches the charge rates and stores the raw response in rs. */
    void get_service_tax() {
        // The request carries no properties, and on any failure rs keeps its previous value, which
        // GetServiceTax then parses.
        try {
            SoapObject rpc = new SoapObject(NPS_Contri_WebServicesConstant.UPADATE_EMAIL_OTP_NAMESPACE,
                    NPS_Contri_WebServicesConstant.GetServiceTax_METHOD_NAME);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(rpc);
            HttpTransportSE ht = new HttpTransportSE(NPS_Contri_WebServicesConstant.GetServiceTax_URL);
            ht.debug = true;
            ht.call(NPS_Contri_WebServicesConstant.GetServiceTax_SOAP_ACTION, envelope);
            SoapPrimitive responce = (SoapPrimitive) envelope.getResponse();
            rs = responce.toString();
            Log.e(TAG, "responce tax" + rs);
        } catch (Exception ex) {
            Log.e(TAG, "Soap Action tax" + ex);
        }
    }

    /** Fetches the rates the breakdown dialog uses: service tax, both cesses and the POP charges. */
    public class GetServiceTax extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            pr.setMessage("Loading");
            pr.setCancelable(true);
            pr.show();
        }

        @Override
        protected String doInBackground(String... params) {
            get_service_tax();
            // The result is whatever get_service_tax left in rs.
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed first, so it closes whether the answer parses or
            // not.
            pr.dismiss();
            try {
                // Only the first object of the array is read.
                JSONObject jobj = new JSONArray(result).getJSONObject(0);
                if (jobj.getInt("respcode") == 1) {
                    servicetaxpercent1 = jobj.getString("ServiceTax");
                    str_sbc = jobj.getString("SBC");
                    str_kkc = jobj.getString("KKC");
                    str_popcharge20 = jobj.getString("POPCharges");
                    Str_PopspChargesMoreThan = jobj.getString("POPspChargesMoreThan");
                    // The five strings are read before anything is parsed, so a missing key throws
                    // before any double changes. A non-numeric value stops partway instead: if
                    // POPCharges is not a number, the tax and both cess rates are already set, but
                    // dou_popcharge20 keeps its old value, 0.0 the first time.
                    servicetaxpercent = Double.parseDouble(servicetaxpercent1);
                    dou_sbc = Double.parseDouble(str_sbc);
                    dou_kkc = Double.parseDouble(str_kkc);
                    dou_popcharge20 = Double.parseDouble(str_popcharge20);
                    dou_PopspChargesMoreThan = Double.parseDouble(Str_PopspChargesMoreThan);
                } else {
                    Toast.makeText(mContext, "Server out of service", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e(TAG, "except tax" + e.toString());
                // A parse failure or a missing key shows the server-down dialog. The rates then
                // stay at their earlier values.
                NPS_Contri_NetworkUtil.SeverDownDialog(mContext);
            }
        }
    }
}
