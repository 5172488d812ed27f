package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.UserSessionDataModel;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule server = stubServer();

    /** The hub's "Login" entry opens the login screen. */
    private static Activity openLogin() {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        assertEquals("Login", entries.getAdapter().getItem(0));
        shadowOf(entries).performItemClick(0);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(Login.class, intent).setup().get();
    }

    private static void submit(Activity login, String id, String password) {
        type(login, R.id.txtLoginID, id);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
    }

    /** Idles the main looper until the screen starts another or shows a toast. */
    private static Intent awaitOutcome(Activity screen) throws InterruptedException {
        for (int round = 0; round < 500; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer from the login");
    }

    @Test
    public void aUserWithAnEhrmIdIsLoggedInWithLeaveDetailsAndReturnsToTheHub() throws Exception {
        Activity login = openLogin();
        submit(login, "asha", "asha123");
        Intent hub = awaitOutcome(login);

        assertEquals(MainActivityAlvazaUniverse.class.getName(), hub.getComponent().getClassName());
        assertEquals("E1001", hub.getStringExtra("id"));
        UserSessionDataModel session = new UserSession(login).getUserSessionDataModel();
        assertEquals("Asha Rao", session.USER_NAME);
        assertEquals("E1001", session.USER_EMP_ID_eHRM);
        assertEquals("TPA-1001", session.USER_CARD_ID_TPA);
        assertEquals("asharta", session.RTA_C_NAME);
        assertEquals("rta123", session.RTA_PASS);
        assertEquals("IT", session.userDepartment); // from GetDetailsForLeave
        Robolectric.buildActivity(MainActivityAlvazaUniverse.class, hub).setup();
    }

    @Test
    public void aUserWithoutAnEhrmIdGoesStraightToTheHub() throws Exception {
        Activity login = openLogin();
        submit(login, "ravi", "ravi123");
        Intent hub = awaitOutcome(login);

        assertEquals(MainActivityAlvazaUniverse.class.getName(), hub.getComponent().getClassName());
        UserSessionDataModel session = new UserSession(login).getUserSessionDataModel();
        assertEquals("Ravi Kumar", session.USER_NAME);
        assertEquals("", session.USER_EMP_ID_eHRM);
        assertEquals("", session.userDepartment);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefusedAndTheScreenStays() throws Exception {
        Activity login = openLogin();
        submit(login, "asha", "nope");
        assertNull(awaitOutcome(login));
        assertEquals("Login Fail", toast());
        assertFalse(login.isFinishing());

        ShadowToast.reset();
        submit(login, "asha", "");
        assertEquals("Please enter name or password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new UserSession(login).isLoggedIn());
    }
}
