/*
 * Handles the confirm button of the send-money dialog. It checks that the PIN and amount are
 * filled, closes the dialog, and compares the typed PIN with the given User's stored PIN. On a
 * match it records the chosen transfer type on the fragment and starts the transfer through
 * transferMoney.
 */
package app.ui.sendmoney;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.core.main.data.model.User;

public class ConfirmPinListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;
    public final EditText pinInput;
    public final EditText amountInput;
    public final Dialog dialog;
    public final User reseller;
    public final Spinner typeSpinner;

    public ConfirmPinListener(SendMoneyFragment fragment, EditText pinInput, EditText amountInput, Dialog dialog, User reseller, Spinner typeSpinner) {
        this.fragment = fragment;
        this.pinInput = pinInput;
        this.amountInput = amountInput;
        this.dialog = dialog;
        this.reseller = reseller;
        this.typeSpinner = typeSpinner;
    }

    @Override
    public void onClick(View v) {
        if (pinInput.getText().toString().equals("") || amountInput.getText().toString().equals(""))
            Toast.makeText(fragment.getActivity(), "Enter All Inputs", Toast.LENGTH_SHORT).show();
        else {
            // The dialog closes before the PIN check, so after a mismatch only the toast remains
            // and the user must tap send again.
            dialog.dismiss();
            if (pinInput.getText().toString().equals(reseller.getDe_pin())) {
                // The type is the spinner's label text, such as "Topup Transfer" or "Bank
                // Transfer", and it is passed unchanged to transferMoney.
                fragment.transferType = typeSpinner.getSelectedItem().toString();
                String amount = amountInput.getText().toString();
                String uid = fragment.recipientNumber;
                String transferType = fragment.transferType;

                fragment.transferMoney(amount, uid, transferType);

            } else
                Toast.makeText(fragment.getActivity(), "Your Pin Mismatch", Toast.LENGTH_SHORT).show();
        }
    }


}
