/*
 * Collects string keys for user, login, leave, on-duty and application-status data, plus a few
 * plain values such as MobileRemark. Every member is an interface field and so is implicitly
 * public, static and final, including those declared without final, so none can be reassigned. The
 * String values are compile-time constants copied into the classes that use them, so changing one
 * requires those classes to be recompiled. Several keys share a value under different names, and
 * each copy must be edited on its own.
 */
package com.alvaza.administrator.alvaza_v2.constant;

public interface AppConstantKeys {
    /**
     * App constants keys values
     */


    public static final String USER_EMP_ID_eHRM = "EMP_ID_eHRM";
    public static final String USER_Rhrm = "resp";
    public static final String USER_NAME = "Name";
    public static final String USER_DOB = "DOB";
    public static final String USER_ACK_NO_NPS_REG = "ACK_NO_NPS_REG";
    public static final String USER_ACK_NO_NPS_LITE = "ACK_NO_NPS_LITE";
    public static final String USER_ACK_NO_PAN = "ACK_NO_PAN";
    public static final String USER_ACK_NO_TAN = "ACK_NO_TAN";
    public static final String USER_CARD_ID_TPA = "CARD_ID_TPA";
    public static final String USER_RTA = "RTA";
    public static final String Password = "password";
    public static final String USER_RECORD_XPERT = "RecordExpert";


    /**
     * Declared without final, but as interface fields these are still constants, and assigning to
     * them will not compile.
     */
    public static String MaxDaysL = "MaxDaysL";
    public static String MaxDaysOD = "MaxDaysOD";
    public static String MaxDaysFD = "MaxDaysFD";
    public static String MaxDayCN = "MaxDayCN";
    /**
     * Unlike its neighbours this holds text to be used as is, not a field name.
     */
    public static String MobileRemark = "-(MO)";
    /**
     * Same value as KEY_FOR_LOGIN_RESPONCE_CODE; UploadActivity reads the same key from upload
     * replies using its own literal, so the two stay in step only if they are edited together.
     */
    public static final String USER_RESPONCE_CODE = "respcode";

   /**
    * Same value as KEY_CATEGORY below; changing one leaves the other as it is.
    */
   public static final String Category = "Category";


    public static final String KEY_FOR_LOGIN_RESPONCE_CODE = "respcode";
    public static final String KEY_Get_Details_ForLeave_ID = "ID";
    public static final String Key_leaveType = "leaveType";
    public static final String Key_Ctrl_no = "txtControlNo";
    public static final String Key_cancle_ctrl_no = "Control_no";
    public static final String Key_cancle_AcceptedBy = "AcceptedBy";
    /**
     * Same "ssn" value as KEY_Get_Details_For_Leave_SSN.
     */
    public static final String Key_cancle_ssn = "ssn";

    public static final String KEY_Get_Details_For_Leave_SSN = "ssn";


    public static final String Key_Outcome = "Outcome";
    /**
     * The on-duty keys repeat values of the leave keys further down; for example,
     * Key_txtUEmail_onduty and Key_txtUEmail are both "txtUEmail". They are separate constants, so
     * renaming one leaves the other unchanged.
     */
    public static final String Key_txtUEmail_onduty = "txtUEmail";
    public static final String Key_txtTimeFrom_onduty = "txtTimeFrom";
    public static final String Key_txtTimeTo_onduty = "txtTimeTo";
    public static final String Key_txtvisitplace_onduty = "txtvisitplace";
    public static final String Key_cmbdepartment_onduty = "cmbdepartment";
    public static final String Key_cmbmonth_onduty = "cmbmonth";
    public static final String Key_txtnodayes_onduty = "txtnodayes";

