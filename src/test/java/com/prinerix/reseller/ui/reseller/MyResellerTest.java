/*
 * Robolectric tests of MyReseller, used both as a registration form and as a reseller list, with
 * the dist user logged in again before each test. One test fills the form and submits it. It then
 * logs in as the new user through the API to check the stored fields, and finds the new account in
 * the list. Another sends a topup and then a return to user id "2" and checks both balances after
 * each. The last checks refusals for an empty amount, a wrong PIN and an empty form, and that
 * refused transfers leave both balances unchanged.
 */
package com.prinerix.reseller.ui.reseller;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.ResellerItem;
import app.core.main.data.model.User;
import app.reseller.core.ui.reseller.ResellerAdapter;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reseller registration and the reseller list with transfers, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyResellerTest {
    private User dist;

    @Before
    public void setUp() throws Exception {
        dist = Backend.login("dist", "dist123");
    }

    @Test
    public void registeredResellerIsThenListed() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.idle();
        main.findViewById(R.id.Regestration).performClick();
        MyReseller form = Backend.started(main, MyReseller.class);
        // Taking nanoTime modulo 100000000 leaves at most eight digits, so repeated runs against
        // the same server get a fresh username, mobile and email. For example, 123456789012 gives
        // tag 56789012 and mobile 01956789012.
        String tag = Long.toString(System.nanoTime() % 100000000L);
        form.fullNameInput.setText("New " + tag);
        form.usernameInput.setText("u" + tag);
        form.passwordInput.setText("pw" + tag);
        form.pinInput.setText("4321");
        form.phoneInput.setText("019" + tag);
        form.emailInput.setText(tag + "@example.com");
        NumberPicker picker = form.resellerTypePicker;
        assertEquals(2, picker.getMaxValue());          // 1..realType-1
        picker.setValue(2);
        // setValue does not fire the change listener, so the test calls it through the shadow to
        // update panelText as a user's scroll would.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        assertEquals("Reseller Type: 2", form.panelText.getText().toString());
        form.permissionsInput.performClick();
        Backend.pick("Bill Pay");
        assertEquals("Bill Pay", form.permissionsInput.getText().toString());
        form.otpTypeInput.performClick();
        Backend.pick("OTP");
        assertTrue(Backend.reply(form.submitButton).contains("Added Successfully"));

        // Logging in as the new account reads back what the server stored: OTP chosen as "2", the
        // picked type 2 as realType, and the typed PIN.
        User added = Backend.api().login("u" + tag, "pw" + tag, "0").execute().body();
        assertEquals("2", added.getEnable_otp());
        assertEquals(2, added.getRealType());
        assertEquals("019" + tag, added.getMobile());
        assertEquals("4321", added.getDe_pin());

        // A fresh list is opened, so its rows are fetched after the new account exists.
        MyReseller list = openList();
        ResellerAdapter.ResellerHolder row = row(list, added.getId());
        assertEquals("New " + tag, row.nameText.getText().toString());
        assertEquals("019" + tag, row.mobileText.getText().toString());
    }

    @Test
    public void topupTransferAndReturnMoveBothBalances() throws Exception {
        MyReseller list = openList();
        // User id "2" must be listed under dist for both row() and balances() to find it.
        ResellerAdapter.ResellerHolder row = row(list, "2");
        double[] start = balances();

        // The topup moves 25 from dist to the reseller. For example, 1000 and 50 become 975 and
        // 75.
        assertTrue(Backend.reply(confirm(row.topupButton, "1111", "25")).startsWith("Success"));
        double[] sent = balances();
        assertEquals(start[0] - 25, sent[0], 0.001);
        assertEquals(start[1] + 25, sent[1], 0.001);

        // The return moves 10 back and is measured against the post-topup values, so 975 and 75
        // become 985 and 65.
        assertTrue(Backend.reply(confirm(row.returnButton, "1111", "10")).startsWith("Success"));
        double[] back = balances();
        assertEquals(sent[0] + 10, back[0], 0.001);
        assertEquals(sent[1] - 10, back[1], 0.001);
    }

    @Test
    public void pinAndEmptyInputBranches() throws Exception {
        MyReseller list = openList();
        ResellerAdapter.ResellerHolder row = row(list, "2");
        double[] start = balances();

        // An empty amount must be refused while the dialog stays open for another try.
        assertEquals("Enter All Inputs", Backend.toast(confirm(row.topupButton, "1111", "")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // 9999 differs from the 1111 that the successful transfers use, so it is expected to be a
        // wrong PIN.
        assertEquals("Your Pin Mismatch", Backend.toast(confirm(row.returnButton, "9999", "10")));
        // A transfer sent in spite of the PIN would be in flight now: wait until no call is.
        Dispatcher calls = ((OkHttpClient) ApiClient2.getInstance().callFactory()).dispatcher();
        Backend.waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Compared with the values read before either attempt, so a transfer sent by either
        // refused dialog would show here.
        double[] after = balances();
        assertEquals(start[0], after[0], 0.001);
        assertEquals(start[1], after[1], 0.001);

        // Set before the activity is created directly. openList expects 11 after the drawer's
        // resellers item, while this test sets 10 and then uses the form's fields.
        ApiClient.getMyinstance().setHistoryid(10);
        MyReseller form = Robolectric.setupActivity(MyReseller.class);
        form.fullNameInput.setText("Nobody");
        // Only the full name is filled, so the empty remaining fields must trigger the refusal.
        assertEquals("PLEASE INSERT ALL FIELDS!!", Backend.toast(form.submitButton));
    }

    /** Drawer → My Resellers → the list, once its rows are in. */
    private static MyReseller openList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.drawer(main, R.id.nav_resellers);
        // Choosing the drawer item must leave 11 in ApiClient's shared history id.
        assertEquals(11, ApiClient.getMyinstance().getHistoryid());
        MyReseller list = Backend.started(main, MyReseller.class);
        // Waits for list.adapter to be non-null, since row() reads its items.
        Backend.waitUntil(() -> list.adapter != null);
        list.recyclerView.measure(0, 0);
        // The 20000-pixel height lets many rows be bound at once. findViewHolderForAdapterPosition
        // gives null for a position that was not laid out, and row() would then return null.
        list.recyclerView.layout(0, 0, 1080, 20000);
        return list;
    }

    private static ResellerAdapter.ResellerHolder row(MyReseller list, String userid) {
        // Matches on the item's user id, then takes the view holder at that same adapter position.
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (list.adapter.items.get(i).getUserid().equals(userid))
                return (ResellerAdapter.ResellerHolder) list.recyclerView.findViewHolderForAdapterPosition(i);
        }
        throw new AssertionError("no row for " + userid);
    }

    /** Clicks a row action and types PIN and amount in its dialog; returns the dialog's confirm button. */
    private static View confirm(View action, String pin, String amount) {
        action.performClick();
        // The latest dialog is assumed to be the one this click opened, so the action must show a
        // dialog holding pinbox, paymentbox and buttonpin.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinbox)).setText(pin);
        ((EditText) dialog.findViewById(R.id.paymentbox)).setText(amount);
        // Returned unclicked, so the caller presses it and reads the outcome itself.
        return dialog.findViewById(R.id.buttonpin);
    }

    /** dist's and dealer's topup balances as the server holds them. */
    private double[] balances() throws Exception {
        double mine = Backend.balance(dist);
        // The dealer's balance is read from dist's reseller list, so user id "2" must be a child
        // of dist. Its balance string is parsed as a double.
        for (ResellerItem item : Backend.api().getResellers(dist.getUsername(), dist.getPassword()).execute().body()) {
            if (item.getUserid().equals("2")) return new double[]{mine, Double.parseDouble(item.getBalance())};
        }
        throw new AssertionError("dealer not listed");
    }
}
