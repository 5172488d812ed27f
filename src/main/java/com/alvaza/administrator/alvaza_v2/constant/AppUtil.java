package com.alvaza.administrator.alvaza_v2.constant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alvaza.administrator.alvaza_v2.data.UserSession;

/** Small helpers shared by the screens. */
public class AppUtil {

    /** Preference key of the push registration id, when the device has been given one. */
    public static final String KEY_REG_ID = "regId";

    /** The one progress dialog the screens show while a call runs. */
    private static ProgressDialog progressDialog;

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The same toast, posted to the activity's UI thread: for background work. */
    public static void toastOnUiThread(final Activity activity, final String msg) {
        // A Toast must be created on the UI thread; runOnUiThread runs at once when already called
        // from there.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                toast(activity, msg);
            }
        });
    }

    /** A dialog with the message and an OK button that closes it. */
    public static void showMsgDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showProgressDialog(Activity activity) {
        // Any earlier dialog is closed first so that only one is ever showing and none is left
        // without a reference.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait ...");
        // Back cannot close the dialog; only dismissProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Safe from a worker thread: the dialog posts its own dismissal to its thread. */
    public static void dismissProgressDialog() {
        // The field is cleared before dismissing, so a second call finds null and does nothing.
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean validEmail(String email) {
        // A null address is invalid rather than an exception.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Five capital letters, four digits, one capital letter (as ABCDE1234F). */
    public static boolean matchIndianPAN_Card(String pan) {
        // matches needs the whole string to fit, so lowercase letters or extra characters are
        // rejected.
        return pan != null && pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /** The entries of a spinner, in order. */
    public static List<String> spinnerData(String[] values) {
        // This is copied into an ArrayList so the caller can add or remove entries; Arrays.asList
        // alone is fixed-size.
        return new ArrayList<String>(Arrays.asList(values));
    }

    public static void log(String tag, String msg) {
        if (AppConstant.isLogEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Sends the kept push registration id for the session's employee, off the main thread. */
    public void saveFirebaseRegId(Context context) {
        final String regId = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_REG_ID, "");
        // No registration id stored yet means there is nothing to send.
        if (regId.equals("")) {
            return;
        }
        // The session is read on the calling thread, before the worker starts.
        final String ssn = new UserSession(context).getUserSessionDataModel().USER_EMP_ID_eHRM;
        // The network call must not run on the main thread, and its result is not checked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerConnectivity.sendFcmTokenId(UrlsWebservices.updatetokenid_METHOD_NAME,
                        UrlsWebservices.updatetokenid_URL, ssn, regId);
            }
        }).start();
    }
}
