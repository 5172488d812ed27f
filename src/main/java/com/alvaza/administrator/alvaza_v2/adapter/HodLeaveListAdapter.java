/*
 * Binds leave request items for a head of department into list rows, showing employee, leave type,
 * reason, dates, day count, month, flag and outcome. A fixed label is put before each value.
 * getView does all the work; the row click handler is empty and the cancel button is looked up but
 * never wired.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.model.HodItems;

import java.util.List;

public class HodLeaveListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    /**
     * Control number of the last bound row, set in getView and not read anywhere else in this
     * adapter.
     */
    String str_ctrl_no;

    private List<HodItems> items;

    private static String TAG = "HOD Leave List Logs";

    public HodLeaveListAdapter(Activity activity, List<HodItems> items) {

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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh holder is made on every call, so views are found again even when convertView is
        // recycled.
        final HodLeaveListAdapter.ViewItem viewItem = new HodLeaveListAdapter.ViewItem();
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the row layout with no parent only when the list has no recycled row to hand
        // back.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.hod_cstm_listview, null);

        viewItem.tvTitle = (TextView) convertView.findViewById(R.id.textView_ctrl);
        viewItem.text_reson = (TextView) convertView.findViewById(R.id.text_reson);
        viewItem.text_app_type = (TextView) convertView.findViewById(R.id.text_app_type);
        viewItem.text_view_submitted_date = (TextView) convertView.findViewById(R.id.text_view_submitted_date);
        viewItem.text_view_inprogress = (TextView) convertView.findViewById(R.id.text_view_inprogress);
        viewItem.txt_flag = (TextView) convertView.findViewById(R.id.txt_flag);
        viewItem.txt_emp_name = (TextView) convertView.findViewById(R.id.txt_emp_name);
        viewItem.text_outcome = (TextView) convertView.findViewById(R.id.text_outcome);
        viewItem.text_view_days = (TextView) convertView.findViewById(R.id.text_view_days);
        viewItem.text_view_todate = (TextView) convertView.findViewById(R.id.text_view_todate);
        viewItem.text_view_fromdate = (TextView) convertView.findViewById(R.id.text_view_fromdate);
        viewItem.text_view_month = (TextView) convertView.findViewById(R.id.text_view_month);

        viewItem.btn_cancle_req = (Button) convertView.findViewById(R.id.btn_cancle_req);



        final HodItems user = items.get(position);
        str_ctrl_no = user.getControl_no();

        // The title slot shows the SSN, not the control number.
        viewItem.tvTitle.setText(user.getSSN());
        viewItem.text_reson.setText("Reason " + user.getREASON_LEAVE());
        // A trailing comma is appended, so a TYPE_LEAVE of "Sick" shows as "Application type
        // Sick,".
        viewItem.text_app_type.setText("Application type " + user.getTYPE_LEAVE() + ",");
        viewItem.text_view_submitted_date.setText("Submited date " + user.getCURRDATE());
        viewItem.text_view_inprogress.setText(user.getStatus());
        viewItem.txt_flag.setText("Flag " + user.getFLAG());
        viewItem.txt_emp_name.setText("Employee name " + user.getNAME());
        viewItem.text_outcome.setText("Outcome " + user.getOutcome_FD());
        // Values are concatenated as they are: a DAYES of 2 gives "Day 2", and a null gives "Day
        // null". The same holds for every labelled field here.
        viewItem.text_view_days.setText("Day " + user.getDAYES());
        viewItem.text_view_todate.setText("To date " + user.getDATE_TO());
        viewItem.text_view_month.setText("Month " + user.getMONTH());
        viewItem.text_view_fromdate.setText("From date " + user.getDATE_FROM());


        // The handler is empty, so tapping a row does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }

        });

        return convertView;

    }

    public class ViewItem {
        private TextView tvTitle;
        private TextView text_reson;
        private TextView text_app_type;
        private TextView text_view_submitted_date;
        private TextView text_view_inprogress;
        private TextView text_view_days;
        private TextView text_view_fromdate;
        private TextView text_view_todate;
        private TextView txt_flag;
        private TextView txt_emp_name;
        private TextView text_outcome;
        private TextView text_view_month;

        private Button btn_cancle_req;
    }


}
