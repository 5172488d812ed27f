/*
 * Holds session values as plain string fields on the app's Application subclass so any screen can
 * set and read them; nothing here saves them to storage, so they last only as long as this object.
 * It also keeps two server base addresses: Appurl, which a setter can replace, and a fixed RTA
 * base with only a getter. Each setter just stores its argument, and a field reads as null until
 * it has been set.
 */
package com.alvaza.administrator.alvaza_v2.myalankittpa;

import android.app.Application;

public class GlobalClass extends Application{

      /**
       * Default base address; setAppurl replaces it for every later getAppurl caller.
       */
      String Appurl = "http://203.0.113.10/wscrm/";

    /**
     * policyid and PolicyID are separate fields with separate accessors (getPolicyId and
     * getPolicyID), so setting one leaves the other unchanged.
     */
    private String brokerID,brokerName,policyid,mobileno,Insuredid,icID,icUserId,icName,icLoginType,hospitalId,hospitalName,LoginType,CompanyName,PolicyID,EmpID;
    // Global values shared across the whole application

    public String getAppurl() {
        return Appurl;
    }
    public void setAppurl(String appurl) {
        Appurl = appurl;
    }
    public String getICID() {
        return icID;
    }
    /**
     * Writes icID even though the parameter is named brokerID; the IC user ID, IC name, IC login
     * type and hospital ID setters also use unrelated parameter names, so go by the field each one
     * assigns.
     */
    public void setaICID(String brokerID) {
        this.icID = brokerID;
    }
    public String getICUserId() {
        return icUserId;
    }
    public void setaICUserId(String brokerID) {
        this.icUserId = brokerID;
    }

    public String getICName() {
        return icName;
    }
    public void setaICName(String brokerName) {
        this.icName = brokerName;
    }
    public String getICLoginType() {
        return icLoginType;
    }
    public void setaICLoginType(String policyid) {
        this.icLoginType = policyid;
    }

    public String getHospitalID() {
        return hospitalId;
    }
    public void setaHospitalID(String insuredID) {
        this.hospitalId = insuredID;
    }

    public String getHospitalName() {
        return hospitalName;
    }
    public void setaHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }





    public String getBrokerID() {
        return brokerID;
    }
    /**
     * Broker values and IC values sit in separate fields, so setting one group leaves the other
     * unchanged.
     */
    public void setaBrokerID(String brokerID) {
        this.brokerID = brokerID;
    }

    public String getBrokerName() {
        return brokerName;
    }
    public void setaBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }
    public String getPolicyId() {
        return policyid;
    }
    public void setaPolicyId(String policyid) {
        this.policyid = policyid;
    }

    public String getinsuredId() {
        return Insuredid;
    }
    public void setainsuredId(String insuredID) {

        this.Insuredid = insuredID;
    }
    public String getMobileno() {
        return mobileno;
    }
    public void setaMobileno(String mobileno) {
        this.mobileno = mobileno;
    }



    // -----------------------------------------------------------------
    public String getLoginType() {
        return LoginType;
    }
    /**
     * LoginType is separate from icLoginType and CompanyLoginType, and each has its own setter.
     */
    public void set_LoginType(String LoginType) {
        this.LoginType = LoginType;
    }

    public String getCompanyName() {
        return CompanyName;
    }
    public void set_CompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    /**
     * Reads PolicyID as set by set_PolicyID; a value stored through setaPolicyId does not appear
     * here.
     */
    public String getPolicyID() {
        return PolicyID;
    }
    public void set_PolicyID(String PolicyID) {
        this.PolicyID = PolicyID;
    }


    public String getEmpID() {
        return EmpID;
    }
    public void set_EmpID(String EmpID) {
        this.EmpID = EmpID;
    }




    
    // ---------------- RTA: the base its callers append "rtawebservice/rta.asmx..." to, and the
    // company of the last RTA login
    String RTAAppurl = "http://rta.corp.example/";
    private String CompanyBSE, CompanyLoginID, CompanyLoginType, CompanyDatabase_Name, CompanyCompanyCode,
            CompanyAccountNo, CompanyCompanyName, CompanyRoles, CompanyNSE;

    /**
     * Returns the fixed RTA base; unlike Appurl, this class has no setter for it.
     */
    public String RTAgetAppurl() {
        return RTAAppurl;
    }

    public void setCompanyBSE(String CompanyBSE) {
        this.CompanyBSE = CompanyBSE;
    }
    public void setCompanyLoginID(String CompanyLoginID) {
        this.CompanyLoginID = CompanyLoginID;
    }
    /**
     * Returns null until setCompanyLoginID runs, and after that the most recent value.
     */
    public String getCompanyLoginID() {
        return CompanyLoginID;
    }
    public void setCompanyLoginType(String CompanyLoginType) {
        this.CompanyLoginType = CompanyLoginType;
    }
    public void setCompanyDatabase_Name(String CompanyDatabase_Name) {
        this.CompanyDatabase_Name = CompanyDatabase_Name;
    }
    public String getCompanyDatabase_Name() {
        return CompanyDatabase_Name;
    }
    public void setCompanyCompanyCode(String CompanyCompanyCode) {
        this.CompanyCompanyCode = CompanyCompanyCode;
    }
    public String getCompanyCompanyCode() {
        return CompanyCompanyCode;
    }
    public void setCompanyAccountNo(String CompanyAccountNo) {
        this.CompanyAccountNo = CompanyAccountNo;
    }
    public void setCompanyCompanyName(String CompanyCompanyName) {
        this.CompanyCompanyName = CompanyCompanyName;
    }
    public String getCompanyCompanyName() {
        return CompanyCompanyName;
    }
    public void setCompanyRoles(String CompanyRoles) {
        this.CompanyRoles = CompanyRoles;
    }
    public void setCompanyNSE(String CompanyNSE) {
        this.CompanyNSE = CompanyNSE;
    }

}
