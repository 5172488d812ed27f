/*
 * Holds one record as twenty-one public String fields, every one with a getter and setter that
 * store or return the value unchanged. Nothing is derived: the class does no parsing, no
 * defaulting and no cross-field checks. A field stays null until set and changes only when its own
 * setter or a direct assignment touches it.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class HodItems {

    /**
     * Identifiers, dates, the day count and flags are all plain text; a caller that needs a number
     * or a date must convert it and handle null or malformed text itself.
     */
    public String    HOD_ID;
    public String    NAME;
    public String    SSN;
    public String    DATE_TO;
    public String    Application_For;
    public String    Control_no;
    public String    DATE_FROM;
    public String    REASON_LEAVE;
    /**
     * DAYES is a String, so "3" and "03" are different values here and compare unequal with
     * equals.
     */
    public String    DAYES;
    public String    Status;
    public String    respcode;
    public String    Outcome_FD;
    public String    HR_ID;
    public String    UEmail;
    /**
     * CURRDATE_HOD and CURRDATE are two separate fields, so setting one leaves the other
     * unchanged.
     */
    public String    CURRDATE_HOD;
    public String    Msg;
    public String    TYPE_LEAVE;
    public String    FLAG;
    public String    MONTH;
    public String    CURRDATE;
    public String    DEPARTMENT;

    public String getHOD_ID() {
        return HOD_ID;
    }

    public void setHOD_ID(String HOD_ID) {
        this.HOD_ID = HOD_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSSN() {
        return SSN;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getDATE_TO() {
        return DATE_TO;
    }

    public void setDATE_TO(String DATE_TO) {
        this.DATE_TO = DATE_TO;
    }

    public String getApplication_For() {
        return Application_For;
    }

    /**
     * Application_For, Control_no, Status, Outcome_FD and Msg are assigned without "this." since
     * each parameter differs from its field only in case; the remaining setters use the exact
     * field name and rely on "this.".
     */
    public void setApplication_For(String application_For) {
        Application_For = application_For;
    }

    public String getControl_no() {
        return Control_no;
    }

    public void setControl_no(String control_no) {
        Control_no = control_no;
    }

    public String getDATE_FROM() {
        return DATE_FROM;
    }

    public void setDATE_FROM(String DATE_FROM) {
        this.DATE_FROM = DATE_FROM;
    }

    public String getREASON_LEAVE() {
        return REASON_LEAVE;
    }

    public void setREASON_LEAVE(String REASON_LEAVE) {
        this.REASON_LEAVE = REASON_LEAVE;
    }

    public String getDAYES() {
        return DAYES;
    }

    public void setDAYES(String DAYES) {
        this.DAYES = DAYES;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRespcode() {
        return respcode;
    }

    public void setRespcode(String respcode) {
        this.respcode = respcode;
    }

    public String getOutcome_FD() {
        return Outcome_FD;
    }

    public void setOutcome_FD(String outcome_FD) {
        Outcome_FD = outcome_FD;
    }

    public String getHR_ID() {
        return HR_ID;
    }

    public void setHR_ID(String HR_ID) {
        this.HR_ID = HR_ID;
    }

    public String getUEmail() {
        return UEmail;
    }

    public void setUEmail(String UEmail) {
        this.UEmail = UEmail;
    }

    public String getCURRDATE_HOD() {
        return CURRDATE_HOD;
    }

    public void setCURRDATE_HOD(String CURRDATE_HOD) {
        this.CURRDATE_HOD = CURRDATE_HOD;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getTYPE_LEAVE() {
        return TYPE_LEAVE;
    }

    public void setTYPE_LEAVE(String TYPE_LEAVE) {
        this.TYPE_LEAVE = TYPE_LEAVE;
    }

    public String getFLAG() {
        return FLAG;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getCURRDATE() {
        return CURRDATE;
    }

    public void setCURRDATE(String CURRDATE) {
        this.CURRDATE = CURRDATE;
    }

    public String getDEPARTMENT() {
        return DEPARTMENT;
    }

    public void setDEPARTMENT(String DEPARTMENT) {
        this.DEPARTMENT = DEPARTMENT;
    }
}
