/*
 * Menu screen of payment tiles. All tiles and the back control share one click listener, mTask,
 * which dispatches on the view ID. The contribution tile opens NPS_Contri_MainActivity. The system
 * back key goes to the home screen.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.npscontri.NPS_Contri_MainActivity;

public class PaybillsActivity extends Activity {
    private RelativeLayout back_btn;
    private RelativeLayout alan_contri, alan_ipo, alan_demat;
    private Context mContext;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Kept for mTask, which needs a Context to build its Intent.
        mContext = this;
        setContentView(R.layout.pay_bills_layout);
        alan_contri = (RelativeLayout) findViewById(R.id.alan_contri);
        alan_ipo = (RelativeLayout) findViewById(R.id.alan_ipo);
        alan_demat = (RelativeLayout) findViewById(R.id.alan_demat);
        back_btn = (RelativeLayout) findViewById(R.id.back_btn);

        alan_ipo.setOnClickListener(mTask);
        alan_contri.setOnClickListener(mTask);
        alan_demat.setOnClickListener(mTask);
        back_btn.setOnClickListener(mTask);

    }
    /**
     * One listener for all four views. The switch on getId decides what each click does.
     */
    View.OnClickListener mTask = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent paybillsIntent;
            switch (v.getId()) {
                case R.id.alan_contri:
                    paybillsIntent = new Intent(mContext, NPS_Contri_MainActivity.class);
                    startActivity(paybillsIntent);
                break;
                // The back control only finishes this screen and does not call HomeAlvaza, unlike
                // the system back key.
                case R.id.back_btn:
                    finish();
                    break;
            }
        }
    };
    @Override
    public void onBackPressed() {
        // Back goes to the home screen through NetworkUtil.HomeAlvaza, then this activity is
        // closed.
        super.onBackPressed();
        NetworkUtil.HomeAlvaza(PaybillsActivity.this);
        finish();
    }
}
