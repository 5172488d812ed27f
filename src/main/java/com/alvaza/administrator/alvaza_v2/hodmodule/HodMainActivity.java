package com.alvaza.administrator.alvaza_v2.hodmodule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.adapter.HodPagerAdapter;

/**
 * HOD module home, started by NetworkUtil.hodActivirty: three tabs over HodPagerAdapter (query,
 * conveyance report, roster). HodHomeFragment finishes this screen when it opens the results.
 */
public class HodMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hod_main_activity);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Tab count and page count both come from tabTitles, so an override changes both together.
        String[] tabs = tabTitles();
        for (String tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        viewPager.setAdapter(pagerAdapter(tabs.length));
        // The two listeners link pager and tabs both ways: a swipe selects the tab, and a tab tap
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * One title per page of pagerAdapter, in page order.
     */
    protected String[] tabTitles() {
        return new String[]{"Query", "Conveyance report", "Roster"};
    }

    /**
     * Hook for subclasses; it is given tabTitles().length and must serve that many pages, in the
     * same order.
     */
    protected PagerAdapter pagerAdapter(int numOfTabs) {
        return new HodPagerAdapter(getSupportFragmentManager(), numOfTabs);
    }
}
