package com.alvaza.administrator.alvaza_v2.gatepass;

import android.app.Activity;

import com.alvaza.administrator.alvaza_v2.hrgatepass.HrAdapter;

import java.util.List;

/**
 * Rows of HodApproval: HrAdapter's rows and accept / reject / cancel actions. The HOD list
 * (getGatepassToApproveByHOD) carries no status, and every pass in it waits for approval, so a
 * missing status reads "Pending".
 */
public class CustomListAdapter extends HrAdapter {

    public CustomListAdapter(Activity activity, List<ModelClass> modelItems) {
        super(activity, modelItems);
        // This changes the caller's objects themselves. Only null becomes "Pending"; an empty
        // status stays empty.
        for (ModelClass modelClass : modelItems) {
            if (modelClass.getEmpstatus() == null) {
                modelClass.setEmpstatus("Pending");
            }
        }
    }
}
