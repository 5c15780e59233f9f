/*
 * Declares display callbacks, each taking a list of one model type that an ApiService call also
 * returns, for example OrderItem from getSmsHistory for showSms. Implementers render whichever
 * list they receive.
 */
package app.api;

import app.core.main.data.model.AllHistoryItem;
import app.core.main.data.model.BankHistoryItem;
import app.core.main.data.model.BillHistoryItem;
import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.OrderItem;
import app.core.main.data.model.PaymentCollectionItem;
import app.core.main.data.model.PendingPaymentItem;
import app.core.main.data.model.RateItem;

import java.util.List;

public interface NotificationListener {
    void showCardHistory(List<CardHistoryItem> cardHistoryItems);

    void showBankHistory(List<BankHistoryItem> bankHistoryItems);

    void showBillHistory(List<BillHistoryItem> billHistoryItems);

    void showPendings(List<PendingPaymentItem> pendingList);

    void showAllHistory(List<AllHistoryItem> allHistoryItems);

    void showPayments(List<PaymentCollectionItem> paymentList);

    void showRates(List<RateItem> rateList);

    void showSms(List<OrderItem> orderList);
}
