package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;

/** Steps through the TPA screens as the program joins them. */
final class Tpa {
    /**
     * Holds static steps only and is never instantiated.
     */
    private Tpa() { }

    /** The TPA chooser's tile, then the screen it opens. */
    static <T extends Activity> T tile(int tile, Class<T> cls) {
        return click(fromHub("TPA"), tile, cls);
    }

    /**
     * Waits until the spinner holds the item and the app is quiet (a task may still refill the list
     * it shows, then set a new adapter), and selects it.
     */
    static void select(Activity a, int id, String item) {
        AdapterView<?> sp = (AdapterView<?>) a.findViewById(id);
        // One-element array so the lambda can record the index it found.
        int[] at = {-1};
        waitFor(() -> {
            // Waits for quiet first, because a task may still replace the adapter after the item
            // first shows up.
            if (!quiet()) return false;
            // The adapter is re-read on every pass, since it can be swapped while waiting.
            for (int i = 0; sp.getAdapter() != null && i < sp.getAdapter().getCount(); i++)
                if (item.equals(sp.getAdapter().getItem(i))) at[0] = i;
            return at[0] >= 0;
        });
        // The looper is idled either way, so any selection listener has run before the assert.
        if (sp.getSelectedItemPosition() != at[0]) sp.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.equals(sp.getSelectedItem()));
    }
}
