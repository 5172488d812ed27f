/*
 * Drives the MediStore flow from the hub through pincode choice, medicine search, a prescription
 * order and order history, with MediStoreService answering requests. The static helpers build on
 * each other. pinCodeFromHub opens the pincode screen once its suggestions adapter is ready, and
 * orderScreen picks 110001 and saves it to reach the order start screen. placeOrder then picks a
 * photo, fills the address and confirms, returning the order-placed screen. Saved values are read
 * back from the recordxpertGlobalClass singleton and from the last entry of
 * MediStoreService.ORDERS. The pincode tests check that a typed-over, short or unserviced code is
 * not saved.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import static com.alvaza.administrator.alvaza_v2.Screens.*;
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

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.MediStoreService;

@RunWith(RobolectricTestRunner.class)
public class MediStoreTest {

    @Rule
    public final TestRule server = stubServer();

    /** A 1x1 PNG: the prescription photo. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Shows the suggestions and taps one, as the user does. */
    static void pick(AutoCompleteTextView actv, int position) {
        // showDropDown opens the suggestion popup. Its content is either the list itself or a
        // container whose first child is the list, so both shapes are handled.
        actv.showDropDown();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // Calling performItemClick with the adapter's own row runs the same item listener that a
        // tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static PinCodeActivity pinCodeFromHub() {
        final PinCodeActivity pin = next(hub("MediStore"), PinCodeActivity.class);
        final AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        // The adapter is missing at first; waiting for it keeps later typing from running before
        // suggestions can show.
        waitFor(() -> actv.getAdapter() != null);
        return pin;
    }

    /** Hub, MediStore, pincode 110001 picked and saved: the order start screen. */
    static ActivityController<MainActivity2Activity> orderScreen() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        TextView msg = (TextView) pin.findViewById(R.id.tvMsg);
        // Five digits filter the suggestions; idling the looper lets the filter results reach the
        // adapter before the first one is picked.
        actv.setText("11000");
        shadowOf(Looper.getMainLooper()).idle();
        pick(actv, 0);
        // The city line fills after the pick, and the picked suggestion must leave the full code
        // 110001 in the field.
        waitFor(() -> msg.getText().toString().equals("City: New Delhi"));
        assertEquals("110001", actv.getText().toString());
        click(pin, R.id.btnSave);
        Intent i = shadowOf(pin).getNextStartedActivity();
        assertEquals(MainActivity2Activity.class.getName(), i.getComponent().getClassName());
        // The controller is returned, not just the activity, so placeOrder can deliver a new
        // intent to the same screen.
        ActivityController<MainActivity2Activity> c = Robolectric.buildActivity(MainActivity2Activity.class, i).setup();
        // Idling runs any work the screen posted while starting up.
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
    public void threeLettersFindAMedicineAndShowItsDetailsOrRecordNotFound() {
        MainActivity2Activity order = orderScreen().get();
        AutoCompleteTextView actv = (AutoCompleteTextView) order.findViewById(R.id.tv_actv);
        // Three letters are typed; the suggestions must number two, and the second is the medicine
        // whose details are checked below.
        actv.setText("cro");
        waitFor(() -> actv.getAdapter() != null);
        assertEquals(2, actv.getAdapter().getCount());
        assertEquals("Crocin Advance", actv.getAdapter().getItem(1));
        pick(actv, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Crocin Advance", text(d, R.id.tv_mnme));
        assertEquals("Paracetamol 500 mg, strip of 20", text(d, R.id.tv_mdesc));
        assertEquals("45", text(d, R.id.tv_mprice));
        assertEquals("20", text(d, R.id.tv_mqty));
        // btn3 must close the details dialog.
        d.findViewById(R.id.btn3).performClick();
        assertTrue(!d.isShowing());

        // An unknown name must end with the not-found text and the progress bar hidden again.
        actv.setText("xyzq");
        waitFor(() -> text(order, R.id.tv_error_response).equals("Record Not Found."));
        assertEquals(View.INVISIBLE, order.findViewById(R.id.progressBar1).getVisibility());
    }

    /** Order start screen, "Get started" on the prescription page, a photo picked, a known mobile's address, Done, OK. */
    static OrderPlaced placeOrder() {
        ActivityController<MainActivity2Activity> c = orderScreen();
        MainActivity2Activity order = c.get();
        click(order, R.id.btnGetStarted1);
        c.newIntent(shadowOf(order).getNextStartedActivity()); // singleTop: the screen itself gets it
        // The picker request is read from the for-result queue so it can be answered with the
        // photo below.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        // The same start is also in the plain started queue, where its action must be
        // ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(order).getNextStartedActivity().getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registering the bytes under this URI lets the screen read the picked photo through its
        // content resolver.
        shadowOf(order.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(PNG));
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // peek leaves the address screen's intent queued for next, after its newfnme extra (the
        // file name the screen gave the photo) has been read.
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        String fileName = shadowOf(order).peekNextStartedActivity().getStringExtra("newfnme");
        UserAddress address = next(order, UserAddress.class);
        Spinner city = (Spinner) address.findViewById(R.id.spinner2);
        // Done is pressed only after the city spinner has entries.
        waitFor(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);

        // Done on an empty form must be refused first.
        click(address, R.id.imgDone);
        assertEquals("Please fill the Address details first", toast());
        EditText mobile = (EditText) address.findViewById(R.id.etMobile);
        EditText first = (EditText) address.findViewById(R.id.etFName);
        EditText last = (EditText) address.findViewById(R.id.etLName);
        // Typing a known mobile and then moving focus to the first name fills that name from the
        // server, which is why the test waits for it.
        mobile.requestFocus();
        mobile.setText("9876543210");
        first.requestFocus();
        waitFor(() -> first.getText().toString().equals("Ravi"));
        // The last name is cleared so the next Done hits the last-name check, then set so that the
        // order goes through.
        last.setText("");
        click(address, R.id.imgDone);
        assertEquals("Please Enter Your Last Name", toast());
        last.setText("Kumar");
        click(address, R.id.imgDone);
        // The confirmation is a support AlertDialog, so the wait checks the type before the cast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Our qualified pharmacist will get in touch with you.",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        Map<String, String> saved = MediStoreService.ORDERS.get(MediStoreService.ORDERS.size() - 1);
        // The saved image name must equal the name handed to the address screen, which ties the
        // photo to the order.
        assertEquals(fileName, saved.get("imgname"));
        // Joining six saved fields with "|" compares the whole address part of the order in one
        // assertion.
        assertEquals("110001|New Delhi|Ravi|Kumar|12 MG Road|ravi@mail.example", saved.get("pincode") + "|" + saved.get("city")
                + "|" + saved.get("first_name") + "|" + saved.get("last_name") + "|" + saved.get("address") + "|" + saved.get("email_id"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK handler's start reach the queue before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        OrderPlaced placed = next(address, OrderPlaced.class);
        assertEquals("Order No: " + saved.get("order_id"), text(placed, R.id.tvOrderNo));
        return placed;
    }

    @Test
    public void anOrderWithAPrescriptionIsSavedAndShowsItsNumber() {
        placeOrder();
    }

    @Test
    public void theHistoryOfAMobileListsItsOrdersAndARowShowsTheDetailsWithTheImage() throws Exception {
        resetPicasso(); // bound to an earlier test's application
        OrderPlaced placed = placeOrder();
        Map<String, String> saved = MediStoreService.ORDERS.get(MediStoreService.ORDERS.size() - 1);
        // As used here, click with a class gives the screen the tap started, a fresh order start
        // screen.
        MainActivity2Activity order = click(placed, R.id.ll_tvPlaceNewOrder, MainActivity2Activity.class);
        ((ViewPager) order.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        type(order, R.id.phone_num, "9876543210");
        click(order, R.id.btnGet);
        ListView list = (ListView) order.findViewById(R.id.list);
        // Rows exist only after layout, so the wait needs both an adapter and at least one child
        // view.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.title);
        assertEquals("Order No: " + saved.get("order_id"), title.getText().toString());

        shadowOf(list).performItemClick(0);
        OrderHistoryDetails details = next(order, OrderHistoryDetails.class);
        assertEquals("Order No: " + saved.get("order_id"), text(details, R.id.tvptnme));
        // Two spaces are expected between the first and last names.
        assertEquals("Ravi  Kumar", text(details, R.id.tvname));
        ImageView image = (ImageView) details.findViewById(R.id.ivRecord);
        // The image arrives after the screen opens, so the wait ends once any drawable is set.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aServicedPincodeTypedOverAPickedOneIsNotSavedWithThePickedCity() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        actv.setText("11000");
        shadowOf(Looper.getMainLooper()).idle();
        pick(actv, 0);
        waitFor(() -> text(pin, R.id.tvMsg).equals("City: New Delhi"));
        // Typing 400001 over the picked code must not be saved with the city from the pick; saving
        // is refused with a toast instead.
        actv.setText("400001");
        click(pin, R.id.btnSave);
        assertEquals("City Name Not Found with this pincode.", toast());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void aShortOrUnservicedPincodeGetsTheCodesMessageAndIsNotSaved() {
        PinCodeActivity pin = pinCodeFromHub();
        AutoCompleteTextView actv = (AutoCompleteTextView) pin.findViewById(R.id.tv_actv);
        // Four digits must be refused as invalid.
        actv.setText("1100");
        click(pin, R.id.btnSave);
        assertEquals("Enter valid pincode", toast());

        String regret = "Regret ! This Service will activate shortly in this area.";
        // An unserviced six-digit code must show the regret text at once, and saving must repeat
        // it as a toast.
        actv.setText("999999");
        assertEquals(regret, text(pin, R.id.tvMsg));
        click(pin, R.id.btnSave);
        assertEquals(regret, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pin).getNextStartedActivity());
    }
}
