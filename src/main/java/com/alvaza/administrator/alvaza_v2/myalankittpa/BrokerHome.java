/*
 * Menu shown after a broker logs in, linking to the claim search, hospital search and contact
 * screens. Both the logout button and the back key go through onBackPressed, which asks for
 * confirmation before finishing this screen.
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

public class BrokerHome extends Activity{
	
	GlobalClass globalVariable;
	String AppParentUrl;
	
	Button btnLogout, btn_brkClaimInfo, btn_searchHosp, btn_contact_us;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_home);
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();
		
		btnLogout=(Button)findViewById(R.id.btnLogout);
		btnLogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Routed through onBackPressed so the logout button shows the same confirmation
				// dialog as the back key.
				onBackPressed();
			}
		});

		btn_brkClaimInfo = (Button) findViewById(R.id.btn_brkClaimInfo);
		btn_searchHosp = (Button) findViewById(R.id.btn_searchHosp);
		btn_contact_us = (Button) findViewById(R.id.btn_contact_us);

		btn_brkClaimInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),BrokerClaimInfo.class);
				startActivity(intent);
			}
		});

		btn_searchHosp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),InsuredSearchHospital.class);
				startActivity(intent);
			}
		});
		
		btn_contact_us.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),ContactUs.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Replaces the default back behaviour: the activity finishes only when the user picks yes, and
	 * no leaves it open. Logging out here only calls finish, which returns to the login screen
	 * beneath it.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
		.setTitle("Alert")
		.setMessage("Do you want to logout?")
		.setNegativeButton(android.R.string.no, null)
		.setPositiveButton(android.R.string.yes, new
				DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
			}
		}).create().show();
	}

}
