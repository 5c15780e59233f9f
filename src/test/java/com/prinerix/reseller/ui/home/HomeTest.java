/*
 * Drives HomeFragment inside MainActivity through the Backend helper: each test logs in, opens the
 * main screen, taps a home card and checks the fragment that opens, its dialogs, toasts and the
 * balance text. Helpers share the main field, which openMain sets. tap, type and alert wrap view
 * clicks, dialog boxes and title lookup, and with rewrites one field of a model so config or user
 * values can be changed before the screen reads them. The later tests cover the validation rules
 * behind these flows: recharge checks, prefix-to-operator mapping, PIN checks, summary totals and
 * NID number length.
 */
package com.prinerix.reseller.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import app.balance.ui.BalanceFragment;
import app.core.main.data.model.*;
import app.nid.NidFragment;
import app.nid.NidUploadCallback;
import app.offer.OfferFragment;
import app.offer.OfferRechargeCallback;
import app.transactions.*;
import app.ui.moneyexchange.MoneyExchangeFragment;
import app.ui.notification.NotificationFragment;
import app.ui.sendmoney.SendMoneyFragment;
import app.ui.state.AppState;

import okhttp3.ResponseBody;

import retrofit2.Response;

import static android.content.DialogInterface.*;
import static com.prinerix.reseller.Backend.api;
import static com.prinerix.reseller.Backend.idle;
import static com.prinerix.reseller.Backend.reply;
import static com.prinerix.reseller.Backend.shown;
import static com.prinerix.reseller.Backend.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of HomeFragment inside MainActivity through the stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Title that alert() matches for the dialog whose positive button leads to NidFragment.
     */
    static final String VERIFY = "\u09b8\u09a4\u09b0\u09cd\u0995\u09a4\u09be!";
    /**
     * Set by openMain; every helper and test that touches views reads it.
     */
    MainActivity main;

    /**
     * Logs in first so the user exists before MainActivity starts and reads it.
     */
    User open(String username, String password) throws Exception {
        User user = Backend.login(username, password);
        openMain();
        return user;
    }

    User dist() throws Exception {
        return open("dist", "dist123");
    }

    void openMain() {
        main = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    <T extends Fragment> T tap(int id) {
        main.findViewById(id).performClick();
        idle();
        return shown(main);
    }

    void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Scans every dialog shown so far and keeps the last one with that title, returning null when
     * none matches.
     */
    AlertDialog alert(String title) {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
        return found;
    }

    /** A copy of a model with one JSON field changed, as the server could send it. */
    <T> T with(T model, String key, String value) {
        // addProperty replaces an existing member with the same key, and a null value becomes JSON
        // null; fromJson then builds a new object of the model's runtime class.
        JsonObject json = new Gson().toJsonTree(model).getAsJsonObject();
        json.addProperty(key, value);
        return (T) new Gson().fromJson(json, model.getClass());
    }

    @Test
    public void rechargeWithPinShowsReplyAndNewBalance() throws Exception {
        User user = dist();
        HomeFragment home = shown(main);
        double before = Double.parseDouble(user.getBalance());
        // This fills the number box with the user's own mobile, which the assertion below checks.
        home.rootView.findViewById(R.id.setmynumbertext_view).performClick();
        assertEquals(user.getMobile(), home.rechargeNumberField.getText().toString());
        home.amountField.setText("20");
        home.postpaidRadio.performClick();
        home.rechargeButton.performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        type(pin, R.id.pinbox, "1111");
        // reply() clicks the PIN dialog's button and returns the backend's answer, which names the
        // postpaid type and the amount formatted to two decimals.
        assertEquals("Success: Postpaid recharge of 20.00 TK to " + user.getMobile(), reply(pin.findViewById(R.id.buttonpin)));
        assertEquals("Recharge Attempt", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The expected text uses the same two-decimal format; for example, a starting balance of
        // 1000 becomes "980.00 TK".
        String after = String.format("%.2f TK", before - 20);
        Backend.waitUntil(() -> main.balanceText.getText().toString().equals(after));
    }

    @Test
    public void startChecksVersionNidAndNotice() throws Exception {
        Backend.login("dist", "dist123");
        // With app_version set to 0.9 every start shows the update dialog. The negative and
        // positive buttons are each tried on a fresh MainActivity and both finish it.
        AppConfig.setNotice(with(AppConfig.getInstance(), "app_version", "0.9"));
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            openMain();
            alert("UPDATE NEEDED!!").getButton(button).performClick();
            idle();
            assertTrue(main.isFinishing());
        }
        // Only the last main, where the positive button was pressed, is checked for the store
        // link.
        assertEquals("market://details?id=com.prinerix.reseller", shadowOf(main).getNextStartedActivity().getData().toString());
        // The dist account shows no notice dialog in this run.
        assertNull(alert("NOTICE !!!"));

        open("dealer", "dealer123");
        AlertDialog notice = alert("NOTICE !!!");
        assertEquals(AppConfig.getInstance().getNoticetext(), shadowOf(notice).getMessage().toString());
        Backend.drawer(main, R.id.nav_home);
        // Going Home again doesn't add a second notice; the same dialog is still the last match.
        assertSame(notice, alert("NOTICE !!!"));
        alert(VERIFY).getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown(main) instanceof NidFragment);
    }

    @Test
    public void rechargeAndMobileBankingCardsOpenAppState() throws Exception {
        dist();
        // The cards and their reply prefixes are index-aligned, so cards[i] must yield replies[i].
        int[] cards = {R.id.recharge, R.id.Bkash, R.id.Rocket, R.id.Nagad};
        String[] replies = {"Prepaid recharge", "bKash request", "Rocket request", "Nagad request"};
        for (int i = 0; i < cards.length; i++) {
            AppState state = tap(cards[i]);
            state.numberInput.setText("01911223344");
            state.amountInput.setText("30");
            state.pinInput.setText("1111");
            String reply = reply(state.submitButton);
            assertTrue(reply, reply.startsWith("Success: " + replies[i]));
            // progressBar is static on AppState, so it is read through the class rather than the
            // instance.
            assertEquals(View.GONE, AppState.progressBar.getVisibility());
            // Going back to Home is needed so the next card's view can be found in main.
            main.onBackPressed();
            idle();
        }
    }

    @Test
    public void offerRechargeRefreshesBalance() throws Exception {
        User user = dist();
        double before = Double.parseDouble(user.getBalance());
        OfferFragment offers = tap(R.id.Offer_logo);
        Backend.waitUntil(() -> offers.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals("GP", offers.offers.get(0).getOperator());
        offers.operatorButton.performClick();
        // Item 2 of the operator list reloads the offers, and the wait holds until the first row's
        // operator is BL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Backend.waitUntil(() -> offers.recyclerView.getVisibility() == View.VISIBLE && offers.offers.get(0).getOperator().equals("BL"));
        View row = offers.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.offer_edit_number, "01911223344");
        type(dialog, R.id.offer_edit_pin, "1111");
        assertEquals("Success: Package recharge of 58.00 TK to 01911223344", reply(dialog.findViewById(R.id.offer_button_rechargenow)));
        // The balance is expected to drop by 56 while the reply names 58.00, so the two figures
        // are checked separately.
        String after = String.format("%.2f TK", before - 56);
        Backend.waitUntil(() -> main.balanceText.getText().toString().equals(after));
        // With the fragment's user balance set to 57, tapping the same row only toasts a refusal.
        offers.user = with(user, "balance", "57");
        assertEquals("Sorry Not Enough Balance!", toast(row));
        // Replies that arrive after the offers screen was left.
        main.onBackPressed();
        idle();
        // A null call is passed because the callbacks only read the response or the error; these
        // lines pass as long as nothing throws once the fragment is gone.
        new OfferRechargeCallback(offers).onResponse(null, Response.success(ResponseBody.create(null, "Success")));
        new OfferRechargeCallback(offers).onFailure(null, new ConnectException("refused"));
    }

    @Test
    public void sendMoneyToFoundReseller() throws Exception {
        User user = dist();
        SendMoneyFragment send = tap(R.id.SendMoney);
        send.searchInput.setText("0181100000");
        // Ten digits are refused before any request is made.
        assertEquals("Number Must Be Greater than 11 Digit", toast(send.searchButton));
        send.searchInput.setText("01811000002");
        send.searchButton.performClick();
        Backend.waitUntil(() -> send.resultCard.getVisibility() == View.VISIBLE);
        assertEquals("Name: Karim Hossain, Dealer", send.resellerName.getText().toString());
        // Every character except digits and dots is stripped, so a label such as "Balance: 120.50
        // TK" parses to 120.5.
        double before = Double.parseDouble(send.balanceText.getText().toString().replaceAll("[^0-9.]", ""));
        send.sendButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.smdialogamount, "15");
        type(dialog, R.id.smdialog_pintext, "1111");
        assertEquals("Success: 15.00 TK (Topup Transfer) sent to Karim Hossain", reply(dialog.findViewById(R.id.smdialog_sendbutton)));
        User dealer = api().searchReseller("dist", user.getPassword(), "01811000002").execute().body();
        // The receiver's balance is re-read from the API to confirm that the 15 arrived.
        assertEquals(before + 15, Double.parseDouble(dealer.getBalance()), 0.001);
    }

    @Test
    public void addBalanceFollowsConfigAndOpensWhatsApp() throws Exception {
        User user = Backend.login("dist", "dist123");
        // The payment methods list is changed before openMain so the balance screen reads it;
        // methods not listed have their radios hidden, and bank becomes the default.
        AppConfig.setNotice(with(AppConfig.getInstance(), "app_paymentmethods", "bank,nagad"));
        openMain();
        BalanceFragment balance = tap(R.id.AddMoney);
        assertEquals(View.GONE, balance.bkashRadio.getVisibility());
        assertEquals(View.GONE, balance.rocketRadio.getVisibility());
        assertTrue(balance.bankRadio.isChecked());
        balance.amountInput.setText("500");
        balance.nagadRadio.performClick();
        // Nagad is picked, but the phone and transaction ID boxes are still empty.
        assertEquals("Please Insert All Input", toast(balance.addBalanceButton));
        balance.phoneInput.setText("01911223344");
        balance.transactionIdInput.setText("TX9");
        balance.addBalanceButton.performClick();
        // The whole message, newlines included, goes through Uri.encode into the text query of the
        // started link.
        assertEquals("https://api.whatsapp.com/send?phone=8801700000000&text=" + Uri.encode("Trans ID: TX9\nNagad No: 01911223344\nAmount: 500\n\nUserName: dist\nPhone: "
                + user.getMobile()), shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void moneyExchangeOpensWhatsApp() throws Exception {
        dist();
        MoneyExchangeFragment exchange = tap(R.id.MoneyExchange);
        assertTrue(exchange.bkashRadio.isChecked());
        exchange.phoneNumberInput.setText("01911223344");
        exchange.transactionIdInput.setText("TX7");
        exchange.amountInput.setText("800");
        exchange.phoneNumberTakenInput.setText("01611223344");
        // Every box is filled, but with no money-taken radio chosen the form is refused.
        assertEquals("Please Insert All Input and Money Taken option ", toast(exchange.addBalanceButton));
        exchange.nagadRadioAlt.setChecked(true);
        exchange.addBalanceButton.performClick();
        Uri uri = shadowOf(main).getNextStartedActivity().getData();
        String link = uri.getQueryParameter("text");
        // The message starts with the default bKash radio and ends its taken-number line before
        // the chosen Nagad option.
        assertTrue(link, uri.toString().startsWith("https://api.whatsapp.com/send?phone=01700000001&text=") && link.startsWith("Trans ID: TX7\nBkash ")
                && link.contains(": 800\n") && link.contains(" 01611223344\nNagad "));
    }

    @Test
    public void transactionsFillTheList() throws Exception {
        User user = dist();
        // Makes sure at least one transaction exists, so the count comparison isn't trivially
        // zero.
        api().flexiLoad("dist", user.getPassword(), "01711223344", "25", "1", "gp").execute();
        TransactionFragment transactions = tap(R.id.Transaction);
        Backend.waitUntil(() -> transactions.adapter != null);
        assertEquals(api().getTransactions("dist", user.getPassword(), "monthly").execute().body().size(), transactions.adapter.getItemCount());

        // The summary stays the same after leaving for Home and coming back, when the list is fetched again.
        transactions.summaryButton.performClick();
        String flexiLoad = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.flexisummery)).getText().toString();
        Backend.drawer(main, R.id.nav_home);
        main.onBackPressed();
        idle();
        Backend.waitUntil(() -> transactions.progressBar.getVisibility() == View.GONE);
        transactions.summaryButton.performClick();
        assertEquals(flexiLoad, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.flexisummery)).getText().toString());
    }

    @Test
    public void noticeShowsDateTextAndImage() throws Exception {
        dist();
        AppConfig config = AppConfig.getInstance();
        NotificationFragment notice = tap(R.id.SpecialNotice);
        assertEquals(config.getApp_date(), notice.dateText.getText().toString());
        assertEquals(config.getApp_notice(), notice.detailsText.getText().toString());
        Backend.waitUntil(() -> notice.noticeImage.getDrawable() != null);
        main.onBackPressed();
        // Clearing the image field, then reopening the notice screen, hides its image view.
        AppConfig.setNotice(with(config, "app_noticeImage", null));
        assertEquals(View.GONE, ((NotificationFragment) tap(R.id.SpecialNotice)).noticeImage.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nidUploadThroughCropperStoresNid() throws Exception {
        User user = Backend.login("dist", "dist123");
        // With NID "0" the verify dialog appears on start; its positive button opens NidFragment.
        user.setNid("0");
        openMain();
        alert(VERIFY).getButton(BUTTON_POSITIVE).performClick();
        idle();
        NidFragment nid = shown(main);
        nid.nidNumberEdit.setText("1990123456789");
        // With a number but no images, the form is refused.
        assertEquals("Please Isert all Images and NID number", toast(nid.submitButton));
        crop(nid.frontImageView);
        crop(nid.backImageView);
        nid.submitButton.performClick();
        Backend.waitUntil(() -> shown(main) instanceof HomeFragment);
        assertEquals("NID uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1990123456789", User.getInstance().getNid());
        assertEquals("1990123456789", api().reload("dist", user.getPassword()).execute().body().getNid());
    }

    /** Taps an NID image, lets the cropper stand-in pick a file, and hands its result back. */
    private void crop(View image) throws Exception {
        image.performClick();
        idle();
        // The image click starts the cropper for a result; its intent is reused to build the
        // cropper and, later, to match the reply.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, asked.intent).setup().get();
        File picked = File.createTempFile("nid", ".jpg");
        // The cropper's own next activity is answered with a temp file, as if one were picked.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The cropper's result code and intent are handed back to main under the original request
        // intent.
        shadowOf(main).receiveResult(asked.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    @Test
    public void rechargeChecksRunInOrder() throws Exception {
        // A balance of 60000 makes 60001 unaffordable, while the 50000 maximum still lies below
        // it.
        User.setInstance(with(Backend.login("dist", "dist123"), "balance", "60000"));
        openMain();
        HomeFragment home = shown(main);
        String n = "01711223344", range = "Min BDT 9 and MAX BDT 50000";
        // Each row holds a number, an amount and the expected toast, where null means the PIN
        // dialog opens. The rows show the order of checks: empty fields first, then number length
        // (so 60001 still fails as an invalid number), then the balance, then the range of 9 to
        // 50000.
        String[][] cases = {{"", "", "Please Insert number and amount"}, {n, "", "Please Insert number and amount"},
                {"0171122334", "60001", "Enter A valid Number"}, {n + "5", "20", "Enter A valid Number"},
                {n, "60001", "Insufficient Amount."}, {n, "50001", range}, {n, "8", range}, {n, "9", null}, {n, "50000", null}};
        for (String[] c : cases) {
            home.rechargeNumberField.setText(c[0]);
            home.amountField.setText(c[1]);
            Dialog before = ShadowDialog.getLatestDialog();
            // The amount is the failure message, which identifies the failing row.
            assertEquals(c[1], c[2], toast(home.rechargeButton));
            // A new latest dialog must appear exactly when no toast was shown.
            assertEquals(c[2] == null, before != ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void numberPrefixAndOperatorDialogSetOperator() throws Exception {
        dist();
        HomeFragment home = shown(main);
        // Rows pair a prefix with the operator code and logo resource it must select; 013 maps
        // like 017, and 019 maps like 014.
        Object[][] prefixes = {{"017", "gp", R.drawable.grameenphonelogo}, {"018", "rb", R.drawable.robi},
                {"013", "gp", R.drawable.grameenphonelogo}, {"016", "at", R.drawable.airtell}, {"014", "bl", R.drawable.banlalinklogo},
                {"015", "tt", R.drawable.telitalk}, {"019", "bl", R.drawable.banlalinklogo}, {"096", "br", R.drawable.brilliant}};
        for (Object[] p : prefixes) {
            home.rechargeNumberField.setText(p[0] + "12345678");
            assertEquals(p[1], home.operatorCode);
            assertEquals(p[2], shadowOf(home.operatorButton.getDrawable()).getCreatedFromResId());
        }
        // The reset ensures that the toast checked below comes from 012 alone.
        ShadowToast.reset();
        home.rechargeNumberField.setText("01212345678");
        assertEquals("Invalid Number !!", ShadowToast.getTextOfLatestToast());
        // An invalid prefix leaves the code from the previous number, 096.
        assertEquals("br", home.operatorCode);
        // Each operator button in the dialog sets its code and closes the dialog.
        Object[][] buttons = {{R.id.gpbtn, "gp"}, {R.id.rbbtn, "rb"}, {R.id.blbtn, "bl"}, {R.id.atbtn, "at"},
                {R.id.tlbtn, "tt"}, {R.id.stbtn, "sk"}, {R.id.brilliant, "br"}};
        for (Object[] b : buttons) {
            home.operatorButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById((Integer) b[0]).performClick();
            assertEquals(b[1], home.operatorCode);
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void pinIsCheckedBeforeSending() throws Exception {
        dist();
        HomeFragment home = shown(main);
        home.rechargeNumberField.setText("01711223344");
        home.amountField.setText("10");
        home.rechargeButton.performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        View ok = pin.findViewById(R.id.buttonpin);
        // An empty PIN keeps the dialog open, while a wrong PIN closes it and hides the progress
        // bar.
        assertEquals("Enter Your Pin please", toast(ok));
        assertTrue(pin.isShowing());
        type(pin, R.id.pinbox, "2222");
        assertEquals("Your Pin Mismatch", toast(ok));
        assertFalse(pin.isShowing());
        assertEquals(View.GONE, home.requestProgress.getVisibility());

        // The mobile banking form applies the same PIN check before anything is sent.
        AppState state = tap(R.id.Bkash);
        state.numberInput.setText("01911223344");
        state.amountInput.setText("10");
        state.pinInput.setText("2222");
        assertEquals("Your Pin Mismatch", toast(state.submitButton));
        assertEquals(View.GONE, AppState.progressBar.getVisibility());
    }

    @Test
    public void summaryTotalsPerServiceAndType() throws Exception {
        dist();
        TransactionFragment transactions = tap(R.id.Transaction);
        Backend.waitUntil(() -> transactions.adapter != null);
        // A fresh view model is linked to the fragment both ways, so the callback's list reaches
        // the adapter and the summary.
        TransactionViewModel totals = new TransactionViewModel();
        totals.fragment = transactions;
        transactions.viewModel = totals;
        String[] rows = {"AccountCost,Minus,5,5", "FlexiLoad,Minus,100,98", "FlexiLoad,Plus,50,50", "FlexiLoad,Plus,20,19",
                "SendMoney,Minus,30,30", "SendMoney,Plus,9,9", "RecivedMoney,Plus,40,40", "Payment,Plus,10,10", "Payment,Minus,7,7",
                "Banking,Minus,200,200", "Banking,Plus,20,20", "Billpay,Minus,60,60", "Billpay,Plus,6,6", "flexiload,Minus,3,3"};
        List<TransactionItem> items = new ArrayList<>();
        for (String row : rows)
            items.add(new Gson().fromJson(row.replaceAll("(.+),(.+),(.+),(.+)", "{service:$1,type:$2,amount:$3,cost:$4}"), TransactionItem.class));
        new TransactionCallback(totals).onResponse(null, Response.success(items));
        assertEquals(rows.length, transactions.adapter.getItemCount());
        transactions.summaryButton.performClick();
        int[] views = {R.id.sendmoney_summery, R.id.receivedMoneySummery, R.id.flexisummery, R.id.commisionsummery,
                R.id.banksummery, R.id.billpaysummery, R.id.accountcostsummery};
        // These are the totals the summary must show for the rows above, listed in the same order
        // as views.
        String[] expected = {"37.0", "50.0", "29.0", "1.0", "180.0", "54.0", "5.0"};
        for (int i = 0; i < views.length; i++)
            assertEquals(expected[i] + " TK", ((TextView) ShadowDialog.getLatestDialog().findViewById(views[i])).getText().toString());
        // A success with no body is an empty list; replies after the screen was left show nothing.
        new TransactionCallback(totals).onResponse(null, Response.success(null));
        assertEquals(0, transactions.adapter.getItemCount());
        main.onBackPressed();
        idle();
        // An error status and a failure arriving after leaving must pass without throwing.
        new TransactionCallback(totals).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        new TransactionCallback(totals).onFailure(null, new ConnectException("refused"));
    }

    @Test
    public void nidNumberNeeds10Or13Or17DigitsAndErrorsCloseTheDialog() throws Exception {
        dist();
        main.showFragment(new NidFragment());
        idle();
        NidFragment nid = shown(main);
        nid.progressDialog.show();
        // Both an error status and a failure must dismiss the progress dialog.
        new NidUploadCallback(nid.viewModel).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        idle();
        assertFalse(nid.progressDialog.isShowing());
        nid.progressDialog.show();
        new NidUploadCallback(nid.viewModel).onFailure(null, new ConnectException("refused"));
        idle();
        assertFalse(nid.progressDialog.isShowing());
        // Both images are set, so the number length alone decides whether the form is sent.
        nid.frontImageUri = nid.backImageUri = Uri.fromFile(File.createTempFile("nid", ".jpg"));
        for (int length = 9; length <= 18; length++) {
            // Prefixes of a 19-digit string give lengths 9 to 18, and only 10, 13 and 17 may be
            // sent.
            nid.nidNumberEdit.setText("1234567890123456789".substring(0, length));
            boolean sent = length == 10 || length == 13 || length == 17;
            // No toast means the form was sent, which also shows the progress dialog.
            assertEquals(sent, toast(nid.submitButton) == null);
            assertEquals(sent, nid.progressDialog.isShowing());
            nid.progressDialog.dismiss();
        }
        ShadowToast.reset();
        // After the reset, each of the three accepted uploads produces one toast, and the last one
        // returns to Home.
        Backend.waitUntil(() -> ShadowToast.shownToastCount() == 3 && shown(main) instanceof HomeFragment);
    }
}
