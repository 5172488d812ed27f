/*
 * Holds a single String in one shared object; getInstance creates it on the first call and returns
 * the same object afterwards, so a value set anywhere is read everywhere.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class DepartmentListItem {

    public static DepartmentListItem instance;
    String departmentList;

    public static DepartmentListItem getInstance() {
        if(instance == null) {
            instance = new DepartmentListItem();
        }
        return instance;
    }

    public String getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(String departmentList) {
        this.departmentList = departmentList;
    }
}
