/*
 * Holds one record as seven public String fields with matching getters and setters, none of which
 * validate or convert the value.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class EmpRoasterItem {
    /**
     * Being public, each field can also be written directly, bypassing the setter with the same
     * result.
     */
    public String ssn;
    public String JoiningDate;
    public String name;
    public String department_f;
    public String Roster;
    public String remarkMark;
    public String slno;

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getJoiningDate() {
        return JoiningDate;
    }

    /**
     * JoiningDate and Roster are set without "this." since their setter parameters differ only in
     * case; the other setters share the field's exact name and need "this." to reach the field.
     */
    public void setJoiningDate(String joiningDate) {
        JoiningDate = joiningDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment_f() {
        return department_f;
    }

    public void setDepartment_f(String department_f) {
        this.department_f = department_f;
    }

    public String getRoster() {
        return Roster;
    }

    public void setRoster(String roster) {
        Roster = roster;
    }

    public String getRemarkMark() {
        return remarkMark;
    }

    public void setRemarkMark(String remarkMark) {
        this.remarkMark = remarkMark;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }
}
