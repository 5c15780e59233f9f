/*
 * On a submit click, checks that operator, amount and type are all set. It then sends the card
 * purchase with the logged-in user's credentials and hands the reply to TransferCallback, which
 * shows it.
 */
package app.reseller.core.ui.prepaid;

import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.User;
import app.reseller.core.ui.reseller.TransferCallback;

import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;

/**
 * Buys the chosen card (prepaidcard.php) and shows the server's reply.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final PrepaidFragment fragment;

    public SubmitClickListener(PrepaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String amount = fragment.amountInput.getText().toString();
        // The type check reads the field's text, but the request sends selectedType, the code
        // TypeLongClickListener stores along with that text.
        if (fragment.selectedOperator.equals("") || amount.equals("") || fragment.typeInput.getText().toString().equals("")) {
            Toast.makeText(fragment.getActivity(), "PLEASE INSERT ALL FIELDS!!", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = User.getInstance();
        fragment.apiClient.getService().prepaidCard(amount, fragment.selectedType, fragment.selectedOperator,
                user.getUsername(), user.getPassword()).enqueue(new TransferCallback(fragment.getActivity()));
    }
}
