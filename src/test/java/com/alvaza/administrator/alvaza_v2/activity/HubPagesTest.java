package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.awaitStarted;
import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.openFromHub;
import static com.alvaza.administrator.alvaza_v2.activity.HubFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.NPS_Contri_MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.HubModulesService;
import stubserver.StubServer;

/** PAN status, Pay bills, About us and What's new, each from its hub entry. */
@RunWith(RobolectricTestRunner.class)
public class HubPagesTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void panStatusLoadsItsPage() {
        WebView page = (WebView) openFromHub("PAN status").findViewById(R.id.webView);
        assertEquals("https://www.pan-services.example/panstatuscheck", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void payBillsOpensNpsContributionFromItsTile() {
        Activity bills = openFromHub("Pay bills");
        bills.findViewById(R.id.alan_contri).performClick();
        assertEquals(NPS_Contri_MainActivity.class.getName(), awaitStarted(bills).getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsItsText() {
        Activity about = openFromHub("About us");
        String html = shadowOf((WebView) about.findViewById(R.id.tvAddL0)).getLastLoadData().data;
        assertTrue(html, html.contains(about.getString(R.string.add1)) && html.contains(about.getString(R.string.add4)));
    }

    private static Activity fillWhatsNew(String message) {
        Activity form = openFromHub("What's new");
        ((EditText) form.findViewById(R.id.et_feedback_name)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.et_feedback_email)).setText("asha@mail.example");
        ((EditText) form.findViewById(R.id.et_et_feedback_mobile)).setText("9800000000");
        ((EditText) form.findViewById(R.id.et_feedback_msg)).setText(message);
        form.findViewById(R.id.btn_submit_feedback).performClick();
        return form;
    }

    @Test
    public void whatsNewPostsFeedback() {
        String message = "Please add the branch timings to the locator.";
        Activity form = fillWhatsNew(message);
        AlertDialog[] done = new AlertDialog[1];
        until(() -> (done[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && "Sucessfully post".equals(shadowOf(done[0]).getMessage()));
        Map<String, String> post = HubModulesService.POSTS.get(HubModulesService.POSTS.size() - 1);
        assertEquals(message, post.get("whatsnew"));

        done[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivityAlvazaUniverse.class.getName(), awaitStarted(form).getComponent().getClassName());
    }

    @Test
    public void whatsNewRefusesAMessageOfTwentyCharacters() {
        fillWhatsNew("Twenty chars exactly");
        assertEquals("Message not be blank and message should be minimum 20 words", ShadowToast.getTextOfLatestToast());
    }
}
