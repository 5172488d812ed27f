package com.alvaza.administrator.alvaza_v2.rta.RTAfragActivities;

import android.app.Activity;
import android.content.Intent;

import com.alvaza.administrator.alvaza_v2.rta.RtaNavMainActivity;

/**
 * Back from an RTA screen: the dashboard finished itself when it opened the screen, so it is
 * started again. The caller finishes itself where it means to.
 */
public class MOveHome {

    /**
     * Starts a new dashboard; the calling activity is not finished here.
     */
    public static void goTOBack(Activity activity) {
        activity.startActivity(new Intent(activity, RtaNavMainActivity.class));
    }
}
