/*
 * Lists gate-pass requests, one row each, with accept, reject and cancel buttons, and sends the
 * chosen decision for a row to a SOAP web service. getView binds each ModelClass item to a row and
 * wires the buttons, and each tap starts a CallWebService task with an action code, the row's
 * employee code and gate-pass number, and the signed-in user's id. The task runs the SOAP call in
 * the background and then reads the JSON reply on the main thread. The dialog text comes from the
 * shared message field, which the tapped button sets and a failed reply replaces. Confirming the
 * dialog restarts the hosting activity, so the list is rebuilt.
 */
package com.alvaza.administrator.alvaza_v2.hrgatepass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.gatepass.ModelClass;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HrAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<ModelClass> modelItems;
    private UserSession mSession;

    /**
     * Holds the "respcode" value of the latest reply; "0" marks a failed request.
     */
    String resCode;
    String KEY_FOR_LOGIN_RESPONCE_CODE = "respcode";
    private ProgressDialog pDialog;
    boolean mProccessing = true;
    /**
     * Recreated on every getView call, so onPostExecute builds its dialog from whichever builder
     * the most recently bound row left here.
     */
    AlertDialog.Builder builder;
    /**
     * Employee id of the signed-in user, reread from the session on every getView call and sent as
     * ActionBy.
     */
    String hodid;
    /**
     * Set by the tapped button before its request, kept if the reply succeeds, and replaced with a
     * failure text otherwise.
     */
    String message;

    public HrAdapter(Activity activity, List<ModelClass> modelItems) {
        this.activity = activity;
        this.modelItems = modelItems;

    }

    @Override
    public int getCount() {
        Log.e("size", String.valueOf(modelItems.size()));
        return modelItems.size();

    }


    @Override
    public Object getItem(int location) {
        return modelItems.get(location);
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the list changes.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first call and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; only a missing view is inflated, without attaching it to
        // the parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hrapprovalrow, null);
        }
        // hodid is refreshed here so that listeners bound later send the current session's
        // employee id.
        mSession = new UserSession(activity);
        hodid = mSession.getUserSessionDataModel().USER_EMP_ID_eHRM;

        builder = new AlertDialog.Builder(activity);
        //getting tv reference
        TextView empName = (TextView) convertView.findViewById(R.id.empname);
        TextView etDate = (TextView) convertView.findViewById(R.id.etdate);
        TextView etEmpCode = (TextView) convertView.findViewById(R.id.etempcode);
        TextView etPassNo = (TextView) convertView.findViewById(R.id.etpassno);
        TextView etPurpose = (TextView) convertView.findViewById(R.id.etpurpose);
        TextView etLocation = (TextView) convertView.findViewById(R.id.etlocation);
        TextView etStatus = (TextView) convertView.findViewById(R.id.etstatus);
        TextView inTime = (TextView) convertView.findViewById(R.id.intime);
        TextView outTime = (TextView) convertView.findViewById(R.id.outtime);

        // getting  data for the row
        final ModelClass hrModel = modelItems.get(position);

        //setting value
        empName.setText(hrModel.getEmpname());
        etDate.setText(hrModel.getEmpdate());
        Log.d("empcodee",hrModel.getEmpcode());
        etEmpCode.setText(hrModel.getEmpcode());
        etPassNo.setText(hrModel.getEmpgatepass());
        etPurpose.setText(hrModel.getEmppurpose());
        etLocation.setText(hrModel.getEmplocation());
        etStatus.setText(hrModel.getEmpstatus());



        Button BtnReject, BtnAccept,BtnCancel;

        BtnReject = (Button) convertView.findViewById(R.id.btnreject);
        BtnAccept = (Button) convertView.findViewById(R.id.btnaccepect);
        BtnCancel=(Button)convertView.findViewById(R.id.btncancelreq);


        // Rejected and Approved rows hide accept and reject, and Pending shows them. Any other
        // status leaves their visibility unchanged, which on a recycled view is whatever the
        // previous row set. The cancel button is not hidden for any status here.
        if (hrModel.getEmpstatus().equalsIgnoreCase("Rejected")) {
            etStatus.setTextColor(Color.parseColor("#F15859"));
            BtnAccept.setVisibility(View.GONE);
            BtnReject.setVisibility(View.GONE);

        } else if (hrModel.getEmpstatus().equalsIgnoreCase("Approved")) {
            etStatus.setTextColor(Color.parseColor("#3e9c85"));
            BtnAccept.setVisibility(View.GONE);
            BtnReject.setVisibility(View.GONE);

        } else if (hrModel.getEmpstatus().equalsIgnoreCase("Pending")){
            etStatus.setTextColor(Color.parseColor("#FFA500"));
            BtnAccept.setVisibility(View.VISIBLE);
            BtnReject.setVisibility(View.VISIBLE);

        }

        BtnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is assigned before the network check, so it changes even when no
                // request is sent.
                message = "Request is Rejected";

                // Without a network the user gets an error dialog and no task is started.
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    NetworkUtil.showNetworkErrorDialog(activity);
                    mProccessing = false;
                    return;
                } else {


                   Log.e("callwebservice","callweb"+hrModel.getEmpcode()+" "+hrModel.getEmpgatepass()+hodid);


                    // Each tap starts a new task, so repeated taps send repeated requests.
                    new CallWebService(hrModel.getEmpcode(), hrModel.getEmpgatepass(),2,hodid).execute();


                }
            }
        });
        BtnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message = "Request is Accpected";

                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    NetworkUtil.showNetworkErrorDialog(activity);
                    mProccessing = false;
                    return;
                } else {


                    Log.e("callwebservice","callweb"+hrModel.getEmpcode()+" "+hrModel.getEmpgatepass()+hodid);


                    new CallWebService(hrModel.getEmpcode(), hrModel.getEmpgatepass(),1,hodid).execute();


                }
            }
        });
        BtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message = "Request is Cancelled";

                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    NetworkUtil.showNetworkErrorDialog(activity);
                    mProccessing = false;
                    return;
                } else {


                    Log.e("callwebservice","callweb"+hrModel.getEmpcode()+" "+hrModel.getEmpgatepass()+hodid);


                    new CallWebService(hrModel.getEmpcode(), hrModel.getEmpgatepass(),3,hodid).execute();


                }
            }
        });

        return convertView;
    }

    /**
     * Runs one decision request. doInBackground does the SOAP call off the main thread, and
     * onPostExecute reads the reply and shows the dialog on the main thread.
     */
    class CallWebService extends AsyncTask<String, String, String> {
        int action;
        String empcode, gatepass,actionby;
        /**
         * Stays empty if the call throws, and onPostExecute then treats the request as failed.
         */
        String rs = "";


        public CallWebService(String recode, String gatepassno, int action, String actionby) {
            this.empcode = recode;
            this.gatepass = gatepassno;
            this.action = action;
            this.actionby=actionby;
           // Action: 1 for Accept, 2 for Reject, 3 for Cancel
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The four properties are added in the order empCode, gatePassNo, Action,
                // ActionBy, and the names must match the service's parameter names.
                SoapObject soapObject = new SoapObject(UrlsWebservices.NAMESPACE, "submitGatepassApproval");
                // get the parameter

               PropertyInfo pi = new PropertyInfo();
               pi.setType(android.R.string.class);
               pi.setName("empCode");
               pi.setValue(empcode);
               soapObject.addProperty(pi);

               PropertyInfo pi2 = new PropertyInfo();
               pi2.setType(android.R.string.class);
               pi2.setName("gatePassNo");
               pi2.setValue(gatepass);
               soapObject.addProperty(pi2);

               PropertyInfo pi3 = new PropertyInfo();
               pi3.setType(android.R.integer.class);
               pi3.setName("Action");
               pi3.setValue(action);
               soapObject.addProperty(pi3);

               PropertyInfo pi4 = new PropertyInfo();
               pi4.setType(android.R.string.class);
               pi4.setName("ActionBy");
               pi4.setValue(actionby);
               soapObject.addProperty(pi4);




                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Sets ksoap2's .NET-style serialization for the SOAP 1.1 envelope.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(soapObject);
                HttpTransportSE httpTransportSE = new HttpTransportSE("http://gatepass-service.example/UniverseService/login.asmx?op=submitGatepassApproval");
                httpTransportSE.call("http://tempuri.org/submitGatepassApproval", envelope);

                // The reply is expected to be a single primitive string holding JSON. A fault or
                // any other reply type throws, and the exception is caught below.
                SoapPrimitive soapPrimitive = (SoapPrimitive) envelope.getResponse();
                rs = soapPrimitive.toString();
            } catch (Exception e) {
                Log.e("Loge", "Hello Exception " + e.toString());
            }
            Log.e("Loge", "Hello rs " + rs);
            return rs;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Worked cases: an empty result throws JSONException and sets the failure message.
                // {"respcode":"0"} also fails. {"respcode":"1","Status":"Done"} keeps the button's
                // message. If respcode is absent, optString gives "", which is not "0", so Status
                // is looked up, and if Status is missing getString throws and the failure message
                // is set.
                JSONObject jsonObject = new JSONObject(result);
                Log.e("responce code", "response" + result);
                resCode = jsonObject.optString(KEY_FOR_LOGIN_RESPONCE_CODE);
                if (!resCode.equals("0")) {
                    JSONObject jsonObject1 = new JSONObject(result);
                    Log.e("tag", "json string" + jsonObject1);
                    final String status = jsonObject1.getString("Status");

                    Log.e("strstatus", status);
                } else {
                    message = "Request failed, please try again";
                }


            } catch (JSONException e) {
                e.printStackTrace();
                message = "Request failed, please try again";
            }


            Log.e(result, "responce code" + result);


            builder.setMessage("adfjk").setTitle("dfhjk");



            // The dialog can't be dismissed without OK. OK finishes the activity and starts it
            // again with its original intent, so the list reloads with updated statuses.
            builder.setMessage( message).setCancelable(false)
                    .setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int id) {
                                    // if this button is clicked, close
                                    // current activity and reopen it
                                    activity.finish();
                                    activity.startActivity(activity.getIntent());
                                }
                            });


            // create alert dialog
            AlertDialog alertDialog = builder.create();

            // set title for alert dialog
            alertDialog.setTitle("Thank You");

            // show alert dialog
            alertDialog.show();


        }
    }

}
