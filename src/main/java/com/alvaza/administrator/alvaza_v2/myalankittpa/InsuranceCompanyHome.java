/*
 * Home menu for an insurance company user: three buttons each start another activity, and both the
 * logout button and the back key go through onBackPressed, which asks for confirmation before
 * finishing. The base URL is read from the application-wide GlobalClass when the screen is
 * created.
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

public class InsuranceCompanyHome extends Activity {

    Button btnLogout;
    Button btn_ic_claim_info,btn_contact_us, btn_search_hospital;

    String AppParentUrl;
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_company_home);

        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();



        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routes logout through the overridden onBackPressed so the button and the back
                // key share one confirmation dialog.
                InsuranceCompanyHome.this.onBackPressed();

            }
        });
        btn_ic_claim_info = (Button) findViewById(R.id.btn_ic_claim_info);
        btn_ic_claim_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), InsuranceCompanyClaimInfo.class);
                startActivity(intent);

            }
        });
        btn_search_hospital = (Button) findViewById(R.id.btn_search_hospital);
        btn_search_hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), InsuredSearchHospital.class);
                startActivity(intent);

            }
        });
        btn_contact_us = (Button) findViewById(R.id.btn_contact_us);
        btn_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(intent);

            }
        });




    }

    /**
     * super is not called, so back never closes the screen directly; only the positive button
     * calls finish, while the negative button with a null listener just dismisses the dialog.
     */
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
