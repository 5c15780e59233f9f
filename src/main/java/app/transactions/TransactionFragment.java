/*
 * Shows the monthly transaction history and a floating button that opens a dialog with totals per
 * service. onCreateView gets a fragment-scoped TransactionViewModel, finds the views and registers
 * itself as the view model's fragment, then enqueues the request. The TransactionCallback later
 * writes directly into this fragment's public fields: it hides progressBar, sets adapter on
 * recyclerView and fills the view model's totals. Because of that, every field the callback
 * touches is assigned before the request goes out. Until a successful response arrives, the
 * summary dialog shows zeros or the totals from an earlier response.
 */
package app.transactions;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.UserListener;

import com.prinerix.reseller.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TransactionFragment extends Fragment implements UserListener, View.OnClickListener {
    /**
     * These fields are public because TransactionCallback reads and replaces them from outside.
     */
    public TransactionViewModel viewModel;
    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton summaryButton;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Using this fragment as the owner returns the same view model if the fragment is
        // recreated, so earlier totals remain until a new response resets them.
        viewModel = new ViewModelProvider(TransactionFragment.this).get(TransactionViewModel.class);

        //View Binding
        rootView = inflater.inflate(R.layout.transaction_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView2);
        // Tells the RecyclerView that adapter content changes do not alter its own size, so layout
        // is less costly.
        recyclerView.setHasFixedSize(true);
        progressBar = rootView.findViewById(R.id.progress);
        // Lays the rows out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        summaryButton = rootView.findViewById(R.id.summeryFloatingAction);
        summaryButton.setOnClickListener(this);


        //TransactionViewModel init for callback and api services
        viewModel.fragment = this;


        //performing api operation
        progressBar.setVisibility(View.VISIBLE);
        // Requests the monthly history with the session's credentials. The result arrives
        // asynchronously and replaces the adapter and the totals. Each onCreateView sends a new request.
        viewModel.apiService.getTransactions(viewModel.session.getUsername(), viewModel.session.getPassword(), "monthly")
                .enqueue(new TransactionCallback(viewModel));

        // The adapter is still unset here and is only attached when the response arrives.
        return rootView;
    }


    @Override
    public void onClick(View v) {

        // Checks the view id because this fragment is the listener; at present only the summary
        // button registers it.
        if(v.getId()==R.id.summeryFloatingAction) {
            // shows the totals collected from the transaction list
            Dialog dialog = new Dialog(getActivity());
            // The dialog's own layout holds the seven summary TextViews.
            dialog.setContentView(R.layout.summery_transaction);
            TextView sendMoneyView = dialog.findViewById(R.id.sendmoney_summery);
            TextView receivedMoneyView = dialog.findViewById(R.id.receivedMoneySummery);
            TextView flexiLoadView = dialog.findViewById(R.id.flexisummery);
            TextView commissionView = dialog.findViewById(R.id.commisionsummery);
            TextView bankingView = dialog.findViewById(R.id.banksummery);
            TextView billPayView = dialog.findViewById(R.id.billpaysummery);
            TextView accountCostView = dialog.findViewById(R.id.accountcostsummery);
            // Each total is printed with Java's float-to-string conversion, so 97.5f shows as
            // "97.5 TK" and 0 as "0.0 TK".
            sendMoneyView.setText(viewModel.sendMoneyTotal + " TK");
            receivedMoneyView.setText(viewModel.receivedMoneyTotal + " TK");
            flexiLoadView.setText(viewModel.flexiLoadTotal + " TK");
            commissionView.setText(viewModel.commissionTotal + " TK");
            bankingView.setText(viewModel.bankingTotal + " TK");
            billPayView.setText(viewModel.billPayTotal + " TK");
            accountCostView.setText(viewModel.accountCostTotal + " TK");
            dialog.show();
        }

    }
}
