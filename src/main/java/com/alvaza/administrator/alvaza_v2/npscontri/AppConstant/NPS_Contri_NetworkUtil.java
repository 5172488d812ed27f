package com.alvaza.administrator.alvaza_v2.npscontri.AppConstant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvaza.administrator.alvaza_v2.Utils.NetworkUtil;

/**
 * Network helpers of the NPS screens: isNetworkConnected and showNetworkErrorDialog come from
 * NetworkUtil; this adds the alert for a server that does not answer.
 */
public class NPS_Contri_NetworkUtil extends NetworkUtil {

    /**
     * Only informs: Ok dismisses it and nothing else runs. The context must be able to show a
     * dialog, such as an Activity.
     */
    public static void SeverDownDialog(Context context) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle("Server down");
        mBuilder.setMessage("Server is not responding, please try again later");
        mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.show();
    }
}
