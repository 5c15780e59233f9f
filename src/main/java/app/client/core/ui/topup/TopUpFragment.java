/*
 * Collects a bill payment on one screen and sends it through the shared ApiService. onCreateView
 * binds the fields, makes the provider field tappable but not typeable, and points both that field
 * and the submit button at one onClick, which tells them apart by view id. Choosing a provider
 * from the fetched list stores its code in providerCode and shows its name. submit needs that code
 * plus bill number, amount and PIN, queues the payment with the signed-in username and passes the
 * reply to TransferCallback. Title, receiver, area, note, phone, month and year are sent as typed,
 * even when empty.
 */
package app.client.core.ui.topup;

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
import app.core.main.data.model.BillItem;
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
 * "New Billpay": the provider is picked from showbill.php by tapping its field, the bill goes to
 * billpay.php with the user's PIN, and the server's reply is shown.
 */
public class TopUpFragment extends Fragment implements View.OnClickListener {
    public EditText providerInput, titleInput, receiverInput, amountInput, areaInput, noteInput, billNoInput,
            phoneInput, monthInput, yearInput, pinInput;
    public Button submitButton;
    /**
     * Starts empty and is set only by the provider dialog, so submit reads "" as no provider
     * chosen yet.
     */
    public String providerCode = "";
    public ApiService apiService;
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_topup, container, false);
        apiService = ApiClient.getMyinstance().getService();
        user = User.getInstance();
        providerInput = rootView.findViewById(R.id.topup_provider);
        titleInput = rootView.findViewById(R.id.topup_title);
        receiverInput = rootView.findViewById(R.id.topup_receiver);
        amountInput = rootView.findViewById(R.id.topup_amount);
        areaInput = rootView.findViewById(R.id.topup_area);
        noteInput = rootView.findViewById(R.id.topup_note);
        billNoInput = rootView.findViewById(R.id.topup_billno);
        phoneInput = rootView.findViewById(R.id.topup_phone);
        monthInput = rootView.findViewById(R.id.topup_month);
        yearInput = rootView.findViewById(R.id.topup_year);
        pinInput = rootView.findViewById(R.id.topup_pin);
        submitButton = rootView.findViewById(R.id.topup_submit);
        // Without a key listener the keyboard cannot edit the field, which keeps its text in step
        // with providerCode.
        providerInput.setKeyListener(null);
        providerInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the provider field and the submit button use this listener, so any other id means
        // submit.
        if (v.getId() == R.id.topup_provider) chooseProvider();
        else submit();
    }

    public final void chooseProvider() {
        apiService.getBills().enqueue(new Callback<List<BillItem>>() {
            @Override
            public void onResponse(Call<List<BillItem>> call, Response<List<BillItem>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // bills is final because the dialog handler reads code and name from it by the
                // tapped index.
                final List<BillItem> bills = response.body();
                if (bills == null || bills.size() == 0) {
                    Toast.makeText(getActivity(), "No Provider Found!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ArrayList<String> names = new ArrayList<>();
                for (BillItem bill : bills) names.add(bill.getName());
                Dialogs.itemlist(getActivity(), "Select Provider", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request needs the code while the field shows the name; tapping row 0
                        // stores bills.get(0)'s code and shows bills.get(0)'s name.
                        providerCode = bills.get(which).getCode();
                        providerInput.setText(bills.get(which).getName());
                    }
                });
            }

            @Override
            public void onFailure(Call<List<BillItem>> call, Throwable t) {
                Toast.makeText(getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void submit() {
        String billNo = billNoInput.getText().toString();
        String amount = amountInput.getText().toString();
        String pin = pinInput.getText().toString();
        // The provider is checked through providerCode, not the field's text; for example, a blank
        // bill number stops here with a toast and nothing is sent.
        if (providerCode.equals("") || billNo.equals("") || amount.equals("") || pin.equals("")) {
            Toast.makeText(getActivity(), "PLEASE INSERT ALL FIELDS!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // userId carries the username, like "user" elsewhere; pcode repeats the provider code.
        apiService.payBill(providerCode, titleInput.getText().toString(), receiverInput.getText().toString(), amount,
                areaInput.getText().toString(), noteInput.getText().toString(), billNo, phoneInput.getText().toString(),
                monthInput.getText().toString(), yearInput.getText().toString(), user.getUsername(), pin, providerCode)
                .enqueue(new TransferCallback(getActivity()));
        // The PIN is cleared once the call is queued, before the reply, so a retry needs it again.
        pinInput.setText("");
    }
}
