package com.alvaza.administrator.alvaza_v2.model;

/**
 * Process-wide holder of the last application-status query (control number, or from and to date
 * parts), so ApplicationStatusActivity can run the same query again when it comes back on screen.
 * Values are kept as the unpadded strings the query sends; all start empty.
 */
public class RefershModelItem {
    /**
     * Created by the first getInstance call and kept for the process, with no reset; values last
     * until a setter replaces them.
     */
    private static RefershModelItem instance;

    /**
     * Empty, not null, until set, so a query read before any is stored sends empty strings.
     */
    private String ctrelNo = "";
    private String fromDay = "";
    private String fromMonth = "";
    private String fromYear = "";
    private String tDay = "";
    private String toMonth = "";
    private String toYear = "";

    public static RefershModelItem getInstance() {
        if (instance == null) {
            instance = new RefershModelItem();
        }
        return instance;
    }

    public String getCtrelNo() {
        return ctrelNo;
    }

    public void setCtrelNo(String ctrelNo) {
        this.ctrelNo = ctrelNo;
    }

    public String getFromDay() {
        return fromDay;
    }

    public void setFromDay(String fromDay) {
        this.fromDay = fromDay;
    }

    public String getFromMonth() {
        return fromMonth;
    }

    public void setFromMonth(String fromMonth) {
        this.fromMonth = fromMonth;
    }

    public String getFromYear() {
        return fromYear;
    }

    public void setFromYear(String fromYear) {
        this.fromYear = fromYear;
    }

    public String gettDay() {
        return tDay;
    }

    public void settDay(String tDay) {
        this.tDay = tDay;
    }

    public String getToMonth() {
        return toMonth;
    }

    public void setToMonth(String toMonth) {
        this.toMonth = toMonth;
    }

    public String getToYear() {
        return toYear;
    }

    public void setToYear(String toYear) {
        this.toYear = toYear;
    }
}
