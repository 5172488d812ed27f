package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.awaitStarted;
import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.open;
import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.openFromHub;
import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PartnerMisTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static Activity logIn(String user, String password) {
        Activity login = openFromHub("Partner MIS");
        ((EditText) login.findViewById(R.id.txtLoginID)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void partnerSeesBranchesOutstandingAndPaysOne() {
        Activity dashboard = open(awaitStarted(logIn("P100", "part123")));
        assertEquals(MisDashboardActivity.class, dashboard.getClass());
        assertEquals("Partner : P100\nType : Franchisee",
                ((TextView) dashboard.findViewById(R.id.txt_partner)).getText().toString());

        ListView branches = (ListView) dashboard.findViewById(R.id.branch_list);
        until(() -> branches.getAdapter() != null);
        assertEquals(2, branches.getAdapter().getCount());
        String first = (String) branches.getAdapter().getItem(0);
        assertTrue(first, first.startsWith("B01 Pune (Success)\nOutstanding : 2500 as on "));
        assertTrue(first, first.endsWith("\nSecurity deposit : 10000 (10%)"));
        assertTrue(((String) branches.getAdapter().getItem(1)).startsWith("B02 Nashik"));

        shadowOf(branches).performItemClick(0);
        Intent pay = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("https://company.example/egovmis/eGOVMIS_Payment/PayNow.aspx?type=a&py=B01", pay.getDataString());
    }

    @Test
    public void aLoginThatFailsAfterOneThatWorkedOpensNothing() {
        Activity login = logIn("P100", "part123");
        awaitStarted(login);
        ((EditText) login.findViewById(R.id.txtLoginID)).setText("P100");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("part123");
        HubFlow.serverReachable(false);
        try {
            login.findViewById(R.id.btn_login).performClick();
            until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("org.json.JSONException"));
        } finally {
            HubFlow.serverReachable(true);
        }
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersText() {
        Activity login = logIn("P100", "wrong");
        until(() -> "Invalid User ID or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
