/*
 * Binds courier letter items to list rows showing receipt number, receiver, sender, courier type,
 * receive date and tracking status, and lets the user update a letter's tracking status through a
 * button. Each button click starts a CancelRequest carrying that row's receipt ID. The task sends
 * the ID with the session's employee id, parses the JSON reply and, when the response code is "1",
 * restarts the hosting activity so the list reloads. Rows whose status reads "Received" hide the
 * button.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.constant.ServerConnectivity;
import com.alvaza.administrator.alvaza_v2.constant.UrlsWebservices;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.model.LetterItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LetterBoxAdapter extends BaseAdapter implements AppConstantKeys {
    LayoutInflater inflater;
    Activity activity;
    private List<LetterItem> items;

    /**
     * Receipt ID of the last bound row; the button passes its own row's ID to the task instead of
     * reading this field.
     */
    String str_ctrl_no;
    String result_str;
    private static String TAG = "Adapter Logs";

    public LetterBoxAdapter(Activity activity, List<LetterItem> items) {

        this.activity = activity;
        this.items = items;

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on every call, so views are looked up again even for a recycled
        // row.
        final ViewItem viewItem = new ViewItem();
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.cstm_listview_status, null);

        viewItem.ctrl_txt = (TextView) convertView.findViewById(R.id.ctrl_txt);
        viewItem.Rec_details = (TextView) convertView.findViewById(R.id.Rec_details);
        viewItem.RecEmail = (TextView) convertView.findViewById(R.id.RecEmail);
        viewItem.come_form = (TextView) convertView.findViewById(R.id.come_form);

        viewItem.text_view_inprogress = (TextView) convertView.findViewById(R.id.text_view_inprogress);
        viewItem.text_app_type = (TextView) convertView.findViewById(R.id.text_app_type);
        viewItem.text_view_submitted_date = (TextView) convertView.findViewById(R.id.text_view_submitted_date);

        viewItem.btn_cancle_req = (Button) convertView.findViewById(R.id.btn_cancle_req);
        final LetterItem letter = items.get(position);
        str_ctrl_no = letter.getReceiptID();

        viewItem.ctrl_txt.setText("Receipt No. : " + letter.getReceiptID());
        viewItem.Rec_details.setText("Receiver Name : " + letter.getRecName());
        viewItem.RecEmail.setText("Receiver Email : " + letter.getEmail());
        // Sender name and city are joined with one space, for example "Come from : Ravi Pune".
        viewItem.come_form.setText("Come from : " + letter.getFromName() + " " + letter.getCity());
        viewItem.text_app_type.setText("Courier Type : " + letter.getCourierType());
        viewItem.text_app_type.setText("Courier Type : " + letter.getCourierType());
        viewItem.text_view_submitted_date.setText("Receive Date : " + letter.getReceiveDt());
        viewItem.text_view_inprogress.setText(letter.getStatusTrack());


        // The status "Received", in any letter case, hides the button; any other status, for
        // example "Pending", shows it with the rounded background. Both branches set visibility,
        // so a recycled row that came from a received letter gets its button back.
        if (viewItem.text_view_inprogress.getText().toString().equalsIgnoreCase("Received")) {
            viewItem.btn_cancle_req.setVisibility(View.GONE);
        } else {
            viewItem.btn_cancle_req.setBackgroundResource(R.drawable.primary_round);
            viewItem.btn_cancle_req.setVisibility(View.VISIBLE);
        }




        viewItem.btn_cancle_req.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The receipt ID is captured from this row's item when the row is bound, so the
                // task sends the right ID even after other rows have been bound.
                new CancelRequest(letter.getReceiptID()).execute();

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }

        });

        return convertView;

    }

    public class ViewItem {
        private TextView ctrl_txt;
        private TextView Rec_details;
        private TextView RecEmail;
        private TextView come_form;
        private TextView text_view_inprogress;
        private TextView text_app_type;
        private TextView text_view_submitted_date;
        private Button btn_cancle_req;
    }


    /**
     * Sends one status update for a receipt: onPreExecute shows a progress dialog, doInBackground
     * makes the network call through ServerConnectivity.updateStatus, and onPostExecute closes the
     * dialog and handles the reply on the UI thread.
     */
    private class CancelRequest extends AsyncTask<String, String, String> {
        final ProgressDialog mdialog = new ProgressDialog(activity);
        /**
         * Receipt ID given at construction; arguments passed to execute are ignored.
         */
        String recId;

        public CancelRequest(String recId) {
            this.recId = recId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mdialog.setMessage("Loading");
            mdialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String ssnn = new UserSession(activity).getUserSessionDataModel().USER_EMP_ID_eHRM;
            // Passes the method name, URL, employee id and receipt ID in that order; the result
            // string goes unchanged to onPostExecute.
            String result = ServerConnectivity.updateStatus(UrlsWebservices.updatestatustrack_METHOD_NAME, UrlsWebservices.updatestatustrack_URL, ssnn,recId);
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            mdialog.dismiss();
            Log.e(TAG, "Responce webservice" + s);

            try {

                // The reply must be a JSON array whose first object holds "Respcode"; for example,
                // [{"Respcode":"1"}] counts as success. Any other code shows "Server Error". A
                // null or malformed reply, or an empty array, throws and shows the exception
                // toast.
                JSONArray arr = new JSONArray(s);
                JSONObject jsonObject = arr.getJSONObject(0);
                String Loginresult = jsonObject.getString("Respcode");
                if (Loginresult.equalsIgnoreCase("1")) {
                    Toast.makeText(activity, "Record  has been updated successfully", Toast.LENGTH_SHORT).show();
                    // Starts the same activity again with its current intent, then finishes this
                    // instance, so the list is fetched again.
                    Intent intent = activity.getIntent();
                    activity.startActivity(intent);
                    activity.finish();


                } else {
                    Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                Toast.makeText(activity,"Exception Occured",Toast.LENGTH_SHORT).show();

            }


        }
    }


}
