/*
 * Covers the network-hospital search and the hospital login. The search runs from the insured
 * login screen without logging in: the city spinner depends on the chosen state, and the result
 * list holds one row per hospital. The hospital test logs in, visits each home button, and files a
 * claim intimation, checking that the date text shown is also the value TpaService stores.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Map;

import stubserver.TpaService;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {
    @Rule
    public final TestRule server = stubServer();

    @Test
    public void networkHospitalsByStateAndCityFromALoginScreen() {
        // The hospital search is reached from the insured login screen before any login.
        InsuredAccount login = tile(R.id.linlot_insured_ivtv, InsuredAccount.class);
        InsuredSearchHospital search = click(login, R.id.btn_search_hospital, InsuredSearchHospital.class);
        // Tpa.select waits until the item is in the adapter and the app is quiet, so the city
        // spinner, which is refilled after a state is chosen, is only selected once it has loaded.
        select(search, R.id.sp_select_state, "MAHARASHTRA");
        select(search, R.id.sp_select_city, "PUNE");
        SearchResult result = click(search, R.id.btn_search, SearchResult.class);
        waitFor(() -> result.getListAdapter() != null);
        assertEquals(1, result.getListAdapter().getCount());
        // Each result row is a map, and the hospital's name is under the key "HName".
        assertEquals("Pune Heart Clinic", ((Map<?, ?>) result.getListAdapter().getItem(0)).get("HName"));
    }

    @Test
    public void hospitalLogsInToItsHomeWithDownloadsAndClaimIntimation() {
        HospitalAccount login = tile(R.id.linlot_hospital_ivtv, HospitalAccount.class);
        type(login, R.id.et_username, "cityhosp");
        type(login, R.id.et_password, "hosp123");
        HospitalHome home = click(login, R.id.btn_login, HospitalHome.class);
        assertEquals("City Care Hospital", text(home, R.id.tv_hospital_name));
        click(home, R.id.btn_search_hospital, InsuredSearchHospital.class);
        click(home, R.id.btn_contact_us, ContactUs.class);
        HospDownloads downloads = click(home, R.id.btn_downloads, HospDownloads.class);
        // The view's text carries surrounding whitespace, so it is trimmed before it is compared.
        assertEquals("Cashless Claim Form", text(downloads, R.id.tv_cashless_claim_form).trim());

        InsuredClaimIntimation form = click(home, R.id.btn_claim_intimation, InsuredClaimIntimation.class);
        type(form, R.id.et_policy_no, "POL-5001");
        type(form, R.id.et_card_no, "TPA-1002");
        type(form, R.id.et_patient_name, "Arjun Rao");
        type(form, R.id.et_mobile_no, "9800000001");
        type(form, R.id.et_email, "arjun@mail.co.in");
        type(form, R.id.et_hospital_name, "City Care Hospital");
        type(form, R.id.et_hospital_address, "12 Ring Road New Delhi");
        // The picked date is shown as numbers joined by slashes with a trailing space, for example
        // "5/5/2026 ".
        pickDate(form, R.id.tv_dob_data, LocalDate.of(2026, 5, 5));
        assertEquals("5/5/2026 ", text(form, R.id.tv_dob_data));
        // The list size is taken before saving, so the new intimation's index is known even if
        // earlier tests already stored some.
        int stored = TpaService.INTIMATIONS.size();
        ClaimReceived received = click(form, R.id.btn_save, ClaimReceived.class);
        assertEquals("Successfully Received", toast());
        assertTrue(text(received, R.id.tvClaimRefNo).startsWith("Claim intimation for Arjun Rao at City Care Hospital registered"));
        // The admission date is stored exactly as the form shows it, including the trailing space.
        assertEquals("5/5/2026 ", TpaService.INTIMATIONS.get(stored).get("DOA"));
    }
}
