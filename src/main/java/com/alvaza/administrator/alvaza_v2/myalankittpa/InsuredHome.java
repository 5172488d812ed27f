/*
 * Shows the insured user's home menu, where buttons open the summary, claims, hospital search and
 * contact screens. Logout asks for confirmation first, then clears the session through
 * UserSession, starts the main entry activity and finishes this one. Back simply closes the
 * screen.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

public class InsuredHome extends Activity {
    String AppParentUrl;
    Button btn_mysummary, btn_myclaim, btn_search_hospital, btnLogout,btn_mycard, btn_contact_us;
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insured_home);
        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnLogout=(Button)findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Created before the dialog and captured as final so the Yes handler can use it.
                final UserSession us = new UserSession(InsuredHome.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(InsuredHome.this);
                builder.setTitle("Closing Alvaza Universe")
                        .setMessage("Are you sure you want to logout")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The session is cleared before the main activity starts, so that
                                // screen opens logged out.
                                us.logoutUser();

                                Intent i = new Intent(InsuredHome.this, MainActivityAlvazaUniverse.class);
                                startActivity(i);
                                // Finishing removes this menu from the back stack, so Back from
                                // the main activity cannot return to it.
                                finish();

                            }
                        }).setNegativeButton("No", null).show();


            }
        });

        btn_mysummary = (Button) findViewById(R.id.btn_mysummary);
        btn_mysummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent l = new Intent(getApplicationContext(), InsuredMySummary.class);
                startActivity(l);
            }
        });

        btn_myclaim=(Button)findViewById(R.id.btn_myclaim);
        btn_myclaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent l = new Intent(getApplicationContext(), InsuredMyClaim.class);
                startActivity(l);
            }
        });

        btn_search_hospital=(Button)findViewById(R.id.btn_search_hospital);
        btn_search_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent l = new Intent(getApplicationContext(),InsuredSearchHospital.class);
                startActivity(l);
            }
        });

        btn_contact_us = (Button) findViewById(R.id.btn_contact_us);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(i);
            }
        });
    }

    /**
     * Back finishes this activity without the logout confirmation and without clearing the
     * session.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
