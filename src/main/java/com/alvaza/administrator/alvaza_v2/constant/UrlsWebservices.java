/*
 * Collects the endpoint addresses and SOAP naming values for the remote web-service operations the
 * app calls, with one small group of fields per operation. A typical group has a URL built from a
 * base address, a service path and an ?op= query naming the operation. It pairs that URL with a
 * method name equal to the query value and a SOAP action made of the namespace followed by the
 * same name. All fields are static and non-final, and they are set once during class
 * initialization in declaration order, so each base must be declared above the URLs that
 * concatenate it. Reassigning a base later at runtime leaves every URL already built from it
 * unchanged.
 */
package com.alvaza.administrator.alvaza_v2.constant;

/**
 * There are no methods here, and every field is public, static and non-final, so code elsewhere
 * can reassign any of them and later readers will see the new value.
 */
public class UrlsWebservices {

    /**
     * This is the base for most operation URLs below; editing this literal moves all of them,
     * because each concatenation reads it when the class initializes.
     */
    public static String BaseURL = "http://corp.example/";
    /**
     * This base is used only by the groups further down that concatenate it: the state list,
     * migration, ASP, authaadhaar and getOTP operations.
     */
    public static String GstBaseURL = "http://203.0.113.10/gst.portal.example/";
    /**
     * This is the shared XML namespace text, but the per-operation namespace fields and every SOAP
     * action literal repeat the text instead of referencing this field, so editing this one alone
     * changes none of them.
     */
    public static String NAMESPACE = "http://tempuri.org/";
    public static String UNI_NAMESPACE = "http://tempuri.org/";
    /**
     * This base is used only by the three egovMis groups at the end.
     */
    public static String eGovMisBaseURL = "https://portal.example/";

    // -------signIn URL------
    public static String URL = BaseURL + "wscrm/Service.asmx?op=IsLogin";
    /**
     * The action is the namespace text followed by the method name, here "IsLogin", which matches
     * the ?op=IsLogin query in URL and METHOD_NAME below; most later groups follow the same
     * pattern.
     */
    public static String SOAP_ACTION = "http://tempuri.org/IsLogin";
    /**
     * EhrmURL also names the IsLogin op but declares no method name or SOAP action of its own.
     */
    public static String METHOD_NAME = "IsLogin";

    // -------eHRM signIn URL------
    public static String EhrmURL = BaseURL + "UniverseService/Login.asmx?op=IsLogin";

    // -------Query Form URL------
    public static String InsertQueryForm_NAMESPACE = "http://tempuri.org/";
    /**
     * This URL shares the wscrm service path with the sign-in URL, while most later groups target
     * a UniverseService path instead.
     */
    public static String InsertQueryForm_URL = BaseURL + "wscrm/Service.asmx?op=InsertQueryForm";
    public static String InsertQueryForm_SOAP_ACTION = "http://tempuri.org/InsertQueryForm";
    public static String InsertQueryForm_METHOD_NAME = "InsertQueryForm ";

    // -------GET_DETAILS URL------
    public static String GET_DETAILS_NAMESPACE = "http://tempuri.org/";
    /**
     * From here through HODRosterDetails, every group starts from BaseURL plus a UniverseService
     * login.asmx path, and within each group the op query, method name and action name are the
     * same word.
     */
    public static String GET_DETAILS_URL = BaseURL + "UniverseService/login.asmx?op=GetDetailsForLeave";
    public static String GET_DETAILS_SOAP_ACTION = "http://tempuri.org/GetDetailsForLeave";
    public static String GET_DETAILS_METHOD_NAME = "GetDetailsForLeave";

    // -------SEND_LEAVE URL------
    public static String SEND_LEAVE_NAMESPACE = "http://tempuri.org/";
    public static String SEND_LEAVE_URL = BaseURL + "UniverseService/login.asmx?op=Leave";
    public static String SEND_LEAVE_SOAP_ACTION = "http://tempuri.org/Leave";
    public static String SEND_LEAVE_METHOD_NAME = "Leave";

