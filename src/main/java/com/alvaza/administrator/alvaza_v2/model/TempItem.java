/*
 * Holds a set of String values in one mutable object shared through getInstance: an authorised
 * person's name parts, contact details and IDs, OTP and Aadhaar status fields, and business and
 * location details. The first getInstance call creates the object, and later calls return it, so
 * values stored by one caller are read by the next. setInstance swaps or clears that shared
 * object. Each field is a plain String with a getter and setter and no checks, and unset fields
 * read as null.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class TempItem {

    /**
     * Public, so assigning it directly has the same effect as calling setInstance.
     */
    public static TempItem instance;

    String authpFname;
    String authpMname;
    String authpLname;
    String authmobileno;
    String authemailid;
    String authpan;

    public String getAuthpFname() {
        return authpFname;
    }

    public void setAuthpFname(String authpFname) {
        this.authpFname = authpFname;
    }

    public String getAuthpMname() {
        return authpMname;
    }

    public void setAuthpMname(String authpMname) {
        this.authpMname = authpMname;
    }

    public String getAuthpLname() {
        return authpLname;
    }

    public void setAuthpLname(String authpLname) {
        this.authpLname = authpLname;
    }

    public String getAuthmobileno() {
        return authmobileno;
    }

    public void setAuthmobileno(String authmobileno) {
        this.authmobileno = authmobileno;
    }

    public String getAuthemailid() {
        return authemailid;
    }

    public void setAuthemailid(String authemailid) {
        this.authemailid = authemailid;
    }

    public String getAuthpan() {
        return authpan;
    }

    public void setAuthpan(String authpan) {
        this.authpan = authpan;
    }

    /**
     * Field declarations are spread between the accessors, and their placement has no effect. This
     * field's accessors sit near the end of the class.
     */
    String  authaadhar;

    public String getOTPStatus() {
        return OTPStatus;
    }

    public void setOTPStatus(String OTPStatus) {
        this.OTPStatus = OTPStatus;
    }

    String    OTPStatus;

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    /**
     * OTP and OTPStatus are kept as separate Strings, and nothing here links or compares them.
     */
    String   OTP;

    String isAadhaarAua;
    String AadhaarStatus;

    public String getIsAadhaarAua() {
        return isAadhaarAua;
    }

    public void setIsAadhaarAua(String isAadhaarAua) {
        this.isAadhaarAua = isAadhaarAua;
    }

    public String getAadhaarStatus() {
        return AadhaarStatus;
    }

    public void setAadhaarStatus(String aadhaarStatus) {
        AadhaarStatus = aadhaarStatus;
    }

    public String getAadhaarServiceMsg() {
        return AadhaarServiceMsg;
    }

    public void setAadhaarServiceMsg(String aadhaarServiceMsg) {
        AadhaarServiceMsg = aadhaarServiceMsg;
    }

    String AadhaarServiceMsg;
    /**
     * first_name is separate from authpFname, and the two are stored and read independently.
     */
    String first_name;
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getPan_no() {
        return pan_no;
    }

    public void setPan_no(String pan_no) {
        this.pan_no = pan_no;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getName_crnt_soluation() {
        return name_crnt_soluation;
    }

    public void setName_crnt_soluation(String name_crnt_soluation) {
        this.name_crnt_soluation = name_crnt_soluation;
    }

    public String getNo_crnt_user() {
        return no_crnt_user;
    }

    public void setNo_crnt_user(String no_crnt_user) {
        this.no_crnt_user = no_crnt_user;
    }

    public String getNo_pot_users() {
        return no_pot_users;
    }

    public void setNo_pot_users(String no_pot_users) {
        this.no_pot_users = no_pot_users;
    }

    public String getBusiness_loc() {
        return business_loc;
    }

    public void setBusiness_loc(String business_loc) {
        this.business_loc = business_loc;
    }

    String pan_no;
    String city;
    String website_url;

    String stateName;
    String stateID;

    String name_crnt_soluation;
    String no_crnt_user;
    /**
     * Counts such as these are stored as text, so callers must parse them before doing arithmetic.
     */
    String no_pot_users;
    String business_loc;
    String proble_dt;
    /**
     * Held as a String, so its format is whatever the caller stores.
     */
    String checkBox_No;

    public String getProble_dt() {
        return proble_dt;
    }

    public void setProble_dt(String proble_dt) {
        this.proble_dt = proble_dt;
    }

    public String getCheckBox_No() {
        return checkBox_No;
    }

    public void setCheckBox_No(String checkBox_No) {
        this.checkBox_No = checkBox_No;
    }

    /**
     * Creates the shared object when instance is null and otherwise returns the existing one.
     */
    public static TempItem getInstance() {
        if(instance == null) {
            instance = new TempItem();
        }
        return instance;
    }

    public String getAuthaadhar() {
        return authaadhar;
    }

    public void setAuthaadhar(String authaadhar) {
        this.authaadhar = authaadhar;
    }

    /**
     * Replaces the shared object. Passing null clears it, so the next getInstance returns a fresh
     * object with every field null, which drops all stored values at once.
     */
    public static void setInstance(TempItem instance) {
        TempItem.instance = instance;
    }
}
