package com.alvaza.administrator.alvaza_v2.issue7;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvaza.administrator.alvaza_v2.R;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.LocatorGstService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GstTest {

    @BeforeClass
    public static void server() { StubServer.start(); }

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    @Test
    public void migrationRegistersOnceAndChecksTheMobileNumber() {
        Activity form = Screens.fromHub("GST migration");
        type(form, R.id.et_first_name, "Kiran Joshi");
        type(form, R.id.et_organization_name, "Joshi Traders");
        type(form, R.id.et_contact_no, "98765");
        type(form, R.id.et_emailId, "kiran@joshi.example");
        type(form, R.id.et_msgbox, "Please help us move our GST registration.");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter 10 digit valid mobile no. ", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_contact_no, "9876543210");
        form.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> Screens.dialogMessage().startsWith("Thank you for registration."));
        assertEquals("Thank you for registration.\nYour registration number is : MIG-1001", Screens.dialogMessage());

        form.findViewById(R.id.btn_submit).performClick();
        Screens.waitFor(() -> Screens.dialogMessage().startsWith("You are already"));
        assertEquals(1, LocatorGstService.MIGRATIONS.size());
    }

    @Test
    public void suvidhaKendraLoadsStatesChecksThePanAndSaves() {
        Activity form = Screens.fromHub("GST Suvidha Kendra");
        Spinner states = (Spinner) form.findViewById(R.id.sp_name_state);
        Screens.waitFor(() -> states.getAdapter() != null && states.getAdapter().getCount() == 4);
        assertEquals("Delhi", states.getAdapter().getItem(1));

        form.findViewById(R.id.checkBox_TinNo).performClick();
        type(form, R.id.et_first_name, "Nisha Verma");
        type(form, R.id.et_emaiId, "nisha@verma.example");
        type(form, R.id.et_mobile_no, "9123456780");
        states.setSelection(2);
        type(form, R.id.et_pan_no, "ABC1234");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("Please Enter Valid PAN Card no.", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_pan_no, "ABCDE1234F");
        type(form, R.id.et_city, "Pune");
        ((CheckBox) form.findViewById(R.id.checkBox_No)).performClick();
        type(form, R.id.et_no_pot_users, "5");
        form.findViewById(R.id.btn_next).performClick();
        Screens.waitFor(() -> Screens.dialogMessage().startsWith("Thank you for registration."));
        assertEquals("Thank you for registration.\nYour registration number is : ASP-1001", Screens.dialogMessage());
        Map<String, String> saved = LocatorGstService.ASP_REGISTRATIONS.get(0);
        assertEquals("27", saved.get("statecode"));
        assertEquals("ABCDE1234F", saved.get("org_panno"));
        assertEquals("No", saved.get("readystatus"));
    }
}
