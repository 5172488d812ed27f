/*
 * Tests the letter box reached from the hub. letters logs in with a code and password, asserts
 * that the login started the letter box screen, opens it and waits until its list has rows. A
 * row's button marks a letter received, starts a reload of the box and shows a toast; in the
 * reloaded list that letter reads Received and its button is gone. row finds a row by its receipt
 * text, so checks don't depend on sort order. The failure test cuts the server off between two
 * updates, so the second update only toasts an error and starts nothing.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterBoxTest {

    @Rule
    public final TestRule server = stubServer();

    /** Logs in through the hub's entry and opens the letter box once its letters are in. */
    private static ListView letters(String code, String password) {
        Activity login = fromHub("Letter box");
        type(login, R.id.txtLoginID, code);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
        Intent boxIntent = started(login);
        // Asserting the target before opening means a failed login stops the test here rather than
        // in the wait for rows.
        assertEquals(LetterBoxActivity.class.getName(), boxIntent.getComponent().getClassName());
        return shown(open(boxIntent));
    }

    private static ListView shown(Activity box) {
        ListView list = (ListView) box.findViewById(R.id.letter_list);
        // The adapter is empty until the letters are in; waiting for a positive count avoids
        // reading a blank list.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void employeeSeesOwnLettersAndMarksOneReceived() {
        ListView list = letters("E1001", "emp123");
        // The list's context is the letter box activity that owns it, which is needed to read what
        // that screen starts.
        Activity box = (Activity) list.getContext();
        assertEquals(2, list.getAdapter().getCount()); // E1001's two letters, not E2001's
        View pending = list.getAdapter().getView(0, null, list); // not yet received: sorted first
        assertEquals("Receipt No. : R-501", text(pending, R.id.ctrl_txt));
        assertEquals("Pending", text(pending, R.id.text_view_inprogress));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btn_cancle_req).getVisibility());

        // The click must start a reload of the box and show the success toast; the reloaded screen
        // is then opened from that intent.
        pending.findViewById(R.id.btn_cancle_req).performClick();
        Intent reload = started(box);
        assertEquals("Record  has been updated successfully", toast());

        ListView list2 = shown(open(reload));
        // The row is looked up by receipt because a received letter may no longer sort first.
        View row = row(list2.getAdapter(), list2, "Receipt No. : R-501");
        assertEquals("Received", text(row, R.id.text_view_inprogress));
        assertEquals(View.GONE, row.findViewById(R.id.btn_cancle_req).getVisibility());
    }

    @Test
    public void anUpdateThatFailsAfterOneThatWorkedIsNotShownAsDone() {
        ListView list = letters("E2001", "hod123");
        row(list.getAdapter(), list, "Receipt No. : R-601").findViewById(R.id.btn_cancle_req).performClick();
        ListView list2 = shown(open(started((Activity) list.getContext())));
        Activity box = (Activity) list2.getContext();

        // Cutting the server after one update has worked checks that a later failure isn't shown
        // as done; finally restores it so later tests still reach the server.
        serverReachable(false);
        try {
            row(list2.getAdapter(), list2, "Receipt No. : R-602").findViewById(R.id.btn_cancle_req).performClick();
            waitForToast("Exception Occured");
        } finally {
            serverReachable(true);
        }
        // No reload may be started after the failure toast.
        assertNull(shadowOf(box).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() {
        Activity login = fromHub("Letter box");
        type(login, R.id.txtLoginID, "E1001");
        // Only the id is typed, so the empty password must be refused before any request is made.
        click(login, R.id.btn_login);
        assertEquals("Please enter name or password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Builds each row fresh with getView and compares its receipt text; if no row matches, the
     * test fails with the receipt in the message.
     */
    private static View row(Adapter adapter, ListView list, String receipt) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (receipt.equals(text(v, R.id.ctrl_txt))) return v;
        }
        throw new AssertionError("no row " + receipt);
    }
}
