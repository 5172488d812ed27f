/*
 * Binds a list of application status items to list rows and lets the user either open a detail
 * screen for a row or cancel that row's request over SOAP. getView fills each row from its item,
 * styles the status label and wires two click handlers. The cancel handler copies the row's
 * control number into the shared field str_ctrl_no and then starts CancelRequest, which reads that
 * field in the background. When the call succeeds, the task finishes the hosting activity and
 * starts it again with its own intent, so the list is rebuilt.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.ApplicationStatus;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.ApplicatrionStatusItem;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetStatusAdapter extends BaseAdapter implements AppConstantKeys {
    LayoutInflater inflater;
    Activity activity;
    private List<ApplicatrionStatusItem> items;

    /**
     * Control number sent by CancelRequest; getView overwrites it with each bound row, and the
     * cancel button sets it again just before starting the task so the task sends the clicked
     * row's number.
     */
    String str_ctrl_no;
    /**
     * Last reply text from the cancel service; keeps its previous value, null at first, when the
     * call throws.
     */
    String result_str;
    private static String TAG = "Adapter Logs";

    public GetStatusAdapter(Activity activity, List<ApplicatrionStatusItem> items) {

        this.activity = activity;
        this.items = items;
        // Logs the item count; a null list throws NullPointerException here.
        Log.e(TAG, items.size() + "");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers can't tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder is made on every call and every view is looked up again, even when
        // convertView is reused; the holder is never stored on the row.
        final ViewItem viewItem = new ViewItem();
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the recycled row when the list offers one; otherwise inflates the row layout with
        // no parent.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.cstmlist_lettr_box, null);

        viewItem.tvTitle = (TextView) convertView.findViewById(R.id.textView_ctrl);
        viewItem.text_reson = (TextView) convertView.findViewById(R.id.text_reson);
        viewItem.text_app_type = (TextView) convertView.findViewById(R.id.text_app_type);
        viewItem.text_view_submitted_date = (TextView) convertView.findViewById(R.id.text_view_submitted_date);
        viewItem.text_view_inprogress = (TextView) convertView.findViewById(R.id.text_view_inprogress);
        viewItem.btn_cancle_req = (Button) convertView.findViewById(R.id.btn_cancle_req);


        final ApplicatrionStatusItem user = items.get(position);
        viewItem.tvTitle.setText(user.getApp_status_ControlNo());
        str_ctrl_no = user.getApp_status_ControlNo();
        viewItem.text_reson.setText(user.getApp_status_Reason());
        // Fixed labels are prefixed to the values; for example, an ApplicationFor of "Leave" shows
        // as "Application for Leave".
        viewItem.text_app_type.setText("Application for "+user.getApp_status_ApplicationFor());
        viewItem.text_view_submitted_date.setText("Submited Date "+user.getApp_status_SubmittedDate());
        viewItem.text_view_inprogress.setText(user.getApp_status_status());


        // The status text picks the badge style: "In Process" in any letter case gets the rounded
        // primary background with white text, and anything else, for example "Approved", gets the
        // edit-text style with black text. Both branches set the style, so a recycled row never
        // keeps the previous row's look.
        if (viewItem.text_view_inprogress.getText().toString().equalsIgnoreCase("In Process")) {
            viewItem.text_view_inprogress.setBackgroundResource(R.drawable.primary_round);
            viewItem.text_view_inprogress.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewItem.text_view_inprogress.setBackgroundResource(R.drawable.edit_text_style);
            viewItem.text_view_inprogress.setTextColor(Color.parseColor("#000000"));
        }


        // Cancel the request shown in this row

        viewItem.btn_cancle_req.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reset here because binding later rows may have overwritten the shared field. For
                // example, binding rows 0 to 5 leaves row 5's number there, and a click on row 2
                // must put row 2's number back before the task runs.
                str_ctrl_no = user.getApp_status_ControlNo();
                new CancelRequest().execute();


            }


        });

        // Tapping the row opens ApplicationStatus with the row's fields as extras under the keys
        // "abc" to "abcnine"; the receiving screen must read these same keys.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ApplicationStatus.class);
                intent.putExtra("abc", user.getApp_status_ControlNo());
                intent.putExtra("abctwo", user.getApp_status_status());
                intent.putExtra("abcthree", user.getApp_status_SubmittedDate());
                intent.putExtra("abcfour", user.getApp_status_Reason());
                intent.putExtra("abcfive", user.getApp_status_ApplicationFor());

                intent.putExtra("abcsix", user.getApp_status_ToDate());
                intent.putExtra("abcseven", user.getApp_status_FromDate());

                intent.putExtra("abceight", user.getApp_status_OutcomeAccept());
                intent.putExtra("abcnine", user.getApp_status_RejectDate());



                Log.e(TAG,"particular name"+user.getApp_status_ControlNo());
                activity.startActivity(intent);

            }

        });

        return convertView;

    }
    public class ViewItem{
        private TextView tvTitle;
        private TextView text_reson;
        private TextView text_app_type;
        private TextView text_view_submitted_date;
        private TextView text_view_inprogress;
        private Button btn_cancle_req;


    }


    /**
     * Sends one cancel call: onPreExecute shows the dialog, doInBackground builds and sends the
     * SOAP request, and onPostExecute logs the reply and dismisses the dialog. The control number
     * comes from the adapter's field; execute arguments are ignored.
     */
    private class CancelRequest extends AsyncTask<String,String,String>{
        /**
         * Created when the task object is constructed, which happens in the click handler, with
         * the activity as its context.
         */
        final ProgressDialog mdialog= new ProgressDialog(activity);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mdialog.setMessage("Loading");
            mdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Employee id and HOD email both come from the stored user session; a new UserSession
            // is created for each read.
            String joining_ssn= new UserSession(activity).getUserSessionDataModel().USER_EMP_ID_eHRM;
            String cc_mail = new UserSession(activity).getUserSessionDataModel().HODEmail;

            try {
                // Parameters are added as Control_no, ssn and AcceptedBy; these names are the
                // element names the service receives.
                SoapObject request = new SoapObject(UrlsWebservices.Cancel_NAMESPACE, UrlsWebservices.Cancel_METHOD_NAME);
                Log.e(TAG,"str_ctrl_nofor webservice"+str_ctrl_no);
                PropertyInfo pi1 = new PropertyInfo();
                pi1.setType(android.R.string.class);
                pi1.setName("Control_no");
                pi1.setValue(str_ctrl_no);
                request.addProperty(pi1);


                Log.e(TAG,"cancel ssn "+joining_ssn);
                PropertyInfo pi2 = new PropertyInfo();
                pi2.setType(android.R.string.class);
                pi2.setName("ssn");
                pi2.setValue(joining_ssn);
                request.addProperty(pi2);






                Log.e(TAG,"cancel name "+cc_mail);
                PropertyInfo pi3 = new PropertyInfo();
                pi3.setType(android.R.string.class);
                pi3.setName("AcceptedBy");
                pi3.setValue(cc_mail);
                request.addProperty(pi3);





                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // With dotNet set, ksoap2 writes the envelope in the form a .NET web service
                // expects.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                System.out.println("envelope: " + envelope);

                if (Build.VERSION.SDK_INT > 7) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                            .permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                }
                HttpTransportSE ht = new HttpTransportSE(UrlsWebservices.Cancel_URL);
                System.out.println("hii0");
                ht.call(UrlsWebservices.Cancel_SOAP_ACTION, envelope);
                System.out.println("hii1");
                // The reply is cast to SoapPrimitive, so a complex reply throws ClassCastException
                // and lands in the catch, leaving result_str unchanged.
                SoapPrimitive response = (SoapPrimitive) envelope
                        .getResponse();
                result_str = response.toString();


                mdialog.dismiss();

                // After a successful call, the activity is finished and started again with the
                // same intent, so the list reloads.
                Intent intent=activity.getIntent();
                activity.finish();
                activity.startActivity(intent);
                notifyDataSetChanged();

            } catch (Exception e) {
                // On any failure the dialog is closed and the activity is not restarted; the task
                // then returns the earlier result_str.
                mdialog.dismiss();
            }



            return  result_str;
        }



        @Override
        protected void onPostExecute(String s) {
            Log.e(TAG,"Responce webservice"+s);
            // Dismissed again here; on success the dialog was already closed in doInBackground.
            mdialog.dismiss();



        }
    }


}
