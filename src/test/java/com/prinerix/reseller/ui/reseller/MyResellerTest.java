package com.prinerix.reseller.ui.reseller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.android.material.navigation.NavigationView;
import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ResellerItem;
import app.core.main.data.model.User;
import app.reseller.core.ui.reseller.ResellerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 registration and J18 reseller list with transfers, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyResellerTest {
    private ApiService api;
    private User dist;

    @Before
    public void setUp() throws Exception {
        dist = Backend.login("dist", "dist123");
        api = ApiClient.getMyinstance().getService();
    }

    @Test
    public void registeredResellerIsThenListed() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.Regestration).performClick();
        MyReseller form = open(main);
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
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
        assertEquals("Reseller Type: 2", form.panelText.getText().toString());
        form.permissionsInput.performClick();
        Backend.pick("Bill Pay");
        assertEquals("Bill Pay", form.permissionsInput.getText().toString());
        form.otpTypeInput.performClick();
        Backend.pick("OTP");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.submitButton.performClick();
        assertTrue(Backend.reply(before).contains("Added Successfully"));

        User added = api.login("u" + tag, "pw" + tag, "0").execute().body();
        assertEquals("2", added.getEnable_otp());
        assertEquals(2, added.getRealType());
        assertEquals("019" + tag, added.getMobile());
        assertEquals("4321", added.getDe_pin());

        MyReseller list = openList();
        ResellerAdapter.ResellerHolder row = row(list, added.getId());
        assertEquals("New " + tag, row.nameText.getText().toString());
        assertEquals("019" + tag, row.mobileText.getText().toString());
    }

    @Test
    public void topupTransferAndReturnMoveBothBalances() throws Exception {
        MyReseller list = openList();
        ResellerAdapter.ResellerHolder row = row(list, "2");
        double[] start = balances();

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        confirm(row.topupButton, "1111", "25");
        assertTrue(Backend.reply(before).startsWith("Success"));
        double[] sent = balances();
        assertEquals(start[0] - 25, sent[0], 0.001);
        assertEquals(start[1] + 25, sent[1], 0.001);

        before = ShadowAlertDialog.getLatestAlertDialog();
        confirm(row.returnButton, "1111", "10");
        assertTrue(Backend.reply(before).startsWith("Success"));
        double[] back = balances();
        assertEquals(sent[0] + 10, back[0], 0.001);
        assertEquals(sent[1] - 10, back[1], 0.001);
    }

    @Test
    public void pinAndEmptyInputBranches() throws Exception {
        MyReseller list = openList();
        ResellerAdapter.ResellerHolder row = row(list, "2");
        double[] start = balances();

        Dialog pin = confirm(row.topupButton, "1111", "");
        assertEquals("Enter All Inputs", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isShowing());

        confirm(row.returnButton, "9999", "10");
        assertEquals("Your Pin Mismatch", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        double[] after = balances();
        assertEquals(start[0], after[0], 0.001);
        assertEquals(start[1], after[1], 0.001);

        ApiClient.getMyinstance().setHistoryid(10);
        MyReseller form = Robolectric.setupActivity(MyReseller.class);
        form.fullNameInput.setText("Nobody");
        form.submitButton.performClick();
        assertEquals("PLEASE INSERT ALL FIELDS!!", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the started MyReseller from the activity that started it. */
    private static MyReseller open(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MyReseller.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyReseller.class, next).setup().get();
    }

    /** Drawer → My Resellers → the list, once its rows are in. */
    private static MyReseller openList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_resellers, 0);
        assertEquals(11, ApiClient.getMyinstance().getHistoryid());
        MyReseller list = open(main);
        Backend.waitUntil(() -> list.adapter != null);
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 20000);
        return list;
    }

    private static ResellerAdapter.ResellerHolder row(MyReseller list, String userid) {
        for (int i = 0; i < list.adapter.items.size(); i++) {
            if (list.adapter.items.get(i).getUserid().equals(userid))
                return (ResellerAdapter.ResellerHolder) list.recyclerView.findViewHolderForAdapterPosition(i);
        }
        throw new AssertionError("no row for " + userid);
    }

    /** Clicks a row action, types PIN and amount in its dialog and confirms; returns the dialog. */
    private static Dialog confirm(android.view.View action, String pin, String amount) {
        action.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pinbox)).setText(pin);
        ((EditText) dialog.findViewById(R.id.paymentbox)).setText(amount);
        dialog.findViewById(R.id.buttonpin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** dist's and dealer's topup balances as the server holds them. */
    private double[] balances() throws Exception {
        double mine = Double.parseDouble(api.reload(dist.getUsername(), dist.getPassword()).execute().body().getBalance());
        for (ResellerItem item : api.getResellers(dist.getUsername(), dist.getPassword()).execute().body()) {
            if (item.getUserid().equals("2")) return new double[]{mine, Double.parseDouble(item.getBalance())};
        }
        throw new AssertionError("dealer not listed");
    }
}
