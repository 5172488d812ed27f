package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps through the RecordXpert screens as the app joins them (tests' own helper). */
final class RxScreens {
    private RxScreens() { }

    /** Forgets the shared values and Picasso of an earlier test (both are static). */
    static void reset() throws Exception {
        recordxpertGlobalClass.instance = null;
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The latest screen {@code from} started, checked to be {@code cls}, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The hub, with the entry of that name clicked. */
    static MainActivityAlvazaUniverse hubEntry(String name) {
        MainActivityAlvazaUniverse hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < entries.getCount(); i++)
            if (name.equals(entries.getAdapter().getItem(i))) shadowOf(entries).performItemClick(i);
        return hub;
    }

    /** From the hub: the RecordXpert splash, after its 3 s, opens the home. */
    static HomeActivity home() {
        RecordXpertSplashScreen splash = next(hubEntry("RecordXpert"), RecordXpertSplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return next(splash, HomeActivity.class);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits for a screen to be started (by a background task) and takes its intent. */
    static Intent started(final Activity from) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the screen's list to fill, lays it out and returns it. */
    static ListView list(Activity a) throws InterruptedException {
        final ListView list = (ListView) a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }
}
