package com.alvaza.administrator.alvaza_v2.myalankittpa;

import static com.alvaza.administrator.alvaza_v2.myalankittpa.Tpa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alvaza.administrator.alvaza_v2.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InsuredTest {
    @BeforeClass
    public static void server() { StubServer.start(); }

    private static InsuredHome login(String policy, String card) {
        InsuredAccount login = tile(R.id.linlot_insured_ivtv, InsuredAccount.class);
        type(login, R.id.et_policy_no, policy);
        type(login, R.id.et_card_no, card);
        login.findViewById(R.id.btn_login).performClick();
        return await(login, InsuredHome.class);
    }

    @Test
    public void cardLoginShowsTheCardHoldersSummary() {
        InsuredMySummary summary = click(login("", "TPA-1001"), R.id.btn_mysummary, InsuredMySummary.class);
        waitFor(() -> text(summary, R.id.tv_cardnovalue).equals("TPA-1001"));
        assertEquals("SELF", text(summary, R.id.tv_relationvalue));
        assertEquals("300000", text(summary, R.id.tv_si_cbvalue));
    }

    @Test
    public void policyLoginShowsTheSummaryOfEachMember() {
        InsuredMySummary summary = click(login("POL-5001", ""), R.id.btn_mysummary, InsuredMySummary.class);
        select(summary, R.id.sp_insured, "ARJUN RAO (SPOUSE)");
        waitFor(() -> text(summary, R.id.tv_cardnovalue).equals("TPA-1002"));
        assertEquals("38", text(summary, R.id.tv_agevalue));
    }
}
