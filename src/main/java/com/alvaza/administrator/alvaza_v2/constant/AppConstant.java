/*
 * Holds app-wide static values: timing figures, web addresses and message text read by other
 * classes. Fields not marked final can be reassigned at runtime, and every reader then sees the
 * new value.
 */
package com.alvaza.administrator.alvaza_v2.constant;

public class AppConstant {
    /**
     * APP with some constant values
     */
    public static final String TAG = "APP TAG";
    /**
     * Static and not final, so one value is shared app-wide and the last assignment wins.
     */
    public static String strResponce;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, five minutes; cut into 1000 ms slices that is 300
     * steps.
     */
    public static int mOtpExpireTime = 5 * (60 * 1000);
    public static int mOtpTimeSlice = 1000;

    public static final int imageSliderTimer=5000; // this parameter will change timer for sliding images on dashboard

    public static String msgTimeOut = "";
    public static String alvazaWebsiteURL = "http://www.company.example";
    public static String aboutusURL =
            "https://company.example/MasterPage/about_us.aspx#timeline_sec";
    public static String HSP_lookup =
            "http://203.0.113.10/gst.company.example/Searchhsncode.aspx";
    public static String helpURL=
            "http://www.gst-portal.example/doc/Help%20GST.pdf";
    public static final String AppPlayStoreURL=
            "https://play.google.com/store/apps/details?id=com.alvaza.administrator.alvaza_v2&hl=en";


    public static final boolean isLogEnable = true;
    public static final int TimeOut = 50000;


    public static String valueTimeOut = "Time_Out";

    public static String alvazaSupportMail = "customer@company.example";

    /**
     * A complete request URL: the data parameter holds an XML MESSAGE whose sender, recipient and
     * text are fixed in the literal, and action=Send asks the gateway to send it.
     */
    public static String gst_OTP_URL =
            "http://api.myvaluefirst.com/psms/servlet/psms.Eservice2?data=" +
                    "<?xml%20version=1.0\"%20encoding=\"ISO-8859-1\"?>" +
                    "<!DOCTYPE%20MESSAGE%20SYSTEM\"http://127.0.0.1/psms/dtd/message.dtd" +
                    "\" ><MESSAGE VER=\"1.2\"><USER USERNAME=\"YOUR_SMS_USERNAME\" PASSWORD=\"YOUR_SMS_PASSWORD\"/><SMS UDH=\"0\"" +
                    " CODING=\"1\" TEXT=\"Your OTP for Registration at Company is " +
                    "987656. Note that the OTP will be valid for next 5 mins.\" " +
                    "><ADDRESS FROM=\"SENDER\" TO=\"0000000000\" SEQ=\"1\" /></SMS></MESSAGE>&action=Send";

    /**
     * Ends at an empty py= parameter, so a value must be appended to form a full payment link.
     */
    public static String eGOVMisPaymentURL =
            "https://company.example/egovmis/eGOVMIS_Payment/PayNow.aspx?type=a&py=";


}
