package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy.recordxpertGlobalClass;

import java.time.Duration;

/** Steps through the RecordXpert screens as the app joins them (tests' own helper). */
final class RxScreens {
    private RxScreens() { }

    /** Forgets the shared values and Picasso of an earlier test (both are static). */
    static void reset() throws Exception {
        // Dropped, so the next access builds a fresh one instead of carrying an earlier test's
        // values.
        recordxpertGlobalClass.instance = null;
        resetPicasso();
    }

    /** From the hub: the RecordXpert splash, after its 3 s, opens the home. */
    static HomeActivity home() {
        RecordXpertSplashScreen splash = next(hub("RecordXpert"), RecordXpertSplashScreen.class);
        // Advances the main looper's clock by the splash's 3000 ms instead of waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return next(splash, HomeActivity.class);
    }

    /** The screen's list, once it has rows, laid out. */
    static ListView list(Activity a) { return rows((ListView) a.findViewById(R.id.list), 1); }
}
