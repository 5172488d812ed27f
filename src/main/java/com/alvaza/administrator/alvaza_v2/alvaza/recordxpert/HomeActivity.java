package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

/**
 * The RecordXpert home, opened by the splash and by the patient home's Back. A hospital searches
 * its patients: the fields go to the shared instance HospHomeSearch reads. The other buttons open
 * the patient's own records (of the universe Login's user), the two registrations and the path
 * lab login.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * These are read when the button is tapped, so the search uses whatever is typed at that
     * moment.
     */
    EditText et_hname, et_hospId, et_refno, et_pname, et_pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_home);

        et_hname = (EditText) findViewById(R.id.et_hname);
        et_hospId = (EditText) findViewById(R.id.et_hospId);
        et_refno = (EditText) findViewById(R.id.et_refno);
        et_pname = (EditText) findViewById(R.id.et_pname);
        et_pid = (EditText) findViewById(R.id.et_pid);

        ((Button) findViewById(R.id.btnHospSearch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HospHomeSearch gets its parameters from this shared instance, not from intent
                // extras. All five are overwritten on every search, and an empty field stores "".
                recordxpertGlobalClass globalVariable = recordxpertGlobalClass.getInstance();
                globalVariable.setStrHName(et_hname.getText().toString());
                globalVariable.setStrhospIdHosp(et_hospId.getText().toString());
                globalVariable.setStrrefnoHosp(et_refno.getText().toString());
                globalVariable.setStrpnameHosp(et_pname.getText().toString());
                globalVariable.setStrpidHosp(et_pid.getText().toString());
                startActivity(new Intent(HomeActivity.this, HospHomeSearch.class));
            }
        });
        // These buttons only navigate. No extras are passed, and each screen reads what it needs
        // itself.
        open(R.id.btnPatientRecords, PatientHome.class);
        open(R.id.btnPatientRegistration, PatientPortalRegistration.class);
        open(R.id.btnHospitalRegistration, HospitalRegistration.class);
        open(R.id.btnPathLabs, PathLabsLogin.class);
    }

    /**
     * screen is final so the anonymous listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        ((Button) findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
