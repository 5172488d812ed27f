/*
 * Builds the hospital home: it shows the hospital name held by the application object and opens
 * one screen per button on top of itself. Back and the logout button share one confirmation
 * dialog. Only its positive answer finishes the screen, and nothing else is cleared here.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

/**
 * The hospital's home after HospitalAccount's login: claim intimation, form downloads, hospital
 * search and contact. Logging out asks first and then only finishes this screen, as the broker,
 * insurance-company and corporate homes do.
 */
public class HospitalHome extends Activity {

    GlobalClass globalVariable;
    TextView tv_hospital_name;
    Button btnLogout, btn_claim_intimation, btn_downloads, btn_search_hospital, btn_contact_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_home);
        // The application context is cast to GlobalClass, so this cast throws unless the manifest
        // declares that class as the application.
        globalVariable = (GlobalClass) getApplicationContext();

        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        // The name is read once, in onCreate. A later change to the stored name shows only when
        // the screen is created again.
        tv_hospital_name.setText(globalVariable.getHospitalName());

        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routing logout through onBackPressed gives both paths the same confirmation.
                onBackPressed();
            }
        });

        btn_claim_intimation = (Button) findViewById(R.id.btn_claim_intimation);
        btn_claim_intimation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each destination starts on top of this home, so leaving it returns here.
                startActivity(new Intent(getApplicationContext(), InsuredClaimIntimation.class));
            }
        });

        btn_downloads = (Button) findViewById(R.id.btn_downloads);
        btn_downloads.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HospDownloads.class));
            }
        });

        btn_search_hospital = (Button) findViewById(R.id.btn_search_hospital);
        btn_search_hospital.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), InsuredSearchHospital.class));
            }
        });

        btn_contact_us = (Button) findViewById(R.id.btn_contact_us);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ContactUs.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Do you want to logout?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                }).create().show();
    }
}
