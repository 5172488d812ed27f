/*
 * Acts as the main menu that hosts the navigation drawer. onCreate attaches FragmentDrawer to the
 * drawer layout and toolbar, registers this activity as its listener, and shows position 0.
 * displayView maps each drawer position either to HomeFragment placed in container_body or to a
 * separate feature activity, finishing this screen in that case. Position 8 logs the user out. The
 * temporary control number in the LoginItems singleton is cleared when the status list opens, on
 * logout and on back, and back always returns to EmployeeAssociatesActivity.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.AppConstantKeys;
import com.alvaza.administrator.alvaza_v2.data.UserSession;
import com.alvaza.administrator.alvaza_v2.fragmnet.ApplicationStatusActivity;
import com.alvaza.administrator.alvaza_v2.fragmnet.ApplyConveyanceActivity;
import com.alvaza.administrator.alvaza_v2.fragmnet.ExtraWorkingActivity;
import com.alvaza.administrator.alvaza_v2.fragmnet.FieldDutyActivity;
import com.alvaza.administrator.alvaza_v2.fragmnet.FragmentDrawer;
import com.alvaza.administrator.alvaza_v2.fragmnet.HomeFragment;
import com.alvaza.administrator.alvaza_v2.fragmnet.LeaveApplicationActivity;
import com.alvaza.administrator.alvaza_v2.fragmnet.ONDutyActivity;
import com.alvaza.administrator.alvaza_v2.gatepass.GatePassActivity;
import com.alvaza.administrator.alvaza_v2.model.LoginItems;

public class DrawerMainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, AppConstantKeys {

    private static String TAG = "DrawerMainActivity";

    /**
     * Used only for logging out at drawer position 8.
     */
    private UserSession mSession;
    private Toolbar mToolbar;
    private FragmentDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_main);

        mSession = new UserSession(DrawerMainActivity.this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Valid only after setSupportActionBar, which makes the toolbar the support action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The drawer fragment is declared in drawer_main, so it exists as soon as setContentView
        // has run.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        // Opens on the home fragment, the same as choosing position 0 in the drawer.
        displayView(0);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Positions from the drawer are passed through unchanged, so their order must match the
        // cases in displayView.
        displayView(position);
    }

    /**
     * Only position 0 produces a fragment. Positions 1 to 8 start another activity and finish this
     * one, and any other position does nothing. The default title is therefore overwritten
     * whenever a fragment is shown.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        String title = getString(R.string.app_name1);
        LoginItems loginItems = LoginItems.getInstance();

        switch (position) {
            case 0:
                fragment = new HomeFragment();
                title = getString(R.string.title_home);

                break;
            case 1:
                Intent leave_activity_intent = new Intent(DrawerMainActivity.this, LeaveApplicationActivity.class);
                startActivity(leave_activity_intent);
                // Finishing removes the menu from the back stack, so the opened screen must
                // navigate back here on its own.
                finish();

                break;
            case 2:
                Intent field_duty_intent = new Intent(DrawerMainActivity.this, FieldDutyActivity.class);
                startActivity(field_duty_intent);
                finish();

                break;
            case 3:
                Intent onduty_activity_intent = new Intent(DrawerMainActivity.this, ONDutyActivity.class);
                startActivity(onduty_activity_intent);
                finish();

                break;
            case 4:
                Intent apply_convenyence_intent = new Intent(DrawerMainActivity.this, ApplyConveyanceActivity.class);
                startActivity(apply_convenyence_intent);
                finish();

                break;
            case 5:
                Intent statusactivity_intent = new Intent(DrawerMainActivity.this, ApplicationStatusActivity.class);
                startActivity(statusactivity_intent);
                finish();
                // Clears any control number left from an earlier selection in the shared
                // LoginItems singleton.
                loginItems.setTempCtrlNo("");

                break;
            case 6:
                Intent extraworking_activity_intent = new Intent(DrawerMainActivity.this, ExtraWorkingActivity.class);
                startActivity(extraworking_activity_intent);
                finish();

                break;
            case 7:
                Intent gatepass_activity_intent = new Intent(DrawerMainActivity.this, GatePassActivity.class);
                startActivity(gatepass_activity_intent);
                finish();

                break;
            case 8:
                // Ends the session through UserSession before returning to
                // EmployeeAssociatesActivity; the control number is cleared as well.
                mSession.logoutUser();
                Intent login_activity_intent = new Intent(DrawerMainActivity.this, EmployeeAssociatesActivity.class);
                startActivity(login_activity_intent);
                loginItems.setTempCtrlNo("");
                finish();

                break;
            default:
                break;
        }

        // Only position 0 reaches this branch.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment currently sits in container_body, so only one page
            // is shown at a time.
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Without calling super, back never just closes the app: it clears the control number and
        // returns to EmployeeAssociatesActivity without ending the session.
        LoginItems loginItems = LoginItems.getInstance();
        loginItems.setTempCtrlNo("");
        Intent loginActivityIntent = new Intent(DrawerMainActivity.this, EmployeeAssociatesActivity.class);
        startActivity(loginActivityIntent);
        finish();
    }
}
