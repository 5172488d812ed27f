package com.alvaza.administrator.alvaza_v2.npscontri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;
import com.alvaza.administrator.alvaza_v2.npscontri.payment.NPS_Contri_paymentSuccess;
import com.alvaza.administrator.alvaza_v2.npscontri.payumoney.PayMentGateWay;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.NpsService;

/** Walks the NPS screens as the app joins them, from the hub, against the stand-in server. */
final class NpsFlow {
    static final String PRAN = "110012345678", MOBILE = "9876543210", EMAIL = "meena@mail.example";

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("no result in time");
    }

    /** The screen the activity started next, set up. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** The text of the toast the action shows. */
    static String toast(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    static NPS_Contri_MainActivity openMain() {
        MainActivityAlvazaUniverse hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        int at = 0;
        while (!"NPS contribution".equals(entries.getAdapter().getItem(at))) at++;
        shadowOf(entries).performItemClick(at);
        Activity splash = next(hub, NPS_Contri_SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(splash, NPS_Contri_MainActivity.class);
    }

    /** Chooses the date of birth in the screen's date picker (month from 0). */
    static void pickDob(Activity main, int year, int month, int day) {
        click(main, R.id.input_choose_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NPS_Contri_OtpActivity toOtp() {
        NPS_Contri_MainActivity main = openMain();
        type(main, R.id.input_pran_no, PRAN);
        pickDob(main, 1980, 2, 5);
        type(main, R.id.input_mobileNo, MOBILE);
        click(main, R.id.btn_submit);
        return next(main, NPS_Contri_OtpActivity.class);
    }

    static String contributionId() { return NPS_Contri_VerifyParnItem.getIntance().getContributionID(); }

    static String storedOtp() { return NpsService.otp(contributionId()); }

    static void submitOtp(Activity otp, String code) {
        type(otp, R.id.input_OTP, code);
        click(otp, R.id.btn_submitOTP);
    }

    /** The amount screen, once its rates have arrived. */
    static NPS_Contri_UserDetailsActivity toDetails() {
        NPS_Contri_OtpActivity otp = toOtp();
        submitOtp(otp, storedOtp());
        NPS_Contri_UserDetailsActivity details = next(otp, NPS_Contri_UserDetailsActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return details;
    }

    static void amount(Activity details, String email, String amount) {
        type(details, R.id.et_email, email);
        type(details, R.id.et_ammount, amount);
        click(details, R.id.btn_payment);
    }

    /** Pays 600 through the breakdown dialog and waits for the result screen's server details. */
    static NPS_Contri_paymentSuccess pay() {
        NPS_Contri_UserDetailsActivity details = toDetails();
        amount(details, EMAIL, "600");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_payment).performClick();
        PayMentGateWay gateway = next(details, PayMentGateWay.class);
        NPS_Contri_paymentSuccess result = next(gateway, NPS_Contri_paymentSuccess.class);
        waitFor(() -> text(result, R.id.textView_paymentmode).startsWith("Payment mode"));
        return result;
    }
}
