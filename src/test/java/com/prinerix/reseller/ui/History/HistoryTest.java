/*
 * Drives MainActivity and the History activities it starts, logged in as dist against the server
 * Backend started. Each test either submits a form or calls ApiService directly, then opens the
 * matching history and checks its rows. The rows helper reads those rows from the RecyclerView's
 * adapter once loading ends. Unique values from System.nanoTime mark each new entry, so finding it
 * as the last row ties it to this run. The date search test instead relies on a recharge the
 * server already holds for 2024-01-05.
 */
package com.prinerix.reseller.ui.History;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiService;
import app.client.core.ui.statement.StatementFragment;
import app.client.core.ui.topup.TopUpFragment;
import app.core.main.data.model.User;

import static com.prinerix.reseller.Backend.idle;
import static com.prinerix.reseller.Backend.reply;
import static com.prinerix.reseller.Backend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bill pay, banking, the history screens, and the date search of recharge history. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private MainActivity main;
    private User user;

    @Before
    public void setUp() throws Exception {
        // Login comes first, so the stored user and notice are in place when MainActivity starts;
        // idle then runs what its setup queued.
        user = Backend.login("dist", "dist123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** BIllpay card → New Billpay → provider, bill, PIN → reply; then Billpay History lists it. */
    @Test
    public void billPaidIsSeenInBillpayHistory() {
        // The card tap shows a list dialog; entry 0 opens the new-bill form, shown as a
        // TopUpFragment.
        shadowOf(tap(main.findViewById(R.id.BIllpay))).clickOnItem(0);
        idle();
        TopUpFragment form = Backend.shown(main);
        shadowOf(tap(form.providerInput)).clickOnItem(0);
        // A fresh bill number keeps this payment apart from any earlier one on the server.
        String billNo = "B" + System.nanoTime();
        form.billNoInput.setText(billNo);
        form.amountInput.setText("25");
        form.pinInput.setText("1111");
        assertTrue(reply(form.submitButton).contains("Success"));

        // Back returns to the home screen so the card can be tapped again; entry 1 then starts a
        // History activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        shadowOf(tap(main.findViewById(R.id.BIllpay))).clickOnItem(1);
        List<String> rows = rows(started());
        // The new entry is expected last; rows joins each row's texts with spaces.
        assertTrue(rows.toString(), last(rows).contains("DESCO Prepaid  " + billNo) && last(rows).contains("25.00 TK"));
    }

    /** Bankingn card → New Bank Request → bank, holder, account, PIN → reply; then Bank History lists it. */
    @Test
    public void bankRequestIsSeenInBankHistory() {
        // Same path as bill pay, on the banking card: entry 0 shows a StatementFragment form and
        // entry 1 the bank history.
        shadowOf(tap(main.findViewById(R.id.Bankingn))).clickOnItem(0);
        idle();
        StatementFragment form = Backend.shown(main);
        shadowOf(tap(form.bankInput)).clickOnItem(0);
        String account = "A" + System.nanoTime();
        form.holderInput.setText("Rahim Uddin");
        form.accountInput.setText(account);
        form.amountInput.setText("40");
        form.pinInput.setText("1111");
        assertTrue(reply(form.submitButton).contains("Success"));

        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        shadowOf(tap(main.findViewById(R.id.Bankingn))).clickOnItem(1);
        List<String> rows = rows(started());
        assertTrue(rows.toString(), last(rows).contains("Dutch-Bangla Bank  " + account) && last(rows).contains("40.00 TK"));
    }

    /** The drawer's histories (1, 4, 5, 6, 7, 9) and My Rates (8) each list what the stand-in recorded. */
    @Test
    public void everyHistoryShowsWhatWasRecorded() throws Exception {
        ApiService api = Backend.api();
        // tag keeps the last eight digits of nanoTime, so 123456789012 gives 56789012 and the
        // number 01956789012.
        String u = user.getUsername(), key = user.getPassword(), tag = "" + System.nanoTime() % 100000000;
        // card history: opened first, then the floating button reloads it after a purchase
        History cards = drawer(R.id.nav_card_history);
        rows(cards);
        api.prepaidCard("500", "Gift" + tag, "gplay", u, key).execute();
        cards.floatingButton.performClick();
        assertTrue(last(rows(cards)).contains("Gift" + tag));

        // Each call goes straight to the server; the drawer history opened after it must end with
        // that entry.
        api.mobileBanking(u, key, "019" + tag, "100", "Personal", "bKash", "1111", "0").execute();
        assertTrue(last(rows(drawer(R.id.nav_pending))).contains("019" + tag));
        api.flexiLoad(u, key, "017" + tag, "20", "1", "GP").execute();
        assertTrue(last(rows(drawer(R.id.nav_recharge_history))).contains("017" + tag));
        api.returnPayment(u, key, "3", "2", "1111").execute();
        // Amounts come back with two decimals, so 3 is shown as 3.00 TK.
        assertTrue(last(rows(drawer(R.id.nav_payment_received))).contains("3.00 TK  Return"));
        api.newPayment(u, key, "4", "2", "1111", "Topup Transfer").execute();
        assertTrue(last(rows(drawer(R.id.nav_payment_history))).contains("4.00 TK  Topup Transfer"));
        // The SMS row is one the server already holds, not one made here.
        assertTrue(rows(drawer(R.id.nav_sms)).toString().contains("01711223344 Recharge 50 TK to 01711223344"));

        // My Rates sits in the profile menu, not the drawer, and also opens a History.
        Backend.drawer(main, R.id.nav_profile);
        Backend.pick("My Rates");
        assertTrue(rows(started()).toString().contains("FlexiLoad Rate: 2.5%"));
    }

    /** Recharge history (id 5): the date picker fills the field, a date with "-" loads that day, the two hints. */
    @Test
    public void dateSearchBranches() {
        History history = drawer(R.id.nav_recharge_history);
        rows(history);
        // Month is zero-based in the picker: 2024, 0, 5 fills the field with 2024-01-05.
        pick(history, 2024, 0, 5);
        assertEquals("2024-01-05", history.searchField.getText().toString());
        // the seeded recharge of 2024-01-05
        assertTrue(search(history).toString().contains("01711556677 50.00 TK  Prepaid"));
        // Nothing is held for 2001-02-03, so the list stays empty and a toast says so.
        pick(history, 2001, 1, 3);
        assertTrue(search(history).isEmpty());
        assertEquals("No History Found!!", ShadowToast.getTextOfLatestToast());

        // Empty and dash-less dates each get their own hint toast.
        history.searchField.setText("");
        history.searchButton.performClick();
        assertEquals("Enter A Date First!", ShadowToast.getTextOfLatestToast());
        history.searchField.setText("20240105");
        history.searchButton.performClick();
        assertEquals("Date Format YYYY-MM-DD", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a drawer item and returns the History it started. */
    private History drawer(int item) {
        Backend.drawer(main, item);
        return started();
    }

    private History started() {
        return Backend.started(main, History.class);
    }

    /** Waits for the load to end and returns the rows as the adapter shows them (their texts joined). */
    private static List<String> rows(History history) {
        Backend.waitUntil(() -> history.progressBar.getVisibility() == View.GONE);
        RecyclerView.Adapter adapter = history.recyclerView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of view type 0, bound as the adapter would; every
            // direct child of a row view must be a TextView or the cast fails.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(history.recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            ViewGroup row = (ViewGroup) holder.itemView;
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) text.append(((TextView) row.getChildAt(j)).getText()).append(' ');
            rows.add(text.toString().trim());
        }
        return rows;
    }

    private static String last(List<String> rows) {
        // An empty list gives an empty string, so contains fails as an assert instead of throwing.
        return rows.isEmpty() ? "" : rows.get(rows.size() - 1);
    }

    private static void pick(History history, int year, int month, int day) {
        // Clicking the field opens a DatePickerDialog; its positive button writes the date, and
        // idle runs what that queued.
        history.searchField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps Search with a date and waits for that day's reply. */
    private static List<String> search(History history) {
        history.searchButton.performClick();
        assertEquals("Loading All History", ShadowToast.getTextOfLatestToast());
        // Loading ends either with rows or with a different toast, such as No History Found!!, so
        // either one ends the wait.
        Backend.waitUntil(() -> !rows(history).isEmpty() || !"Loading All History".equals(ShadowToast.getTextOfLatestToast()));
        return rows(history);
    }
}
