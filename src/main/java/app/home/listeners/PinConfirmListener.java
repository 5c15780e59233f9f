/*
 * Confirms a top-up from the pin dialog. It compares the entered pin with the user's stored pin,
 * and on a match sends a flexiLoad request built from the shared TransactionData.
 * TopUpRequestCallback handles the reply with the fragment's requestProgress bar, which it shows
 * here and the callback hides. On a mismatch nothing is sent.
 */
package app.home.listeners;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.core.main.data.model.TransactionData;
import app.core.main.data.model.User;

import com.prinerix.reseller.ui.home.HomeFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PinConfirmListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final EditText pinField;
    public final Context context;
    public final Dialog dialog;
    public final User userProfile;
    public final TransactionData transactionData;

    public PinConfirmListener(HomeFragment fragment, EditText pinField, Context context, Dialog dialog, User userProfile, TransactionData transactionData) {
        this.fragment = fragment;
        this.pinField = pinField;
        this.context = context;
        this.dialog = dialog;
        this.userProfile = userProfile;
        this.transactionData = transactionData;
    }

    @Override
    public void onClick(View v) {
        // An empty pin keeps the dialog open so the user can still type one; only a non-empty pin
        // dismisses it.
        if (pinField.getText().toString().equals("")) {
            Toast.makeText(context, "Enter Your Pin please", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is dismissed before the pin is checked, so a wrong pin closes it too and
            // the user must open it again to retry.
            dialog.dismiss();
            // The check is exact string equality with getDe_pin(), with no trimming.
            if (pinField.getText().toString().equals(userProfile.getDe_pin())) {
                // The operator currently chosen on the fragment, from the picker or
                // PhoneNumberWatcher, is written into TransactionData so that the request below
                // reads it back as the opcode.
                transactionData.setOpcode(fragment.operatorCode);
                fragment.requestProgress.setVisibility(View.VISIBLE);
                HomeViewModel viewModel = fragment.viewModel;
                ProgressBar progressBar = fragment.requestProgress;
                // The view model's reference is reset to the TransactionData singleton just before
                // the request fields are read from it.
                viewModel.transactionData = TransactionData.getInstance();
                Log.e("HomeViewModel", "SetUpRequest:setting up request");
                // All six parameters are read as they stand: user, key, number, amount, type and
                // the opcode just set. The other five therefore have to be filled in before the
                // pin is confirmed.
                Call<ResponseBody> call = viewModel.apiService.flexiLoad(viewModel.transactionData.getUser(), viewModel.transactionData.getKey(),
                        viewModel.transactionData.getNumber(), viewModel.transactionData.getAmount(), viewModel.transactionData.getType(),
                        viewModel.transactionData.getOpcode());
                Log.e("HomeViewModel", "SetUpRequest: " + viewModel.transactionData.getNumber());
                // enqueue is asynchronous, so the number and amount fields below are cleared at
                // once and not after the server replies.
                call.enqueue(new TopUpRequestCallback(viewModel, progressBar));
                fragment.rechargeNumberField.setText("");
                fragment.amountField.setText("");

            } else
                Toast.makeText(context, "Your Pin Mismatch", Toast.LENGTH_SHORT).show();
        }
    }
}
