/*
 * Logs in, fills and submits each employee form of eHRM: leave, field duty, on duty and extra
 * working, plus conveyance claims and the application status list. Most tests log in through
 * Ehrm.login as E1001, open a drawer tile and end in submitForControlNumber, which reads the
 * control number from the reply dialog and checks that Ok returns to the drawer home. Some tests
 * first store server state with Ehrm.soap, as storedFieldDuty does, so a screen can query a field
 * duty that was never entered on a form. Dates are built from TODAY, so the day counts hold on
 * whatever day the tests run.
 */
package com.alvaza.administrator.alvaza_v2.ehrm;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.ehrm.Ehrm.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.net.*;
import android.view.View;
import android.widget.*;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.*;
import com.alvaza.administrator.alvaza_v2.fragmnet.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

/** The employee side of eHRM, from the hub's eHRM entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EhrmJobsTest {

    @Rule
    public final TestRule server = stubServer();

    @Test
    public void loginShowsTheTilesOfTheUsersFlagsAndLogoutReturnsToTheEmployeeMenu() {
        DrawerMainActivity home = login("E1001", "emp123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_home_lv_apps).getVisibility());
        // E1001 is not E2001, so Ehrm.login expects the HOD and approval tiles hidden while the
        // leave tile shows.
        assertEquals(View.GONE, home.findViewById(R.id.btnhod).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btnhrapproval).getVisibility());

        EmployeeAssociatesActivity menu = logout(home);
        click(menu, R.id.anankit_ehrms); // logged out: the login again
        next(menu, EhrmLogin.class);
    }

    @Test
    public void offlineOrWithAWrongPasswordTheLoginIsRefused() {
        EhrmLogin login = next(ehrmTile(), EhrmLogin.class);
        type(login, R.id.txtLoginID, "E1001");
        type(login, R.id.txtPassword, "wrong");
        ConnectivityManager net = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // The current network info is kept so it can be restored; with none active, the login
        // click shows the network dialog.
        shadowOf(net).setActiveNetworkInfo(null);
        click(login, R.id.btn_login);
        assertEquals("No internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        shadowOf(net).setActiveNetworkInfo(online);
        // Back online, the wrong password reaches the server and is refused with a toast.
        click(login, R.id.btn_login);
        waitForToast("Login Fail");
    }

    /**
     * Read once when the class loads; every date the tests pick is relative to it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** Submits, waits for the control-number dialog, presses Ok: back to the drawer home. */
    private static String submitForControlNumber(Activity form, int submit) {
        click(form, submit);
        waitFor(() -> dialogMessage().startsWith("Control Number "));
        // Cuts the fixed prefix, so a message Control Number LV7 yields LV7; callers check only
        // the two-letter start.
        String number = dialogMessage().substring("Control Number ".length());
        positive();
        next(form, DrawerMainActivity.class);
        return number;
    }

    @Test
    public void leaveWithTheBalanceDialogAnswersAControlNumber() {
        LeaveApplicationActivity leave = tile("E1001", "emp123", R.id.btn_home_lv_apps, LeaveApplicationActivity.class);
        // The balance box opens a dialog holding the employee's casual and earned balances, 5 and
        // 12 here; its Ok closes it before the form is used.
        click(leave, R.id.ck_balance_leave);
        assertEquals("5", ((EditText) dialog().findViewById(R.id.et_dialog_casual)).getText().toString());
        assertEquals("12", ((EditText) dialog().findViewById(R.id.et_dialog_earned)).getText().toString());
        dialog().findViewById(R.id.dialog_btn_ok).performClick();

        // Submitting the empty form first shows the required-fields toast.
        click(leave, R.id.btn__leave_submit);
        assertEquals("Fill all details", toast());
        type(leave, R.id.input_reason_l, "Family function");
        click(leave, R.id.ck_casual_leave);
        pickDate(leave, R.id.input_date_from, TODAY);
        pickDate(leave, R.id.input_date_to, TODAY.plusDays(1));
        // Days are counted with both ends included: today to tomorrow gives 2.
        assertEquals("2", text(leave, R.id.input_no_day_leave));
        assertTrue(submitForControlNumber(leave, R.id.btn__leave_submit).startsWith("LV"));
    }

    /** Field duty and on duty share their form. */
    private static String duty(Activity form) {
        click(form, R.id.btn_on_duty_submit);
        assertEquals("Fill all details", toast());
        type(form, R.id.et_emp_reson, "Client meeting");
        type(form, R.id.et_visit_place, "Client office");
        // The meet from and to fields take places, as PLACE_FROM and PLACE_TO do in
        // storedFieldDuty.
        type(form, R.id.et_meet_from_time, "Head office");
        type(form, R.id.et_meet_to_time, "Client office");
        type(form, R.id.et_meeting_with, "Mr. Mehta");
        // Yesterday through today is 2 days, counted with both ends.
        pickDate(form, R.id.et_from_date, TODAY.minusDays(1));
        pickDate(form, R.id.et_to_date, TODAY);
        assertEquals("2", text(form, R.id.et_no_of_days));
        // Times are picked on a 24-hour clock; the application status reads 17:45 back as 5:45 PM.
        pickTime(form, R.id.et_from_time, 9, 30);
        pickTime(form, R.id.et_to_time, 17, 45);
        return submitForControlNumber(form, R.id.btn_on_duty_submit);
    }

    @Test
    public void fieldDutyAnswersAControlNumber() throws Exception {
        String no = duty(tile("E1001", "emp123", R.id.btn_home_field_duty, FieldDutyActivity.class));
        assertTrue(no.startsWith("FD"));
        // ApplicationStatus is queried directly with the new control number, so the stored end
        // time is checked without opening the status screen.
        assertTrue(soap("ApplicationStatus", "txtecode", "E1001", "txtControlNo", no).contains("\"TimeTo\":\"5:45 PM\""));
    }

    @Test
    public void onDutyAnswersAControlNumber() {
        assertTrue(duty(tile("E1001", "emp123", R.id.btn_home_onduty, ONDutyActivity.class)).startsWith("OD"));
    }

    @Test
    public void extraWorkingAnswersAControlNumber() {
        ExtraWorkingActivity work = tile("E1001", "emp123", R.id.btn_home_extra_working, ExtraWorkingActivity.class);
        click(work, R.id.btn__leave_submit);
        assertEquals("Fill all details", toast());
        type(work, R.id.input_reason_l, "Quarter close");
        // 31 January is a month end in any year, so the count has to roll over into February: 31
        // January to 1 February gives 2.
        LocalDate monthEnd = LocalDate.of(TODAY.getYear() - 1, 1, 31);
        pickDate(work, R.id.input_date_from, monthEnd);
        pickDate(work, R.id.input_date_to, monthEnd.plusDays(1));
        assertEquals("2", text(work, R.id.input_no_day_leave)); // counted across the month end
        assertTrue(submitForControlNumber(work, R.id.btn__leave_submit).startsWith("EW"));
    }

    /** A field duty of E1001 stored at the server (as the field-duty screen does), its control number. */
    static String storedFieldDuty(String code) throws Exception {
        // Day, month and year go as separate unpadded strings, with the same date for from and to,
        // so the stored duty covers today only.
        String d = String.valueOf(TODAY.getDayOfMonth()), m = String.valueOf(TODAY.getMonthValue()), y = String.valueOf(TODAY.getYear());
        String answer = soap("OnDuty", "ApplicationFor", "FD", "txtecode", code, "CMBDD", d, "CMBMM", m, "CMBYYYY", y,
                "CMBDD1", d, "CMBMM1", m, "CMBYYYY1", y, "txtreason", "Audit-(MO)", "txtvisitplace", "Branch",
                "PLACE_FROM", "Head office", "PLACE_TO", "Branch", "PURPOSE", "Branch manager");
        // The SOAP answer is JSON text whose ControlNo field holds the new number.
        return new org.json.JSONObject(answer).getString("ControlNo");
    }

    @Test
    public void conveyanceIsClaimedForAFieldDutyControlNumber() throws Exception {
        String fd = storedFieldDuty("E1001");
        login("E1001", "emp123");
        com.alvaza.administrator.alvaza_v2.model.LoginItems.instance = null; // the app started again: only the saved session holds the user
        // The eHRM tile now opens the drawer home directly, without the login screen.
        ApplyConveyanceActivity con = click(next(ehrmTile(), DrawerMainActivity.class), R.id.btn_home_apply_con, ApplyConveyanceActivity.class);
        // Waits until the work-to spinner has its adapter, which is set after the screen opens.
        waitFor(() -> ((Spinner) con.findViewById(R.id.et_workto)).getAdapter() != null);
        // FD1 is a control number the server does not know, so it is refused before the stored one
        // is tried.
        type(con, R.id.editText_ctrn_no, "FD1");
        click(con, R.id.btn_display);
        waitForToast("Invalid control no.");
        type(con, R.id.editText_ctrn_no, fd);
        click(con, R.id.btn_display);
        waitForToast("Valid control no.");
        assertEquals(View.VISIBLE, con.findViewById(R.id.linear_modified).getVisibility());

        type(con, R.id.editText_conreason, "Audit done");
        click(con, R.id.btn_con_submit);
        // The trip dialog comes filled from the stored field duty: meet-with from its PURPOSE, and
        // the from place from PLACE_FROM, checked next.
        waitFor(() -> dialog().findViewById(R.id.et_apply_con_meet_with) != null
                && ((TextView) dialog().findViewById(R.id.et_apply_con_meet_with)).getText().toString().equals("Branch manager"));
        Dialog trip = dialog();
        assertEquals("Head office", text(trip, R.id.et_apply_con_from));
        int[] fields = {R.id.et_apply_con_km, R.id.et_apply_con_amount, R.id.et_apply_con_depart, R.id.et_apply_con_arrival, R.id.et_apply_con_goods};
        String[] values = {"12", "240", "9:30 AM", "5:45 PM", "Files"};
        for (int i = 0; i < fields.length; i++) ((TextView) trip.findViewById(fields[i])).setText(values[i]);
        ((Spinner) trip.findViewById(R.id.spi_vicletype)).setSelection(4); // CAR
        ((Spinner) trip.findViewById(R.id.spin_yesno)).setSelection(1); // YES
        // Runs pending main-looper work, such as the spinners' selection callbacks, before Apply
        // reads the choices.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        trip.findViewById(R.id.btn_applycon).performClick();
        assertEquals("Conveyance of mode CAR", text(con, R.id.textView_con_mode));

        click(con, R.id.btn_submit_conveyance);
        // Without a date the final submit is refused; with one, it answers a dialog whose message
        // starts with CV.
        assertEquals("Set date", toast());
        pickDate(con, R.id.et_from_date, TODAY);
        click(con, R.id.btn_submit_conveyance);
        waitFor(() -> dialogMessage().startsWith("CV"));
        positive();
        next(con, DrawerMainActivity.class);
    }

    /** The row of the status list with the control number, or null. */
    private static View row(Activity status, String number) {
        ListView list = (ListView) status.findViewById(R.id.listview_status);
        ListAdapter adapter = list.getAdapter();
        // Rows are built from the adapter with no recycled view, so a row is found whether or not
        // it is on screen; a missing adapter counts as no row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text(row, R.id.textView_ctrl).equals(number)) return row;
        }
        return null;
    }

    private static String rowStatus(View row) { return text(row, R.id.text_view_inprogress); }

    @Test
    public void statusByControlNumberAndByDateListsTheApplicationsAndACancelledOneReadsCancelled() throws Exception {
        // Two field duties of today are stored so they can be told apart: the control-number query
        // must list only fd, while the date query lists both.
        String fd = storedFieldDuty("E1001"), other = storedFieldDuty("E1001");
        ApplicationStatusActivity first = tile("E1001", "emp123", R.id.btn_home_apps_status, ApplicationStatusActivity.class);
        DrawerMainActivity home = click(first, R.id.back_btn, DrawerMainActivity.class); // leaves both re-query markers empty
        ApplicationStatusActivity status = click(home, R.id.btn_home_apps_status, ApplicationStatusActivity.class);
        type(status, R.id.et_input_ctrl_no, fd);
        click(status, R.id.btn_show_list);
        waitFor(() -> row(status, fd) != null);
        assertEquals(null, row(status, other));
        assertEquals("In Process", rowStatus(row(status, fd)));

        // The cancel is answered by a toast, and the row reads Cancelled only after the list is
        // fetched again.
        row(status, fd).performClick();
        ApplicationStatus detail = next(status, ApplicationStatus.class);
        click(detail, R.id.btn_cancel);
        waitForToast("Request sucessfully cancelled");
        ApplicationStatusActivity again = click(detail, R.id.back_btn, ApplicationStatusActivity.class); // the control-number query again
        waitFor(() -> row(again, fd) != null && rowStatus(row(again, fd)).equals("Cancelled"));

        // A date-wise search from today to today takes in both stored duties, the cancelled one
        // and the one still in process.
        click(again, R.id.btn_date_wise);
        pickDate(again, R.id.et_input_from_date, TODAY);
        pickDate(again, R.id.et_input_to_date, TODAY);
        click(again, R.id.btn_show_datewise);
        waitFor(() -> row(again, other) != null && row(again, fd) != null);
        assertEquals("In Process", rowStatus(row(again, other)));
        assertEquals("Cancelled", rowStatus(row(again, fd)));
    }
}
