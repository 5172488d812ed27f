package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediStoreTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Shows the suggestions and taps one, as the user does. */
    static void pick(AutoCompleteTextView actv, int position) {
        actv.showDropDown();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static PinCodeActivity pinCodeFromHub() {
        Activity hub = Robolectric.buildActivity(MainActivityAlvazaUniverse.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.hub_list);
        shadowOf(entries).performItemClick(2);
        final PinCodeActivity pin = next(hub, PinCodeActivity.class);
        final AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        await(() -> actv.getAdapter() != null);
        return pin;
    }

    @Test
    public void aServicedPincodeFillsItsCityAndSavesForTheOrder() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        TextView msg = (TextView) pin.findViewById(R.id.tvMsg);
        actv.setText("11000");
        shadowOf(Looper.getMainLooper()).idle();
        pick(actv, 0);
        await(() -> msg.getText().toString().equals("City: New Delhi"));
        assertEquals("110001", actv.getText().toString());
        pin.findViewById(R.id.btnSave).performClick();
        next(pin, MainActivity2Activity.class);
        assertEquals("110001", recordxpertGlobalClass.getInstance().getPincode_user());
        assertEquals("New Delhi", recordxpertGlobalClass.getInstance().getPincode_user_city());
    }

    @Test
    public void aShortOrUnservicedPincodeGetsTheCodesMessageAndIsNotSaved() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        actv.setText("1100");
        pin.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter valid pincode", ShadowToast.getTextOfLatestToast());

        String regret = "Regret ! This Service will activate shortly in this area.";
        actv.setText("999999");
        assertEquals(regret, ((TextView) pin.findViewById(R.id.tvMsg)).getText().toString());
        pin.findViewById(R.id.btnSave).performClick();
        assertEquals(regret, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }
}
