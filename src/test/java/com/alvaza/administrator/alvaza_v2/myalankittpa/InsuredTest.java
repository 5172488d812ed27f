/*
 * Logs insured members in with a policy number or a card number and checks the summary, claim
 * list, claim detail, Contact Us and logout screens. Another test shows that a universe login
 * stores a TPA card id in UserSession, and that the TPA tile then goes straight to InsuredHome.
 * Refusals are checked twice: at once for empty fields, and after the server answers for an
 * unknown card.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.data.UserSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsuredTest {
    @Rule
    public final TestRule server = stubServer();

    /**
     * Either number is enough to log in, so callers pass an empty string for the one they do not
     * use.
     */
    private static InsuredHome login(String policy, String card) {
        InsuredAccount login = tile(R.id.linlot_insured_ivtv, InsuredAccount.class);
        type(login, R.id.et_policy_no, policy);
        type(login, R.id.et_card_no, card);
        click(login, R.id.btn_login);
        return next(login, InsuredHome.class);
    }

    @Test
    public void cardLoginShowsTheCardHoldersSummary() {
        // With a card login, the summary shows that card holder as SELF.
        InsuredMySummary summary = click(login("", "TPA-1001"), R.id.btn_mysummary, InsuredMySummary.class);
        waitFor(() -> text(summary, R.id.tv_cardnovalue).equals("TPA-1001"));
        assertEquals("SELF", text(summary, R.id.tv_relationvalue));
        assertEquals("300000", text(summary, R.id.tv_si_cbvalue));
    }

    @Test
    public void policyLoginAfterACardLoginAndLogoutShowsTheSummaryOfEachMember() {
        InsuredHome card = login("", "TPA-1001");
        // Logout asks for confirmation, so positive() accepts the dialog before the universe main
        // screen is expected.
        click(card, R.id.btnLogout);
        positive();
        next(card, MainActivityAlvazaUniverse.class);
        // Logging in with the policy after logout shows that the earlier card session does not
        // carry over, because the member spinner can be used.
        InsuredMySummary summary = click(login("POL-5001", ""), R.id.btn_mysummary, InsuredMySummary.class);
        // Choosing a member reloads the summary from the server, so the card number is awaited
        // before the age is read.
        select(summary, R.id.sp_insured, "ARJUN RAO (SPOUSE)");
        waitFor(() -> text(summary, R.id.tv_cardnovalue).equals("TPA-1002"));
        assertEquals("38", text(summary, R.id.tv_agevalue));
    }

    @Test
    public void claimListPerMemberOpensTheClaimsDetail() {
        InsuredMyClaim claims = click(login("POL-5001", ""), R.id.btn_myclaim, InsuredMyClaim.class);
        select(claims, R.id.sp_myclaim, "ARJUN RAO (SPOUSE)");
        // Choosing a member refills the list, so the test waits until the first row carries that
        // member's claim number.
        waitFor(() -> claims.getListAdapter() != null && "CLM-12".equals(((Map<?, ?>) claims.getListAdapter().getItem(0)).get("ClaimNo")));
        clickRow(claims.getListView(), 0);
        InsuredMyClaimDetails details = next(claims, InsuredMyClaimDetails.class);
        waitFor(() -> text(details, R.id.tv_claimnovalue).equals("CLM-12"));
        assertEquals("Lakeside Hospital", text(details, R.id.tv_hospitalnamevalue));
        // The grant amount row is hidden for this claim; compare the cashless claim in
        // InsurerCorporateTest, where it is shown.
        assertEquals(View.GONE, details.findViewById(R.id.ll_grantAmount).getVisibility()); // reimbursement
    }

    @Test
    public void theCardIdOfTheUniverseLoginLogsInFromTheTile() {
        Activity login = fromHub("Login");
        type(login, R.id.txtLoginID, "asha");
        type(login, R.id.txtPassword, "asha123");
        click(login, R.id.btn_login, MainActivityAlvazaUniverse.class);
        // The universe login stores the member's TPA card id in the session.
        assertEquals("TPA-1001", new UserSession(login).getUserSessionDataModel().USER_CARD_ID_TPA);

        MainActivity tpa = (MainActivity) fromHub("TPA");
        // The tile skips the insured login screen because the session holds a card id, and
        // GlobalClass receives the insured id.
        click(tpa, R.id.linlot_insured_ivtv, InsuredHome.class);
        assertEquals("INS-1", ((GlobalClass) tpa.getApplicationContext()).getinsuredId());
    }

    @Test
    public void aWrongOrMissingNumberIsRefused() {
        InsuredAccount login = tile(R.id.linlot_insured_ivtv, InsuredAccount.class);
        // With both numbers empty, the toast comes at once; an unknown card is refused only after
        // the server replies, so that toast is awaited.
        click(login, R.id.btn_login);
        assertEquals("Please Enter Policy No or Card No", toast());
        type(login, R.id.et_card_no, "TPA-9999");
        click(login, R.id.btn_login);
        waitForToast("Please Input Valid Policy No or Card No");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void contactUsFromTheHomeOpensTheDialer() {
        ContactUs contact = click(login("", "TPA-1001"), R.id.btn_contact_us, ContactUs.class);
        click(contact, R.id.tv_phone);
        Intent dial = shadowOf(contact).getNextStartedActivity();
        // Tapping the phone number opens the dialer with the number, and does not start a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+15550100010"), dial.getData());
    }
}
