/*
 * Maps pager positions to head-of-department screens: position 0 gives a new home fragment, 1 a
 * conveyance report fragment and 2 a roster fragment. The page count is whatever the constructor
 * received, and getItem returns null for any position past 2.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvaza.administrator.alvaza_v2.hodmodule.fragment.ConveyanceReportFragment;
import com.alvaza.administrator.alvaza_v2.hodmodule.fragment.HodHomeFragment;
import com.alvaza.administrator.alvaza_v2.hodmodule.fragment.RosterFragment;

public class HodPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count returned by getCount, fixed at construction.
     */
    int mNumOfTabs;

    public HodPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentStatePagerAdapter caches and restores page
        // state itself.
        switch (position) {


            case 0:
                HodHomeFragment tab1 = new HodHomeFragment();
                return tab1;
            case 1:
                ConveyanceReportFragment tab2 = new ConveyanceReportFragment();
                return tab2;
            case 2:
                RosterFragment tab3 = new RosterFragment();
                return tab3;
            default:
                return null;


        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
