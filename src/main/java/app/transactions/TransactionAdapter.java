/*
 * Shows a list of transaction records in a RecyclerView, one row per record. onCreateViewHolder
 * inflates a row and its TransactionHolder looks up the row's eight TextViews once.
 * onBindViewHolder then fills those views from the record at the given position, adding labels
 * such as "Amount: " or "PreBal: " to the numeric fields. getItemCount gives the row count, and a
 * null list counts as zero rows.
 */
package app.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.data.model.TransactionItem;

import com.prinerix.reseller.R;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter{
    /**
     * The constructor stores this list as given and does not copy it, so later changes to it
     * appear only after the adapter is notified.
     */
    public List<TransactionItem> transactions;

    public TransactionAdapter(List<TransactionItem> transactions) {
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the RecyclerView attaches the row itself, while the parent still
        // supplies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transactionitem, parent, false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only TransactionHolder instances.
        TransactionHolder transactionHolder = (TransactionHolder)holder;
        TransactionItem item = transactions.get(position);

        transactionHolder.serviceNameView.setText(item.getService());
        transactionHolder.descriptionView.setText(item.getDescription());
        transactionHolder.typeView.setText(item.getType());
        transactionHolder.amountView.setText("Amount: "+item.getAmount());
        transactionHolder.costView.setText("Cost: "+item.getCost());
        transactionHolder.dateView.setText(item.getDate());
        transactionHolder.preBalanceView.setText("PreBal: "+item.getPrebalance());
        transactionHolder.postBalanceView.setText("PostBal: "+item.getPostbalance());
    }


    @Override
    public int getItemCount() {
        // With a null list the count is zero, so the RecyclerView never binds a row and never
        // indexes the list.
        if (transactions != null && transactions.size() != 0)
            return transactions.size();
        else
            return 0;
    }


    /**
     * Caches the row's TextViews when the holder is created, so binding a recycled row needs no
     * further findViewById calls.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder{
        public TextView serviceNameView,amountView,costView,descriptionView,preBalanceView,postBalanceView,typeView,dateView;

        public TransactionHolder(@NonNull View itemView) {
            super(itemView);
            serviceNameView = itemView.findViewById(R.id.servicenametext);
            amountView = itemView.findViewById(R.id.amounttext);
            costView = itemView.findViewById(R.id.transcost);
            descriptionView = itemView.findViewById(R.id.description);
            preBalanceView = itemView.findViewById(R.id.prebalance);
            postBalanceView = itemView.findViewById(R.id.lastamount);
            typeView = itemView.findViewById(R.id.transactiontype);
            dateView = itemView.findViewById(R.id.dateText);
        }
    }
}