    // -------SEND_ONDUTY URL------
    public static String SEND_onduty_NAMESPACE = "http://tempuri.org/";
    public static String SEND_onduty_URL = BaseURL + "UniverseService/login.asmx?op=OnDuty";
    public static String SEND_onduty_SOAP_ACTION = "http://tempuri.org/OnDuty";
    public static String SEND_onduty_METHOD_NAME = "OnDuty";

    // -------Application Status------
    public static String SEND_Status_NAMESPACE = "http://tempuri.org/";
    public static String SEND_Status_URL = BaseURL + "UniverseService/login.asmx?op=ApplicationStatus";
    public static String SEND_Status_SOAP_ACTION = "http://tempuri.org/ApplicationStatus";
    public static String SEND_Status_METHOD_NAME = "ApplicationStatus";

    // ---Cancel Application API------
    public static String Cancel_NAMESPACE = "http://tempuri.org/";
    public static String Cancel_URL = BaseURL + "UniverseService/login.asmx?op=CancelApp";
    public static String Cancel_SOAP_ACTION = "http://tempuri.org/CancelApp";
    public static String Cancel_METHOD_NAME = "CancelApp";

    // ---GetDepartment API------
    public static String Department_NAMESPACE = "http://tempuri.org/";
    public static String Department_URL = BaseURL + "UniverseService/login.asmx?op=DepartmentList";
    public static String Department_SOAP_ACTION = "http://tempuri.org/DepartmentList";
    public static String Department_METHOD_NAME = "DepartmentList";

    // ---Control Number Check API------
    public static String ctrn_no_valid_NAMESPACE = "http://tempuri.org/";
    public static String ctrn_no_valid_URL = BaseURL + "UniverseService//login.asmx?op=CheckControlNoValid";
    public static String ctrn_no_valid_SOAP_ACTION = "http://tempuri.org/CheckControlNoValid";
    public static String ctrn_no_valid_METHOD_NAME = "CheckControlNoValid";

    // ---Outcome API------
    public static String Outcome_NAMESPACE = "http://tempuri.org/";
    public static String Outcome_URL = BaseURL + "UniverseService/login.asmx?op=SaveOutComeFD";
    public static String Outcome_SOAP_ACTION = "http://tempuri.org/SaveOutComeFD";
    public static String Outcome_METHOD_NAME = "SaveOutComeFD";

    // ---Conveyance API------
    public static String applycon_NAMESPACE = "http://tempuri.org/";
    public static String applycon_URL = BaseURL + "UniverseService/login.asmx?op=SaveConveyance";
    public static String applycon_SOAP_ACTION = "http://tempuri.org/SaveConveyance";
    public static String applycon_METHOD_NAME = "SaveConveyance";


    // ---Extra Working API------
    public static String extra_NAMESPACE = "http://tempuri.org/";
    public static String extra_URL = BaseURL + "UniverseService/login.asmx?op=ExtraWorking";
    public static String extra_SOAP_ACTION = "http://tempuri.org/ExtraWorking";
    public static String extra_METHOD_NAME = "ExtraWorking";

    // ---Conveyance QUERY API------
    public static String DisplayForCONVEYANCE_NAMESPACE = "http://tempuri.org/";
    public static String DisplayForCONVEYANCE_URL = BaseURL + "UniverseService/login.asmx?op=DisplayForCONVEYANCE";
    public static String DisplayForCONVEYANCE_SOAP_ACTION = "http://tempuri.org/DisplayForCONVEYANCE";
    public static String DisplayForCONVEYANCE_METHOD_NAME = "DisplayForCONVEYANCE";

    // ---Conveyance GetLocalBranch API------
    public static String GetLocalBranch_NAMESPACE = "http://tempuri.org/";
    public static String GetLocalBranch_URL = BaseURL + "UniverseService/login.asmx?op=GetLocalBranch";
    public static String GetLocalBranch_SOAP_ACTION = "http://tempuri.org/GetLocalBranch";
    public static String GetLocalBranch_METHOD_NAME = "GetLocalBranch";

    // ---Conveyance GetOverSeas API------
    public static String GetOverSeas_NAMESPACE = "http://tempuri.org/";
    public static String GetOverSeas_URL = BaseURL + "UniverseService/login.asmx?op=GetOverSeas";
    public static String GetOverSeas_SOAP_ACTION = "http://tempuri.org/GetOverSeas";
    public static String GetOverSeas_METHOD_NAME = "GetOverSeas";

