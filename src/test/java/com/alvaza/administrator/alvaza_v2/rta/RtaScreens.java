package com.alvaza.administrator.alvaza_v2.rta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Steps through the RTA screens as the app joins them, for the RTA tests. */
final class RtaScreens {

    /** Idles the main looper until the condition holds (bounded rounds). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the screen the activity starts, checks its class and opens it. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Clicks the hub entry with this title and returns the hub. */
    static Activity hubClick(Activity hub, String entry) {
        ListView list = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return hub;
            }
        }
        throw new AssertionError("no hub entry " + entry);
    }

    /** The hub, its "RTA" entry clicked: the RTA login screen. */
    static RTALogOn rtaFromHub() {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        return next(hubClick(hub, "RTA"), RTALogOn.class);
    }

    /** Types the company login and presses Log in. */
    static void submit(RTALogOn logon, String user, String password, boolean remember) {
        ((EditText) logon.findViewById(R.id.editText1)).setText(user);
        ((EditText) logon.findViewById(R.id.editText2)).setText(password);
        ((CheckBox) logon.findViewById(R.id.checkBox1)).setChecked(remember);
        logon.findViewById(R.id.btnsubmit).performClick();
    }

    /** From the hub, a company login (not remembered) to the dashboard, its summary loaded. */
    static RtaNavMainActivity dashboard(String user, String password) {
        RTALogOn logon = rtaFromHub();
        submit(logon, user, password, false);
        RtaNavMainActivity nav = next(logon, RtaNavMainActivity.class);
        waitFor(() -> ((TextView) nav.findViewById(R.id.tvtotal3)).length() > 0);
        return nav;
    }

    private RtaScreens() { }
}
