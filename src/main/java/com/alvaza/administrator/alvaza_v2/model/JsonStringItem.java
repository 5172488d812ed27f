/*
 * Shares four public String values through one object that getInstance creates lazily.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class JsonStringItem {
    public static JsonStringItem instance;
    /**
     * These are stored only as text, and nothing here parses or validates them. Since the fields
     * are public, they can be set directly or through the setters with the same result.
     */
    public String con_ListArrayFirst, con_ListArraySecond, leaveListArrayFirst, leaveListArraySecond;

    /**
     * The first call builds the object, and every later call returns that same object until
     * instance is cleared.
     */
    public static JsonStringItem getInstance() {
        if(instance == null) {
            instance = new JsonStringItem();
        }

        return instance;
    }

    public String getCon_ListArraySecond() {
        return con_ListArraySecond;
    }

    public void setCon_ListArraySecond(String con_ListArraySecond) {
        this.con_ListArraySecond = con_ListArraySecond;
    }

    public String getCon_ListArrayFirst() {
        return con_ListArrayFirst;
    }

    public void setCon_ListArrayFirst(String con_ListArrayFirst) {
        this.con_ListArrayFirst = con_ListArrayFirst;
    }

    public String getLeaveListArraySecond() {
        return leaveListArraySecond;
    }

    public void setLeaveListArraySecond(String leaveListArraySecond) {
        this.leaveListArraySecond = leaveListArraySecond;
    }

    public String getLeaveListArrayFirst() {
        return leaveListArrayFirst;
    }

    public void setLeaveListArrayFirst(String leaveListArrayFirst) {
        this.leaveListArrayFirst = leaveListArrayFirst;
    }
}
