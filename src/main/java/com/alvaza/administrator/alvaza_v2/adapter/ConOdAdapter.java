/*
 * Supplies the pages of a fragment pager with a fixed mapping from position to a new fragment:
 * position 0 gives a leave list fragment and position 1 a conveyance list fragment. The page count
 * comes from the constructor, so any position past 1 makes getItem return null.
 */
package com.alvaza.administrator.alvaza_v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvaza.administrator.alvaza_v2.hodmodule.fragment.HodConveyanceListFragment;
import com.alvaza.administrator.alvaza_v2.hodmodule.fragment.HodLeaveListFragment;

public class ConOdAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages reported by getCount; set once in the constructor and not compared with the
     * cases getItem handles.
     */
    int mNumOfTabs;

    public ConOdAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a fresh fragment; FragmentStatePagerAdapter decides when to call this
        // and keeps or drops page state itself.
        switch (position) {

            case 0:
                HodLeaveListFragment tab1 = new HodLeaveListFragment();
              
                return tab1;
            case 1:
                HodConveyanceListFragment tab2 = new HodConveyanceListFragment();
                return tab2;





            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
