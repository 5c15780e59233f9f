/*
 * On a long press of the Amount field, fetches the amounts offered for the operator code in
 * PrepaidFragment.selectedOperator and shows them in a pick list. The picked text goes into
 * amountInput. It depends on OperatorLongClickListener having set that code first, and it sends
 * the request through the fragment's apiClient.
 */
package app.reseller.core.ui.prepaid;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.CardAmountItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the card amounts of the chosen operator (showcardamount.php) and lets the user pick one
 * for the Amount field.
 */
public class AmountLongClickListener implements View.OnLongClickListener {
    public final PrepaidFragment fragment;

    public AmountLongClickListener(PrepaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // An empty code means no operator has been chosen yet, so no request is sent.
        if (fragment.selectedOperator.equals("")) {
            Toast.makeText(fragment.getActivity(), "Select An Operator First!", Toast.LENGTH_SHORT).show();
            // Returning true marks the long press as handled, both here and after the request is
            // enqueued.
            return true;
        }
        fragment.apiClient.getService().getCardAmounts(fragment.selectedOperator).enqueue(new Callback<List<CardAmountItem>>() {
            @Override
            public void onResponse(Call<List<CardAmountItem>> call, Response<List<CardAmountItem>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(fragment.getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<CardAmountItem> amounts = response.body();
                if (amounts == null || amounts.size() == 0) {
                    Toast.makeText(fragment.getActivity(), "No Amount Found!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is final so the click handler can read it. Its indexes match the
                // dialog's rows, so which maps straight to the chosen amount string.
                final ArrayList<String> values = new ArrayList<>();
                for (CardAmountItem amount : amounts) values.add(amount.getAmount());
                Dialogs.itemlist(fragment.getActivity(), "Select Amount", values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.amountInput.setText(values.get(which));
                    }
                });
            }

            @Override
            public void onFailure(Call<List<CardAmountItem>> call, Throwable t) {
                Toast.makeText(fragment.getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }
}
