/*
 * Receives the asynchronous result of the transaction-history request and updates the screen that
 * started it. It reaches that screen through viewModel.fragment, cast to TransactionFragment, so
 * the fragment must store itself there before the request is enqueued. On success it installs a
 * new adapter over the received list and recomputes the summary totals from each item's service
 * and type strings. On a transport failure or an HTTP error it only hides the progress bar and
 * shows a toast.
 */
package app.transactions;

import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.TransactionItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TransactionCallback implements Callback<List<TransactionItem>>{
    /**
     * This is the view model whose fragment field names the screen to update.
     */
    public final TransactionViewModel viewModel;

    @Override
    public void onResponse(Call<List<TransactionItem>> call, Response<List<TransactionItem>> response) {
        // An HTTP error status arrives here, not in onFailure. Only the progress bar and a toast
        // change, so the list and totals keep their earlier values. A fragment already left shows no toast.
        if (!response.isSuccessful()) {

            // The cast requires viewModel.fragment to be a TransactionFragment.
            TransactionFragment fragment = (TransactionFragment) viewModel.fragment;
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), "SERVER PROBLEM!", Toast.LENGTH_SHORT).show();
        } else {

            // A success with no body (e.g. 204) is an empty list.
            List<TransactionItem> transactions = response.body() != null ? response.body() : new ArrayList<>();
            TransactionFragment fragment = (TransactionFragment) viewModel.fragment;
            fragment.progressBar.setVisibility(View.GONE);
            // A new adapter is built for each response instead of changing the old adapter's list.
            fragment.adapter = new TransactionAdapter(transactions);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.notifyDataSetChanged();

            // adds every transaction to the summary totals of the fragment's view model
            TransactionViewModel summary = fragment.viewModel;
            // Totals start from zero for each successful response: they sum the list last received.
            summary.accountCostTotal = summary.sendMoneyTotal = summary.receivedMoneyTotal = summary.flexiLoadTotal
                    = summary.commissionTotal = summary.bankingTotal = summary.billPayTotal = 0.0f;
            // Each item adds to at most one total, and items whose service/type pair matches no
            // branch are ignored. For example, a FlexiLoad item with type "Minus", amount 100 and
            // cost 97.5 adds 2.5 to commissionTotal and 97.5 to flexiLoadTotal. A matching "Plus"
            // item subtracts the same two values.
            for (TransactionItem item : transactions) {
                // amount minus cost of a flexiload counts as commission
                float difference = item.getAmountFloat() - item.getCostFloat();
                String service = item.getService();
                String type = item.getType();
                // Service names must match exactly, while type only needs to contain "Minus" or
                // "Plus" somewhere in it.
                if (service.equals("AccountCost")) {
                    summary.accountCostTotal += item.getCostFloat();
                } else if (service.equals("FlexiLoad") && type.contains("Minus")) {
                    // If amount equals cost, the commission total is left unchanged.
                    if (difference != 0.0f) {
                        summary.commissionTotal += difference;
                    }
                    summary.flexiLoadTotal += item.getCostFloat();
                } else if (service.equals("FlexiLoad") && type.contains("Plus")) {
                    if (difference != 0.0f) {
                        summary.commissionTotal -= difference;
                    }
                    summary.flexiLoadTotal -= item.getCostFloat();
                } else if (service.equals("SendMoney") && type.contains("Minus")) {
                    summary.sendMoneyTotal += item.getCostFloat();
                } else if (service.equals("RecivedMoney") && type.contains("Plus")
                        || service.equals("Payment") && type.contains("Plus")) {
                    summary.receivedMoneyTotal += item.getCostFloat();
                } else if (service.equals("Payment") && type.contains("Minus")) {
                    // Outgoing payments are counted together with SendMoney in sendMoneyTotal.
                    summary.sendMoneyTotal += item.getCostFloat();
                } else if (service.equals("Banking") && type.contains("Minus")) {
                    summary.bankingTotal += item.getCostFloat();
                } else if (service.equals("Banking") && type.contains("Plus")) {
                    summary.bankingTotal -= item.getCostFloat();
                } else if (service.equals("Billpay") && type.contains("Minus")) {
                    summary.billPayTotal += item.getCostFloat();
                } else if (service.equals("Billpay") && type.contains("Plus")) {
                    summary.billPayTotal -= item.getCostFloat();
                }
            }
        }
    }


    /**
     * Retrofit calls this when no HTTP response was obtained. The list and totals keep their
     * earlier values.
     */
    @Override
    public void onFailure(Call<List<TransactionItem>> call, Throwable t) {

        TransactionFragment fragment = (TransactionFragment) viewModel.fragment;
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null)
            Toast.makeText(fragment.getActivity(), "No Transaction History Found!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The view model passed here must already hold a reference to the fragment.
     */
    public TransactionCallback(TransactionViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
