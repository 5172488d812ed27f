package com.alvaza.administrator.alvaza_v2.issue7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LocatorTest {

    @BeforeClass
    public static void server() { StubServer.start(); }

    private static ListView list(Activity a, int id, int rows) {
        Screens.waitFor(() -> {
            ListView l = (ListView) a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows;
        });
        return (ListView) a.findViewById(id);
    }

    private static String branch(ListView l, int row) { return ((AddressItem) l.getAdapter().getItem(row)).getBranchName(); }

    @Test
    public void branchesThenRegionsSearchOverseasAndMapTabs() {
        Activity locator = Screens.fromHub("Branch locator");
        ListView offices = list(locator, R.id.location_list, 4);
        assertEquals("Delhi HO", branch(offices, 0));
        assertEquals("North", branch(offices, 2));

        locator.findViewById(R.id.btn_search).performClick();
        ((EditText) locator.findViewById(R.id.search_edittext)).setText("bengaluru");
        assertEquals(1, offices.getAdapter().getCount());
        assertEquals("South", branch(offices, 0));

        locator.findViewById(R.id.bCategory).performClick();
        ListView overseas = list(locator, R.id.location_list, 2);
        assertEquals("Dubai", branch(overseas, 0));

        locator.findViewById(R.id.bHome).performClick();
        ListView map = list(locator, R.id.map_office_list, 6);
        assertEquals("Singapore", branch(map, 5));
        shadowOf(map).performItemClick(5); // no map app here: nothing opens, nothing fails
    }

    @Test
    public void offlineTheLocatorShowsTheNetworkDialogAndLoadsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity locator = Screens.fromHub("Branch locator");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(((ListView) locator.findViewById(R.id.location_list)).getAdapter());
    }
}
