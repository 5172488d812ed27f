/*
 * Keeps six String values in one shared object that callers reach through getInstance and then
 * read or write through getters and setters.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class AddressItem {
    /**
     * Public and static, so any code can replace or clear it; once it is set to null, the next
     * getInstance call builds a fresh object with every field null.
     */
    public static AddressItem instance;
    String Address, BranchName, Email, Fax, Name, Phone;

    /**
     * Creates the object on the first call only and returns that same object on later calls, so
     * values set by one caller are seen by every other caller until overwritten.
     */
    public static AddressItem getInstance() {
        if(instance == null) {
            instance = new AddressItem();
        }

        return instance;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
