/*
 * Collects claim search values for the logged-in broker and passes them to BrokClaimInfoList. The
 * broker id and name come from the shared GlobalClass object; the name is displayed. The id is
 * forwarded with the claim, policy and card numbers as Intent extras once at least one of the
 * three is filled.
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

public class BrokerClaimInfo extends Activity {
	
	Button btnBack, btn_submit;
	TextView tv_brok_namevalue;
	String AppParentUrl;
	
	EditText et_claimNovalue, et_policynovalue, et_cardnovalue;
	
	String BrokName, BrokId;
	String ClaimNo = "";
	String policyNo = "";
	String cardNo = "";

	GlobalClass globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broker_claim_info);
		globalVariable = (GlobalClass) getApplicationContext();
		AppParentUrl = globalVariable.getAppurl();

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_brok_namevalue=(TextView)findViewById(R.id.tv_brok_namevalue);
		et_claimNovalue=(EditText)findViewById(R.id.et_claimNovalue);
		et_policynovalue=(EditText)findViewById(R.id.et_policynovalue);
		et_cardnovalue=(EditText)findViewById(R.id.et_cardnovalue);
		
		// Read once in onCreate, so they reflect whatever the login screen stored before this
		// screen opened.
		BrokId = globalVariable.getBrokerID();
		BrokName = globalVariable.getBrokerName();
		tv_brok_namevalue.setText(BrokName);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClaimNo = et_claimNovalue.getText().toString();
				policyNo = et_policynovalue.getText().toString();
				cardNo = et_cardnovalue.getText().toString();
				
				// The search is blocked only when all three are empty; a card number alone is
				// enough, and the other two are then sent as empty strings. Nothing is trimmed, so
				// whitespace counts as a value.
				if (et_claimNovalue.getText().toString().equals("")&&et_policynovalue.getText().toString().equals("")&&
						et_cardnovalue.getText().toString().equals("")) {

					Toast.makeText(BrokerClaimInfo.this, "Please fill at least one value", Toast.LENGTH_SHORT).show();
					et_claimNovalue.requestFocus();

				} else {

					// These extra keys must match the ones BrokClaimInfoList.onCreate reads.
					Intent intent = new Intent(getApplicationContext(), BrokClaimInfoList.class);
					intent.putExtra("BrokId", BrokId);
					intent.putExtra("ClaimNo", ClaimNo);
					intent.putExtra("policyNo", policyNo);
					intent.putExtra("cardNo", cardNo);
					startActivity(intent);
					
				}
			}
		});

	}

}
