package com.alvaza.administrator.alvaza_v2.ehrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.*;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.*;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/** Shared steps of the eHRM, HOD and gate-pass tests. */
final class Ehrm {
    private Ehrm() { }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("condition not reached; toast " + toast() + ", dialog " + dialog() + " " + dialogMessage());
    }

    /** Waits until an activity is started (the latest first), checks its class and builds it. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    static void type(Activity a, int id, String text) { ((TextView) a.findViewById(id)).setText(text); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String toast() { return String.valueOf(ShadowToast.getTextOfLatestToast()); }

    /** The hub's eHRM entry: the employee menu, whose eHRM tile is clicked. */
    static Activity ehrmTile() {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        for (int i = 0; i < entries.getAdapter().getCount(); i++)
            if ("eHRM".equals(entries.getAdapter().getItem(i))) shadowOf(entries).performItemClick(i);
        EmployeeAssociatesActivity menu = next(hub, EmployeeAssociatesActivity.class);
        click(menu, R.id.anankit_ehrms);
        return menu;
    }

    /** Logs in from the hub and returns the drawer home once its tiles follow the login's flags. */
    static DrawerMainActivity login(String code, String password) {
        EhrmLogin login = next(ehrmTile(), EhrmLogin.class);
        type(login, R.id.txtLoginID, code);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
        DrawerMainActivity home = next(login, DrawerMainActivity.class);
        boolean hod = code.equals("E2001");
        until(() -> (home.findViewById(R.id.btnhod).getVisibility() == View.VISIBLE) == hod
                && (home.findViewById(R.id.btntlapproval).getVisibility() == View.VISIBLE) == hod);
        return home;
    }

    /** The drawer's last item, Logout: back to the employee menu. */
    static EmployeeAssociatesActivity logout(DrawerMainActivity home) {
        shadowOf((ListView) home.findViewById(R.id.drawerList)).performItemClick(8);
        return next(home, EmployeeAssociatesActivity.class);
    }

    /** Logs in and opens a tile of the drawer home. */
    static <T extends Activity> T tile(String code, String password, int tile, Class<T> cls) {
        DrawerMainActivity home = login(code, password);
        click(home, tile);
        return next(home, cls);
    }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    static String dialogMessage() {
        TextView message = dialog() == null ? null : (TextView) dialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Presses the positive button of the latest alert dialog (platform or support). */
    static void positive() {
        Dialog d = dialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the date field and sets the picker it opens. */
    static void pickDate(Activity a, int field, LocalDate date) {
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the time field and sets the picker it opens. */
    static void pickTime(Activity a, int field, int hour, int minute) {
        click(a, field);
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One SOAP call to the stand-in (test set-up: what another employee stored). */
    static String soap(String method, String... namesAndValues) throws Exception {
        SoapObject request = new SoapObject("http://tempuri.org/", method);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            PropertyInfo p = new PropertyInfo();
            p.setName(namesAndValues[i]);
            p.setValue(namesAndValues[i + 1]);
            request.addProperty(p);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE("http://corp.example/UniverseService/login.asmx?op=" + method).call("http://tempuri.org/" + method, envelope);
        return envelope.getResponse().toString();
    }
}
