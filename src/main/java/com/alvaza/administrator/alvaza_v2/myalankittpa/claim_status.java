/*
 * Collects an employee id, card number and claim number for a claim-status lookup. It passes them
 * as intent extras to corp_claiminfo_list, together with the policy id held on the global
 * application object. Whether the employee id can be typed depends on the login type stored
 * globally.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

public class claim_status extends Activity{

    String AppParentUrl;
    EditText txtEmpID, txtCardNo, txtClaimNo;
    String EmpID, CardNo, ClaimNo;
    Button btnBack, btnSubmit;

    GlobalClass globalVariable;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.claim_status);

        globalVariable = (GlobalClass)getApplicationContext();
        AppParentUrl = globalVariable.getAppurl();

        btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtEmpID = (EditText)findViewById(R.id.et_EmpID);
        txtCardNo = (EditText)findViewById(R.id.et_Card_No);
        txtClaimNo = (EditText)findViewById(R.id.et_ClainNo);
        btnSubmit = (Button)findViewById(R.id.btn_Go);

        // Login type "1" lets the user type any employee id; any other type fills in the stored
        // employee id and locks the field.
        if(globalVariable.getLoginType().equals("1")){
            txtEmpID.setEnabled(true);
        }
        else{
            txtEmpID.setText(globalVariable.getEmpID().toString());
            txtEmpID.setEnabled(false);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetClaim_Status();
            }
        });

    }

    private void GetClaim_Status() {
        try {
            EmpID = txtEmpID.getText().toString();
            CardNo = txtCardNo.getText().toString();
            ClaimNo = txtClaimNo.getText().toString();

            // At least one of the three fields must be non-empty. Blank fields are still passed on
            // as empty strings, so the list screen always receives every key.
            if (txtEmpID.getText().toString().equals("") && txtCardNo.getText().toString().equals("") && txtClaimNo.getText().toString().equals("")) {
                Toast.makeText(claim_status.this, "Please fill at least one value", Toast.LENGTH_SHORT).show();
                txtEmpID.requestFocus();
            } else {
                Intent i = new Intent(getApplicationContext(), corp_claiminfo_list.class);

                i.putExtra("EmpID", EmpID);
                i.putExtra("CardNo", CardNo);
                i.putExtra("policyNo", globalVariable.getPolicyID().toString());
                i.putExtra("ClaimNo", ClaimNo);
                startActivity(i);
            }
        } catch (Exception e) {
            // Any exception while reading the fields or building the intent is shown as a long
            // toast instead of crashing the screen.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
