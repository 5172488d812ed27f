package com.alvaza.administrator.alvaza_v2.constant;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvaza.administrator.alvaza_v2.data.UserSession;

/** Small helpers shared by the screens. */
public class AppUtil {

    /** Preference key of the push registration id, when the device has been given one. */
    public static final String KEY_REG_ID = "regId";

    public static void log(String tag, String msg) {
        if (AppConstant.isLogEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Sends the kept push registration id for the session's employee, off the main thread. */
    public void saveFirebaseRegId(Context context) {
        final String regId = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_REG_ID, "");
        if (regId.equals("")) {
            return;
        }
        final String ssn = new UserSession(context).getUserSessionDataModel().USER_EMP_ID_eHRM;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerConnectivity.sendFcmTokenId(UrlsWebservices.updatetokenid_METHOD_NAME,
                        UrlsWebservices.updatetokenid_URL, ssn, regId);
            }
        }).start();
    }
}
