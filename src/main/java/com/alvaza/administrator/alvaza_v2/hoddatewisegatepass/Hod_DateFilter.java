/*
 * Keeps a from date and a to date as zero-padded strings and lets the HOD change either one
 * through a date picker. On Show it checks the range and the network, then passes both dates and
 * the HOD's employee id to GatePassListTask. The picker callback writes the two date fields and
 * the Show branch reads them, so each query uses the last picked values.
 */
package com.alvaza.administrator.alvaza_v2.hoddatewisegatepass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.gatepass.GatePassListTask;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date-wise gate-pass report of the HOD, opened from the report image of HodApproval: the HOD
 * picks a from and a to date ("yyyy-MM-dd", the date part of gatePassDate) and SOAP
 * getGatepassReportByHOD (ssn, fromDate, toDate) lists the team's gate passes with their status.
 */
public class Hod_DateFilter extends Activity {

    private Button btn_fromdate, btn_todate, btn_show;
    private ListView listView;
    private RelativeLayout back_btn;
    /**
     * These strings serve both as the button labels and as the SOAP parameters, so nothing is
     * converted at send time.
     */
    private String fromDate, toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hod_datefilter);

        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        btn_fromdate = (Button) findViewById(R.id.btn_fromdate);
        btn_todate = (Button) findViewById(R.id.btn_todate);
        btn_show = (Button) findViewById(R.id.btn_show);
        listView = (ListView) findViewById(R.id.listview);

        // Both dates start at today.
        Calendar c = Calendar.getInstance();
        // Both dates start as today's string, so the first Show passes the range check with from
        // equal to to.
        fromDate = format(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        toDate = fromDate;
        btn_fromdate.setText(fromDate);
        btn_todate.setText(toDate);

        back_btn.setOnClickListener(listener);
        btn_fromdate.setOnClickListener(listener);
        btn_todate.setOnClickListener(listener);
        btn_show.setOnClickListener(listener);
    }

    /**
     * One listener serves all four views and chooses the action by view id. It is created with the
     * instance, before onCreate attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.btn_fromdate:
                case R.id.btn_todate:
                    dateDialog((Button) v);
                    break;
                case R.id.btn_show:
                    // "yyyy-MM-dd" strings compare in date order.
                    if (toDate.compareTo(fromDate) < 0) {
                        Toast.makeText(Hod_DateFilter.this, "TO-DATE should be greater then or equles FROM-DATE", Toast.LENGTH_SHORT).show();
                    } else if (!NetworkUtil.isNetworkAvailable(Hod_DateFilter.this)) {
                        NetworkUtil.showNetworkErrorDialog(Hod_DateFilter.this);
                    } else {
                        // The names and values arrays are matched by position, so the HOD's eHRM
                        // id goes as ssn.
                        String empid = new UserSession(Hod_DateFilter.this).getUserSessionDataModel().USER_EMP_ID_eHRM;
                        new GatePassListTask(Hod_DateFilter.this, listView, "getGatepassReportByHOD",
                                new String[]{"ssn", "fromDate", "toDate"},
                                new String[]{empid, fromDate, toDate}).execute();
                    }
                    break;
            }
        }
    };

    /**
     * Date picker for one of the two date buttons, up to today; the picked date shows on the
     * button.
     */
    private void dateDialog(final Button button) {
        Calendar c = Calendar.getInstance();
        // The picker opens on today whatever the button shows, so an earlier pick is not
        // preselected.
        DatePickerDialog datePicker = new DatePickerDialog(Hod_DateFilter.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = format(year, monthOfYear, dayOfMonth);
                // Any button other than the from button writes toDate, so only the two date
                // buttons may call this.
                if (button == btn_fromdate) {
                    fromDate = date;
                } else {
                    toDate = date;
                }
                button.setText(date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The cap uses the same Calendar, so a date after today cannot be picked for either field.
        datePicker.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePicker.show();
    }

    private static String format(int year, int monthOfYear, int dayOfMonth) {
        // Calendar months start at 0, so one is added: monthOfYear 0 with day 5 gives month "01"
        // and day "05". Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }
}
