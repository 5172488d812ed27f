/*
 * Entry screen for employee features. One shared listener switches on the tapped view's ID: the
 * eHRMS tile opens DrawerMainActivity when UserSession reports either login state and EhrmLogin
 * otherwise, and the back view returns home through NetworkUtil. Every path finishes this activity
 * after starting the next one.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

/**
 * Class for all employee related
 */

public class EmployeeAssociatesActivity extends AppCompatActivity {

    LinearLayout anankit_UID;
    private LinearLayout anankit_ehrms;
    private RelativeLayout back_btn;
    private Context mContext;
    private static String TAG = "ASSOCIATE";
    ImageView circleImageView;
    UserSession mUserSession;

    @Override
    public void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        mContext = this;
        // Created before the listeners are attached, so the login checks in onClick always have a
        // session object.
        mUserSession = new UserSession(this);

        setContentView(R.layout.employee_associates);


        back_btn = (RelativeLayout) findViewById(R.id.back_btn);
        anankit_ehrms = (LinearLayout) findViewById(R.id.anankit_ehrms);

        // Both views share the listener below, which tells them apart by view ID.
        back_btn.setOnClickListener(listener);
        anankit_ehrms.setOnClickListener(listener);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {


                case R.id.anankit_ehrms:

                    // The two session flags are checked in turn and both lead to the same screen,
                    // so EhrmLogin opens only when neither is set.
                    if (mUserSession.isLoggedIn()) {
                        Intent intent23 = new Intent(EmployeeAssociatesActivity.this, DrawerMainActivity.class);
                        EmployeeAssociatesActivity.this.startActivity(intent23);
                        EmployeeAssociatesActivity.this.finish();
                    } else {
                        if (mUserSession.EhrmisLoggedIn()) {
                            Intent intent = new Intent(EmployeeAssociatesActivity.this, DrawerMainActivity.class);
                            EmployeeAssociatesActivity.this.startActivity(intent);
                            EmployeeAssociatesActivity.this.finish();
                        }else {
                            Intent intent3 = new Intent(EmployeeAssociatesActivity.this, EhrmLogin.class);
                            EmployeeAssociatesActivity.this.startActivity(intent3);
                            // Finishing here is why EhrmLogin's back handler starts a new instance
                            // of this screen instead of returning to one.
                            EmployeeAssociatesActivity.this.finish();

                        }

                    }

                    break;


                case R.id.back_btn:
                    // Home navigation is left to NetworkUtil, and this screen is finished
                    // afterwards so it does not stay beneath it.
                    NetworkUtil.HomeAlvaza(EmployeeAssociatesActivity.this);
                    EmployeeAssociatesActivity.this.finish();
                    break;


            }

        }

    };

}
