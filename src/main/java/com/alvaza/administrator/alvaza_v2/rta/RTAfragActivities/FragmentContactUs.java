/*
 * Shows a contact screen whose tappable text rows either dial a fixed number through makeCall or
 * open a mail composer through sendEmail. On creation it also fills the title with a welcome line.
 * The company name for that line comes from a stored company row in the local database when one
 * exists, and from the GlobalClass application object otherwise. Both the back image and the
 * device back key hand navigation to MOveHome.goTOBack.
 */
package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.myalankittpa.GlobalClass;
import com.alvaza.administrator.alvaza_v2.rta.LoginDataBaseAdapter;
import com.alvaza.administrator.alvaza_v2.rta.RTAcustom.CustomText;

public class FragmentContactUs extends Activity {

    TextView comp_name;
    /**
     * compcode and database get the company code and database name in onCreate, from the same
     * source that supplies the title's company name.
     */
    String compcode = "", database = "";
    String CompanyBSE = "", CompanyLoginID = "", CompanyLoginType = "", CompanyDatabase_Name = "", CompanyCompanyCode = "",
            CompanyAccountNo = "", CompanyCompanyName = "", CompanyRoles = "", CompanyNSE = "";
    LoginDataBaseAdapter loginDataBaseAdapter;
    GlobalClass globalVariable;
    String AppParentUrl;

    /**
     * Each of these views that onCreate binds gets its own listener, tied to exactly one fixed
     * number or one fixed address.
     */
    CustomText cntctusadd2, cntctusadd21, cntctusadd3, cntctusadd4, cntctusadd6, cntctusadd7, cntctusadd8,
            cntctusadd10, cntctusadd11, cntctusadd12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rta_fragment_contactus);

        comp_name = (TextView) findViewById(R.id.tv_title);

        cntctusadd2 = (CustomText) findViewById(R.id.cntctusadd2);
        cntctusadd21 = (CustomText) findViewById(R.id.cntctusadd21);
        cntctusadd21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string already carries the tel: scheme, because makeCall parses it directly
                // as the intent URI without adding one.
                makeCall("tel:+15550100001");
            }
        });

        cntctusadd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall("tel:+15550100002");
            }
        });

        cntctusadd3 = (CustomText) findViewById(R.id.cntctusadd3);
        cntctusadd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall("tel:+15550100003");
            }
        });

        cntctusadd4 = (CustomText) findViewById(R.id.cntctusadd4);
        cntctusadd4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail("contact.one@corp.example");
            }
        });

        // The back image passes this activity to MOveHome.goTOBack but, unlike onBackPressed, does
        // not call finish afterwards.
        ImageView imgbtnbckonhm = (ImageView) findViewById(R.id.img_back);
        imgbtnbckonhm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MOveHome.goTOBack(FragmentContactUs.this);
            }
        });

        cntctusadd10 = (CustomText) findViewById(R.id.cntctusadd10);
        cntctusadd10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall("tel:+15550100004");
            }
        });

        cntctusadd11 = (CustomText) findViewById(R.id.cntctusadd11);
        cntctusadd11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall("tel:+15550100005");
            }
        });

        cntctusadd12 = (CustomText) findViewById(R.id.cntctusadd12);
        cntctusadd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail("contact.two@corp.example");
            }
        });

        // The cast works only when the application object is a GlobalClass; any other application
        // class throws ClassCastException here, before the database is opened.
        globalVariable = ((GlobalClass) getApplicationContext());
        AppParentUrl = globalVariable.RTAgetAppurl();

        loginDataBaseAdapter = new LoginDataBaseAdapter(this);
        // open() returns the adapter to use, and the field is reassigned to that returned instance
        // so the query below runs on it.
        loginDataBaseAdapter = loginDataBaseAdapter.open();

        //GETTING COMPANY ID AND DATABASE NAME FROM SQLITE DATABASE
        Cursor c = loginDataBaseAdapter.getCompanyUserEntry();
        // The row count picks the source: with one or more rows the values come from the cursor,
        // and with none they come from globalVariable. Either way the title is "Welcome," joined
        // to the name with no space. So a name "ABC" shows "Welcome,ABC", and a null name shows
        // "Welcome,null".
        if (c.getCount() > 0) {

            CompanyBSE = c.getString(c.getColumnIndex("CompanyBSE"));
            CompanyLoginID = c.getString(c.getColumnIndex("CompanyLoginID"));
            CompanyLoginType = c.getString(c.getColumnIndex("CompanyLoginType"));
            CompanyDatabase_Name = c.getString(c.getColumnIndex("CompanyDatabase_Name"));
            CompanyCompanyCode = c.getString(c.getColumnIndex("CompanyCompanyCode"));
            CompanyAccountNo = c.getString(c.getColumnIndex("CompanyAccountNo"));
            CompanyCompanyName = c.getString(c.getColumnIndex("CompanyCompanyName"));
            CompanyRoles = c.getString(c.getColumnIndex("CompanyRoles"));
            CompanyNSE = c.getString(c.getColumnIndex("CompanyNSE"));

            compcode = CompanyCompanyCode;
            database = CompanyDatabase_Name;
            String Cmpnyname = CompanyCompanyName;
            comp_name.setText("Welcome," + Cmpnyname);
        } else {
            compcode = globalVariable.getCompanyCompanyCode();
            database = globalVariable.getCompanyDatabase_Name();
            String Cmpnyname = globalVariable.getCompanyCompanyName();
            comp_name.setText("Welcome," + Cmpnyname);
        }
    }


    //for callVIaMobile
    protected void makeCall(String Number) {
        Log.i("Make call", "");

        // ACTION_CALL places the call directly rather than opening the dialer, so the data must be
        // a complete tel: URI.
        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse(Number));

        // A missing handler or a missing call permission is caught; either shows a short toast,
        // and the caller gets no result either way.
        try {
            startActivity(phoneIntent);
            Log.i("Finished making a call", "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(FragmentContactUs.this, "Call faild, please try again later.", Toast.LENGTH_SHORT).show();
        } catch (SecurityException ex) {
            Toast.makeText(FragmentContactUs.this, "Call faild, please try again later.", Toast.LENGTH_SHORT).show();
        }
    }

    //for sendComposeMail
    protected void sendEmail(String to) {

        String firstTo = to;
        String firstCc = "cc.contact@mail.example";
        // EXTRA_EMAIL and EXTRA_CC take string arrays, so the one recipient and the fixed copy
        // address are each wrapped in a one-element array.
        String[] to1 = {firstTo};
        String[] cc1 = {firstCc};


        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, to1);
        sendIntent.putExtra(Intent.EXTRA_CC, cc1);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject As Test");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here" + "..Testing on both alvaza and gmail Id.");

        Log.i("Send email", "");
        try {
            // createChooser asks the user to pick a sending app each time instead of using a
            // default; if none can be started, the toast below is shown.
            startActivity(Intent.createChooser(sendIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(FragmentContactUs.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // This replaces the default back handling, since super is not called; after
        // MOveHome.goTOBack runs, finish removes this activity from the back stack.
        MOveHome.goTOBack(FragmentContactUs.this);
        finish();
    }
}
