package com.alvaza.administrator.alvaza_v2.hrgatepass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.gatepass.HodApproval;

/**
 * HR gate-pass approval (Home tile btnhrapproval): the approval list of HodApproval, loaded in
 * onCreate by getGatepassToApproveByHOD with the signed-in approver's ssn (the server answers the
 * passes waiting for that approver), rows by HrAdapter. HrAdapter relaunches this screen after an
 * action. The date-wise report is the HOD's, so its image (with its caption) is hidden here.
 */
public class HrGatePass extends HodApproval {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate sets the layout and starts the load; the title and report box are changed
        // after, once the views exist.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.text_title)).setText(title());
        findViewById(R.id.report_box).setVisibility(View.GONE);
    }

    /**
     * Overridden by the second-level screen; only the title shown changes.
     */
    protected String title() {
        return "HR gate pass approval";
    }
}
