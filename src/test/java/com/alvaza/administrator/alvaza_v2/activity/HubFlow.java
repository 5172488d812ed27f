package com.alvaza.administrator.alvaza_v2.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test steps of the hub's modules: open an entry of the hub, follow started screens, wait. */
final class HubFlow {
    private HubFlow() { }

    /** Builds the hub, clicks the entry with this label and opens the screen it starts. */
    static Activity openFromHub(String label) {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (label.equals(entries.getAdapter().getItem(i))) {
                shadowOf(entries).performItemClick(i);
                return open(shadowOf(hub).getNextStartedActivity());
            }
        }
        throw new AssertionError("no hub entry " + label);
    }

    /** Waits until the screen starts another and returns that intent. */
    static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static Activity open(Intent intent) {
        assertNotNull(intent);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the JVM's proxies at the stand-in, or (false) at a closed port: every call then fails to connect. */
    static void serverReachable(boolean reachable) {
        String port = reachable ? String.valueOf(StubServer.start().port) : "9";
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    /** Runs the main looper until the condition holds (bounded rounds; background tasks run on real threads). */
    static void until(BooleanSupplier condition) {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }
}
