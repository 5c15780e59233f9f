/*
 * Binds ResellerItem rows showing a name, a mobile number, a balance line and three buttons. Each
 * holder is the click listener for its own buttons. It turns the pressed button into a method name
 * and passes that, with the row's item, to the adapter's OnItemClickListener. The adapter performs
 * no transfer itself.
 */
package app.reseller.core.ui.reseller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.data.model.ResellerItem;

import com.prinerix.reseller.R;

import java.util.List;

/**
 * Rows of MyReseller's list: name, mobile, balances and the three actions, each of which asks the
 * listener for the PIN dialog with the method name MyReseller.showPinDialog expects.
 */
public class ResellerAdapter extends RecyclerView.Adapter<ResellerAdapter.ResellerHolder> {

    /** Implemented by MyReseller. */
    public interface OnItemClickListener {
        void showPinDialog(Context context, ResellerItem item, String method);
    }

    public List<ResellerItem> items;
    public OnItemClickListener listener;

    public ResellerAdapter(List<ResellerItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ResellerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reseller_item, parent, false);
        return new ResellerHolder(view);
    }

    @Override
    public void onBindViewHolder(ResellerHolder holder, int position) {
        ResellerItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.mobileText.setText(item.getMobile());
        // Both balances go on one line; for example 100 and 50 give "Topup: 100 TK  Bank: 50 TK".
        holder.balanceText.setText("Topup: " + item.getBalance() + " TK  Bank: " + item.getBank_balance() + " TK");
    }

    /**
     * Not static, so each holder reaches the adapter's items and listener. The holder is its own
     * click listener, so the three buttons share one handler.
     */
    public class ResellerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, mobileText, balanceText;
        public Button topupButton, bankButton, returnButton;

        public ResellerHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.reseller_item_name);
            mobileText = itemView.findViewById(R.id.reseller_item_mobile);
            balanceText = itemView.findViewById(R.id.reseller_item_balance);
            topupButton = itemView.findViewById(R.id.reseller_item_topup);
            bankButton = itemView.findViewById(R.id.reseller_item_bank);
            returnButton = itemView.findViewById(R.id.reseller_item_return);
            topupButton.setOnClickListener(this);
            bankButton.setOnClickListener(this);
            returnButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any view that is neither the topup nor the bank button counts as Return. The item is
            // looked up at click time from the holder's current adapter position.
            String method = v == topupButton ? "Topup Transfer" : v == bankButton ? "Bank Transfer" : "Return";
            listener.showPinDialog(v.getContext(), items.get(getAdapterPosition()), method);
        }
    }
}
