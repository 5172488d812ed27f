/*
 * Covers RTA login: a remembered login stored in LoginDataBaseAdapter, automatic login after the
 * universe login, the offline case, empty-field and wrong-password refusals, setting the security
 * question on first login, and forgotten-password mail. RtaService's static SECURITY and MAILS
 * record what the server received.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.rta.RtaScreens.rtaFromHub;
import static com.alvaza.administrator.alvaza_v2.rta.RtaScreens.submit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.Login;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.RtaService;

@RunWith(RobolectricTestRunner.class)
public class RtaLoginTest {

    @Rule
    public final TestRule server = stubServer();

    @Test
    public void rememberedCompanyLoginOpensTheDashboardAndIsStored() {
        RTALogOn logon = rtaFromHub();
        // The user name is typed in upper case and still accepted; the logon screen finishes once
        // the dashboard starts.
        submit(logon, "ASHARTA", "rta123", true);
        RtaNavMainActivity nav = next(logon, RtaNavMainActivity.class);

        assertTrue(logon.isFinishing());
        Cursor row = new LoginDataBaseAdapter(nav).open().getCompanyUserEntry();
        assertEquals(1, row.getCount());
        assertEquals("RTADB_ASHA", row.getString(row.getColumnIndex("CompanyDatabase_Name")));
        // The remembered row stores the company database name, and a Status held as the text
        // "true".
        assertEquals("true", row.getString(row.getColumnIndex("Status")));
    }

    /**
     * Returns the universe main screen after a login whose session the RTA tile then uses.
     */
    private static Activity universeLogin() {
        Login login = next(hub("Login"), Login.class);
        type(login, R.id.txtLoginID, "asha");
        type(login, R.id.txtPassword, "asha123");
        return click(login, R.id.btn_login, MainActivityAlvazaUniverse.class);
    }

    @Test
    public void theUniverseLoginsRtaLoginLogsInAtOnce() {
        RTALogOn logon = next(hubClick(universeLogin(), "RTA"), RTALogOn.class);
        // After a universe login, the RTA tile hides the form and goes on to the dashboard without
        // typing.
        assertEquals(View.GONE, logon.findViewById(R.id.ll_middle).getVisibility());
        next(logon, RtaNavMainActivity.class);
    }

    @Test
    public void offlineTheUniverseLoginsRtaLoginLeavesTheFormShown() {
        Activity hub = universeLogin();
        // With no active network the automatic login gives up with a toast, and the form stays
        // visible.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RTALogOn logon = next(hubClick(hub, "RTA"), RTALogOn.class);
        assertEquals("Internet Unreachable", toast());
        assertEquals(View.VISIBLE, logon.findViewById(R.id.ll_middle).getVisibility());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        RTALogOn logon = rtaFromHub();
        // The three empty-field cases each have their own toast and are checked at once; the wrong
        // password is refused only after the server replies.
        submit(logon, "", "", false);
        assertEquals("Please Enter your username and password", toast());
        submit(logon, "", "rta123", false);
        assertEquals("Please Enter your username", toast());
        submit(logon, "asharta", "", false);
        assertEquals("Please Enter your password", toast());

        submit(logon, "asharta", "rta124", false);
        waitForToast("Login Failed.");
        // peek leaves the started-activity queue unchanged, and null means no dashboard was
        // started.
        assertNull(shadowOf(logon).peekNextStartedActivity());
        assertFalse(logon.isFinishing());
    }

    @Test
    public void aCompanyWithoutSecurityQuestionSetsItThenReachesTheDashboard() {
        RTALogOn logon = rtaFromHub();
        submit(logon, "asharta", "rta123", true); // remembered before: the new login replaces it
        next(logon, RtaNavMainActivity.class);
        logon = rtaFromHub();
        submit(logon, "novarta", "nova123", false);
        // This company has no security question yet, so its login opens SecurityQuestion instead
        // of the dashboard.
        SecurityQuestion question = next(logon, SecurityQuestion.class);

        ((Spinner) question.findViewById(R.id.sp1)).setSelection(2);
        type(question, R.id.editText1, "Pune");
        type(question, R.id.editText2, "ops at nova");
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports its choice
        click(question, R.id.btnSave);
        // An email without an at sign is refused before anything is saved.
        assertEquals("Please enter valid Email ID", toast());

        type(question, R.id.editText2, "ops@nova.example");
        click(question, R.id.btnSave);
        waitForToast("Congrats!! You have successfully secured your account.");
        RtaNavMainActivity nav = next(question, RtaNavMainActivity.class);
        assertEquals("Welcome,Nova Metals Ltd", text(nav, R.id.tv_title));
        // The question chosen at position 2 is saved with its answer and email under the company
        // id "102".
        assertArrayEquals(new String[] {"Where did You born?", "Pune", "ops@nova.example"}, RtaService.SECURITY.get("102"));

        logon = rtaFromHub();
        // Once the question is set, the same login goes straight to the dashboard.
        submit(logon, "novarta", "nova123", false);
        next(logon, RtaNavMainActivity.class);
    }

    @Test
    public void forgotPasswordMailsOnlyForTheRightAnswer() {
        RTALogOn logon = rtaFromHub();
        RTAForgotPassword forgot = click(logon, R.id.btnForgotPassword, RTAForgotPassword.class);
        type(forgot, R.id.editText1, "asharta");
        ((Spinner) forgot.findViewById(R.id.sp1)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle(); // the spinner reports its choice

        type(forgot, R.id.editText2, "Blue Hills");
        click(forgot, R.id.btnGetPassword);
        waitForToast("Invalid security answer.Try Again!!");
        // A wrong answer sends no mail.
        assertTrue(RtaService.MAILS.isEmpty());

        type(forgot, R.id.editText2, "green valley");
        click(forgot, R.id.btnGetPassword);
        waitForToast("Your password will be received shortly at your registered Email Id. Thank you!!");
        // MAILS records each mail as user name, arrow, registered address.
        assertEquals("[asharta -> shares@asha.example]", RtaService.MAILS.toString());
    }
}
