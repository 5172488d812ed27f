/*
 * Shows the path-lab login layout under the same branded action bar the other recordxpert screens
 * use, with up navigation enabled, and inflates the shared options menu with a custom icon on its
 * first item.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;

import com.alvaza.administrator.alvaza_v2.R;

public class PathLabsLogin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordxpert_pathlabs_login);

        //create action_bar
        ActionBar pathLabLogin = getSupportActionBar();
        pathLabLogin.setDisplayShowTitleEnabled(true);
        // Html.fromHtml renders the font tag, colouring the title #0A8185.
        pathLabLogin.setTitle(Html.fromHtml("<font color='#0A8185'>recordxpert</font>"));
        pathLabLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.header));
        pathLabLogin.setDisplayHomeAsUpEnabled(true);
        pathLabLogin.setHomeButtonEnabled(true);
        pathLabLogin.setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.recordxpert_main_activity3, menu);
        // The menu resource must declare at least one item for getItem(0); that item's icon is
        // replaced with abc48.
        MenuItem item=menu.getItem(0);
        item.setIcon(R.drawable.abc48);
        return super.onCreateOptionsMenu(menu);
    }
}
