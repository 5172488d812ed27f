/*
 * Tests the Partner MIS entry. logIn fills the hub's login screen and submits. A good login opens
 * the MIS dashboard with a partner header and one list line per branch, and tapping a branch opens
 * that branch's payment page with ACTION_VIEW. A wrong password must show the server's own text. A
 * second login made after the server is cut off must toast a JSON error and start nothing.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnerMisTest {

    @Rule
    public final TestRule server = stubServer();

    private static Activity logIn(String user, String password) {
        Activity login = fromHub("Partner MIS");
        type(login, R.id.txtLoginID, user);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void partnerSeesBranchesOutstandingAndPaysOne() {
        Activity dashboard = open(started(logIn("P100", "part123")));
        assertEquals(MisDashboardActivity.class, dashboard.getClass());
        // The header puts the partner id and type on two lines.
        assertEquals("Partner : P100\nType : Franchisee",
                text(dashboard, R.id.txt_partner));

        ListView branches = (ListView) dashboard.findViewById(R.id.branch_list);
        // The adapter is set only once the branches arrive, so its presence is the signal to read
        // them.
        waitFor(() -> branches.getAdapter() != null);
        assertEquals(2, branches.getAdapter().getCount());
        String first = (String) branches.getAdapter().getItem(0);
        // The text after "as on " isn't fixed, so only the start and the end are checked; the end
        // shows a deposit of 10000 at 10%.
        assertTrue(first, first.startsWith("B01 Pune (Success)\nOutstanding : 2500 as on "));
        assertTrue(first, first.endsWith("\nSecurity deposit : 10000 (10%)"));
        assertTrue(((String) branches.getAdapter().getItem(1)).startsWith("B02 Nashik"));

        shadowOf(branches).performItemClick(0);
        Intent pay = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The tapped row's branch code, B01, ends the payment URL as the py parameter.
        assertEquals("https://company.example/egovmis/eGOVMIS_Payment/PayNow.aspx?type=a&py=B01", pay.getDataString());
    }

    @Test
    public void aLoginThatFailsAfterOneThatWorkedOpensNothing() {
        Activity login = logIn("P100", "part123");
        // started takes the first login's intent off the queue, so the null check at the end sees
        // only what the second click starts.
        started(login);
        type(login, R.id.txtLoginID, "P100");
        type(login, R.id.txtPassword, "part123");
        serverReachable(false);
        try {
            click(login, R.id.btn_login);
            // The wait passes once a toast begins with org.json.JSONException; finally puts the
            // server back for later tests.
            waitFor(() -> toast().startsWith("org.json.JSONException"));
        } finally {
            serverReachable(true);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        Activity login = logIn("P100", "wrong");
        waitForToast("Invalid User ID or Password");
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
