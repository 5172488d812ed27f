/*
 * Keeps eight String values in one shared object reached through getInstance, with getters and
 * setters that store and return them unchanged.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class IpoItem {
    /**
     * Public and static; clearing it makes the next getInstance call start over with an object
     * whose fields are all null.
     */
    public static IpoItem instance;
    /**
     * The phone number, date and amount are held as text, so leading zeros or a leading plus sign
     * are kept as given, and any numeric use needs parsing by the caller.
     */
    String Accountno, MrchntRefNo, NAME, DOB, MOBILE, EMAIL, Out_Standing_amount, ImportedBy;

    /**
     * Creates the object on the first call and returns the same one afterwards, so every caller
     * shares and can overwrite the same values.
     */
    public static IpoItem getInstance() {
        if(instance == null) {
            instance = new IpoItem();
        }

        return instance;
    }

    public String getImportedBy() {
        return ImportedBy;
    }

    public void setImportedBy(String importedBy) {
        ImportedBy = importedBy;
    }

    public String getOut_Standing_amount() {
        return Out_Standing_amount;
    }

    public void setOut_Standing_amount(String out_Standing_amount) {
        Out_Standing_amount = out_Standing_amount;
    }

    public String getAccountno() {
        return Accountno;
    }

    public void setAccountno(String accountno) {
        Accountno = accountno;
    }

    public String getMrchntRefNo() {
        return MrchntRefNo;
    }

    public void setMrchntRefNo(String mrchntRefNo) {
        MrchntRefNo = mrchntRefNo;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }
}
