/*
 * Binds conveyance request items for a head of department into list rows, one item per row,
 * putting a fixed label before each value taken from the item's getters. The row click handler is
 * empty, so tapping a row does nothing. The cancel button is looked up but given no behaviour.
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
import com.alvaza.administrator.alvaza_v2.model.HodConItems;

import java.util.ArrayList;

public class HodConDataAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    /**
     * Control number of the row most recently bound by getView; nothing else in this adapter reads
     * it.
     */
    String str_ctrl_no;

    private ArrayList<HodConItems> items;

    private static String TAG = "con List Logs";

    public HodConDataAdapter(Activity activity, ArrayList<HodConItems> items) {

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
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A fresh holder is made on every call, and views are found again on each bind even for a
        // recycled row.
        final HodConDataAdapter.ViewItem viewItem = new HodConDataAdapter.ViewItem();
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is; every text field is overwritten below, so no value
        // from the previous row remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.hod_conrequest, null);


        viewItem.tvTitle = (TextView) convertView.findViewById(R.id.textView_ctrl);
        viewItem.text_view_submitted_date = (TextView) convertView.findViewById(R.id.text_view_submitted_date);
        viewItem.text_view_inprogress = (TextView) convertView.findViewById(R.id.text_view_inprogress);
        viewItem.txt_flag = (TextView) convertView.findViewById(R.id.txt_departmnet);
        viewItem.txt_emp_name = (TextView) convertView.findViewById(R.id.txt_emp_name);
        viewItem.text_outcome = (TextView) convertView.findViewById(R.id.text_outcome);
        viewItem.text_view_month = (TextView) convertView.findViewById(R.id.text_view_month);
        viewItem.text_view_conDate = (TextView) convertView.findViewById(R.id.text_view_conDate);

        viewItem.btn_cancle_req = (Button) convertView.findViewById(R.id.btn_cancle_req);



        final HodConItems user = items.get(position);
        str_ctrl_no = user.getControl_no1();
        viewItem.text_view_conDate.setText(user.getDATE_FROM1());

        // The title shows the employee's SSN, and the view with id txt_departmnet shows the
        // department. Labels are prefixed by plain concatenation, so a DEPARTMENT1 of "Sales"
        // shows as "Department Sales" and a null shows as "Department null".
        viewItem.tvTitle.setText(user.getSSN1());
        viewItem.text_view_submitted_date.setText("Submited date " + user.getCURRDATE1());
        viewItem.text_view_inprogress.setText(user.getStatus1());
        viewItem.txt_flag.setText("Department " + user.getDEPARTMENT1());
        viewItem.txt_emp_name.setText("Employee name " + user.getNAME1());
        viewItem.text_outcome.setText("Outcome " + user.getOutcome_FD1());
        viewItem.text_view_month.setText("Month " + user.getMONTH1());


        // The handler is empty: a tap on the row has no effect here.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }

        });

        return convertView;

    }

    public class ViewItem {
        private TextView tvTitle;
        private TextView text_view_submitted_date;
        private TextView text_view_inprogress;
        private TextView txt_flag;
        private TextView txt_emp_name;
        private TextView text_outcome;
        private TextView text_view_month;
        private TextView text_view_conDate;
        private Button btn_cancle_req;
    }


}
