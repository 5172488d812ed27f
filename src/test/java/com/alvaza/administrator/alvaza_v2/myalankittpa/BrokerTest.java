/*
 * Logs brokers in from the TPA chooser and follows them through claim search, claim list and claim
 * detail, checking what each screen shows. The second test checks the refusals: a wrong password
 * starts no screen, an empty search raises a toast, and another broker's claim number yields a
 * not-exists message.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrokerTest {
    @Rule
    public final TestRule server = stubServer();

    /**
     * Returns the login screen itself, not the home screen, so a caller can either follow the
     * login with next or check that nothing was started.
     */
    private static BrokerAccount login(String user, String password) {
        BrokerAccount login = tile(R.id.linlot_broker_ivtv, BrokerAccount.class);
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void brokerSearchesItsClaimsByPolicyAndOpensOne() {
        BrokerHome home = next(login("surebroker", "brk123"), BrokerHome.class);
        // The return value is not used; the click only checks that the Contact Us button opens
        // ContactUs.
        click(home, R.id.btn_contact_us, ContactUs.class);
        BrokerClaimInfo search = click(home, R.id.btn_brkClaimInfo, BrokerClaimInfo.class);
        // The search screen shows the name of the broker who logged in.
        assertEquals("Sure Insurance Brokers", text(search, R.id.tv_brok_namevalue));
        type(search, R.id.et_policynovalue, "POL-5001");
        BrokClaimInfoList list = click(search, R.id.btn_submit, BrokClaimInfoList.class);
        // Row 1 is the second of the policy's two claims; the detail screen then shows that claim,
        // CLM-12.
        clickRow(list.getListView(), 1);
        assertEquals(2, list.getListAdapter().getCount());
        InsuredMyClaimDetails details = next(list, InsuredMyClaimDetails.class);
        waitFor(() -> text(details, R.id.tv_claimnovalue).equals("CLM-12"));
        assertEquals("Under Process", text(details, R.id.tv_statusvalue));
    }

    @Test
    public void anEmptySearchAClaimOfAnotherBrokerAndAWrongPasswordAreRefused() {
        BrokerAccount refused = login("surebroker", "wrong");
        // The refusal arrives only after the server answers, so the toast is awaited; the null
        // next activity shows that the login screen stayed open.
        waitForToast("Please Input Valid Username and Password.");
        assertNull(shadowOf(refused).getNextStartedActivity());

        BrokerHome home = next(login("safebroker", "brk456"), BrokerHome.class);
        BrokerClaimInfo search = click(home, R.id.btn_brkClaimInfo, BrokerClaimInfo.class);
        click(search, R.id.btn_submit);
        // An empty search is refused with a toast, and no list screen is opened.
        assertEquals("Please fill at least one value", toast());
        // The list screen still opens, but the message on it shows that results are limited to the
        // broker who logged in.
        type(search, R.id.et_claimNovalue, "CLM-11"); // surebroker's
        BrokClaimInfoList list = click(search, R.id.btn_submit, BrokClaimInfoList.class);
        waitFor(() -> text(list, R.id.tvResponse).equals("Claim Not exists with this member."));
    }
}