    // ---Conveyance GetRegionalOffice API------
    public static String GetRegionalOffice_NAMESPACE = "http://tempuri.org/";
    public static String GetRegionalOffice_URL = BaseURL + "UniverseService//login.asmx?op=GetRegionalOffice";
    public static String GetRegionalOffice_SOAP_ACTION = "http://tempuri.org/GetRegionalOffice";
    public static String GetRegionalOffice_METHOD_NAME = "GetRegionalOffice";

    // ---Query Form API------
    public static String Query_NAMESPACE = "http://tempuri.org/";
    public static String Query_URL = BaseURL + "UniverseService/login.asmx?op=HODApplicationQuery";
    public static String Query_SOAP_ACTION = "http://tempuri.org/HODApplicationQuery";
    public static String Query_METHOD_NAME = "HODApplicationQuery";

    // ---Query Form Only Conv API------
    public static String HODAppQueryOnlyConv_NAMESPACE = "http://tempuri.org/";
    public static String HODAppQueryOnlyConv_URL = BaseURL + "UniverseService/login.asmx?op=HODAppQueryOnlyConv";
    public static String HODAppQueryOnlyConv_SOAP_ACTION = "http://tempuri.org/HODAppQueryOnlyConv";
    public static String HODAppQueryOnlyConv_METHOD_NAME = "HODAppQueryOnlyConv";

    // ---HODRosterDetails API------
    public static String HODRosterDetails_NAMESPACE = "http://tempuri.org/";
    public static String HODRosterDetails_URL = BaseURL + "UniverseService/login.asmx?op=HODRosterDetails";
    public static String HODRosterDetails_SOAP_ACTION = "http://tempuri.org/HODRosterDetails";
    public static String HODRosterDetails_METHOD_NAME = "HODRosterDetails";

    // -------UPLOADIMAGE URL------
    public static String UPLOADIMAGE_NAMESPACE = "http://tempuri.org/";
    public static String UPLOADIMAGE_URL = BaseURL + "dummyUniverseService/Login.asmx?op=UploadFile";
    public static String UPLOADIMAGE_SOAP_ACTION = "http://tempuri.org/UploadFile";
    public static String UPLOADIMAGE_METHOD_NAME = "UploadFile";

    // -------UserPhoto Path------

    public static String USER_IMAGE_URL = "http://corp.example/eHRMSNewDesign/Photo/";

    // ---What's New Application API------
    public static String whatsNew_NAMESPACE = "http://tempuri.org/";
    public static String whatsNew_URL = BaseURL + "UniverseService/login.asmx?op=WhatsNew";
    public static String whatsNew_SOAP_ACTION = "http://tempuri.org/WhatsNew";
    public static String whatsNew_METHOD_NAME = "WhatsNew";
    // ---IPOLeadSoft Application Login------
    public static String IPOLogin_URL = BaseURL + "UniverseService/Login.asmx?op=IPOLogin";
    /**
     * The IPOLogin group declares no namespace field of its own, yet its action still starts with
     * the same namespace text.
     */
    public static String IPOLogin_SOAP_ACTION = "http://tempuri.org/IPOLogin";
    public static String IPOLogin_METHOD_NAME = "IPOLogin";

    /**
     * This is an absolute HTTPS address on a separate host instead of a base concatenation, so
     * changing any base above leaves this group and the next one untouched.
     */
    public static String Get_securityid_URL = "https://www.portal.example/ipo/WebService.asmx?op=Get_securityid";
    public static String Get_securityid_SOAP_ACTION = "http://tempuri.org/Get_securityid";
    public static String Get_securityid_METHOD_NAME = "Get_securityid";

    public static String GetTranscationDetails_URL = "https://www.portal.example/ipo/WebService.asmx?op=GetTranscationDetails";
    public static String GetTranscationDetails_SOAP_ACTION = "http://tempuri.org/GetTranscationDetails";
    public static String GetTranscationDetails_METHOD_NAME = "GetTranscationDetails";

