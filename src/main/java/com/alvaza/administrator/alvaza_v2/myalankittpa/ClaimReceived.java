/*
 * Shows the text passed in the "GenRemarks" Intent extra in the claim reference view and does
 * nothing else.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

public class ClaimReceived extends Activity{
	
	TextView tvClaimRefNo;
	String GenRemarks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_received);
		tvClaimRefNo=(TextView)findViewById(R.id.tvClaimRefNo);
		
		Intent intent=getIntent();
		// A missing extra gives null, which setText displays as an empty view.
		GenRemarks=intent.getStringExtra("GenRemarks");
		tvClaimRefNo.setText(GenRemarks);
		
	}

}
