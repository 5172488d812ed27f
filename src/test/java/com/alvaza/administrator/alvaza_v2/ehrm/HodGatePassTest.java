/*
 * Robolectric tests that drive the eHRM screens for the HOD module's application and conveyance
 * queries, the HOD roster, an employee's gate passes, and the HOD, HR and second-level approval
 * lists with their report and status screens. Each test logs in with a seeded employee code and
 * password and reaches each screen through a home tile. Replies arrive asynchronously, so the
 * tests idle or poll the main looper until lists, toasts or dialogs appear. The private helpers
 * open the HOD module, read a list's adapter, find a row by its text, and press a row's button and
 * confirm, and the tests chain them.
 */
package com.alvaza.administrator.alvaza_v2.ehrm;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.ehrm.Ehrm.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.*;
import com.alvaza.administrator.alvaza_v2.gatepass.*;
import com.alvaza.administrator.alvaza_v2.gatepassguard.GuardActivity;
import com.alvaza.administrator.alvaza_v2.hoddatewisegatepass.Hod_DateFilter;
import com.alvaza.administrator.alvaza_v2.hodmodule.*;
import com.alvaza.administrator.alvaza_v2.hrgatepass.HrGatePass;
import com.alvaza.administrator.alvaza_v2.model.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** The HOD module and the gate passes, reached from the eHRM home tiles the login's flags show. */
@RunWith(RobolectricTestRunner.class)
public class HodGatePassTest {
    /**
     * Read once when the class loads, so the conveyance date, the picked query dates and the month
     * spinner positions all refer to the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * A JUnit rule, so the endpoints the screens call are served around each test method.
     */
    @Rule
    public final TestRule server = stubServer();

    /** The HOD tile opens the gate-pass approval and the HOD module (latest first). */
    private static HodMainActivity hodModule(DrawerMainActivity home) {
        HodMainActivity hod = click(home, R.id.btnhod, HodMainActivity.class);
        // The tile starts two screens, and click already took the HOD module. Robolectric's
        // getNextStartedActivity also removes the gate-pass approval intent from the queue, so a
        // later next() cannot pick it up by mistake.
        assertNotNull(shadowOf(home).getNextStartedActivity()); // the gate-pass approval
        // Runs the module's posted start-up work before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return hod;
    }

