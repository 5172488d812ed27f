/*
 * Checks four hub entries, each opened with fromHub. PAN status must load a fixed URL in its
 * WebView, Pay bills must start the NPS contribution screen from its tile, and About us must
 * render HTML holding two address strings. What's new must post its feedback form. fillWhatsNew
 * fills all four fields and submits, and the two What's new tests differ only in the message: one
 * is posted and read back from HubModulesService.POSTS, the other has exactly twenty characters
 * and is refused with a toast.
 */
package com.alvaza.administrator.alvaza_v2.activity;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.NPS_Contri_MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import stubserver.HubModulesService;

/** PAN status, Pay bills, About us and What's new, each from its hub entry. */
@RunWith(RobolectricTestRunner.class)
public class HubPagesTest {

    @Rule
    public final TestRule server = stubServer();

    @Test
    public void panStatusLoadsItsPage() {
        WebView page = (WebView) fromHub("PAN status").findViewById(R.id.webView);
        assertEquals("https://www.pan-services.example/panstatuscheck", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void payBillsOpensNpsContributionFromItsTile() {
        Activity bills = fromHub("Pay bills");
        click(bills, R.id.alan_contri);
        assertEquals(NPS_Contri_MainActivity.class.getName(), started(bills).getComponent().getClassName());
    }

    @Test
    public void aboutUsShowsItsText() {
        Activity about = fromHub("About us");
        // getLastLoadDataWithBaseURL gives the HTML string the screen handed to the WebView, so
        // the check reads the text itself rather than a rendering.
        String html = shadowOf((WebView) about.findViewById(R.id.tvAddL0)).getLastLoadDataWithBaseURL().data;
        // Passing html as the failure message prints the whole page when either address string is
        // missing.
        assertTrue(html, html.contains(about.getString(R.string.add1)) && html.contains(about.getString(R.string.add4)));
    }

    private static Activity fillWhatsNew(String message) {
        Activity form = fromHub("What's new");
        type(form, R.id.et_feedback_name, "Asha Rao");
        type(form, R.id.et_feedback_email, "asha@mail.example");
        type(form, R.id.et_et_feedback_mobile, "9800000000");
        type(form, R.id.et_feedback_msg, message);
        click(form, R.id.btn_submit_feedback);
        return form;
    }

    @Test
    public void whatsNewPostsFeedback() {
        String message = "Please add the branch timings to the locator.";
        Activity form = fillWhatsNew(message);
        // A one-slot array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        AlertDialog[] done = new AlertDialog[1];
        // The wait ends only on the success dialog, so a dialog with any other message doesn't end
        // it early.
        waitFor(() -> (done[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && "Sucessfully post".equals(shadowOf(done[0]).getMessage()));
        // The last entry of POSTS is taken as the request this test just made.
        Map<String, String> post = HubModulesService.POSTS.get(HubModulesService.POSTS.size() - 1);
        assertEquals(message, post.get("whatsnew"));

        // Tapping OK on the success dialog must send the user back to the hub.
        done[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivityAlvazaUniverse.class.getName(), started(form).getComponent().getClassName());
    }

    @Test
    public void whatsNewRefusesAMessageOfTwentyCharacters() {
        // This message has exactly 20 characters and three words, and it must still be refused
        // with the toast below.
        fillWhatsNew("Twenty chars exactly");
        assertEquals("Message not be blank and message should be minimum 20 words", toast());
    }
}
