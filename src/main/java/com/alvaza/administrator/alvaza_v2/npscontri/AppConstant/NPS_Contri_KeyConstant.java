/*
 * Holds shared string constants: two sets of merchant key, salt and ID values, request field names
 * for the web service calls, and response field names. Interface fields are implicitly public
 * static final, so the merchant values are constants even without final. Any implementing class,
 * such as the payment success activity, can use them without qualifying them.
 */
package com.alvaza.administrator.alvaza_v2.npscontri.AppConstant;

public interface NPS_Contri_KeyConstant {

    public static String Merchant_KEY = "YOUR_MERCHANT_KEY";
    public static String Merchant_SALT = "YOUR_MERCHANT_SALT";
    public static String Merchant_KEY1 = "YOUR_MERCHANT_KEY_1";
    public static String Merchant_SALT1 = "YOUR_MERCHANT_SALT_1";
    public static String Merchant_ID = "YOUR_MERCHANT_ID";
    public static String Merchant_ID1 = "YOUR_MERCHANT_ID_1";

//    Constant keys for Web servicce
    public static final String KEY_PRAN="PRAN";
    public static final String KEY_SubscriberName="SubscriberName";
    public static final String KEY_Mobile="Mobile";
    public static final String KEY_DOB="DOB";
    public static final String KEY_ContributionID="ContributionID";
    public static final String KEY_SubsName="SubsName";
    public static final String KEY_MobileNo="MobileNo";
    public static final String KEY_Emailid="Emailid";
    public static final String KEY_OTP="OTP";

//    Responce key
    public static final String KEY_RESPONCE_CODE="respcode";
    public static final String KEY_ERROR_MSG = "ErrorMsg";


}
