/*
 * Robolectric tests of the NPS contribution flow: splash, PRAN, birth date and mobile check, OTP
 * entry and resend, the amount screen with its breakdown dialog, and the payment result. The
 * static helpers chain the screens (openMain, toOtp, toDetails, pay), so each test starts at the
 * step it checks. NpsService holds the OTPs, sent mails and stored contributions that the tests
 * read and alter. They are looked up by the contribution ID held in the app's singleton item.
 * Billing.setPaid picks whether the gateway returns a paid or an unpaid result.
 */
package com.alvaza.administrator.alvaza_v2.npscontri;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.npscontri.ModelItem.NPS_Contri_VerifyParnItem;
import com.alvaza.administrator.alvaza_v2.npscontri.payment.NPS_Contri_paymentSuccess;
import com.alvaza.administrator.alvaza_v2.npscontri.payumoney.PayMentGateWay;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Map;

import billing.Billing;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.NpsService;

@RunWith(RobolectricTestRunner.class)
public class NpsContributionTest {

    @Rule
    public final TestRule server = stubServer();

    /**
     * PRAN and MOBILE identify the subscriber the service knows. EMAIL is the address the OTP mail
     * is sent to before any email is typed, and the one the payment result shows.
     */
    static final String PRAN = "110012345678", MOBILE = "9876543210", EMAIL = "meena@mail.example";

    /** From the hub: the NPS splash, after its timer, opens the PRAN screen. */
    static NPS_Contri_MainActivity openMain() {
        Activity splash = next(hub("NPS contribution"), NPS_Contri_SplashActivity.class);
        // Advances the main looper's clock four seconds, so the splash's delayed start of the PRAN
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return next(splash, NPS_Contri_MainActivity.class);
    }

    /** Chooses the date of birth in the screen's date picker (month from 0). */
    static void pickDob(Activity main, int year, int month, int day) {
        // Month counts from 0 as in Calendar, and LocalDate counts from 1, so month 2 becomes
        // March.
        pickDate(main, R.id.input_choose_dob, LocalDate.of(year, month + 1, day));
    }

    static NPS_Contri_OtpActivity toOtp() {
        NPS_Contri_MainActivity main = openMain();
        type(main, R.id.input_pran_no, PRAN);
        pickDob(main, 1980, 2, 5);
        type(main, R.id.input_mobileNo, MOBILE);
        click(main, R.id.btn_submit);
        return next(main, NPS_Contri_OtpActivity.class);
    }

    /**
     * Set on the singleton by a successful verification, so it is only meaningful after toOtp.
     */
    static String contributionId() { return NPS_Contri_VerifyParnItem.getIntance().getContributionID(); }

