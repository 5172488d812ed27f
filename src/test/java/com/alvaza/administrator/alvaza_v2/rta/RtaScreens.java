package com.alvaza.administrator.alvaza_v2.rta;

import static com.alvaza.administrator.alvaza_v2.Screens.*;

import android.widget.CheckBox;

import com.alvaza.administrator.alvaza_v2.R;

/** Steps through the RTA screens as the app joins them, for the RTA tests. */
final class RtaScreens {

    /** The hub, its "RTA" entry clicked: the RTA login screen. */
    static RTALogOn rtaFromHub() {
        return next(hub("RTA"), RTALogOn.class);
    }

    /** Types the company login and presses Log in. */
    static void submit(RTALogOn logon, String user, String password, boolean remember) {
        type(logon, R.id.editText1, user);
        type(logon, R.id.editText2, password);
        ((CheckBox) logon.findViewById(R.id.checkBox1)).setChecked(remember);
        click(logon, R.id.btnsubmit);
    }

    /** From the hub, a company login (not remembered) to the dashboard, its summary loaded. */
    static RtaNavMainActivity dashboard(String user, String password) {
        RTALogOn logon = rtaFromHub();
        submit(logon, user, password, false);
        RtaNavMainActivity nav = next(logon, RtaNavMainActivity.class);
        // The total amount has text only after the summary has loaded.
        waitFor(() -> text(nav, R.id.tvtotal3).length() > 0);
        return nav;
    }

    private RtaScreens() { }
}
