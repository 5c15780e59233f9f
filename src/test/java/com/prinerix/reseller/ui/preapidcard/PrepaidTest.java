package com.prinerix.reseller.ui.preapidcard;

import android.app.AlertDialog;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: a prepaid card bought from the drawer's PrepaidFragment, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidTest {
    private ApiService api;
    private User dist;

    @Before
    public void setUp() throws Exception {
        dist = Backend.login("dist", "dist123");
        api = ApiClient.getMyinstance().getService();
    }

    @Test
    public void cardIsBought() throws Exception {
        PrepaidFragment card = open();
        double before = balance();
        card.operatorInput.performLongClick();
        Backend.pick("Google Play");
        assertEquals("Google Play", card.operatorInput.getText().toString());
        card.amountInput.performLongClick();
        Backend.pick("500");
        card.typeInput.performLongClick();
        Backend.pick("Postpaid");
        assertEquals("Postpaid", card.typeInput.getText().toString());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        card.submitButton.performClick();
        assertTrue(Backend.reply(last).startsWith("Success"));

        assertEquals(before - 500, balance(), 0.001);
        List<CardHistoryItem> cards = api.getCardHistory(dist.getUsername(), dist.getPassword()).execute().body();
        CardHistoryItem bought = cards.get(cards.size() - 1);
        assertEquals("Google Play", bought.getOperator());
        assertEquals("2", bought.getType());
    }

    @Test
    public void emptyFieldsAndAmountBeforeOperator() {
        PrepaidFragment card = open();
        card.amountInput.performLongClick();
        assertEquals("Select An Operator First!", ShadowToast.getTextOfLatestToast());
        card.submitButton.performClick();
        assertEquals("PLEASE INSERT ALL FIELDS!!", ShadowToast.getTextOfLatestToast());
    }

    /** Drawer → Prepaid Card. */
    private static PrepaidFragment open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_prepaid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (PrepaidFragment) main.getSupportFragmentManager().findFragmentById(R.id.Fragment_container);
    }

    private double balance() throws Exception {
        return Double.parseDouble(api.reload(dist.getUsername(), dist.getPassword()).execute().body().getBalance());
    }
}
