/*
 * Drives the two GST registration forms opened from the hub under Robolectric, with the rule from
 * stubServer answering their requests and LocatorGstService's static lists recording what each
 * form sent. Each test first triggers a validation toast, then corrects that field and waits for
 * the registration dialog, whose number comes from the server's reply. The migration test also
 * submits twice to show that a repeat is answered without a second record.
 */
package com.alvaza.administrator.alvaza_v2.gst;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LocatorGstService;

@RunWith(RobolectricTestRunner.class)
public class GstTest {

    /**
     * The rule wraps every test, so each request these forms make is answered by stubServer, and
     * the static lists read in the assertions hold what that server received.
     */
    @Rule
    public final TestRule server = stubServer();

    @Test
    public void migrationRegistersOnceAndChecksTheMobileNumber() {
        Activity form = fromHub("GST migration");
        type(form, R.id.et_first_name, "Kiran Joshi");
        type(form, R.id.et_organization_name, "Joshi Traders");
        // The other fields are filled with valid values, so the mobile-number toast asserted below
        // comes from this five-digit number.
        type(form, R.id.et_contact_no, "98765");
        type(form, R.id.et_emailId, "kiran@joshi.example");
        type(form, R.id.et_msgbox, "Please help us move our GST registration.");
        click(form, R.id.btn_submit);
        assertEquals("Please enter 10 digit valid mobile no. ", toast());

        type(form, R.id.et_contact_no, "9876543210");
        click(form, R.id.btn_submit);
        // Registration finishes after the server replies, so the dialog text is polled rather than
        // read at once.
        waitFor(() -> dialogMessage().startsWith("Thank you for registration."));
        assertEquals("Thank you for registration.\nYour registration number is : MIG-1001", dialogMessage());

        // The same details are submitted again; the "already" reply and a list size of 1 show that
        // the repeat was refused without being stored.
        click(form, R.id.btn_submit);
        waitFor(() -> dialogMessage().startsWith("You are already"));
        assertEquals(1, LocatorGstService.MIGRATIONS.size());
    }

    @Test
    public void suvidhaKendraLoadsStatesChecksThePanAndSaves() {
        Activity form = fromHub("GST Suvidha Kendra");
        Spinner states = (Spinner) form.findViewById(R.id.sp_name_state);
        // The state list is filled from the server after the screen opens, so the test waits until
        // the adapter holds its four entries.
        waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 4);
        assertEquals("Delhi", states.getAdapter().getItem(1));

        click(form, R.id.checkBox_TinNo);
        type(form, R.id.et_first_name, "Nisha Verma");
        type(form, R.id.et_emaiId, "nisha@verma.example");
        type(form, R.id.et_mobile_no, "9123456780");
        // Position 2 is chosen, and the saved record's statecode of "27" shows that the form posts
        // the state's code, not its list position.
        states.setSelection(2);
        // A seven-character PAN is refused with a toast; the ten-character value typed below
        // passes the check.
        type(form, R.id.et_pan_no, "ABC1234");
        click(form, R.id.btn_next);
        assertEquals("Please Enter Valid PAN Card no.", toast());

        type(form, R.id.et_pan_no, "ABCDE1234F");
        type(form, R.id.et_city, "Pune");
        ((CheckBox) form.findViewById(R.id.checkBox_No)).performClick();
        type(form, R.id.et_no_pot_users, "5");
        click(form, R.id.btn_next);
        waitFor(() -> dialogMessage().startsWith("Thank you for registration."));
        assertEquals("Thank you for registration.\nYour registration number is : ASP-1001", dialogMessage());
        // The first recorded registration maps the posted parameter names to their values.
        Map<String, String> saved = LocatorGstService.ASP_REGISTRATIONS.get(0);
        assertEquals("27", saved.get("statecode"));
        assertEquals("ABCDE1234F", saved.get("org_panno"));
        // "No" comes from the checkBox_No clicked above.
        assertEquals("No", saved.get("readystatus"));
    }
}
