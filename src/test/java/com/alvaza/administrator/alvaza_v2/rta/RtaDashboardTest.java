/*
 * Logs in to the RTA dashboard and checks its holding summary and bar charts, the demat and remat
 * charts for a date range, the shareholder search with detail and certificates, Contact Us
 * intents, and logout. Drawer items are fired through the NavigationView menu and the next started
 * screen is returned. Charts are read back from the achartengine dataset held by each layout's
 * single GraphicalView.
 */
package com.alvaza.administrator.alvaza_v2.rta;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.rta.RtaScreens.dashboard;
import static com.alvaza.administrator.alvaza_v2.rta.RtaScreens.rtaFromHub;
import static com.alvaza.administrator.alvaza_v2.rta.RtaScreens.submit;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentContactUs;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMyDematBarChart;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMyRematBarChart;
import com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities.FragmentMySummary;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RtaDashboardTest {

    @Rule
    public final TestRule server = stubServer();

    /** The drawer item chosen on the dashboard, and the screen it opens. */
    private static <T extends Activity> T drawer(RtaNavMainActivity nav, int item, Class<T> screen) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction fires the drawer item as a tap would; next then returns the
        // screen of the given class that it started.
        return next(nav, screen);
    }

    /** The chart in a charts layout: its series' y values at x = 1, 2, ... (series by series). */
    private static XYMultipleSeriesDataset chart(Activity screen, int layout) {
        ViewGroup charts = (ViewGroup) screen.findViewById(layout);
        // Each charts layout must hold exactly one child, the GraphicalView, or the cast below
        // would read the wrong view.
        assertEquals(1, charts.getChildCount());
        return ((GraphicalView) charts.getChildAt(0)).getChart().getDataset();
    }

    private static double[] bars(XYMultipleSeriesDataset d, int series, int count) {
        double[] y = new double[count];
        // The bars sit at x = 1 upward, so y[i] is read at x = i + 1; for count 4 that reads x
        // from 1 to 4.
        for (int i = 0; i < count; i++) y[i] = d.getSeriesAt(series).getY(i + 1);
        return y;
    }

    /** Picks the last 100 days and presses View: the three charts appear. */
    private static void view(Activity screen) {
        // The dates are relative to today, so the 100-day range covers the server's data whenever
        // the test runs; editText2 takes the start date and editText1 the end.
        pickDate(screen, R.id.editText2, LocalDate.now().minusDays(100));
        pickDate(screen, R.id.editText1, LocalDate.now());
        click(screen, R.id.viebt);
        ViewGroup last = (ViewGroup) screen.findViewById(R.id.chartsRelativeLayout3);
        // The charts are drawn after the server replies, and the third layout is waited on before
        // the scroll view holding them is checked.
        waitFor(() -> last.getChildCount() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.HorizontalScrollView01).getVisibility());
    }

    @Test
    public void theDashboardShowsTheSummaryWithTwoBarCharts() {
        RtaNavMainActivity nav = dashboard("asharta", "rta123");

        assertEquals("Welcome,Asha Textiles Ltd", text(nav, R.id.tv_title)); // not remembered: GlobalClass
        // No company row is stored, so this login was not remembered.
        assertEquals(0, new LoginDataBaseAdapter(nav).open().getCompanyUserEntry().getCount());
        assertEquals("Bo Data As On Date : 30-11-2026", text(nav, R.id.tv_asond));
        // The eight values are joined so that one assertion shows them all: count and amount pairs
        // for NSDL, CDSL, physical and total, where 2+1+1 = 4 and 1,300+1,200+300 = 2,800.
        assertEquals("2 1,300 1 1,200 1 300 4 2,800", text(nav, R.id.tvnsdl2) + " " + text(nav, R.id.tvnsdl3) + " "
                + text(nav, R.id.tvcdsl2) + " " + text(nav, R.id.tvcdsl3) + " " + text(nav, R.id.tvphysical2) + " "
                + text(nav, R.id.tvphysical3) + " " + text(nav, R.id.tvtotal2) + " " + text(nav, R.id.tvtotal3));
        // Chart 1 plots amounts, with NSDL as series 0 titled with its grouped amount, and series
        // 1 reaching 1,200 for CDSL; chart 2 plots counts, with physical as series 2.
        assertEquals("NSDL:-1,300", chart(nav, R.id.chartsRelativeLayout1).getSeriesAt(0).getTitle());
        assertEquals(1200, chart(nav, R.id.chartsRelativeLayout1).getSeriesAt(1).getY(1), 0);
        assertEquals("PHYSICAL:-1", chart(nav, R.id.chartsRelativeLayout2).getSeriesAt(2).getTitle());
    }

    @Test
    public void dematAndRematChartsForADateRange() {
        FragmentMyDematBarChart demat = drawer(dashboard("asharta", "rta123"), R.id.nav_gallery, FragmentMyDematBarChart.class);
        click(demat, R.id.viebt);
        // Pressing View with both dates empty is refused with a toast.
        assertEquals("To Date And From Date Field can not be blank", toast());

        view(demat);
        // series 0 CDSL, 1 NSDL; bars: received, accepted, rejected, pending
        XYMultipleSeriesDataset shares = chart(demat, R.id.chartsRelativeLayout1);
        // Pending equals received minus accepted and rejected: 500 - 300 - 0 = 200 for CDSL, and
        // 350 - 100 - 50 = 200 for NSDL.
        assertArrayEquals(new double[] {500, 300, 0, 200}, bars(shares, 0, 4), 0);
        assertArrayEquals(new double[] {350, 100, 50, 200}, bars(shares, 1, 4), 0);
        // Chart 2 counts requests in the same four bars: 3 received, one of which is accepted, one
        // rejected and one pending.
        assertArrayEquals(new double[] {3, 1, 1, 1}, bars(chart(demat, R.id.chartsRelativeLayout2), 1, 4), 0);
        // pending by age: within 15 days, 16 to 30, over 30
        assertArrayEquals(new double[] {0, 1, 1}, bars(chart(demat, R.id.chartsRelativeLayout3), 0, 3), 0);
        assertArrayEquals(new double[] {1, 0, 0}, bars(chart(demat, R.id.chartsRelativeLayout3), 1, 3), 0);

        // The back image returns to the dashboard, whose drawer then opens the remat chart.
        RtaNavMainActivity nav = click(demat, R.id.img_back, RtaNavMainActivity.class);
        FragmentMyRematBarChart remat = drawer(nav, R.id.nav_slideshow, FragmentMyRematBarChart.class);
        view(remat);
        shares = chart(remat, R.id.chartsRelativeLayout1);
        // Remat uses the same bar order: CDSL's 40 are all pending, and NSDL's 60 are all
        // accepted.
        assertArrayEquals(new double[] {40, 0, 0, 40}, bars(shares, 0, 4), 0);
        assertArrayEquals(new double[] {60, 60, 0, 0}, bars(shares, 1, 4), 0);
    }

    /** Chooses the search field, types, waits for the suggestions and returns them. */
    private static String search(FragmentMySummary summary, int field, String typed) {
        ((Spinner) summary.findViewById(R.id.spinner)).setSelection(field);
        // Idling lets the spinner's listener record the chosen field before text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView box = (AutoCompleteTextView) summary.findViewById(R.id.tv_actv);
        box.setText(typed);
        // The wait ends only when loading has finished and the first suggestion contains the typed
        // text, so suggestions left from the previous search are never read.
        waitFor(() -> summary.findViewById(R.id.progressBar1).getVisibility() == View.GONE && box.getAdapter() != null
                && box.getAdapter().getCount() > 0 && box.getAdapter().getItem(0).toString().contains(typed));
        StringBuilder found = new StringBuilder();
        // The suggestions are joined with ", ", for example two names for the three letters typed
        // below.
        for (int i = 0; i < box.getAdapter().getCount(); i++) found.append(i > 0 ? ", " : "").append(box.getAdapter().getItem(i));
        return found.toString();
    }

    /** Taps the first suggestion and waits for the holder's detail. */
    private static void choose(FragmentMySummary summary, String holder) {
        AutoCompleteTextView box = (AutoCompleteTextView) summary.findViewById(R.id.tv_actv);
        // A ListView carrying the box's adapter is made to serve as the parent argument, and
        // calling the listener with position 0 acts as a tap on the first suggestion.
        ListView list = new ListView(summary);
        list.setAdapter(box.getAdapter());
        box.getOnItemClickListener().onItemClick(list, null, 0, 0);
        // The holder's name in textView7 shows that the detail has loaded.
        waitFor(() -> holder.equals(text(summary, R.id.textView7)));
    }

    @Test
    public void shareholderSearchByFolioNamePanAndAccountWithDetailAndCertificates() {
        FragmentMySummary summary = drawer(dashboard("asharta", "rta123"), R.id.nav_manage, FragmentMySummary.class);

        // The spinner positions used here are 3 for names, 4 for PANs, 1 for account numbers and 2
        // for folios, as the typed values and results show.
        assertEquals("ANIL KUMAR, ANITA SHARMA", search(summary, 3, "ANI"));
        assertEquals("PQRSX5678K", search(summary, 4, "PQRSX"));
        assertEquals("IN30012345678901", search(summary, 1, "IN300123"));
        // This takes the first suggestion of the last search, the account number.
        choose(summary, "ANIL KUMAR");
        assertEquals("B KUMAR 12 Mall Road Sector 5 Delhi 500", text(summary, R.id.textView9) + " "
                + text(summary, R.id.textView11) + " " + text(summary, R.id.textView13));

        assertEquals("F0003", search(summary, 2, "F0003"));
        choose(summary, "RAJ MEHTA");
        click(summary, R.id.btnId1);
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)); // not the dashboard's
        AlertDialog certificates = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, certificates.getListView().getAdapter().getCount());
        // Each certificate row is a map keyed by "CertificateNoCrtfcte".
        assertEquals("C000101", ((Map<?, ?>) certificates.getListView().getAdapter().getItem(0)).get("CertificateNoCrtfcte"));
    }

    @Test
    public void contactUsCallsAndMails() {
        FragmentContactUs contact = drawer(dashboard("asharta", "rta123"), R.id.nav_share, FragmentContactUs.class);
        assertEquals("Welcome,Asha Textiles Ltd", text(contact, R.id.tv_title));

        click(contact, R.id.cntctusadd21);
        Intent call = shadowOf(contact).getNextStartedActivity();
        // Action and data are joined so that a single assertion shows both; this button places a
        // call rather than opening the dialer.
        assertEquals(Intent.ACTION_CALL + " tel:+15550100001", call.getAction() + " " + call.getDataString());
        click(contact, R.id.cntctusadd4);
        // The started intent is a chooser, and the mail intent itself is carried in its
        // EXTRA_INTENT.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"contact.one@corp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Back from Contact Us returns to the dashboard.
        contact.onBackPressed();
        next(contact, RtaNavMainActivity.class);
    }

    @Test
    public void logoutDeletesTheRememberedLoginAndGoesToTheHub() {
        RTALogOn logon = rtaFromHub();
        submit(logon, "asharta", "rta123", true);
        RtaNavMainActivity nav = next(logon, RtaNavMainActivity.class);
        // With remember ticked, one company row is stored, and the logout item then deletes it.
        assertEquals(1, new LoginDataBaseAdapter(nav).open().getCompanyUserEntry().getCount());

        drawer(nav, R.id.nav_send, MainActivityAlvazaUniverse.class);
        assertEquals(0, new LoginDataBaseAdapter(nav).open().getCompanyUserEntry().getCount());
    }
}
