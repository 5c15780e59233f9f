/*
 * Turns any of the history lists into rows of one layout. Each constructor copies its list or
 * lists into the shared items list, skipping null. onBindViewHolder then tests each element's
 * class to choose which getters fill the title, detail and date. Because items holds Object, one
 * adapter can mix kinds, as the card, bank and bill constructor does. Rows keep the order in which
 * they were added.
 */
package app.history.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.data.model.AllHistoryItem;
import app.core.main.data.model.BankHistoryItem;
import app.core.main.data.model.BillHistoryItem;
import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.OrderItem;
import app.core.main.data.model.PaymentCollectionItem;
import app.core.main.data.model.PendingPaymentItem;
import app.core.main.data.model.RateItem;

import com.prinerix.reseller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every history list. The constructor picks the kind; the second argument of the
 * two-argument constructors only selects the overload. Every kind uses the row history_item
 * (title, detail, date).
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    /**
     * Rows in display order; getItemCount and onBindViewHolder both read it. Anything added
     * through addAll after the adapter is attached needs a RecyclerView notify call before it
     * shows.
     */
    public List<Object> items = new ArrayList<>();

    /**
     * The extra parameters exist because every list parameter erases to List, so constructors that
     * differed only in element type could not coexist. The int, List, String and boolean arguments
     * give each constructor its own signature.
     */
    public HistoryAdapter(List<RateItem> rates, int unused) {
        addAll(rates);
    }

    public HistoryAdapter(List<PaymentCollectionItem> payments, List unused) {
        addAll(payments);
    }

    public HistoryAdapter(List<PendingPaymentItem> pendings) {
        addAll(pendings);
    }

    /** Any of the three may be null; the rows are the cards, then the banks, then the bills. */
    public HistoryAdapter(List<CardHistoryItem> cards, List<BankHistoryItem> banks, List<BillHistoryItem> bills) {
        addAll(cards);
        addAll(banks);
        addAll(bills);
    }

    public HistoryAdapter(List<OrderItem> orders, String unused) {
        addAll(orders);
    }

    public HistoryAdapter(List<AllHistoryItem> allHistory, boolean unused) {
        addAll(allHistory);
    }

    /**
     * Final, so no subclass can override a method the constructors call. A null list adds nothing
     * and leaves getItemCount at 0 if no other list was added.
     */
    public final void addAll(List<?> list) {
        if (list != null) items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        Object item = items.get(position);
        // All three start empty and are set on every bind, so a recycled row never keeps the
        // previous item's text. A RateItem has no date, and an element of any unmatched class
        // gives a blank row.
        String title = "", detail = "", date = "";
        if (item instanceof RateItem) {
            RateItem rate = (RateItem) item;
            title = rate.getService();
            detail = "Rate: " + rate.getRate();
        } else if (item instanceof PaymentCollectionItem) {
            PaymentCollectionItem payment = (PaymentCollectionItem) item;
            title = payment.getName();
            // Amount and type are joined with two spaces after TK; for example amount 50 and type
            // Cash give "50 TK  Cash".
            detail = payment.getAmount() + " TK  " + payment.getType();
            date = payment.getDate();
        } else if (item instanceof PendingPaymentItem) {
            PendingPaymentItem pending = (PendingPaymentItem) item;
            title = pending.getNumber();
            detail = pending.getAmount() + " TK  " + pending.getService();
            date = pending.getDate();
        } else if (item instanceof CardHistoryItem) {
            CardHistoryItem card = (CardHistoryItem) item;
            title = card.getOperator();
            detail = card.getAmount() + " TK  " + card.getType() + "  " + card.getStatus();
            date = card.getDate();
        } else if (item instanceof BankHistoryItem) {
            BankHistoryItem bank = (BankHistoryItem) item;
            // The bank title joins bank name and number, so two requests to the same bank are told
            // apart by number.
            title = bank.getBank_name() + "  " + bank.getNumber();
            detail = bank.getAmount() + " TK  " + bank.getStatus();
            date = bank.getDate();
        } else if (item instanceof BillHistoryItem) {
            BillHistoryItem bill = (BillHistoryItem) item;
            title = bill.getProvider() + "  " + bill.getBill_no();
            detail = bill.getAmount() + " TK  " + bill.getStatus();
            date = bill.getDate();
        } else if (item instanceof OrderItem) {
            OrderItem order = (OrderItem) item;
            title = order.getNumber();
            detail = order.getMessage();
            date = order.getDate();
        } else if (item instanceof AllHistoryItem) {
            AllHistoryItem recharge = (AllHistoryItem) item;
            title = recharge.getNumber();
            detail = recharge.getAmount() + " TK  " + recharge.getType() + "  " + recharge.getStatus();
            date = recharge.getDate();
        }
        holder.titleText.setText(title);
        holder.detailText.setText(detail);
        holder.dateText.setText(date);
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public TextView titleText, detailText, dateText;

        public HistoryHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.history_item_title);
            detailText = itemView.findViewById(R.id.history_item_detail);
            dateText = itemView.findViewById(R.id.history_item_date);
        }
    }
}