    /**
     * Gives null while the list has no adapter yet, and several waitFor conditions poll on that.
     * Idling first applies any adapter already posted to the main looper.
     */
    private static ListAdapter adapter(Activity a, int list) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) a.findViewById(list)).getAdapter();
    }

    @Test
    public void hodQueriesTheTeamsApplicationsAndConveyancesAndAReversedRangeIsRefused() throws Exception {
        // A field-duty control number for E1001. The next two calls give it an outcome and a
        // conveyance, so it can appear in both result lists.
        String fd = EhrmJobsTest.storedFieldDuty("E1001");
        // EhrmService.saveOutcome accepts an outcome only for a field duty that is not cancelled.
        // It fails on an empty Outcome.
        soap("SaveOutComeFD", "Control_no", fd, "ssn", "E1001", "Outcome", "Audit done");
        // Dated today because hodConveyances keeps only claims dated inside DateFrom..DateTo and
        // in the chosen month, and query() always asks for today to today.
        soap("SaveConveyance", "ssn", "E1001", "Control_no", fd, "ConvDD", "" + TODAY.getDayOfMonth(), "ConvMM", "" + TODAY.getMonthValue(),
                "ConvYYYY", "" + TODAY.getYear(), "From", "Head office", "To", "Branch", "Amount", "240", "ModeofConv", "CAR");
        // Rows come back only if hodQuery accepts the sender as a Category 2 HOD of the queried
        // department, whose HODEmail matches HODMailID.
        DrawerMainActivity home = login("E2001", "hod123");
        HodMainActivity hod = hodModule(home);

        // A to-date before the from-date is refused with a toast, and no result screen starts.
        pickDate(hod, R.id.btn_fromdate, TODAY);
        pickDate(hod, R.id.btn_todate, TODAY.minusDays(1));
        click(hod, R.id.btn_quary);
        assertEquals("TO-DATE should be greater then or equles FROM-DATE", toast());
        // Picking a new from-date leaves the to-date unset again, so the earlier pick does not
        // carry over even though the range would now be valid.
        pickDate(hod, R.id.btn_fromdate, TODAY.minusDays(2));
        click(hod, R.id.btn_quary);
        assertEquals("Select 'To date'", toast());

        // Position 0 of both spinners means "All" types and any month. With sMonth "Select",
        // inMonth lets every month through.
        CanOrodActivity all = query(hod, 0, 0); // All, any month
        assertTrue(contains(adapter(all, R.id.listview_leaveList), fd));
        assertTrue(contains(adapter(all, R.id.listview_leaveList123), fd));
        // Position 3 is On duty. The field duty is dropped by the kind filter, although the month
        // and dates match. hodModule is opened again from home for each new query.
        assertTrue(!contains(adapter(query(hodModule(home), 3, TODAY.getMonthValue()), R.id.listview_leaveList), fd)); // On duty
        // Position 2 is Field duty, with last month's spinner position. fd starts today, so
        // inMonth rejects it: for a run in March, sMonth names February while the FromDate falls
        // in March.
        CanOrodActivity lastMonth = query(hodModule(home), 2, TODAY.minusMonths(1).getMonthValue()); // Field duty
        assertTrue(!contains(adapter(lastMonth, R.id.listview_leaveList), fd));
        // With no claim in that month the conveyance list is given no adapter, which the test
        // takes as empty.
        assertEquals(null, adapter(lastMonth, R.id.listview_leaveList123)); // no conveyance last month
    }

    /** Picks the type and month (spinner positions), queries today and returns the result screen. */
    private static CanOrodActivity query(HodMainActivity hod, int type, int month) {
        ((Spinner) hod.findViewById(R.id.spinnerhsp)).setSelection(type);
        ((Spinner) hod.findViewById(R.id.hspinner_month)).setSelection(month);
        // A one-day range, today to today, inside which the application and conveyance above fall.
        pickDate(hod, R.id.btn_fromdate, TODAY);
        pickDate(hod, R.id.btn_todate, TODAY);
        CanOrodActivity result = click(hod, R.id.btn_quary, CanOrodActivity.class);
        // Waits only for the application list. The conveyance list can stay without an adapter
        // when nothing matches.
        waitFor(() -> adapter(result, R.id.listview_leaveList) != null && quiet());
        return result;
    }

    /**
     * rows must not be null. Each item is either an application row or a conveyance row, so the
     * cast picks the matching getter. Any other item type would throw ClassCastException.
     */
    private static boolean contains(ListAdapter rows, String controlNo) {
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // A row without a control number gives null, which never equals controlNo.
            if (controlNo.equals(row instanceof HodItems ? ((HodItems) row).getControl_no() : ((HodConItems) row).getControl_no1())) return true;
        }
        return false;
    }

    /** The row view of a list whose TextView id reads the text, or null. */
    private static View row(Activity a, int list, int id, String text) {
        // A null adapter ends the loop at once, and the method returns null.
        ListAdapter rows = adapter(a, list);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Builds each row view fresh with no view to recycle, so rows scrolled off screen are
            // checked too.
            View row = rows.getView(i, null, (ListView) a.findViewById(list));
            // Matches by contains, not equality. "GP501" would also match a row reading "GP5010".
            if (((TextView) row.findViewById(id)).getText().toString().contains(text)) return row;
        }
        return null;
    }

    @Test
    public void hodRosterListsLiveAndLeftEmployeesAndARowOpensTheRosterUpdate() {
        HodMainActivity hod = hodModule(login("E2001", "hod123"));
        ((ViewPager) hod.findViewById(R.id.pager)).setCurrentItem(2);
        // The live list is loaded first (deletestatus "0" in EhrmService.roster), so E1002 shows
        // and E1009 does not.
        waitFor(() -> row(hod, R.id.roster_listview, R.id.txt_roster_name, "E1002") != null);
        assertEquals(null, row(hod, R.id.roster_listview, R.id.txt_roster_name, "E1009"));

        // The left check box reloads the list with employees who have left. The wait covers that
        // request, and E1002 then drops out.
        click(hod, R.id.chk_left);
        waitFor(() -> row(hod, R.id.roster_listview, R.id.txt_roster_name, "E1009") != null);
        assertEquals(null, row(hod, R.id.roster_listview, R.id.txt_roster_name, "E1002"));
        // Clicking a left employee's row opens the roster update, prefilled with that employee's
        // name and code.
        row(hod, R.id.roster_listview, R.id.txt_roster_name, "E1009").performClick();
        UpdateRoasterActivity update = next(hod, UpdateRoasterActivity.class);
        assertEquals("Vijay Menon", text(update, R.id.et_hod_emp_name));
        assertEquals("E1009", text(update, R.id.et_up_emp_code));
    }

    @Test
    public void anEmployeeGetsAGatePassNumberButNoSecondBeforeTheFirstIsMarkedIn() {
        DrawerMainActivity home = login("E1001", "emp123");
        GatePassActivity pass = click(home, R.id.btngatepass, GatePassActivity.class);
        // Empty purpose and location are refused with a toast before any request is sent.
        click(pass, R.id.btnsubmit);
        assertEquals("Please Fill All Fields", toast());
        type(pass, R.id.etpurpose, "Bank");
        type(pass, R.id.etlocation, "City branch");
        click(pass, R.id.btnsubmit);
        // The dialog shows the new pass number, which starts with "GP". It is kept so the status
        // list can be searched for it later.
        waitFor(() -> dialogMessage().startsWith("GP"));
        String number = dialogMessage();
        positive();
        assertTrue(pass.isFinishing());

        // The first pass is still pending, so a second request from the same employee is refused
        // with a toast.
        GatePassActivity second = click(home, R.id.btngatepass, GatePassActivity.class);
        type(second, R.id.etpurpose, "Lunch");
        type(second, R.id.etlocation, "Canteen");
        click(second, R.id.btnsubmit);
        waitForToast("Error!! Previous gatepass not marked IN");

        GuardActivity status = click(second, R.id.iv_gatepassstatus, GuardActivity.class);
        waitFor(() -> row(status, R.id.listview, R.id.etpassno, number) != null);
        // The pass has not been acted on, so its status row reads Pending.
        assertEquals("Pending", ((TextView) row(status, R.id.listview, R.id.etpassno, number).findViewById(R.id.etstatus)).getText().toString());
    }

    /** Presses a row's button in an approval list, confirms, and returns the relaunched screen. */
    private static <T extends Activity> T act(T list, String passNo, int button) {
        // The list loads asynchronously, so the wait for the pass's row must come before its
        // button is pressed.
        waitFor(() -> row(list, R.id.listview, R.id.etpassno, passNo) != null);
        row(list, R.id.listview, R.id.etpassno, passNo).findViewById(button).performClick();
        // The server's answer comes back in a dialog starting "Request is". Confirming it makes
        // the screen relaunch itself.
        waitFor(() -> dialogMessage().startsWith("Request is"));
        positive();
        // getClass gives Class<? extends T>, so the cast is needed to ask next() for a screen of
        // the same type.
        @SuppressWarnings("unchecked") Class<T> cls = (Class<T>) list.getClass();
        T again = next(list, cls);
        // An emptied list may get no adapter and show a toast instead, so either outcome ends the
        // wait.
        waitFor(() -> adapter(again, R.id.listview) != null || toast().equals("No Pending Requests"));
        assertEquals(null, row(again, R.id.listview, R.id.etpassno, passNo));
        return again;
    }

    private static String status(Activity a, String passNo) {
        View row = row(a, R.id.listview, R.id.etpassno, passNo);
        // Null when the pass has no row, which lets waitFor poll until the report or status list
        // has loaded.
        return row == null ? null : text(row, R.id.etstatus);
    }

    @Test
    public void theGatePassApprovalOpenedOfflineLoadsOnRefresh() {
        DrawerMainActivity home = login("E2001", "hod123");
        click(home, R.id.btnhod);
        // Discards the HOD module's intent, so the next started screen is the gate-pass approval.
        shadowOf(home).getNextStartedActivity(); // the HOD module
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Removes the active network before next() brings up the approval screen, so its first
        // load finds no connection. The saved info is restored afterwards.
        shadowOf(net).setActiveNetworkInfo(null);
        HodApproval hod = next(home, HodApproval.class);
        shadowOf(net).setActiveNetworkInfo(online);
        // With the network back, refresh must load the list or report that nothing is pending.
        click(hod, R.id.btnrefresh);
        waitFor(() -> adapter(hod, R.id.listview) != null || toast().equals("No Pending Requests"));
    }

    @Test
    public void hodHrAndSecondLevelApproveRejectAndCancelAndTheReportAndStatusShowIt() {
        DrawerMainActivity home = login("E2001", "hod123");
        click(home, R.id.btnhod);
        shadowOf(home).getNextStartedActivity(); // the HOD module
        HodApproval hodList = next(home, HodApproval.class);
        click(home, R.id.btnhrapproval);
        HrGatePass hr = next(home, HrGatePass.class);
        waitFor(() -> row(hr, R.id.listview, R.id.etpassno, "GP501") != null);
        // act returns the relaunched HOD list, which is later used to open the report.
        HodApproval hod = act(hodList, "GP501", R.id.btnaccepect);
        // The HR list still shows GP501 from before the HOD approved it. Accepting it now fails
        // with the retry dialog.
        row(hr, R.id.listview, R.id.etpassno, "GP501").findViewById(R.id.btnaccepect).performClick(); // approved meanwhile
        waitFor(() -> dialogMessage().equals("Request failed, please try again"));
        positive();
        // The HR screen restarted after the failed request, and the new instance rejects GP503.
        act(next(hr, HrGatePass.class), "GP503", R.id.btnreject);
        click(home, R.id.btntlapproval);
        // The second-level list lives in another package under the same class name HrGatePass. The
        // full name keeps it apart from the HR screen.
        act(next(home, com.alvaza.administrator.alvaza_v2.hod2levelgatepass.HrGatePass.class), "GP504", R.id.btncancelreq);

        Hod_DateFilter report = click(hod, R.id.iv_report, Hod_DateFilter.class);
        pickDate(report, R.id.btn_fromdate, LocalDate.of(2026, 1, 1));
        click(report, R.id.btn_show);
        // GP504 is waited for before the three statuses are read, so the report has loaded.
        waitFor(() -> status(report, "GP504") != null);
        assertEquals("Approved", status(report, "GP501"));
        assertEquals("Rejected", status(report, "GP503"));
        assertEquals("Cancelled", status(report, "GP504"));

        logout(home);
        // E1002's status screen shows how the HOD approved GP501 and that GP502 is already marked
        // IN.
        DrawerMainActivity employee = login("E1002", "emp456");
        GatePassActivity pass = click(employee, R.id.btngatepass, GatePassActivity.class);
        GuardActivity guard = click(pass, R.id.iv_gatepassstatus, GuardActivity.class);
        waitFor(() -> status(guard, "GP501") != null);
        assertEquals("Approved", status(guard, "GP501"));
        assertEquals("IN", status(guard, "GP502"));
        type(pass, R.id.etpurpose, "Bank");
        type(pass, R.id.etlocation, "City branch");
        click(pass, R.id.btnsubmit); // GP501 was approved on an earlier day: back in
        waitFor(() -> dialogMessage().startsWith("GP"));
    }
}
