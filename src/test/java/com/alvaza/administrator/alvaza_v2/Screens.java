package com.alvaza.administrator.alvaza_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.squareup.picasso.Picasso;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The steps all tests share: the hub, the screens an activity starts, waiting, typing, clicking, reading. */
public final class Screens {
    private Screens() { }

    /**
     * Each test class's rule: the stand-in server runs; after each test (failed too) its background
     * work ends here, so no late answer shows a toast, dialog or started screen in a later test.
     */
    public static TestRule stubServer() {
        // The server starts before each test, and settle runs after it whether it passes or fails.
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                StubServer.start();
                try {
                    test.evaluate();
                } catch (Throwable failure) {
                    // A failure while settling is attached as suppressed, so the test's own
                    // failure is the one reported.
                    try { settle(); } catch (Throwable late) { failure.addSuppressed(late); }
                    throw failure;
                }
                settle();
            }
        };
    }

    /** Runs the main looper until the app is quiet. */
    public static void settle() { waitFor(Screens::quiet); }

    /** No AsyncTask or other app thread at work, and nothing on the main looper to run now. */
    public static boolean quiet() {
        // AsyncTask's shared pool is a ThreadPoolExecutor, so the cast holds.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The queue is checked too, since a task still waiting to run is not counted as active.
        return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && !appThreadAtWork()
                && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** A thread (not waiting) in the app's code or the libraries that call out for it. */
    private static boolean appThreadAtWork() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            // The test thread and waiting threads (idle pool threads among them) do not count as
            // work.
            if (t.getKey() == Thread.currentThread() || t.getKey().getState() == Thread.State.WAITING) continue;
            for (StackTraceElement frame : t.getValue()) {
                String c = frame.getClassName();
                // One frame of these packages anywhere in a stack marks the thread as busy.
                if (c.startsWith("com.alvaza.") || c.startsWith("org.ksoap2.") || c.startsWith("com.android.volley.toolbox.")
                        || c.startsWith("com.squareup.picasso.BitmapHunter")) return true;
            }
        }
        return false;
    }

    /** Runs the main looper (its clock in step with real time) until the condition holds, in bounded rounds. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of a 20 ms looper step plus a 20 ms sleep give the condition at least 10 s of
        // real time.
        for (int round = 0; round < 500; round++) {
            if (condition.getAsBoolean()) return;
            // idleFor moves the looper clock and runs what falls due; the sleep lets real threads
            // advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the last round; the message names the latest
        // toast and dialog.
        if (!condition.getAsBoolean()) fail("condition not met; toast " + toast() + ", dialog " + dialog() + " " + dialogMessage());
    }

    /** The hub with the entry of this label clicked. */
    public static Activity hub(String entry) {
        return hubClick(Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get(), entry);
    }

    /** Clicks the hub's entry with this label; returns the hub. */
    public static Activity hubClick(Activity hub, String entry) {
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Matches only when the adapter's item equals the label string.
            if (entry.equals(entries.getAdapter().getItem(i))) {
                shadowOf(entries).performItemClick(i);
                return hub;
            }
        }
        throw new AssertionError("no hub entry " + entry);
    }

    /** The hub, its entry with this label clicked: the screen it starts. */
    public static Activity fromHub(String entry) {
        return next(hub(entry));
    }

    /** Waits until the activity has started another and takes that intent (the latest first). */
    public static Intent started(Activity from) {
        // peek waits without taking, then get takes the intent, so the next call sees the one
        // after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Builds and shows the activity the intent names. */
    public static Activity open(Intent intent) {
        assertNotNull(intent);
        try {
            return next(intent, Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Activity> T next(Intent intent, Class<T> cls) {
        // Fails when the activity started a screen of another class than the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the activity starts (waited for), built and shown. */
    public static Activity next(Activity from) {
        return open(started(from));
    }

    /** The screen the activity starts (waited for), checked to be of this class, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return next(started(from), cls);
    }

    public static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    /** Clicks the view and opens the screen it starts, checked to be of this class. */
    public static <T extends Activity> T click(Activity a, int id, Class<T> cls) {
        click(a, id);
        return next(a, cls);
    }

    public static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    public static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    public static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    public static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    /** The latest toast's text, "null" when none. */
    public static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /** The text of the toast the action shows (a new one, waited for). */
    public static String toast(Runnable action) {
        // The count is taken before the action, so an earlier toast with the same text cannot
        // satisfy the wait.
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /**
     * Compares with the latest toast only, so an earlier toast with this text passes at once.
     */
    public static void waitForToast(String text) { waitFor(() -> text.equals(toast())); }

    public static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /** The message of the latest dialog while it shows, else "". */
    public static String dialogMessage() {
        Dialog d = dialog();
        TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        // "" when there is no dialog, when the dialog has no message view, or when it has been
        // dismissed.
        return message == null || !d.isShowing() ? "" : message.getText().toString();
    }

    /** Presses the positive button of the latest alert dialog (platform or support). */
    public static void positive() {
        Dialog d = dialog();
        // The platform and support AlertDialog are separate classes, so each needs its own cast.
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the date field and sets the picker it opens. */
    public static void pickDate(Activity a, int field, LocalDate date) {
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // LocalDate months run 1 to 12 and the picker's 0 to 11: March, 3, goes in as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the time field and sets the picker it opens. */
    public static void pickTime(Activity a, int field, int hour, int minute) {
        click(a, field);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the list holds at least this many rows, lays it out (rows become children) and returns it. */
    public static ListView rows(ListView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= count);
        // A ListView creates child rows only when measured and laid out; 480×1600 leaves room for
        // several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Waits for the list's row and clicks it. */
    public static void clickRow(ListView list, int position) {
        // position + 1 rows are needed for the index position to exist.
        shadowOf(rows(list, position + 1)).performItemClick(position);
    }

    /** Points the JVM's proxies at the stand-in, or (false) at a closed port: every call then fails to connect. */
    public static void serverReachable(boolean reachable) {
        String port = reachable ? String.valueOf(StubServer.start().port) : "9";
        // Both properties are set, so plain and TLS calls take the same path.
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    /** Forgets Picasso's singleton: it is static and holds an earlier test's application. */
    public static void resetPicasso() throws Exception {
        // Reflection on Picasso's private field; a rename in Picasso makes getDeclaredField throw.
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }
}
