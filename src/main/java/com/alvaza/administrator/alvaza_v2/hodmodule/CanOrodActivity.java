package com.alvaza.administrator.alvaza_v2.hodmodule;

import android.support.v4.view.PagerAdapter;

import com.alvaza.administrator.alvaza_v2.adapter.ConOdAdapter;

/**
 * Result of the HOD query, opened by HodHomeFragment: the tabbed screen of HodMainActivity with
 * the two tabs of ConOdAdapter (leave / OD / FD list and conveyance list), both read from
 * JsonStringItem.
 */
public class CanOrodActivity extends HodMainActivity {

    /**
     * Two titles, so ConOdAdapter is built with numOfTabs 2.
     */
    @Override
    protected String[] tabTitles() {
        return new String[]{"Leave / OD / FD", "Conveyance"};
    }

    /**
     * Called from HodMainActivity.onCreate, after the tabs are added.
     */
    @Override
    protected PagerAdapter pagerAdapter(int numOfTabs) {
        return new ConOdAdapter(getSupportFragmentManager(), numOfTabs);
    }
}