    public static final String Key_PLACE_FROM_onduty = "PLACE_FROM";
    public static final String Key_PLACE_TO_onduty = "PLACE_TO";
    public static final String Key_cmbTimeFrom_duty = "cmbTimeFrom";
    public static final String Key_cmbTimeTo_onduty = "cmbTimeTo";
    public static final String Key_PURPOSE_onduty = "PURPOSE";
    public static final String Key_txtename_onduty = "txtename";
    public static final String HOD_TAG2 = "hodTag2";


    //Onduty

    public static final String Key_CMBDD_onduty = "CMBDD";
    /**
     * Day, month and year keys in two sets, the second suffixed with 1, with the same values as
     * Key_CMBDD through Key_CMBYYYY1 in the leave group.
     */
    public static final String Key_CMBMM_onduty = "CMBMM";
    public static final String Key_CMBYYYY_onduty = "CMBYYYY";
    public static final String Key_CMBDD1_onduty = "CMBDD1";
    public static final String Key_CMBMM1_onduty = "CMBMM1";
    public static final String Key_CMBYYYY1_onduty = "CMBYYYY1";
    public static final String Key_txtreason_onduty = "txtreason";
    public static final String Key_txthodemail_onduty = "txthodemail";
    public static final String Key_txtecode_onduty = "txtecode";



    public static final String Key_txtUEmail = "txtUEmail";
    public static final String Key_UEmail_leave = "UEmail";

    //Leave
    public static final String Key_Department_leave = "Department";
    /**
     * Distinct from HOD_TAG2: the values are "hodTag" and "hodTag2".
     */
    public static final String HOD_TAG = "hodTag";
    public static final String RTA_PASS = "RTA_Pass";
    public static final String RTA_C_NAME = "RTA_Name";
    public static final String Key_BalanceCL_leave = "BalanceCL";
    public static final String Key_BalanceEL_leave = "BalanceEL";
    public static final String Key_BalanceML_leave = "BalanceML";
    public static final String Key_txtename = "txtename";
    public static final String Key_txtecode = "txtecode";
    public static final String Key_CMBDD = "CMBDD";
    public static final String Key_CMBMM = "CMBMM";
    public static final String Key_CMBYYYY = "CMBYYYY";
    public static final String Key_txtnodayes = "txtnodayes";

    public static final String Key_CMBDD1 = "CMBDD1";
    public static final String Key_CMBMM1 = "CMBMM1";
    public static final String Key_CMBYYYY1 = "CMBYYYY1";

    public static final String HR_TAG = "hrTag";
    public static final String KEY_CATEGORY = "Category";
    public static final String KEY_FOR_NAME = "cUserName";
    /**
     * Login field names cUserName and cPwd, separate from the Password key "password" above.
     */
    public static final String KEY_FOR_PASSWORD = "cPwd";

    public static final String Key_txthodemail = "txthodemail";
    public static final String Key_HODEmail_leave = "HODEmail";
    public static final String Key_txtreason = "txtreason";
    public static final String Key_cmbdepartment = "cmbdepartment";
    public static final String Key_cmbmonth = "cmbmonth";


    //App Status

    public static final String app_status_ControlNo = "ControlNo";
    /**
     * Each application-status key equals its own suffix; for example, app_status_FromDate is
     * "FromDate".
     */
    public static final String app_status_FromDate = "FromDate";
    public static final String app_status_ToDate = "ToDate";
    public static final String app_status_Month = "Month";
    public static final String app_status_TimeFrom = "TimeFrom";
    public static final String app_status_TimeTo = "TimeTo";
    public static final String app_status_Reason = "Reason";
    public static final String app_status_Status = "Status";
    public static final String app_status_RejectDate = "RejectDate";
    public static final String app_status_SubmittedDate = "SubmittedDate";
    public static final String app_status_OutcomeAccept = "OutcomeAccept";
    public static final String app_status_ApplicationFor = "ApplicationFor";

    /**
     * Although it has no modifiers, this is a public static final constant fixed at 0L, not
     * per-object state, since an interface has no instances.
     */
    public long longdateDifference = 0L;

}
