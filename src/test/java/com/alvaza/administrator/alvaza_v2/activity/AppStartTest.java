/*
 * Drives the app's start in Robolectric. A splash screen waits two seconds on the main looper,
 * then does one of three things: on a first start it relaunches itself, when online it opens the
 * hub and finishes, and when offline it shows a network dialog and stays. Both tests run inside
 * the stubServer rule. The online test goes on into the hub to check that its eHRM entry starts
 * the employee screen. The offline test stores a last_version preference before building the
 * splash, so the first-start relaunch is skipped.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * JUnit applies this public rule field around every test in the class; Screens.stubServer
     * builds it.
     */
    @Rule
    public final TestRule server = stubServer();

    @Test
    public void onlineTheSplashOpensTheHubAfterTwoSecondsAndCloses() {
        Activity first = Robolectric.buildActivity(splash_screenAlvazaUniverse.class).setup().get();
        // Advancing the paused main looper by 2000 ms lets the splash's delayed step run; without
        // it nothing would have been started yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // a first start restarts the splash and opens no hub itself
        Activity splash = next(first, splash_screenAlvazaUniverse.class);
        // After next has taken the relaunch, nothing else is queued from the first splash, which
        // shows it opened no hub itself.
        assertNull(shadowOf(first).getNextStartedActivity());
        // A second 2000 ms advance runs the relaunched splash's own delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent last = shadowOf(splash).getNextStartedActivity(); // the latest one
        assertEquals(MainActivityAlvazaUniverse.class.getName(), last.getComponent().getClassName());
        // Null here means the hub intent was the only activity the second splash started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // The hub is built from the captured intent, so any extras the splash put in it reach the
        // hub.
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class, last).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        // Position 1 of the hub adapter must be the eHRM entry, and clicking that same position
        // must start the employee associates screen.
        assertEquals("eHRM", entries.getAdapter().getItem(1));
        shadowOf(entries).performItemClick(1);
        assertEquals(EmployeeAssociatesActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheSplashShowsTheNetworkDialogAndStays() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // not the first start after an install, which restarts the splash
        context.getSharedPreferences("app_name", Context.MODE_PRIVATE).edit().putInt("last_version", 1).commit();

        Activity splash = Robolectric.buildActivity(splash_screenAlvazaUniverse.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection", shadowOf(dialog).getTitle());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
