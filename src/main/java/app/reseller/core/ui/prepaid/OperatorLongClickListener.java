/*
 * On a long press, fetches the card operators and shows their names in a pick list. One choice
 * sets three pieces of fragment state together. selectedOperator gets the operator's code, which
 * AmountLongClickListener and SubmitClickListener read. operatorInput shows the operator's name,
 * and amountInput is cleared.
 */
package app.reseller.core.ui.prepaid;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.CardOperatorItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the card operators (cardoperator.php) and lets the user pick one: its name fills the
 * Operator field and its code goes to PrepaidFragment.selectedOperator.
 */
public class OperatorLongClickListener implements View.OnLongClickListener {
    public final PrepaidFragment fragment;

    public OperatorLongClickListener(PrepaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.apiClient.getService().getCardOperators().enqueue(new Callback<List<CardOperatorItem>>() {
            @Override
            public void onResponse(Call<List<CardOperatorItem>> call, Response<List<CardOperatorItem>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(fragment.getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Final so the dialog's click handler can index the same list whose names it
                // shows. names and operators share indexes, so which picks both the name and the
                // code.
                final List<CardOperatorItem> operators = response.body();
                if (operators == null || operators.size() == 0) {
                    Toast.makeText(fragment.getActivity(), "No Operator Found!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> names = new ArrayList<>();
                for (CardOperatorItem operator : operators) names.add(operator.getName());
                Dialogs.itemlist(fragment.getActivity(), "Select Operator", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code, not the shown name, is what the amount and purchase requests
                        // send.
                        fragment.selectedOperator = operators.get(which).getCode();
                        // amounts differ per operator, so an earlier choice no longer holds
                        fragment.amountInput.setText("");
                        fragment.operatorInput.setText(operators.get(which).getName());
                    }
                });
            }

            @Override
            public void onFailure(Call<List<CardOperatorItem>> call, Throwable t) {
                Toast.makeText(fragment.getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }
}
