/*
 * Shows a splash layout for three seconds, then opens HomeActivity and finishes itself so that
 * Back does not return to the splash.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alvaza.administrator.alvaza_v2.R;

public class RecordXpertSplashScreen extends Activity {


    /**
     * Delay in milliseconds before the home screen starts.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override
protected void onCreate(Bundle savedInstanceState)

{

    super.onCreate(savedInstanceState);

    setContentView(R.layout.record_xpertsplash_activity);

    new Handler().postDelayed(new Runnable() {


        @Override

        public void run() {

            Intent intent = new Intent(RecordXpertSplashScreen.this,HomeActivity.class);
            startActivity(intent);
            finish();
        }



    }, SPLASH_TIME_OUT);

}

}
