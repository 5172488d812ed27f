package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import com.alvaza.administrator.alvaza_v2.R;
import com.alvaza.administrator.alvaza_v2.activity.MainActivityAlvazaUniverse;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediStoreService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediStoreTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** A 1x1 PNG: the prescription photo. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // Picasso batches on a 200 ms delay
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
        int at = 0;
        while (!"MediStore".equals(entries.getAdapter().getItem(at))) at++; // entries of other modules may come first
        shadowOf(entries).performItemClick(at);
        final PinCodeActivity pin = next(hub, PinCodeActivity.class);
        final AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        await(() -> actv.getAdapter() != null);
        return pin;
    }

    /** Hub, MediStore, pincode 110001 picked and saved: the order start screen. */
    static ActivityController<MainActivity2Activity> orderScreen() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        TextView msg = (TextView) pin.findViewById(R.id.tvMsg);
        actv.setText("11000");
        shadowOf(Looper.getMainLooper()).idle();
        pick(actv, 0);
        await(() -> msg.getText().toString().equals("City: New Delhi"));
        assertEquals("110001", actv.getText().toString());
        pin.findViewById(R.id.btnSave).performClick();
        Intent i = shadowOf(pin).getNextStartedActivity();
        assertEquals(MainActivity2Activity.class.getName(), i.getComponent().getClassName());
        ActivityController<MainActivity2Activity> c = Robolectric.buildActivity(MainActivity2Activity.class, i).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void aServicedPincodeFillsItsCityAndSavesForTheOrder() {
        orderScreen();
        assertEquals("110001", recordxpertGlobalClass.getInstance().getPincode_user());
        assertEquals("New Delhi", recordxpertGlobalClass.getInstance().getPincode_user_city());
    }

    @Test
    public void threeLettersFindAMedicineAndShowItsDetails() {
        MainActivity2Activity order = orderScreen().get();
        AutoCompleteTextView actv = (AutoCompleteTextView) order.findViewById(R.id.tv_actv);
        actv.setText("cro");
        await(() -> actv.getAdapter() != null);
        assertEquals(2, actv.getAdapter().getCount());
        assertEquals("Crocin Advance", actv.getAdapter().getItem(1));
        pick(actv, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Crocin Advance", ((TextView) d.findViewById(R.id.tv_mnme)).getText().toString());
        assertEquals("Paracetamol 500 mg, strip of 20", ((TextView) d.findViewById(R.id.tv_mdesc)).getText().toString());
        assertEquals("45", ((TextView) d.findViewById(R.id.tv_mprice)).getText().toString());
        assertEquals("20", ((TextView) d.findViewById(R.id.tv_mqty)).getText().toString());
        d.findViewById(R.id.btn3).performClick();
        assertTrue(!d.isShowing());
    }

    /** Order start screen, "Get started" on the prescription page, a photo picked, a known mobile's address, Done, OK. */
    static OrderPlaced placeOrder() {
        ActivityController<MainActivity2Activity> c = orderScreen();
        MainActivity2Activity order = c.get();
        order.findViewById(R.id.btnGetStarted1).performClick();
        c.newIntent(shadowOf(order).getNextStartedActivity()); // singleTop: the screen itself gets it
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(order).getNextStartedActivity().getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(order.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PNG));
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        String fileName = shadowOf(order).peekNextStartedActivity().getStringExtra("newfnme");
        UserAddress address = next(order, UserAddress.class);
        Spinner city = (Spinner) address.findViewById(R.id.spinner2);
        await(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);

        address.findViewById(R.id.imgDone).performClick();
        assertEquals("Please fill the Address details first", ShadowToast.getTextOfLatestToast());
        EditText mobile = (EditText) address.findViewById(R.id.etMobile);
        EditText first = (EditText) address.findViewById(R.id.etFName);
        EditText last = (EditText) address.findViewById(R.id.etLName);
        mobile.requestFocus();
        mobile.setText("9876543210");
        first.requestFocus();
        await(() -> first.getText().toString().equals("Ravi"));
        last.setText("");
        address.findViewById(R.id.imgDone).performClick();
        assertEquals("Please Enter Your Last Name", ShadowToast.getTextOfLatestToast());
        last.setText("Kumar");
        address.findViewById(R.id.imgDone).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Our qualified pharmacist will get in touch with you.",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        Map<String, String> saved = MediStoreService.ORDERS.get(MediStoreService.ORDERS.size() - 1);
        assertEquals(fileName, saved.get("imgname"));
        assertEquals("110001|New Delhi|Ravi|Kumar|12 MG Road|ravi@mail.example", saved.get("pincode") + "|" + saved.get("city")
                + "|" + saved.get("first_name") + "|" + saved.get("last_name") + "|" + saved.get("address") + "|" + saved.get("email_id"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderPlaced placed = next(address, OrderPlaced.class);
        assertEquals("Order No: " + saved.get("order_id"), ((TextView) placed.findViewById(R.id.tvOrderNo)).getText().toString());
        return placed;
    }

    @Test
    public void anOrderWithAPrescriptionIsSavedAndShowsItsNumber() {
        placeOrder();
    }

    @Test
    public void theHistoryOfAMobileListsItsOrdersAndARowShowsTheDetailsWithTheImage() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton"); // bound to an earlier test's application
        singleton.setAccessible(true);
        singleton.set(null, null);
        OrderPlaced placed = placeOrder();
        Map<String, String> saved = MediStoreService.ORDERS.get(MediStoreService.ORDERS.size() - 1);
        placed.findViewById(R.id.ll_tvPlaceNewOrder).performClick();
        MainActivity2Activity order = next(placed, MainActivity2Activity.class);
        ((ViewPager) order.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) order.findViewById(R.id.phone_num)).setText("9876543210");
        order.findViewById(R.id.btnGet).performClick();
        ListView list = (ListView) order.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Order No: " + saved.get("order_id"), title.getText().toString());

        shadowOf(list).performItemClick(0);
        OrderHistoryDetails details = next(order, OrderHistoryDetails.class);
        assertEquals("Order No: " + saved.get("order_id"), ((TextView) details.findViewById(R.id.tvptnme)).getText().toString());
        assertEquals("Ravi  Kumar", ((TextView) details.findViewById(R.id.tvname)).getText().toString());
        ImageView image = (ImageView) details.findViewById(R.id.ivRecord);
        await(() -> image.getDrawable() != null);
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
