/*
 * Holds subscriber details (mobile, PRAN, name, date of birth, email, contribution ID and type) in
 * one process-wide instance. getIntance creates it on the first call and returns the same object
 * afterward, so values set on one screen can be read on another. setIntance replaces it, and
 * passing null clears it, so the next getIntance starts with empty fields.
 */
package com.alvaza.administrator.alvaza_v2.npscontri.ModelItem;

public class NPS_Contri_VerifyParnItem {
    /**
     * Public and static, so other code can read or replace it directly, without going through
     * getIntance.
     */
    public static NPS_Contri_VerifyParnItem intance = null;

    /**
     * Every field starts as null and stays null until its setter runs; the getters return the
     * values exactly as stored.
     */
    String MobileNo,PRAN,SubscriberName,DOB,Emailid,ContributionID,ContributionType;

    public static NPS_Contri_VerifyParnItem getIntance() {
        if (intance == null) {
            intance = new NPS_Contri_VerifyParnItem();
        }
        return intance;
    }

    public String getContributionType() {
        return ContributionType;
    }

    public void setContributionType(String contributionType) {
        ContributionType = contributionType;
    }

    public String getContributionID() {
        return ContributionID;
    }

    public void setContributionID(String contributionID) {
        ContributionID = contributionID;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }

    public static void setIntance(NPS_Contri_VerifyParnItem intance) {
        NPS_Contri_VerifyParnItem.intance = intance;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPRAN() {
        return PRAN;
    }

    public void setPRAN(String PRAN) {
        this.PRAN = PRAN;
    }

    public String getSubscriberName() {
        return SubscriberName;
    }

    public void setSubscriberName(String subscriberName) {
        SubscriberName = subscriberName;
    }
}
