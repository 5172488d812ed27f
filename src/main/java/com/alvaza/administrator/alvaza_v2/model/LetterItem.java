/*
 * Holds eight String values of one record in package-private fields, which are set and read
 * through plain getters and setters with no checks, so each unset field reads as null.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class LetterItem {
    /**
     * The setters assign without "this." because every parameter differs from its field only in
     * case; keeping that difference is what lets the bare assignment reach the field.
     */
    String ReceiptID, RecName, City, Email, FromName, CourierType, ReceiveDt, StatusTrack;

    public String getReceiptID() {
        return ReceiptID;
    }

    public void setReceiptID(String receiptID) {
        ReceiptID = receiptID;
    }

    public String getRecName() {
        return RecName;
    }

    public void setRecName(String recName) {
        RecName = recName;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getCourierType() {
        return CourierType;
    }

    public void setCourierType(String courierType) {
        CourierType = courierType;
    }

    public String getReceiveDt() {
        return ReceiveDt;
    }

    /**
     * ReceiveDt is text, so ordering records by it needs the caller to parse it.
     */
    public void setReceiveDt(String receiveDt) {
        ReceiveDt = receiveDt;
    }

    public String getStatusTrack() {
        return StatusTrack;
    }

    public void setStatusTrack(String statusTrack) {
        StatusTrack = statusTrack;
    }
}
