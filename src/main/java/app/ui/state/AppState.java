/*
 * Builds one form for recharge and the three mobile banking services, configured by the request id
 * ApiClient holds when the fragment is created. A submit click validates the inputs and checks the
 * PIN against the logged-in user's stored PIN. It then shows the progress bar and enqueues either
 * the flexiload or the mobile banking request, with this fragment as the callback. The reply goes
 * to the registered PaymentListener, and a reply containing Success also triggers a balance
 * refresh.
 */
package app.ui.state;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.PaymentListener;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;
import app.home.listeners.BalanceStatusCallback;
import app.home.listeners.HomeViewModel;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * The Recharge, bKash, Rocket and Nagad form. HomeFragment sets ApiClient's request id first:
 * 0 recharge (flexiload.php), 2 bKash, 3 Rocket, 4 Nagad (mbanking.php with that service). The
 * reply goes to the registered PaymentListener's onRechargeResult, which hides progressBar.
 */
public class AppState extends Fragment implements View.OnClickListener, Callback<ResponseBody> {
    /**
     * Static, so it holds the bar of whichever AppState view was created last; every onCreateView
     * overwrites it.
     */
    public static ProgressBar progressBar;
    /**
     * Decides the title, the radio labels and which request is sent.
     */
    public int requestId;
    public String service;
    public TextView titleText;
    public EditText numberInput, amountInput, pinInput;
    public RadioButton firstTypeRadio, secondTypeRadio;
    public Button submitButton;

    /** The request id is read once: a view rebuilt from the back stack keeps its own form. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = ApiClient.getMyinstance().getRequestId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_appstate, container, false);
        titleText = rootView.findViewById(R.id.appstate_title);
        numberInput = rootView.findViewById(R.id.appstate_number);
        amountInput = rootView.findViewById(R.id.appstate_amount);
        firstTypeRadio = rootView.findViewById(R.id.appstate_type_first);
        secondTypeRadio = rootView.findViewById(R.id.appstate_type_second);
        pinInput = rootView.findViewById(R.id.appstate_pin);
        submitButton = rootView.findViewById(R.id.appstate_submit);
        progressBar = rootView.findViewById(R.id.appstate_progress);

        // Any id other than 2, 3 or 4 is labeled Recharge.
        if (requestId == 2) service = "bKash";
        else if (requestId == 3) service = "Rocket";
        else if (requestId == 4) service = "Nagad";
        else service = "Recharge";
        titleText.setText(service);
        // Recharge sends the type as "1" prepaid / "2" postpaid, like the home recharge; mobile
        // banking sends the radio's text.
        if (requestId == 0) {
            firstTypeRadio.setText("Prepaid");
            secondTypeRadio.setText("Postpaid");
        } else {
            firstTypeRadio.setText("Personal");
            secondTypeRadio.setText("Agent");
        }
        submitButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String number = numberInput.getText().toString();
        String amount = amountInput.getText().toString();
        String pin = pinInput.getText().toString();
        // The checks run in order: empty fields, then number shape, then PIN. Each failure stops
        // with a toast before anything is sent.
        if (number.equals("") || amount.equals("") || pin.equals("")) {
            Toast.makeText(getActivity(), "Enter All Inputs", Toast.LENGTH_SHORT).show();
            return;
        }
        String opcode = operatorCode(number);
        // A valid number has exactly 11 characters and a known prefix. For example, 01712345678
        // passes with code gp, while 0121234567 fails on both counts.
        if (number.length() != 11 || opcode == null) {
            Toast.makeText(getActivity(), "Enter A valid Number", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = User.getInstance();
        // The PIN is compared locally with the user's stored de_pin, so a wrong PIN never reaches
        // the server.
        if (!pin.equals(user.getDe_pin())) {
            Toast.makeText(getActivity(), "Your Pin Mismatch", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before enqueuing; the error paths in onResponse and onFailure hide it again.
        progressBar.setVisibility(View.VISIBLE);
        if (requestId == 0) {
            // Recharge sends a code. Anything but the second radio, including no selection, counts
            // as prepaid "1".
            String type = secondTypeRadio.isChecked() ? "2" : "1";
            ApiClient.getMyinstance().getService().flexiLoad(user.getUsername(), user.getPassword(), number, amount, type, opcode).enqueue(this);
        } else {
            // For mobile banking, the checked radio's label, Personal or Agent, is sent; with
            // neither checked it falls back to the first, Personal.
            String type = secondTypeRadio.isChecked() ? secondTypeRadio.getText().toString() : firstTypeRadio.getText().toString();
            ApiClient.getMyinstance().getService().mobileBanking(user.getUsername(), user.getPassword(), number, amount, type, service, pin, opcode).enqueue(this);
        }
        // The PIN field is cleared once the request is queued, so the next submit needs the PIN
        // typed again.
        pinInput.setText("");
    }

    /**
     * The operator code of a number's first three digits, as the home recharge's
     * PhoneNumberWatcher sets it; null for an unknown prefix.
     */
    public static String operatorCode(String number) {
        // Numbers shorter than three characters get an empty prefix and so fall through to null.
        String code = number.length() >= 3 ? number.substring(0, 3) : "";
        if (code.equals("017") || code.equals("013")) return "gp";
        if (code.equals("018")) return "rb";
        if (code.equals("016")) return "at";
        if (code.equals("014") || code.equals("019")) return "bl";
        if (code.equals("015")) return "tt";
        if (code.equals("096")) return "br";
        return null;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The listener is read from ApiClient when the reply arrives. The error path casts it to
        // MainActivity, so the registered listener must be one.
        PaymentListener listener = ApiClient.getMyinstance().getMyinterface();
        if (!response.isSuccessful()) {
            progressBar.setVisibility(View.GONE);
            Dialogs.tost((MainActivity) listener, "RESPONSE ERROR" + response.code());
            return;
        }
        try {
            String reply = response.body().string();
            listener.onRechargeResult(reply);
            // A plain substring test: any reply containing Success anywhere, matched
            // case-sensitively, counts as success.
            if (reply.contains("Success")) {
                // Refreshes the toolbar balance the way the home recharge does.
                User user = User.getInstance();
                // A new HomeViewModel is passed to BalanceStatusCallback for this refresh.
                ApiClient.getMyinstance().getService().getBalance(user.getUsername(), user.getPassword()).enqueue(new BalanceStatusCallback(new HomeViewModel()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A network failure hides the bar and shows the throwable's text through Dialogs.tost.
        progressBar.setVisibility(View.GONE);
        Dialogs.tost((MainActivity) ApiClient.getMyinstance().getMyinterface(), t.toString());
    }
}
