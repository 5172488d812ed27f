/*
 * Keeps the signed-in user's details and several screen working values in one mutable object
 * reached through getInstance. getInstance builds the object on its first call and returns that
 * same object afterwards, so a value one caller sets is what every later caller reads. Every
 * instance field is a plain field, read and written through its getter and setter with no checks
 * or conversion. Unset Strings read as null and unset longs read as 0. refDateWise and refCtrnNo
 * are static, so they belong to the class rather than to the shared object.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class LoginItems {

	/**
	 * Public, so code may assign it directly. getInstance creates a new object only while this is
	 * null, so assigning null makes the next call start from an empty object.
	 */
	public static LoginItems instance;

	String USER_EMP_ID_eHRM;
	String USER_NAME;
	String USER_DOB;
	String USER_ACK_NO_NPS_LITE;
	String USER_ACK_NO_NPS_REG;
	String USER_ACK_NO_TAN;
	String USER_ACK_NO_PAN;
	String Password;
	String USER_CARD_ID_TPA;
	String USER_RECORD_EXPERT;
	String RTA_username;
	String RTA_pass;
	String TEMP_app_Type;
	String Time;
	String Tempmonth;
	long date_difference_long;
	long date_mXfillLeave;
	/**
	 * It is public and also has isFragment_bool and setFragment_bool, so direct writes and setter
	 * writes change the same value. It defaults to false.
	 */
	public boolean fragment_bool;

	/**
	 * Static, so there is one value for the whole class, and it is not reset when a different
	 * LoginItems object is used.
	 */
	static String refDateWise;

	public static String getRefDateWise() {
		return refDateWise;
	}

	public static void setRefDateWise(String refDateWise) {
		LoginItems.refDateWise = refDateWise;
	}

	public long getDate_mXfillLeave() {
		return date_mXfillLeave;
	}

	public void setDate_mXfillLeave(long date_mXfillLeave) {
		this.date_mXfillLeave = date_mXfillLeave;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getTEMP_app_Type() {
		return TEMP_app_Type;
	}

	public void setTEMP_app_Type(String TEMP_app_Type) {
		this.TEMP_app_Type = TEMP_app_Type;
	}

	public String getTempmonth() {
		return Tempmonth;
	}

	public void setTempmonth(String tempmonth) {
		Tempmonth = tempmonth;
	}

	public long getDate_difference_long() {
		return date_difference_long;
	}

	public void setDate_difference_long(long date_difference_long) {
		this.date_difference_long = date_difference_long;
	}

	public String getRTA_pass() {
		return RTA_pass;
	}

	public void setRTA_pass(String RTA_pass) {
		this.RTA_pass = RTA_pass;
	}

	public String getRTA_username() {
		return RTA_username;
	}

	public void setRTA_username(String RTA_username) {
		this.RTA_username = RTA_username;
	}

	public String getUSER_RECORD_EXPERT() {
		return USER_RECORD_EXPERT;
	}

	public void setUSER_RECORD_EXPERT(String USER_RECORD_EXPERT) {
		this.USER_RECORD_EXPERT = USER_RECORD_EXPERT;
	}

	public String getUSER_CARD_ID_TPA() {
		return USER_CARD_ID_TPA;
	}

	public void setUSER_CARD_ID_TPA(String USER_CARD_ID_TPA) {
		this.USER_CARD_ID_TPA = USER_CARD_ID_TPA;
	}

	/**
	 * Reads tempCtrlNo, which is declared further down. Where a field is declared in the class
	 * does not affect access to it.
	 */
	public String getTempCtrlNo() {
		return tempCtrlNo;
	}

	public boolean isFragment_bool() {
		return fragment_bool;
	}

	public void setFragment_bool(boolean fragment_bool) {
		this.fragment_bool = fragment_bool;
	}

	public void setTempCtrlNo(String tempCtrlNo) {
		this.tempCtrlNo = tempCtrlNo;
	}

	String tempCtrlNo;
	
	String USER_RTA;

	/**
	 * Returns the same object on every call once it exists. For example, setUSER_NAME on one
	 * call's result is visible through getUSER_NAME on the next call's result.
	 */
	public static LoginItems getInstance() {
		if (instance == null) {
			instance = new LoginItems();
		}
		return instance;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public String getUSER_DOB() {
		return USER_DOB;
	}

	public void setUSER_DOB(String uSER_DOB) {
		USER_DOB = uSER_DOB;
	}

	public String getUSER_ACK_NO_NPS_LITE() {
		return USER_ACK_NO_NPS_LITE;
	}

	public void setUSER_ACK_NO_NPS_LITE(String uSER_ACK_NO_NPS_LITE) {
		USER_ACK_NO_NPS_LITE = uSER_ACK_NO_NPS_LITE;
	}

	public String getUSER_ACK_NO_TAN() {
		return USER_ACK_NO_TAN;
	}

	public void setUSER_ACK_NO_TAN(String uSER_ACK_NO_TAN) {
		USER_ACK_NO_TAN = uSER_ACK_NO_TAN;
	}

	public String getUSER_EMP_ID_eHRM() {
		return USER_EMP_ID_eHRM;
	}

	public void setUSER_EMP_ID_eHRM(String uSER_EMP_ID_eHRM) {
		USER_EMP_ID_eHRM = uSER_EMP_ID_eHRM;
	}

	public String getUSER_ACK_NO_NPS_REG() {
		return USER_ACK_NO_NPS_REG;
	}

	public void setUSER_ACK_NO_NPS_REG(String uSER_ACK_NO_NPS_REG) {
		USER_ACK_NO_NPS_REG = uSER_ACK_NO_NPS_REG;
	}

	public String getUSER_RESPONCE_CODE() {
		return USER_RESPONCE_CODE;
	}

	public void setUSER_RESPONCE_CODE(String uSER_RESPONCE_CODE) {
		USER_RESPONCE_CODE = uSER_RESPONCE_CODE;
	}

	String USER_RESPONCE_CODE;
	public String getUSER_ACK_NO_PAN() {
		return USER_ACK_NO_PAN;
	}

	public void setUSER_ACK_NO_PAN(String uSER_ACK_NO_PAN) {
		USER_ACK_NO_PAN = uSER_ACK_NO_PAN;
	}

	/**
	 * These flags are Strings, not booleans. Whatever text is stored is returned unchanged, with
	 * no parsing.
	 */
	String category;
	String canApproveGatePass;
	String isSecondLevelHod;
	String updateapp;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCanApproveGatePass() {
		return canApproveGatePass;
	}

	public void setCanApproveGatePass(String canApproveGatePass) {
		this.canApproveGatePass = canApproveGatePass;
	}

	public String getIsSecondLevelHod() {
		return isSecondLevelHod;
	}

	public void setIsSecondLevelHod(String isSecondLevelHod) {
		this.isSecondLevelHod = isSecondLevelHod;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}



	public String getUpdateapp() {
		return updateapp;
	}

	public void setUpdateapp(String updateapp_arra) {
		this.updateapp = updateapp_arra;
	}

	/**
	 * Static like refDateWise, so it is shared at class level and kept apart from the fields of
	 * the shared object.
	 */
	static String refCtrnNo;

	public static String getRefCtrnNo() {
		return refCtrnNo;
	}

	public static void setRefCtrnNo(String refCtrnNo) {
		LoginItems.refCtrnNo = refCtrnNo;
	}


}
