/*
 * Holds one gate pass row as read from the approval reply: employee code, name, purpose, location,
 * gate pass number, date and a status. Every value is kept as the string received, with no parsing
 * or checks. HodApproval fills it through the setters, and the list adapter reads it back through
 * the getters.
 */
package com.alvaza.administrator.alvaza_v2.gatepass;

public class ModelClass {

    private String empcode;
    private String empname;
    private String emppurpose;
    private String emplocation,empgatepass,empdate;

    /**
     * HodApproval's parsing never sets the status, so for rows built there this returns null.
     */
    public String getEmpstatus() {
        return empstatus;
    }

    public void setEmpstatus(String empstatus) {
        this.empstatus = empstatus;
    }

    private String empstatus;

    public String getEmpname() {

        return empname;
    }

    public void setEmpname(String empname) {

        this.empname = empname;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getEmpgatepass() {
        return empgatepass;
    }

    public void setEmpgatepass(String empgatepass) {
        this.empgatepass = empgatepass;
    }


    public String getEmppurpose() {
        return emppurpose;
    }

    public void setEmppurpose(String emppurpose) {
        this.emppurpose = emppurpose;
    }

    public String getEmplocation() {
        return emplocation;
    }

    public void setEmplocation(String emplocation) {
        this.emplocation = emplocation;
    }

    /**
     * Returned exactly as the server sent it, so any formatting for display is up to the caller.
     */
    public String getEmpdate() {
        return empdate;
    }

    public void setEmpdate(String empdate) {
        this.empdate = empdate;
    }
}
