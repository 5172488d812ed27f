/*
 * Menu screen reached after a corporate login, sending the user to claim status, hospital search
 * or contact details. The back key and the logout button share one confirmation dialog, and only a
 * yes answer finishes the activity; when corp_account started this screen, that returns to its
 * cleared login form.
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

public class corp_home extends Activity  {

    String AppParentUrl;
    GlobalClass globalVariable;
    Button btnMyCard;
    Button btn_ClaimStatus;
    Button btn_search_hospital;
    Button btn_contact_us;
    Button btnLogout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corp_home);

        globalVariable = (GlobalClass) getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnMyCard = (Button) findViewById(R.id.btn_myCard);

        // btnMyCard must be looked up first, because GetLoginType changes its visibility and
        // label.
        GetLoginType();

        btn_ClaimStatus = (Button) findViewById(R.id.btn_ClaimStatus);
        
        btn_ClaimStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), claim_status.class);
                startActivity(i);

            }
        });

        //Hospital Prog
        btn_search_hospital = (Button) findViewById(R.id.btn_search_hospital);
        btn_search_hospital.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent( getApplicationContext(), InsuredSearchHospital.class);
                startActivity( i );

            }
        });
        // When Contact Us button is clicked
        btn_contact_us = (Button) findViewById( R.id.btn_contact_us );
        btn_contact_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent i = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(i);

            }
        });


        btnLogout = (Button) findViewById(R.id.btnLogout);
        // Logout Button On-Click Event
        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reuses the back-press confirmation so logout and the back key behave the same.
                onBackPressed();


            }
        });

    }


    @Override
    public void onBackPressed() {


        // The superclass is not called, so the back key never closes the screen directly; the no
        // button has a null listener and only closes the dialog.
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


    /**
     * Reads the login type stored by corp_account: 1 for HR, 2 for Employee. It must be set before
     * this screen opens, since equals on a null value throws. The button is set to GONE for both
     * types, and only its label differs.
     */
    private void GetLoginType()
    {
        String strlogintype = globalVariable.getLoginType();
        btnMyCard.setVisibility(View.GONE);
        if(strlogintype.equals("1")) {
            btnMyCard.setText("View Emp Password");
        } else {
            btnMyCard.setText("My Card");
        }
    }
    
}
