package com.alvaza.administrator.alvaza_v2.fragmnet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

/**
 * The eHRM navigation drawer: a plain list of the items in R.array.nav_drawer_labels (Home, Leave,
 * Field duty, On duty, Conveyance, Application status, Extra working, Gate pass, Logout). A tap
 * reports the item's position to the listener and closes the drawer; the host decides what each
 * position opens.
 */
public class FragmentDrawer extends Fragment {

    /** Told which drawer item was tapped. */
    public interface FragmentDrawerListener {
        /**
         * position is the index in R.array.nav_drawer_labels. Reordering the array changes what
         * the host opens.
         */
        void onDrawerItemSelected(View view, int position);
    }

    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ListView drawerList = (ListView) layout.findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.nav_drawer_labels)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is optional; without one, a tap only closes the drawer.
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
                // Before setUp there is no drawer layout, so nothing is closed.
                if (mDrawerLayout != null) {
                    // The drawer is closed by its own view when setUp found it, otherwise by the
                    // start edge.
                    if (containerView != null) {
                        mDrawerLayout.closeDrawer(containerView);
                    } else {
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                    }
                }
            }
        });
        return layout;
    }

    /**
     * Joins the drawer to the host: fragmentId is this fragment's id in the host layout (its view
     * is the drawer that opens and closes), and the toolbar gets the toggle that opens it.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // This must be called after the host's layout is set, while the fragment is attached, or
        // getActivity and the view lookup fail.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        // The toggle follows open and close events so the toolbar icon animates with the drawer.
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the drawer has restored its open or closed state;
        // run earlier, it could show the wrong icon.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }
}
