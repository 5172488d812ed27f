/*
 * Keeps eleven String values in one shared object reached through getInstanceForLeave. Callers
 * store values with the setters and later read them with the getters. The object is not reset
 * between uses, so a value stays until it is overwritten.
 */
package com.alvaza.administrator.alvaza_v2.model;

public class GetDetailsForLeave {
    /**
     * Public and static; setting it to null makes the next getInstanceForLeave call build a new
     * object with every field null.
     */
    public static GetDetailsForLeave instance;
    /**
     * Balances and day limits are held as text, so comparing a requested count against them needs
     * parsing by the caller, and an unset field returns null.
     */
    String balanceEL, balanceML, HODEmail, userDepartment, balanceCL,
                userEmail, MaxDaysL, MaxDaysOD, MaxDaysFD, Category, MaxDayCN;

    /**
     * Builds the object only on the first call and hands back that same object afterwards.
     */
    public static GetDetailsForLeave getInstanceForLeave() {
        if(instance == null) {
            instance = new GetDetailsForLeave();
        }
        return instance;
    }

    public String getMaxDayCN() {
        return MaxDayCN;
    }

    public void setMaxDayCN(String maxDayCN) {
        MaxDayCN = maxDayCN;
    }

    public String getMaxDaysL() {
        return MaxDaysL;
    }

    public void setMaxDaysL(String maxDaysL) {
        MaxDaysL = maxDaysL;
    }

    public String getMaxDaysOD() {
        return MaxDaysOD;
    }

    public void setMaxDaysOD(String maxDaysOD) {
        MaxDaysOD = maxDaysOD;
    }

    public String getMaxDaysFD() {
        return MaxDaysFD;
    }

    public void setMaxDaysFD(String maxDaysFD) {
        MaxDaysFD = maxDaysFD;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getBalanceCL() {
        return balanceCL;
    }

    public void setBalanceCL(String balanceCL) {
        this.balanceCL = balanceCL;
    }

    public String getHODEmail() {
        return HODEmail;
    }

    /**
     * The parameter hodEmail differs from HODEmail only in case, which is why the assignment needs
     * no "this.".
     */
    public void setHODEmail(String hodEmail) {
        HODEmail = hodEmail;
    }

    public String getBalanceML() {
        return balanceML;
    }

    public void setBalanceML(String balanceML) {
        this.balanceML = balanceML;
    }

    public String getBalanceEL() {
        return balanceEL;
    }

    public void setBalanceEL(String balanceEL) {
        this.balanceEL = balanceEL;
    }
}
