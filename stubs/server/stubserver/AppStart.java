// Part of the stand-in for the remote services, written for this project.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.splash_screenAlvazaUniverse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here (run by the README's start command, not by the
 * test run): the stand-in server starts, the launcher activity opens, its timer hands over to the
 * hub; each screen reached is printed with its title and entries, and the hub is drawn into
 * target/hub.png. With -Dentry=LABEL the hub's entry of that label opens as well (target/entry.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity screen = Robolectric.buildActivity(splash_screenAlvazaUniverse.class).setup().get();
        print(screen);
        screen = follow(screen); // a first start's splash hands over to a fresh splash first
        save(screen, new File("target/hub.png"));

        String entry = System.getProperty("entry");
        if (entry != null) { // -Dentry=LABEL: the hub's entry of that label is opened too
            ListView entries = (ListView) screen.findViewById(R.id.hub_list);
            int at = 0;
            while (!entry.equals(entries.getAdapter().getItem(at))) at++;
            shadowOf(entries).performItemClick(at);
            screen = follow(openNext(screen, 0)); // a module's own splash hands over after its timer
            save(screen, new File("target/entry.png"));
        }
    }

    /** Follows the screens each one starts by itself (a splash's timer) until one starts none. */
    private static Activity follow(Activity screen) throws Exception {
        for (Activity after; (after = openNext(screen, 5000)) != null; ) screen = after;
        return screen;
    }

    /** After the given time, the screen the given one started (printed), or null if none. */
    private static Activity openNext(Activity screen, long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(screen).getNextStartedActivity(); // the latest one
        if (next == null) {
            return null;
        }
        while (shadowOf(screen).getNextStartedActivity() != null) { } // older ones are not followed
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        print(screen);
        return screen;
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        printEntries(screen.getWindow().getDecorView());
    }

    private static void printEntries(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println("  - " + adapter.getItem(i));
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                System.out.println("  " + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printEntries(group.getChildAt(i));
            }
        }
    }

    static void save(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        int width = 720, height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }
}
