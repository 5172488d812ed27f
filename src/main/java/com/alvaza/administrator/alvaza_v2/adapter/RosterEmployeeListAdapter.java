/*
 * Shows the caller's roster list directly, without a copy. Each row gives the serial number, name
 * and ssn, then department, joining date and roster. Each row's click listener captures its item
 * and passes three of its fields to the update screen.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.hodmodule.UpdateRoasterActivity;
import com.alvaza.administrator.alvaza_v2.model.EmpRoasterItem;

import java.util.List;

/**
 * Rows of the HOD roster; a tap on a row opens UpdateRoasterActivity for that employee with the
 * extras it reads: "ssn", "name" and "department".
 */
public class RosterEmployeeListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<EmpRoasterItem> items;

    public RosterEmployeeListAdapter(Activity activity, List<EmpRoasterItem> items) {
        this.activity = activity;
        // Kept by reference, so the caller calls notifyDataSetChanged after changing the list.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on the first getView and then reused.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.hod_roster_row, null);

        TextView txt_name = (TextView) convertView.findViewById(R.id.txt_roster_name);
        TextView txt_department = (TextView) convertView.findViewById(R.id.txt_roster_department);
        TextView txt_joining = (TextView) convertView.findViewById(R.id.txt_roster_joining);
        TextView txt_roster = (TextView) convertView.findViewById(R.id.txt_roster_time);

        final EmpRoasterItem item = items.get(position);
        // slno 3, name X and ssn 42 give "3. X (42)".
        txt_name.setText(item.getSlno() + ". " + item.getName() + " (" + item.getSsn() + ")");
        txt_department.setText("Department " + item.getDepartment_f());
        txt_joining.setText("Joining date " + item.getJoiningDate());
        txt_roster.setText("Roster " + item.getRoster());

        // A new listener on each bind replaces the old one, so a recycled row opens the employee
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, UpdateRoasterActivity.class);
                intent.putExtra("ssn", item.getSsn());
                intent.putExtra("name", item.getName());
                intent.putExtra("department", item.getDepartment_f());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }
}
