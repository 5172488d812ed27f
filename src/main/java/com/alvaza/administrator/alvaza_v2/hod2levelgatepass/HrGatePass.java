package com.alvaza.administrator.alvaza_v2.hod2levelgatepass;

/**
 * Second-level (TL) gate-pass approval (Home tile btntlapproval): the same list and actions as
 * hrgatepass.HrGatePass, for the signed-in second-level approver.
 */
public class HrGatePass extends com.alvaza.administrator.alvaza_v2.hrgatepass.HrGatePass {

    /**
     * Only the title differs; the list and actions are those of hrgatepass.HrGatePass.
     */
    @Override
    protected String title() {
        return "Second level gate pass approval";
    }
}
