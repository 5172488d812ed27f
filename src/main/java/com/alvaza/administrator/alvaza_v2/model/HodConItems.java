/*
 * Holds one row as nine public String fields, each with a plain getter and setter that pass the
 * reference in or out without checks. Because the fields are public, they may also be assigned
 * directly, and either way an unset field reads as null.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class HodConItems {

    /**
     * These fields share no state with the similarly named fields of HodItems; the two are
     * separate types, so values must be copied between them by hand.
     */
    public String NAME1;
    public String SSN1;
    public String Control_no1;
    public String DATE_FROM1;
    public String Status1;
    public String Outcome_FD1;
    public String MONTH1;
    public String DEPARTMENT1;
    public String CURRDATE1;

    public String getNAME1() {
        return NAME1;
    }

    public void setNAME1(String NAME1) {
        this.NAME1 = NAME1;
    }

    public String getSSN1() {
        return SSN1;
    }

    public void setSSN1(String SSN1) {
        this.SSN1 = SSN1;
    }

    public String getControl_no1() {
        return Control_no1;
    }

    /**
     * Control_no1, Status1 and Outcome_FD1 are set without "this." because their parameters differ
     * from the fields only in case.
     */
    public void setControl_no1(String control_no1) {
        Control_no1 = control_no1;
    }

    public String getDATE_FROM1() {
        return DATE_FROM1;
    }

    public void setDATE_FROM1(String DATE_FROM1) {
        this.DATE_FROM1 = DATE_FROM1;
    }

    public String getStatus1() {
        return Status1;
    }

    public void setStatus1(String status1) {
        Status1 = status1;
    }

    public String getOutcome_FD1() {
        return Outcome_FD1;
    }

    public void setOutcome_FD1(String outcome_FD1) {
        Outcome_FD1 = outcome_FD1;
    }

    public String getMONTH1() {
        return MONTH1;
    }

    public void setMONTH1(String MONTH1) {
        this.MONTH1 = MONTH1;
    }

    public String getDEPARTMENT1() {
        return DEPARTMENT1;
    }

    public void setDEPARTMENT1(String DEPARTMENT1) {
        this.DEPARTMENT1 = DEPARTMENT1;
    }

    public String getCURRDATE1() {
        return CURRDATE1;
    }

    public void setCURRDATE1(String CURRDATE1) {
        this.CURRDATE1 = CURRDATE1;
    }
}
