/*
 * Holds seven String values of one record with getters and setters and no checks; each new object
 * starts with every field null.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class GovmisItem {
    /**
     * Amount and percentage values are stored as text, so arithmetic on them requires the caller
     * to parse them first.
     */
    String status, CurrDate, SDPer, outstand, SecurityDep, branchLoc, branchcode;

    public String getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getBranchLoc() {
        return branchLoc;
    }

    public void setBranchLoc(String branchLoc) {
        this.branchLoc = branchLoc;
    }

    public String getSecurityDep() {
        return SecurityDep;
    }

    public void setSecurityDep(String securityDep) {
        SecurityDep = securityDep;
    }

    public String getOutstand() {
        return outstand;
    }

    public void setOutstand(String outstand) {
        this.outstand = outstand;
    }

    public String getSDPer() {
        return SDPer;
    }

    /**
     * Here the parameter has the field's exact name SDPer, so "this." is what makes the value
     * reach the field.
     */
    public void setSDPer(String SDPer) {
        this.SDPer = SDPer;
    }

    public String getCurrDate() {
        return CurrDate;
    }

    public void setCurrDate(String currDate) {
        CurrDate = currDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
