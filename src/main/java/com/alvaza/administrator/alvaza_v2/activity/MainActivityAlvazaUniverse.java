/*
 * Shows the module names from a string array in a plain list and, on a tap, starts the screen at
 * the same index in ENTRY_SCREENS. The array and ENTRY_SCREENS are matched only by position.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.PinCodeActivity;
import com.alvaza.administrator.alvaza_v2.alvaza.recordxpert.RecordXpertSplashScreen;
import com.alvaza.administrator.alvaza_v2.fragmnet.locator.LocatorHomeActivity;
import com.alvaza.administrator.alvaza_v2.gst.MigrationActivity;
import com.alvaza.administrator.alvaza_v2.gst.SuvidhaKendraActivity;
import com.alvaza.administrator.alvaza_v2.npscontri.NPS_Contri_SplashActivity;
import com.alvaza.administrator.alvaza_v2.rta.RTALogOn;

/**
 * The hub the splash opens: one entry for each module, each starting that module's own entry
 * screen. Login passes the optional extra "id"; nothing here needs it.
 */
public class MainActivityAlvazaUniverse extends AppCompatActivity {

    /** The entry screens, in the order of R.array.hub_entries. */
    static final Class<?>[] ENTRY_SCREENS = {
            Login.class,
            EmployeeAssociatesActivity.class,
            LettrboxLoginActivity.class,
            MisLoginActivity.class,
            PanStatus.class,
            PaybillsActivity.class,
            WhatsNewActivity.class,
            about_us.class,
            LocatorHomeActivity.class,
            MigrationActivity.class,
            SuvidhaKendraActivity.class,
            RecordXpertSplashScreen.class,
            PinCodeActivity.class,
            NPS_Contri_SplashActivity.class,
            RTALogOn.class,
            com.alvaza.administrator.alvaza_v2.myalankittpa.MainActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_alvaza_universe);

        ListView hubList = (ListView) findViewById(R.id.hub_list);
        // Each label in R.array.hub_entries needs a class at the same index in ENTRY_SCREENS, or a
        // tap on it goes past the end of ENTRY_SCREENS.
        hubList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.hub_entries)));
        hubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to the screen class: the third label, position 2,
                // opens LettrboxLoginActivity.
                startActivity(new Intent(MainActivityAlvazaUniverse.this, ENTRY_SCREENS[position]));
            }
        });
    }
}
