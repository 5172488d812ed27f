/*
 * Logs in as an insurance-company branch user through the four-level login cascade, and as a
 * corporate employee or HR user, then follows claim search to claim detail. Each login helper
 * returns the login screen, so a test can follow to the home screen or check that nothing started.
 * The refusal cases cover wrong passwords, a branch other than the user's own, and empty searches.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InsurerCorporateTest {
    @Rule
    public final TestRule server = stubServer();

    /** The insurance-company login with its cascade: underwriter, region, division, branch. */
    private static InsuranceCompanyAccount insurer(String branch, String user, String password) {
        InsuranceCompanyAccount login = tile(R.id.linlot_insurance_company_ivtv, InsuranceCompanyAccount.class);
        // Each choice fills the next spinner's list, so the selections must run in this order;
        // select waits for each list to contain its item.
        select(login, R.id.sp_under_writer, "National Insurance Co");
        select(login, R.id.sp_region, "North Region");
        select(login, R.id.sp_division, "Delhi Division 1");
        select(login, R.id.sp_branch, branch);
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    private static corp_account corporate(String type, String corp, String user, String password) {
        corp_account login = tile(R.id.linlot_corporate_ivtv, corp_account.class);
        ((Spinner) login.findViewById(R.id.sp_LoginType)).setSelection("HR".equals(type) ? 1 : 0);
        type(login, R.id.et_CorpID, corp);
        type(login, R.id.et_User_ID, user);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void branchUserSearchesItsClaimsByCardAndOpensOne() {
        InsuranceCompanyHome home = next(insurer("Connaught Place Branch", "cpbranch", "ic123"), InsuranceCompanyHome.class);
        click(home, R.id.btn_contact_us, ContactUs.class);
        InsuranceCompanyClaimInfo search = click(home, R.id.btn_ic_claim_info, InsuranceCompanyClaimInfo.class);
        // An empty search is refused with a toast before any list opens.
        click(search, R.id.btn_submit);
        assertEquals("Please Enter atleast one field", toast());
        type(search, R.id.et_cardnovalue, "TPA-1001");
        InsuranceCompanyClaimInfoList list = click(search, R.id.btn_submit, InsuranceCompanyClaimInfoList.class);
        clickRow(list.getListView(), 0);
        InsuredMyClaimDetails details = next(list, InsuredMyClaimDetails.class);
        waitFor(() -> text(details, R.id.tv_claimnovalue).equals("CLM-11"));
        // This cashless claim shows its granted amount, which the reimbursement claim in
        // InsuredTest hides.
        assertEquals("45000", text(details, R.id.tv_grantAmountvalue)); // cashless
    }

    @Test
    public void insurerRefusesAWrongPasswordAndAnotherBranch() {
        InsuranceCompanyAccount wrong = insurer("Connaught Place Branch", "cpbranch", "nope");
        waitForToast("Please Input Valid Username and Password");
        // The first refusal's toast is cleared so that the next wait can only be met by a toast
        // from the other-branch attempt.
        ShadowToast.reset();
        // The correct password with another branch is refused, so the credentials only work with
        // the user's own branch.
        InsuranceCompanyAccount otherBranch = insurer("Karol Bagh Branch", "cpbranch", "ic123");
        waitForToast("Please Input Valid Username and Password");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(otherBranch).getNextStartedActivity());
    }

    @Test
    public void employeeSeesOwnClaimsByClaimStatus() {
        corp_home home = (corp_home) next(corporate("Employee", "CORP-1", "EMP-11", "emp11"), corp_home.class);
        assertEquals("Login successfully", toast());
        click(home, R.id.btn_contact_us, ContactUs.class);
        claim_status status = click(home, R.id.btn_ClaimStatus, claim_status.class);
        // The employee id field cannot be edited, yet Go with nothing typed still lists claims,
        // here exactly one.
        assertFalse(status.findViewById(R.id.et_EmpID).isEnabled());
        corp_claiminfo_list list = click(status, R.id.btn_Go, corp_claiminfo_list.class);
        clickRow(list.getListView(), 0);
        assertEquals(1, list.getListAdapter().getCount());
        InsuredMyClaimDetails details = next(list, InsuredMyClaimDetails.class);
        waitFor(() -> text(details, R.id.tv_claimnovalue).equals("CLM-21"));
    }

    @Test
    public void hrSearchesByClaimNumberAndIsRefusedAnEmptySearchOrAWrongPassword() {
        // A wrong HR password is refused with a toast, and no home screen starts.
        corp_account wrong = corporate("HR", "CORP-1", "acmehr", "nope");
        assertEquals("Please Input Valid Username and Password", toast());
        assertNull(shadowOf(wrong).getNextStartedActivity());

        claim_status status = click(next(corporate("HR", "CORP-1", "acmehr", "hr123"), corp_home.class),
                R.id.btn_ClaimStatus, claim_status.class);
        // An HR search with no value is refused with a toast.
        click(status, R.id.btn_Go);
        assertEquals("Please fill at least one value", toast());
        type(status, R.id.et_ClainNo, "CLM-22");
        corp_claiminfo_list list = click(status, R.id.btn_Go, corp_claiminfo_list.class);
        clickRow(list.getListView(), 0);
        InsuredMyClaimDetails details = next(list, InsuredMyClaimDetails.class);
        // The claim's status is awaited because the detail loads after the screen opens.
        waitFor(() -> text(details, R.id.tv_statusvalue).equals("Rejected"));
    }
}
