/*
 * Checks the branch locator reached from the hub against the stub server: its office list, the
 * text search, the overseas category, and the map tab, which hands a chosen office to a maps app.
 * The second test turns the network off first and checks that the screen shows the network dialog
 * and gets no list adapter, even after a search.
 */
package com.alvaza.administrator.alvaza_v2.fragmnet.locator;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.model.AddressItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LocatorTest {

    @Rule
    public final TestRule server = stubServer();

    /**
     * Polls until the list exists and its adapter holds exactly rows entries, so both a late load
     * and a different count keep it waiting.
     */
    private static ListView list(Activity a, int id, int rows) {
        waitFor(() -> {
            ListView l = (ListView) a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == rows;
        });
        return (ListView) a.findViewById(id);
    }

    private static String branch(ListView l, int row) { return ((AddressItem) l.getAdapter().getItem(row)).getBranchName(); }

    @Test
    public void branchesThenRegionsSearchOverseasAndMapTabs() {
        Activity locator = fromHub("Branch locator");
        ListView offices = list(locator, R.id.location_list, 4);
        assertEquals("Delhi HO", branch(offices, 0));
        assertEquals("North", branch(offices, 2));

        click(locator, R.id.btn_search);
        type(locator, R.id.search_edittext, "bengaluru");
        // The filter applies as the text is typed: the lower-case bengaluru leaves one row, the
        // South office.
        assertEquals(1, offices.getAdapter().getCount());
        assertEquals("South", branch(offices, 0));

        click(locator, R.id.bCategory);
        ListView overseas = list(locator, R.id.location_list, 2);
        assertEquals("Dubai", branch(overseas, 0));

        click(locator, R.id.bHome);
        ListView map = list(locator, R.id.map_office_list, 6);
        assertEquals("Singapore", branch(map, 5));
        // A maps activity with a geo ACTION_VIEW filter is registered, so the geo intent started
        // by the row click has an activity to resolve to.
        ComponentName maps = new ComponentName("maps.app", "maps.app.Map");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(locator.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(locator.getPackageManager()).addIntentFilterForActivity(maps, geo);
        shadowOf(map).performItemClick(5);
        // The data string is cut at the first encoded comma, keeping the geo:0,0 prefix and the
        // office's query text but dropping what follows.
        assertEquals("geo:0,0?q=Alvaza%20Asia", shadowOf(locator).getNextStartedActivity().getDataString().split("%2C")[0]);
    }

    @Test
    public void offlineTheLocatorShowsTheNetworkDialogAndLoadsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity locator = fromHub("Branch locator");
        // Idling the main looper lets the dialog be shown before its title is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(((ListView) locator.findViewById(R.id.location_list)).getAdapter());
        type(locator, R.id.search_edittext, "delhi"); // a search with nothing loaded filters nothing
        assertNull(((ListView) locator.findViewById(R.id.location_list)).getAdapter());
    }
}
