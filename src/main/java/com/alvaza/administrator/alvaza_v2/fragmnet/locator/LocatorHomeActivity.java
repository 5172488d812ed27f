/*
 * Hosts the locator screens in one container, starting with LocFragment and swapping the shown
 * fragment when one of three image buttons is tapped. Each tap builds a fresh fragment, so the
 * chosen screen loads its data again instead of reusing an earlier instance.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet.locator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

public class LocatorHomeActivity extends AppCompatActivity {
    ImageView zHomeButton, zListButton, zAboutButton;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * One click handler serves all three buttons: bHome shows MapFragment, bCategory shows
     * OverseasFragment, and bAbout or any other id shows LocFragment.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        Fragment fragment = null;

        public void onClick(View v) {

            // A new transaction is begun on each tap because a FragmentTransaction can be
            // committed only once, and the one from onCreate is already spent.
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (v.getId()) {
                case R.id.bHome:
                    AddressItem obj = new AddressItem();
                    obj.setName("");
                    fragment = new MapFragment();
                    break;
                case R.id.bCategory:
                    obj = new AddressItem();
                    obj.setName("");
                    fragment = new OverseasFragment();
                    break;
                case R.id.bAbout:
                    obj = new AddressItem();
                    obj.setName("");
                    fragment = new LocFragment();
                    break;
                default:
                    fragment = new LocFragment();
                    break;
            }
            fragmentTransaction.replace(R.id.mainLinearLayout, fragment);
            fragmentTransaction.commit();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loc_home_layout);
        zHomeButton = (ImageView) findViewById(R.id.bHome);
        zListButton = (ImageView) findViewById(R.id.bCategory);
        zAboutButton = (ImageView) findViewById(R.id.bAbout);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        zHomeButton.setOnClickListener(mClick);
        zListButton.setOnClickListener(mClick);
        zAboutButton.setOnClickListener(mClick);


        // Sets the initial screen; replace() removes whatever fragment is already in
        // mainLinearLayout.
        fragmentTransaction.replace(R.id.mainLinearLayout, new LocFragment());
        fragmentTransaction.commit();


    }

    @Override
    public void onBackPressed() {
        // The replaced fragments are never added to a back stack here, so back leaves this screen
        // instead of stepping to the previous fragment.
        super.onBackPressed();
        finish();
    }
}
