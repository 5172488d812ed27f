package com.alvaza.administrator.alvaza_v2.ehrm;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.*;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.*;
import org.ksoap2.transport.HttpTransportSE;

/** Shared steps of the eHRM, HOD and gate-pass tests. */
public final class Ehrm {
    private Ehrm() { }

    /** The hub's eHRM entry: the employee menu, whose eHRM tile is clicked. */
    static Activity ehrmTile() {
        EmployeeAssociatesActivity menu = next(hub("eHRM"), EmployeeAssociatesActivity.class);
        click(menu, R.id.anankit_ehrms);
        return menu;
    }

    /** Logs in from the hub and returns the drawer home once its tiles follow the login's flags. */
    public static DrawerMainActivity login(String code, String password) {
        EhrmLogin login = next(ehrmTile(), EhrmLogin.class);
        type(login, R.id.txtLoginID, code);
        type(login, R.id.txtPassword, password);
        DrawerMainActivity home = click(login, R.id.btn_login, DrawerMainActivity.class);
        // Only E2001 has the HOD and team-lead flags; for every other code both tiles must end up
        // hidden.
        boolean hod = code.equals("E2001");
        // Compares each tile's visibility with the flag, so the wait ends once the tiles match the
        // login, whichever way they go.
        waitFor(() -> (home.findViewById(R.id.btnhod).getVisibility() == View.VISIBLE) == hod
                && (home.findViewById(R.id.btntlapproval).getVisibility() == View.VISIBLE) == hod);
        return home;
    }

    /** The drawer's last item, Logout: back to the employee menu. */
    static EmployeeAssociatesActivity logout(DrawerMainActivity home) {
        // Index 8 is the ninth and last drawer item, Logout.
        shadowOf((ListView) home.findViewById(R.id.drawerList)).performItemClick(8);
        return next(home, EmployeeAssociatesActivity.class);
    }

    /** Logs in and opens a tile of the drawer home. */
    static <T extends Activity> T tile(String code, String password, int tile, Class<T> cls) {
        return click(login(code, password), tile, cls);
    }

    /** One SOAP call to the stand-in (test set-up: what another employee stored). */
    static String soap(String method, String... namesAndValues) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        // Names and values alternate; an odd count throws ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            PropertyInfo p = new PropertyInfo();
            p.setName(namesAndValues[i]);
            p.setValue(namesAndValues[i + 1]);
            request.addProperty(p);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The service is an .asmx one; dotNet makes ksoap2 write the element namespaces .NET
        // expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The SOAP action is the namespace followed by the method name.
        new HttpTransportSE("http://corp.example/UniverseService/login.asmx?op=" + method).call("http://tempuri.org/" + method, envelope);
        return envelope.getResponse().toString();
    }
}
