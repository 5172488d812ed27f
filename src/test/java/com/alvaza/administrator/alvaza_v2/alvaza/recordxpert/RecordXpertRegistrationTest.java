/*
 * Registers patients and hospitals through the RecordXpert forms, checking both the messages shown
 * on the device and the rows the stub service keeps in RecordXpertService.ROWS. patientForm and
 * hospitalForm open a form from the RecordXpert home and fill it, leaving the fields under test to
 * their arguments. alert() reads the dialog that follows a server reply. The hospital tests rely
 * on the pincode lookup that runs when focus leaves the pincode field, so the focus order in
 * hospitalForm must be kept.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.recordxpert;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.alvaza.recordxpert.RxScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.RecordXpertService;

@RunWith(RobolectricTestRunner.class)
public class RecordXpertRegistrationTest {

    @Rule
    public final TestRule server = stubServer();

    @Before
    public void fresh() throws Exception { reset(); }

    /**
     * Each call fills the same patient and differs only in the two e-mails and the terms box;
     * chkBox2 is checked in every case.
     */
    private static PatientPortalRegistration patientForm(String email, String confirmEmail, boolean terms) {
        HomeActivity home = home();
        PatientPortalRegistration form = click(home, R.id.btnPatientRegistration, PatientPortalRegistration.class);
        ((Spinner) form.findViewById(R.id.spinnerGender)).setSelection(1);
        type(form, R.id.et_fname, "Neha");
        type(form, R.id.et_lname, "Verma");
        type(form, R.id.et_location, "Pune");
        type(form, R.id.et_age, "30");
        type(form, R.id.et_email, email);
        type(form, R.id.et_confirmEmail, confirmEmail);
        type(form, R.id.et_mobileno, "9876500009");
        ((CheckBox) form.findViewById(R.id.chkBox1)).setChecked(terms);
        ((CheckBox) form.findViewById(R.id.chkBox2)).setChecked(true);
        return form;
    }

    /** The message of the latest support AlertDialog, once one is shown. */
    private static String alert() {
        // The dialog follows the server's reply, so the method polls until the latest dialog is a
        // support AlertDialog before reading its message view.
        waitFor(() -> dialog() instanceof AlertDialog);
        return text(dialog(), android.R.id.message);
    }

    @Test
    public void aCompletePatientFormRegisters() throws Exception {
        PatientPortalRegistration form = patientForm("neha@mail.example", "neha@mail.example", true);
        click(form, R.id.btnSubmit);
        assertEquals("Your Password has been sent to your given Email Id.", alert());
        assertEquals("Register Successfully.", toast());
        // The stored row holds the e-mail under d, and a gender of Female, which follows from
        // spinner position 1 chosen in patientForm.
        assertTrue(RecordXpertService.ROWS.stream().anyMatch(r -> "neha@mail.example".equals(r.get("d"))
                && "Mr. Neha Verma".equals(r.get("name")) && "Female".equals(r.get("gender"))));
        assertEquals("Please Try Again.!!", toast(() -> click(form, R.id.btnSubmit))); // e-mail now known
    }

    @Test
    public void uncheckedTermsOrMismatchedEmailsAreRefusedOnTheDevice() {
        PatientPortalRegistration form = patientForm("neha@mail.example", "neha@mail.example", false);
        // The second form differs from the first only in the confirming e-mail and a checked terms
        // box, so each toast ties to one cause.
        click(form, R.id.btnSubmit);
        assertEquals("Please select our privacy policy and terms & conditions", toast());

        form = patientForm("neha@mail.example", "neha2@mail.example", true);
        click(form, R.id.btnSubmit);
        assertEquals("Please confirm your Email Id", toast());
    }

    private static HospitalRegistration hospitalForm(String pincode) {
        HomeActivity home = home();
        HospitalRegistration form = click(home, R.id.btnHospitalRegistration, HospitalRegistration.class);
        // The pincode gets focus first so that moving focus away afterwards counts as leaving it.
        form.findViewById(R.id.et_pincode).requestFocus();
        type(form, R.id.et_pincode, pincode);
        form.findViewById(R.id.et_mobileHosp).requestFocus(); // leaving the pincode looks it up
        return form;
    }

    @Test
    public void aPincodeFillsThePlaceAndACompleteHospitalFormRegisters() throws Exception {
        HospitalRegistration form = hospitalForm("110001");
        // The lookup answer comes later, so the test waits for the city before checking the
        // country and state filled in the same step.
        waitFor(() -> text(form, R.id.et_city).equals("New Delhi"));
        assertEquals("India", text(form, R.id.et_country));
        assertEquals("Delhi", text(form, R.id.et_state));

        type(form, R.id.et_emailidhosp, "office@sunrise.example");
        type(form, R.id.et_hospname, "Sunrise Clinic");
        type(form, R.id.et_adminName, "Dr. Iyer");
        type(form, R.id.et_hospaddress, "4 Park Street");
        type(form, R.id.et_mobileHosp, "9811100000");
        type(form, R.id.et_website, "www.sunrise.example");
        ((CheckBox) form.findViewById(R.id.chkBoxMonday)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.chkBoxIAgree)).setChecked(true);
        click(form, R.id.btnSubmit);
        assertEquals("Your Registration has been done Successfully", alert());
        // cityid 100 is what the lookup of 110001 supplied, and OpenMon holds M because only the
        // Monday box was checked.
        assertTrue(RecordXpertService.ROWS.stream().anyMatch(r -> "Sunrise Clinic".equals(r.get("name"))
                && "100".equals(r.get("cityid")) && "M".equals(r.get("OpenMon"))));
    }

    @Test
    public void anUnknownPincodeAndAMissingNameAreReported() throws Exception {
        HospitalRegistration form = hospitalForm("110001");
        waitFor(() -> text(form, R.id.et_city).equals("New Delhi"));
        // Refocusing the pincode before typing the unknown 999999 makes the next focus change run
        // a second lookup.
        form.findViewById(R.id.et_pincode).requestFocus();
        type(form, R.id.et_pincode, "999999");
        form.findViewById(R.id.et_mobileHosp).requestFocus();
        assertEquals("Invalid Pincode", alert());

        type(form, R.id.et_emailidhosp, "office@sunrise.example");
        // Only the e-mail is filled, so the name check is the one that refuses the form.
        click(form, R.id.btnSubmit);
        assertEquals("Please enter Hospital/Clinic Name", toast());
        type(form, R.id.et_hospname, "Sunrise Clinic");
        type(form, R.id.et_adminName, "Dr. Iyer");
        type(form, R.id.et_hospaddress, "4 Park Street");
        // With name, admin and address now set, the refusal moves on to the country id left after
        // the failed lookup.
        click(form, R.id.btnSubmit);
        assertEquals("Please get correct country Id", toast()); // not the ids of 110001
    }
}
