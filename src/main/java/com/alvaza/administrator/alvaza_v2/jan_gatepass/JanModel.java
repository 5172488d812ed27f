/*
 * Holds the values of one record as ten String fields, each reached through a plain getter and
 * setter pair with no validation, conversion or defaults, so every field is null until its setter
 * is called. Callers fill it through the setters and read it back through the getters, and nothing
 * in the class ties one field to another.
 */
package com.alvaza.administrator.alvaza_v2.jan_gatepass;

public class JanModel {

    /**
     * Department and the other capitalised fields are assigned in their setters without "this."
     * because each parameter differs from its field only by case; Java treats these as distinct
     * names, so giving a parameter the exact field name would turn the assignment into a
     * self-assignment.
     */
    private String Department;
    private String ToName;
    private String ToCompanyAdd;
    private String Slno;
    private String ItemSlno;
    private String ItemModel;
    private String ItemAlvazaNo;
    private String Item;
    /**
     * Quantity is kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    private String Quantity;
    private String empname;

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getToName() {
        return ToName;
    }

    public void setToName(String toName) {
        ToName = toName;
    }

    public String getToCompanyAdd() {
        return ToCompanyAdd;
    }

    public void setToCompanyAdd(String toCompanyAdd) {
        ToCompanyAdd = toCompanyAdd;
    }

    public String getSlno() {
        return Slno;
    }

    public void setSlno(String slno) {
        Slno = slno;
    }

    public String getItemSlno() {
        return ItemSlno;
    }

    public void setItemSlno(String itemSlno) {
        ItemSlno = itemSlno;
    }

    public String getItemModel() {
        return ItemModel;
    }

    public void setItemModel(String itemModel) {
        ItemModel = itemModel;
    }

    public String getItemAlvazaNo() {
        return ItemAlvazaNo;
    }

    public void setItemAlvazaNo(String itemAlvazaNo) {
        ItemAlvazaNo = itemAlvazaNo;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }
}
