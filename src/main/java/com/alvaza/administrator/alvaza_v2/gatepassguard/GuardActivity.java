/*
 * Shows the signed-in employee's gate passes. After a network check, it hands the list view to
 * GatePassListTask together with the SOAP method name and the employee id sent as ssn.
 */
package com.alvaza.administrator.alvaza_v2.gatepassguard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.gatepass.GatePassListTask;

/**
 * Gate-pass status of the signed-in employee, opened from the status image of GatePassActivity:
 * SOAP getGatepassStatus (ssn) lists the employee's gate passes with their status (read only).
 */
public class GuardActivity extends Activity {

    private ListView listView;
    private RelativeLayout back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guard_activity);

        listView = (ListView) findViewById(R.id.listview);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        // The back handler is set before the network check, so the screen can still be left when
        // the early return skips loading.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without a network the dialog shows and the list stays empty. Nothing retries on its own.
        if (!NetworkUtil.isNetworkAvailable(GuardActivity.this)) {
            NetworkUtil.showNetworkErrorDialog(GuardActivity.this);
            return;
        }
        // The eHRM employee id from the stored session is the only value sent. It is paired by
        // position with the name ssn.
        String empid = new UserSession(GuardActivity.this).getUserSessionDataModel().USER_EMP_ID_eHRM;
        new GatePassListTask(GuardActivity.this, listView, "getGatepassStatus",
                new String[]{"ssn"}, new String[]{empid}).execute();
    }
}
