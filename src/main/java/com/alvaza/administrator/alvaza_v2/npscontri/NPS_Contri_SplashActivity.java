/*
 * Shows a splash layout for four seconds, then opens the main screen and finishes if a data
 * connection is present; otherwise it shows the network error dialog and stays open. The delayed
 * runnable is posted on mHandler, and onDestroy clears that handler.
 */
package com.alvaza.administrator.alvaza_v2.npscontri;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.AppConstant.NPS_Contri_NetworkUtil;

public class NPS_Contri_SplashActivity extends Activity {
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npscontri_splash_layout);
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // checking if device has data connection enable
                if (NPS_Contri_NetworkUtil.isNetworkConnected(NPS_Contri_SplashActivity.this)) {
            /* Create an intent that will start the main activity. */
                    Intent mainIntent = new Intent(NPS_Contri_SplashActivity.this, NPS_Contri_MainActivity.class);
                    NPS_Contri_SplashActivity.this.startActivity(mainIntent);
            /* Finish splash activity so user cant go back to it. */
                    NPS_Contri_SplashActivity.this.finish();
                } else {
                    NPS_Contri_NetworkUtil.showNetworkErrorDialog(NPS_Contri_SplashActivity.this);
                }

            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, so leaving
        // during the delay stops the main screen from opening later.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
