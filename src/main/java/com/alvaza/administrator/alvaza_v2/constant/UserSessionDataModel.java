/*
 * Holds one signed-in user's profile and session values as public mutable fields with no
 * behaviour; every value except the gate-pass approval int is kept as a String.
 */
package com.alvaza.administrator.alvaza_v2.constant;

public class UserSessionDataModel {

    public String USER_NAME;
    public String Category;
    public String Passwordis;
    public String HOD_TAG;
    public String HOD_TAG2;

    /**
     * These day limits and the balances below are stored as text, so nothing here rejects a null
     * or non-numeric value; a reader must convert them before any arithmetic.
     */
    public String MaxDaysL;
    public String MaxDaysOD;
    public String MaxDaysFD;
    public String MaxDayCN;
    public String USER_ACK_NO_PAN;
    public String USER_ACK_NO_TAN;
    public String USER_ACK_NO_NPS_REG;
    public String USER_ACK_NO_NPS_LITE;
    public String RTA_PASS;
    public String RTA_C_NAME;
    public String USER_Rhrm;
    public String USER_RECORD_EXPERT;
    public String USER_CARD_ID_TPA;
    public String HR_TAG;

    public String USER_RESPONCE_CODE;
    public String USER_DOB;
    public String USER_EMP_ID_eHRM;

    public String userEmail;
    public String userDepartment;
    public String balanceEL;
    public String balanceML;
    public String balanceCL;
    public String updatedapp;
    public String HODEmail;

    /*Gate Pass APPROVAL AUTHORITY*/
    public int canApproveGatePass;

}
