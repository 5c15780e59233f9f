/*
 * Robolectric tests that open PrepaidFragment from MainActivity's drawer, with the dist user
 * logged in again before each test. cardIsBought fills operator, amount and type, then submits. It
 * checks the result from the server's side: the balance dropped by the amount, and the newest card
 * history row holds the chosen operator and a numeric type. The other test checks the two refusal
 * toasts.
 */
package com.prinerix.reseller.ui.preapidcard;

import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A prepaid card bought from the drawer's PrepaidFragment, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrepaidTest {
    private User dist;

    @Before
    public void setUp() throws Exception {
        dist = Backend.login("dist", "dist123");
    }

    @Test
    public void cardIsBought() throws Exception {
        PrepaidFragment card = open();
        // Read before buying, so the later check can compare the drop against the 500 picked
        // below.
        double before = Backend.balance(dist);
        card.operatorInput.performLongClick();
        Backend.pick("Google Play");
        assertEquals("Google Play", card.operatorInput.getText().toString());
        card.amountInput.performLongClick();
        Backend.pick("500");
        card.typeInput.performLongClick();
        Backend.pick("Postpaid");
        // The field shows "Postpaid" as text, but the history row is expected to store this choice
        // as type "2".
        assertEquals("Postpaid", card.typeInput.getText().toString());
        assertTrue(Backend.reply(card.submitButton).startsWith("Success"));

        // The 0.001 tolerance absorbs floating-point rounding. For example, a balance of 1000.00
        // must read 500.00 afterwards.
        assertEquals(before - 500, Backend.balance(dist), 0.001);
        List<CardHistoryItem> cards = Backend.api().getCardHistory(dist.getUsername(), dist.getPassword()).execute().body();
        // Taking the last element as the newest purchase relies on the history list coming back in
        // insertion order.
        CardHistoryItem bought = cards.get(cards.size() - 1);
        assertEquals("Google Play", bought.getOperator());
        assertEquals("2", bought.getType());
    }

    @Test
    public void emptyFieldsAndAmountBeforeOperator() {
        PrepaidFragment card = open();
        // No operator is chosen yet, so opening the amount choice must give only this toast.
        card.amountInput.performLongClick();
        assertEquals("Select An Operator First!", ShadowToast.getTextOfLatestToast());
        // Every field is still empty, so submitting must be refused. Its toast replaces the
        // earlier one as the latest.
        card.submitButton.performClick();
        assertEquals("PLEASE INSERT ALL FIELDS!!", ShadowToast.getTextOfLatestToast());
    }

    /** Drawer → Prepaid Card. */
    private static PrepaidFragment open() {
        // setupActivity takes MainActivity through create, start and resume before the drawer item
        // is chosen.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Backend.drawer(main, R.id.nav_prepaid);
        return Backend.shown(main);
    }
}
