/*
 * Shows the helpline and mail address screen. A tap on the phone opens the dialer and a tap on the
 * mail opens a mail app, both with values from string resources. Both go through one helper that
 * catches a missing handler.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;

/**
 * The TPA's contact screen, opened with no extras from the login screens and the homes. It shows
 * the helpline number and the mail address; a tap on one opens the dialer or a mail to it.
 */
public class ContactUs extends Activity {

    Button btnBack;
    TextView tv_phone, tv_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpa_contact_us);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer and the user still places the
                // call, so no call permission is involved.
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.tpa_contact_phone))));
            }
        });

        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle mail, already
                // addressed to the resource address.
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.tpa_contact_email))));
            }
        });
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ContactUs.this, "No app can open this contact.", Toast.LENGTH_SHORT).show();
        }
    }
}
