/*
 * Collects a claim number, policy number or card number for the insurance company user held in
 * GlobalClass, then opens InsuranceCompanyClaimInfoList with them. onCreate reads the company's
 * id, user id, name and login type once. Only the name is displayed, while the user id and login
 * type travel with each search as intent extras.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

public class InsuranceCompanyClaimInfo extends Activity {

	TextView tv_ic_namevalue;
	EditText et_claimNovalue, et_policynovalue, et_cardnovalue;
	Button btnBack, btn_submit;

	String inscompName, inscompID, inscompUserId, inscompLoginType,
			AppParentUrl;
	/**
	 * These start empty and are refreshed from the fields on every submit click, so they hold the
	 * latest entries.
	 */
	String claimNo = "", policyNo = "", cardNo = "";

	GlobalClass globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_claim_info);

		globalVariable = (GlobalClass) getApplicationContext();

		AppParentUrl = globalVariable.getAppurl();

		btnBack = (Button) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_claimNovalue = (EditText) findViewById(R.id.et_claimNovalue);
		et_policynovalue = (EditText) findViewById(R.id.et_policynovalue);
		et_cardnovalue = (EditText) findViewById(R.id.et_cardnovalue);

		tv_ic_namevalue = (TextView) findViewById(R.id.tv_ic_namevalue);

		btn_submit = (Button) findViewById(R.id.btn_submit);

		inscompID = globalVariable.getICID();
		inscompUserId = globalVariable.getICUserId();
		inscompName = globalVariable.getICName();
		inscompLoginType = globalVariable.getICLoginType();

		Toast.makeText(getApplicationContext(), "inscompID: " + inscompID,
				Toast.LENGTH_LONG).show();
		Toast.makeText(getApplicationContext(), "inscompUserId: "
				+ inscompUserId, Toast.LENGTH_LONG).show();
		Toast.makeText(getApplicationContext(), "inscompName: "
				+ inscompName, Toast.LENGTH_LONG).show();
		Toast.makeText(getApplicationContext(), "inscompLoginType: "
				+ inscompLoginType, Toast.LENGTH_LONG).show();

		tv_ic_namevalue.setText(inscompName);

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				claimNo = et_claimNovalue.getText().toString();
				policyNo = et_policynovalue.getText().toString();
				cardNo = et_cardnovalue.getText().toString();

				// The search goes ahead when any one field is filled. For example, claim "",
				// policy "P1" and card "" passes, and the blank fields are still sent as empty
				// strings rather than left out.
				if (claimNo.equals("") && policyNo.equals("")
						&& cardNo.equals("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter atleast one field", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							InsuranceCompanyClaimInfoList.class);

					// The list screen can read these values only under the exact keys "UserId" and
					// "UserType", so a change here must match the keys it uses.
					intent.putExtra("UserId", inscompUserId);
					intent.putExtra("UserType", inscompLoginType);

					intent.putExtra("claimNo", claimNo);
					intent.putExtra("policyNo", policyNo);
					intent.putExtra("cardNo", cardNo);
					startActivity(intent);
				}
			}
		});
	}
}