    //--Demat Payment Login-
    public static String DP_LOGIN_URL = "https://portal.example/dpoutstandingpayment/webservice.asmx?op=UserLogin";
    /**
     * Both DP groups are absolute addresses not tied to any base, and each group's action and
     * method name repeat the op named in its URL query.
     */
    public static String DP_LOGIN_SOAP_ACTION = "http://tempuri.org/UserLogin";
    public static String DP_LOGIN_METHOD_NAME = "UserLogin";

    public static String DP_Details_URL = "https://portal.example/dpoutstandingpayment/webservice.asmx?op=GetUserDetails";
    public static String DP_Details_SOAP_ACTION = "http://tempuri.org/GetUserDetails";
    public static String DP_Details_METHOD_NAME = "GetUserDetails";

    //--Get States-
    public static String GstRegistration_URL = GstBaseURL + "webservice.asmx?op=GetStateList";
    /**
     * From this group through updatetokenid, only a URL and a method name are declared, with no
     * SOAP action or namespace field.
     */
    public static String GstRegistration_METHOD_NAME = "GetStateList";

    //--Save Migration Registration Data-
    public static String SaveMigrationRegistraiton_URL = GstBaseURL + "webservice.asmx?op=MigrationRegistraiton_Quick";
    public static String SaveMigrationRegistraiton_METHOD_NAME = "MigrationRegistraiton_Quick";

    //--Save ASP Data-
    public static String AadhaarDemographicService = "http://203.0.113.10:8080/AUA/web/demographic/demographic_data";
    public static String SaveASP_URL = GstBaseURL + "webservice.asmx?op=SaveASPRegistration";
    public static String SaveASP_METHOD_NAME = "SaveASPRegistration";

    //--Auth Aadhaar Data-
    public static String authaadhaar_URL = GstBaseURL + "webservice.asmx?op=authaadhaar";
    public static String authaadhaar_METHOD_NAME = "authaadhaar";

    //--Get OTP-
    public static String getOTP_URL = GstBaseURL + "webservice.asmx?op=getOTP";
    public static String getOTP_METHOD_NAME = "getOTP";
    //--------------------snail Mail Methods--------------------------------------------//
    //--get details for inward tracking (eg. date and details)-
    public static String getsnailmaildetails_URL = BaseURL + "UniverseService/Login.asmx?op=getsnailmaildetails";
    /**
     * This group and the next two are built from BaseURL with a capitalised Login.asmx path under
     * UniverseService.
     */
    public static String getsnailmaildetails_METHOD_NAME = "getsnailmaildetails";

    //--Update Status to notifiy inward is received and tracked by user-
    public static String updatestatustrack_URL = BaseURL + "UniverseService/Login.asmx?op=updatestatustrack";
    public static String updatestatustrack_METHOD_NAME = "updatestatustrack";


    //--Update firebase  token-
    public static String updatetokenid_URL = BaseURL + "UniverseService/Login.asmx?op=updatetokenid";
    public static String updatetokenid_METHOD_NAME = "updatetokenid";


    /**
     * Each of the three egovMis groups lists the URL, method and action in that order, and the
     * method fields keep the spelling "Mathod". Each action is again the namespace text followed
     * by the op name, for example "Login" here.
     */
    public static String egovMisURL = eGovMisBaseURL + "egovmis/Service.asmx?op=Login";
    public static String egovMisMathod = "Login";
    public static String egovMis_SOAP_ACTION = "http://tempuri.org/Login";

    public static String egovMisbranchcodeURL = eGovMisBaseURL + "egovmis/Service.asmx?op=branchcode";
    public static String egovMisbranchcodeMathod = "branchcode";
    public static String egovMisbranchcode_SOAP_ACTION = "http://tempuri.org/branchcode";

    /**
     * The BranchDetail op in the query, the method value and the action suffix are the same word,
     * as in the two groups above.
     */
    public static String egovMisBranchDetailURL = eGovMisBaseURL + "egovmis/Service.asmx?op=BranchDetail";
    public static String egovMisBranchDetailMathod = "BranchDetail";
    public static String egovMisBranchDetail_SOAP_ACTION = "http://tempuri.org/BranchDetail";

}
