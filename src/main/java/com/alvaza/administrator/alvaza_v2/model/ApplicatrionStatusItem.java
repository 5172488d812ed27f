/*
 * Carries one status record as thirteen public String fields, twelve of which also have a getter
 * and setter. Because the fields are public, callers may set them directly or through the setters
 * with the same effect. Neither path checks or converts the value, and any field left unset stays
 * null.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class ApplicatrionStatusItem {

    /**
     * All values are plain text; times, dates and months are not parsed, so comparing or ordering
     * them needs the caller to convert them first.
     */
    public String app_status_status;
    public String app_status_TimeFrom;
    public String app_status_TimeTo;
    public String app_status_FromDate;
    public String app_status_ToDate;
    public String app_status_ApplicationFor;
    public String app_status_ControlNo;
    public String app_status_Month;
    public String app_status_OutcomeAccept;
    public String app_status_Reason;
    /**
     * RejectDate and SubmittedDate are independent fields, so setting one neither fills nor clears
     * the other.
     */
    public String app_status_RejectDate;
    public String app_status_SubmittedDate;
    /**
     * title has no getter or setter, so it can only be read or written as a field.
     */
    public String title;

    public String getApp_status_status() {
        return app_status_status;
    }

    /**
     * Setters assign through "this." because each parameter has exactly the field's name; without
     * it the assignment would only change the parameter.
     */
    public void setApp_status_status(String app_status_status) {
        this.app_status_status = app_status_status;
    }

    public String getApp_status_TimeTo() {
        return app_status_TimeTo;
    }

    public void setApp_status_TimeTo(String app_status_TimeTo) {
        this.app_status_TimeTo = app_status_TimeTo;
    }

    public String getApp_status_TimeFrom() {
        return app_status_TimeFrom;
    }

    public void setApp_status_TimeFrom(String app_status_TimeFrom) {
        this.app_status_TimeFrom = app_status_TimeFrom;
    }

    public String getApp_status_ApplicationFor() {
        return app_status_ApplicationFor;
    }

    public void setApp_status_ApplicationFor(String app_status_ApplicationFor) {
        this.app_status_ApplicationFor = app_status_ApplicationFor;
    }

    public String getApp_status_Month() {
        return app_status_Month;
    }

    public void setApp_status_Month(String app_status_Month) {
        this.app_status_Month = app_status_Month;
    }

    public String getApp_status_FromDate() {
        return app_status_FromDate;
    }

    public void setApp_status_FromDate(String app_status_FromDate) {
        this.app_status_FromDate = app_status_FromDate;
    }

    public String getApp_status_ControlNo() {
        return app_status_ControlNo;
    }

    public void setApp_status_ControlNo(String app_status_ControlNo) {
        this.app_status_ControlNo = app_status_ControlNo;
    }

    public String getApp_status_OutcomeAccept() {
        return app_status_OutcomeAccept;
    }

    public void setApp_status_OutcomeAccept(String app_status_OutcomeAccept) {
        this.app_status_OutcomeAccept = app_status_OutcomeAccept;
    }

    public String getApp_status_Reason() {
        return app_status_Reason;
    }

    public void setApp_status_Reason(String app_status_Reason) {
        this.app_status_Reason = app_status_Reason;
    }

    public String getApp_status_RejectDate() {
        return app_status_RejectDate;
    }

    public void setApp_status_RejectDate(String app_status_RejectDate) {
        this.app_status_RejectDate = app_status_RejectDate;
    }

    public String getApp_status_SubmittedDate() {
        return app_status_SubmittedDate;
    }

    public void setApp_status_SubmittedDate(String app_status_SubmittedDate) {
        this.app_status_SubmittedDate = app_status_SubmittedDate;
    }

    public String getApp_status_ToDate() {
        return app_status_ToDate;
    }

    public void setApp_status_ToDate(String app_status_ToDate) {
        this.app_status_ToDate = app_status_ToDate;
    }
}
