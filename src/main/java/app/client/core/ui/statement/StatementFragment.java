/*
 * Collects a bank transfer request on one screen and sends it through the shared ApiService.
 * onCreateView binds the fields, makes the bank field tappable but not typeable, and points both
 * that field and the submit button at the same onClick, which tells them apart by view id. Tapping
 * the bank field fetches the bank list in the background and writes the chosen name into the
 * field. submit checks the required fields, queues the request with the signed-in user's
 * credentials and hands the reply to TransferCallback. onClick relies on apiService and user,
 * which onCreateView sets.
 */
package app.client.core.ui.statement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.BankItem;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;

import app.reseller.core.ui.reseller.TransferCallback;

import com.prinerix.reseller.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * "New Bank Request": the bank is picked from showbank.php by tapping its field, the request goes
 * to banking.php with the user's PIN, and the server's reply is shown.
 */
public class StatementFragment extends Fragment implements View.OnClickListener {
    /**
     * Branch and note are optional: submit reads them but never checks them for blank.
     */
    public EditText bankInput, branchInput, holderInput, accountInput, amountInput, noteInput, pinInput;
    public Button submitButton;
    public ApiService apiService;
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_statement, container, false);
        apiService = ApiClient.getMyinstance().getService();
        user = User.getInstance();
        bankInput = rootView.findViewById(R.id.statement_bank);
        branchInput = rootView.findViewById(R.id.statement_branch);
        holderInput = rootView.findViewById(R.id.statement_holder);
        accountInput = rootView.findViewById(R.id.statement_account);
        amountInput = rootView.findViewById(R.id.statement_amount);
        noteInput = rootView.findViewById(R.id.statement_note);
        pinInput = rootView.findViewById(R.id.statement_pin);
        submitButton = rootView.findViewById(R.id.statement_submit);
        // With no key listener the keyboard cannot edit the field, so the bank name comes from the
        // list dialog instead.
        bankInput.setKeyListener(null);
        bankInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the bank field and the submit button get this listener, so any other id here is the
        // submit button.
        if (v.getId() == R.id.statement_bank) chooseBank();
        else submit();
    }

    public final void chooseBank() {
        apiService.getBankList().enqueue(new Callback<List<BankItem>>() {
            @Override
            public void onResponse(Call<List<BankItem>> call, Response<List<BankItem>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<BankItem> banks = response.body();
                // A successful reply with a missing or empty body gets its own message instead of
                // an empty dialog.
                if (banks == null || banks.size() == 0) {
                    Toast.makeText(getActivity(), "No Bank Found!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // names is final because the dialog's click handler reads it later. The handler's
                // which is the tapped row's index, in the order the banks arrived, so tapping the
                // third row writes the third bank's name.
                final ArrayList<String> names = new ArrayList<>();
                for (BankItem bank : banks) names.add(bank.getName());
                Dialogs.itemlist(getActivity(), "Select Bank", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bankInput.setText(names.get(which));
                    }
                });
            }

            @Override
            public void onFailure(Call<List<BankItem>> call, Throwable t) {
                // The failure shows the Throwable's own text in a toast; the bank field keeps
                // whatever it held before.
                Toast.makeText(getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void submit() {
        String bank = bankInput.getText().toString();
        String holder = holderInput.getText().toString();
        String account = accountInput.getText().toString();
        String amount = amountInput.getText().toString();
        String pin = pinInput.getText().toString();
        // Each required field must be non-empty; for example, a blank amount stops here with a
        // toast and nothing is sent.
        if (bank.equals("") || holder.equals("") || account.equals("") || amount.equals("") || pin.equals("")) {
            Toast.makeText(getActivity(), "PLEASE INSERT ALL FIELDS!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // userId carries the username, like "user" elsewhere; type and cost go as "Banking" and "0".
        apiService.bankingTransfer(user.getUsername(), user.getPassword(), pin, bank, branchInput.getText().toString(),
                holder, account, amount, "Banking", noteInput.getText().toString(), "0")
                .enqueue(new TransferCallback(getActivity()));
        // The PIN is cleared as soon as the call is queued, before any reply, so a retry needs it
        // typed again.
        pinInput.setText("");
    }
}