    /**
     * Reads the OTP stored for the current contribution. After a resend it gives the new code.
     */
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
        // Waits for the progress dialog to close, after which the rates the breakdown uses are
        // present.
        waitFor(() -> !dialog().isShowing());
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
        // The pay button sits in the breakdown dialog that amount() opened, not in the activity.
        dialog().findViewById(R.id.btn_dialog_payment).performClick();
        PayMentGateWay gateway = next(details, PayMentGateWay.class);
        NPS_Contri_paymentSuccess result = next(gateway, NPS_Contri_paymentSuccess.class);
        // The payment mode line is filled only once the server's details arrive, so it marks the
        // result screen as complete.
        waitFor(() -> text(result, R.id.textView_paymentmode).startsWith("Payment mode"));
        return result;
    }

    @Test
    public void verifyingASeedSubscriberOpensTheOtpScreenAndSendsTheOtp() {
        NPS_Contri_OtpActivity otp = toOtp();
        // The expected text keeps the screen's trailing space.
        assertEquals("OTP successfully send on your mobile ", text(otp, R.id.textview_msg_opt));
        String code = storedOtp();
        waitFor(() -> NpsService.MAILS.stream().anyMatch(m -> m.get("MailTo").equals(EMAIL) && m.get("OTP").equals(code)));
    }

    @Test
    public void verifyRefusesAnUnder18BirthdayAnEmptyPranAndAWrongPran() {
        NPS_Contri_MainActivity main = openMain();
        type(main, R.id.input_mobileNo, MOBILE);
        type(main, R.id.input_pran_no, PRAN);
        // Ten years before the current year is always under 18, so the picker is refused with a
        // toast and the date is not kept.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals("Sorry we cannot process your request! User age should be minimum 18 year ",
                toast(() -> pickDob(main, year - 10, 0, 1)));
        // Because the young date was dropped, submitting asks for a birth date.
        assertEquals("Select DOB", toast(() -> click(main, R.id.btn_submit)));

        pickDob(main, 1980, 2, 5);
        type(main, R.id.input_pran_no, "");
        assertEquals("Enter PRAN No.", toast(() -> click(main, R.id.btn_submit)));
        type(main, R.id.input_pran_no, "110099999999");
        assertEquals("User Not Found ", toast(() -> click(main, R.id.btn_submit)));
    }

    @Test
    public void theRightOtpLeadsOnAWrongOneIsRefusedAndResendMakesANewOne() {
        NPS_Contri_OtpActivity otp = toOtp();
        String first = storedOtp();
        // Always differs from the stored code: if the stored code is 123456, 654321 is sent
        // instead.
        String wrong = first.equals("123456") ? "654321" : "123456";
        assertEquals("Incorrect OTP pin.", toast(() -> submitOtp(otp, wrong)));

        click(otp, R.id.btn_re_send_otp);
        waitFor(() -> text(otp, R.id.textview_msg_opt).equals("New OTP sucessfully send on your moblie "));
        // Resend replaces the stored OTP, and the old code is refused afterwards.
        assertNotEquals(first, storedOtp());
        assertEquals("Incorrect OTP pin.", toast(() -> submitOtp(otp, first)));

        submitOtp(otp, storedOtp());
        NPS_Contri_UserDetailsActivity details = next(otp, NPS_Contri_UserDetailsActivity.class);
        assertEquals("Name - Meena Iyer", text(details, R.id.textView_name));
    }

    @Test
    public void otpRefusesAnEmptyAndAnExpiredOtp() {
        NPS_Contri_OtpActivity otp = toOtp();
        assertEquals("Please enter OTP", toast(() -> submitOtp(otp, "")));
        // Rewriting the contribution's OTPAt makes the stored code count as expired, so even the
        // right code brings up the expiry alert.
        NpsService.CONTRIBUTIONS.get(contributionId()).put("OTPAt", "0");
        submitOtp(otp, storedOtp());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your OTP expired please re generate new otp".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void theBreakdownShowsTheFetchedRatesAndANetAmount() {
        NPS_Contri_UserDetailsActivity details = toDetails();
        amount(details, EMAIL, "600");
        Dialog breakdown = dialog();
        assertEquals("Amount Rs 600.0", text(breakdown, R.id.dialog_amt));
        assertEquals("Swach bharat cess 0.5% Rs.  0.10", text(breakdown, R.id.dialog_SBC));
        assertEquals("Krishi Kalyan cess 0.5% Rs.  0.10", text(breakdown, R.id.dialog_kkc));
        // The net is the amount less every charge: 600 − 20.0 − 3.6 − 0.10 − 0.10 = 576.20.
        assertEquals("Totel Net Amount Rs. 576.20", text(breakdown, R.id.dialog_nrtamount));
        assertEquals("20.0", text(breakdown, R.id.dialog_service_tax));
        assertEquals("3.6", text(breakdown, R.id.dialog_gst_tax));
        // The service charge is not proportional to the amount: 20.0 at 600 and 500.0 at 200000.
        // GST is 18% of it in both cases (3.6 of 20, 90 of 500).
        amount(details, EMAIL, "200000");
        assertEquals("500.0", text(dialog(), R.id.dialog_service_tax));
        assertEquals("90.0", text(dialog(), R.id.dialog_gst_tax));
    }

    @Test
    public void theAmountScreenRefusesZeroAnEmptyEmailAndTooSmallAnAmount() {
        NPS_Contri_UserDetailsActivity details = toDetails();
        // An amount of 0 gets the same toast as a blank email. 400 passes that check but is below
        // the 500 minimum.
        assertEquals("Email id or amount can not be blank", toast(() -> amount(details, EMAIL, "0")));
        assertEquals("Email id or amount can not be blank", toast(() -> amount(details, "", "600")));
        assertEquals("Amount should be grater then Rs. 500", toast(() -> amount(details, EMAIL, "400")));
    }

    @Test
    public void paymentIsUnpaidByDefault() {
        NPS_Contri_paymentSuccess result = pay();
        assertEquals("Payment failed", text(result, R.id.status));
        assertEquals("Amount Rs. 600.00", text(result, R.id.textView_amt));
        // An unpaid result carries no PayuMoney ID, so only the label remains.
        assertEquals("PayuMoneyID ", text(result, R.id.textView_payuid));
        Map<String, String> stored = NpsService.CONTRIBUTIONS.get(contributionId());
        // The stored contribution keeps the gross amount and the failure status.
        assertEquals("failure", stored.get("Status"));
        assertEquals("600", stored.get("SubsAmount"));
        assertEquals("Voluntary", stored.get("TierType"));
    }

    @Test
    public void paymentSetPaidByTheTestShowsTheStoredDetails() {
        NPS_Contri_paymentSuccess result;
        Billing.setPaid(true);
        try {
            result = pay();
        } finally {
            Billing.setPaid(false);
        }
        Map<String, String> stored = NpsService.CONTRIBUTIONS.get(contributionId());
        assertEquals("Your payment is successful", text(result, R.id.status));
        assertEquals("Payable amount Rs. 600.00", text(result, R.id.textView_amt));
        assertEquals("Name Meena Iyer", text(result, R.id.textView_name));
        assertEquals("Subscriber PRAN " + PRAN, text(result, R.id.textView_subs_pran));
        assertEquals("Mobile No. " + MOBILE, text(result, R.id.textView_mobile));
        assertEquals("Email " + EMAIL, text(result, R.id.textView_dob));
        // The screen shows the net from the breakdown (576.2), while the payable line shows the
        // gross 600.
        assertEquals("Subscription amount Rs.  576.2", text(result, R.id.Netamt));
        assertEquals("Payment mode Card", text(result, R.id.textView_paymentmode));
        // A paid result stores a non-empty PayuMoney ID, and the screen shows that same ID.
        assertTrue(stored.get("PayuMoneyID").length() > 0);
        assertEquals("PayuMoneyID " + stored.get("PayuMoneyID"), text(result, R.id.textView_payuid));
    }
}
