/*
 * Shows a screen of five download links. Each link is a TextView filled from an HTML anchor string
 * and made tappable, and tapping it hands the address to whatever the platform opens for that
 * link. The back button only closes the screen. All five views are set up the same way, one after
 * another, so a new link needs a layout id, a field and the same four steps.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

public class HospDownloads extends Activity {

	Button btnBack;

	TextView tv_authorization_request_form;
	TextView tv_cashless_claim_form;
	TextView tv_empanelment_requirement;
	TextView tv_hospital_info_sheet;
	TextView tv_hospital_mou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosp_downloads);

		btnBack = (Button) findViewById(R.id.btnBack);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() ends this activity and returns to whichever screen started it.
				finish();
			}
		});

		tv_authorization_request_form = (TextView) findViewById(R.id.tv_authorization_request_form);
		// Html.fromHtml turns the anchor into a Spanned text carrying a URL span, and the trailing
		// space stays as plain text after the link.
		tv_authorization_request_form
				.setText(Html
						.fromHtml("<a href=\"http://tpa-downloads.example/download/cashlesshospitalisation.pdf\">Authorization Request Form</a> "));
		tv_authorization_request_form.setTextColor(getResources().getColor(
				R.color.alvaza));
		// setTextSize with a bare number is taken in scaled pixels, so the 14 grows with the
		// user's font-size setting.
		tv_authorization_request_form.setTextSize(14);
		// Without LinkMovementMethod the span is only drawn and taps on it are ignored; this step
		// is what routes a tap to the link.
		tv_authorization_request_form
				.setMovementMethod(LinkMovementMethod.getInstance());

		tv_cashless_claim_form = (TextView) findViewById(R.id.tv_cashless_claim_form);
		tv_cashless_claim_form
				.setText(Html
						.fromHtml("<a href=\"http://tpa-downloads.example/download/Cashlessclaim-form.pdf\">Cashless Claim Form</a> "));
		tv_cashless_claim_form.setTextColor(getResources().getColor(
				R.color.alvaza));
		tv_cashless_claim_form.setTextSize(14);
		tv_cashless_claim_form
				.setMovementMethod(LinkMovementMethod.getInstance());

		tv_empanelment_requirement = (TextView) findViewById(R.id.tv_empanelment_requirement);
		// Spaces in these file names are written as %20, since a raw space is not valid inside the
		// href.
		tv_empanelment_requirement
				.setText(Html
						.fromHtml("<a href=\"http://www.tpa-downloads.example/download/Empanelment%20Requirement.pdf\">Empanelment Requirement</a> "));
		tv_empanelment_requirement.setTextColor(getResources().getColor(
				R.color.alvaza));
		tv_empanelment_requirement.setTextSize(14);
		tv_empanelment_requirement
				.setMovementMethod(LinkMovementMethod.getInstance());

		tv_hospital_info_sheet = (TextView) findViewById(R.id.tv_hospital_info_sheet);
		tv_hospital_info_sheet
				.setText(Html
						.fromHtml("<a href=\"http://www.tpa-downloads.example/download/Hospital%20Information%20Sheet.pdf\">Hospital Information sheet</a> "));
		tv_hospital_info_sheet.setTextColor(getResources().getColor(
				R.color.alvaza));
		tv_hospital_info_sheet.setTextSize(14);
		tv_hospital_info_sheet
				.setMovementMethod(LinkMovementMethod.getInstance());

		tv_hospital_mou = (TextView) findViewById(R.id.tv_hospital_mou);
		tv_hospital_mou
				.setText(Html
						.fromHtml("<a href=\"http://www.tpa-downloads.example/download/mou.pdf\">Hospital MOU</a> "));
		tv_hospital_mou.setTextColor(getResources().getColor(R.color.alvaza));
		tv_hospital_mou.setTextSize(14);
		tv_hospital_mou.setMovementMethod(LinkMovementMethod.getInstance());

	}
}
