package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps through the TPA screens as the program joins them. */
final class Tpa {
    private Tpa() { }

    /** The hub, then its entry with this label: the screen it starts. */
    static Activity fromHub(String entry) {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView list = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (entry.equals(list.getAdapter().getItem(i))) shadowOf(list).performItemClick(i);
        return next(hub, null);
    }

    /** The TPA chooser's tile, then the screen it opens. */
    static <T extends Activity> T tile(int tile, Class<T> cls) {
        Activity tpa = fromHub("TPA");
        return click(tpa, tile, cls);
    }

    /** Clicks the view and opens the screen it starts (asserting its class). */
    static <T extends Activity> T click(Activity a, int id, Class<T> cls) {
        a.findViewById(id).performClick();
        return next(a, cls);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, Class<T> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (cls != null) assertEquals(cls.getName(), i.getComponent().getClassName());
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (bounded rounds) until the activity starts a screen of this class, then opens it. */
    static <T extends Activity> T await(Activity a, Class<T> cls) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(a).peekNextStartedActivity()) != null);
        return next(a, cls);
    }

    static void waitFor(BooleanSupplier done) {
        for (int round = 0; round < 400; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("timed out");
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Waits for the list's rows, lays them out and clicks one. */
    static void clickRow(ListActivity a, int position) {
        ListView lv = a.getListView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 1600);
        shadowOf(lv).performItemClick(position);
    }

    /** Waits until the spinner holds the item and selects it. */
    static void select(Activity a, int id, String item) {
        AdapterView<?> sp = (AdapterView<?>) a.findViewById(id);
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++)
                if (item.equals(sp.getAdapter().getItem(i))) at[0] = i;
            return at[0] >= 0;
        });
        if (sp.getSelectedItemPosition() != at[0]) sp.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.equals(sp.getSelectedItem()));
    }
}
