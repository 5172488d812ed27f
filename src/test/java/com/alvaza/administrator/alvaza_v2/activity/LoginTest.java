/*
 * Tests the hub's Login entry. A successful login starts the hub with the employee id in the id
 * extra. It also fills the UserSession with the user's name, ids and RTA credentials, plus a
 * department from the leave details call for users with an eHRM id. A user without an eHRM id must
 * reach the hub with those fields empty, even right after another user logged in, so no session
 * values may carry over. A wrong password toasts and keeps the screen, and an empty field is
 * refused without storing a session.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.constant.UserSessionDataModel;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final TestRule server = stubServer();

    /** The hub's "Login" entry with the id and password submitted. */
    private static Activity login(String id, String password) {
        Activity login = fromHub("Login");
        type(login, R.id.txtLoginID, id);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void aUserWithAnEhrmIdIsLoggedInWithLeaveDetailsAndReturnsToTheHub() throws Exception {
        // started returns the intent the login screen launched. A new UserSession on the same
        // context reads back what the login stored.
        Activity login = login("asha", "asha123");
        Intent hub = started(login);

        assertEquals(MainActivityAlvazaUniverse.class.getName(), hub.getComponent().getClassName());
        assertEquals("E1001", hub.getStringExtra("id"));
        UserSessionDataModel session = new UserSession(login).getUserSessionDataModel();
        assertEquals("Asha Rao", session.USER_NAME);
        assertEquals("E1001", session.USER_EMP_ID_eHRM);
        assertEquals("TPA-1001", session.USER_CARD_ID_TPA);
        assertEquals("asharta", session.RTA_C_NAME);
        assertEquals("rta123", session.RTA_PASS);
        assertEquals("IT", session.userDepartment); // from GetDetailsForLeave
    }

    @Test
    public void aUserWithoutAnEhrmIdGoesStraightToTheHubWithoutTheLastUsersRtaLogin() throws Exception {
        // A user with RTA credentials logs in first, so the empty RTA fields below prove the
        // second login cleared them.
        started(login("asha", "asha123"));
        Activity login = login("ravi", "ravi123");
        Intent hub = started(login);

        assertEquals(MainActivityAlvazaUniverse.class.getName(), hub.getComponent().getClassName());
        UserSessionDataModel session = new UserSession(login).getUserSessionDataModel();
        assertEquals("Ravi Kumar", session.USER_NAME);
        // Empty strings, not null, are expected for each field this user lacks.
        assertEquals("", session.USER_EMP_ID_eHRM);
        assertEquals("", session.userDepartment);
        assertEquals("", session.RTA_C_NAME);
        assertEquals("", session.RTA_PASS);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefusedAndTheScreenStays() throws Exception {
        Activity login = login("asha", "nope");
        waitForToast("Login Fail");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Clearing toasts first ensures the toast read next comes from this second submit.
        ShadowToast.reset();
        type(login, R.id.txtPassword, "");
        click(login, R.id.btn_login);
        assertEquals("Please enter name or password", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Neither the failed nor the refused attempt may leave a logged-in session.
        assertFalse(new UserSession(login).isLoggedIn());
    }
}
