package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import stubserver.TpaService;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {
    @BeforeClass
    public static void server() { StubServer.start(); }

    @Test
    public void networkHospitalsByStateAndCityFromALoginScreen() {
        InsuredAccount login = tile(R.id.linlot_insured_ivtv, InsuredAccount.class);
        InsuredSearchHospital search = click(login, R.id.btn_search_hospital, InsuredSearchHospital.class);
        select(search, R.id.sp_select_state, "MAHARASHTRA");
        select(search, R.id.sp_select_city, "PUNE");
        SearchResult result = click(search, R.id.btn_search, SearchResult.class);
        waitFor(() -> result.getListAdapter() != null);
        assertEquals(1, result.getListAdapter().getCount());
        assertEquals("Pune Heart Clinic", ((Map<?, ?>) result.getListAdapter().getItem(0)).get("HName"));
    }

    @Test
    public void hospitalLogsInToItsHomeWithDownloadsAndClaimIntimation() {
        HospitalAccount login = tile(R.id.linlot_hospital_ivtv, HospitalAccount.class);
        type(login, R.id.et_username, "cityhosp");
        type(login, R.id.et_password, "hosp123");
        login.findViewById(R.id.btn_login).performClick();
        HospitalHome home = await(login, HospitalHome.class);
        assertEquals("City Care Hospital", text(home, R.id.tv_hospital_name));
        click(home, R.id.btn_search_hospital, InsuredSearchHospital.class);
        click(home, R.id.btn_contact_us, ContactUs.class);
        HospDownloads downloads = click(home, R.id.btn_downloads, HospDownloads.class);
        assertEquals("Cashless Claim Form", text(downloads, R.id.tv_cashless_claim_form).trim());

        InsuredClaimIntimation form = click(home, R.id.btn_claim_intimation, InsuredClaimIntimation.class);
        type(form, R.id.et_policy_no, "POL-5001");
        type(form, R.id.et_card_no, "TPA-1002");
        type(form, R.id.et_patient_name, "Arjun Rao");
        type(form, R.id.et_mobile_no, "9800000001");
        type(form, R.id.et_email, "arjun@mail.example");
        type(form, R.id.et_hospital_name, "City Care Hospital");
        type(form, R.id.et_hospital_address, "12 Ring Road New Delhi");
        form.findViewById(R.id.tv_dob_data).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 4, 5);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("5/5/2026 ", text(form, R.id.tv_dob_data));
        int stored = TpaService.INTIMATIONS.size();
        form.findViewById(R.id.btn_save).performClick();
        ClaimReceived received = await(form, ClaimReceived.class);
        assertEquals("Successfully Received", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(text(received, R.id.tvClaimRefNo).startsWith("Claim intimation for Arjun Rao at City Care Hospital registered"));
        assertEquals("5/5/2026 ", TpaService.INTIMATIONS.get(stored).get("DOA"));
    }
}
