/*
 * Balance top-up screen that builds a money exchange request and hands it to WhatsApp as prefilled
 * text. onCreateView reads the shared AppConfig and User, checks the first configured method radio
 * in the order "bkash", "rocket", "nagad", and hides the ones the configured list lacks. Checking
 * a main radio reveals the phone and transaction inputs through onCheckedChanged. The submit
 * button's MoneyExchangeSubmitListener calls sendWhatsAppMessage, which needs every input plus a
 * second radio group naming how the money is taken, then opens a WhatsApp link to the configured
 * number.
 */
package app.ui.moneyexchange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.main.data.model.AppConfig;
import app.core.main.data.model.User;
import app.util.common.text.EmptyChecker;

import com.prinerix.reseller.R;

public class MoneyExchangeFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    public View rootView;
    public User user;
    public AppConfig appSettings;
    public Button addBalanceButton;
    public EditText amountInput, transactionIdInput, phoneNumberInput, phoneNumberTakenInput;
    public TextView exchangeTextView, descriptionView;
    public RadioButton bkashRadio, rocketRadio, nagadRadio, bkashRadioAlt, rocketRadioAlt, nagadRadioAlt;

    /**
     * All three flags start false, as boolean fields default to false; onCreateView sets a flag
     * true when the configured exchange method list contains its keyword.
     */
    public boolean bkashAvailable, rocketAvailable, nagadAvailable = false;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.moneyexchange_fragment, container, false);
        getActivity().setTitle("My Balance");

        user = User.getInstance();
        appSettings = AppConfig.getInstance();

        // Bind views
        addBalanceButton = rootView.findViewById(R.id.addbalancebutton);
        amountInput = rootView.findViewById(R.id.ammount);
        bkashRadio = rootView.findViewById(R.id.bkashradio);
        rocketRadio = rootView.findViewById(R.id.rocketradio);
        nagadRadio = rootView.findViewById(R.id.nagadradio);
        bkashRadioAlt = rootView.findViewById(R.id.bkashradioo);
        rocketRadioAlt = rootView.findViewById(R.id.rocketradioo);
        nagadRadioAlt = rootView.findViewById(R.id.nagadradioo);
        transactionIdInput = rootView.findViewById(R.id.transactionid);
        phoneNumberInput = rootView.findViewById(R.id.phonenumber);
        // Only the three main radios get this listener; the alternate radios are read only at
        // submit time.
        bkashRadio.setOnCheckedChangeListener(this);
        phoneNumberTakenInput = rootView.findViewById(R.id.phoneNumberTaken);
        rocketRadio.setOnCheckedChangeListener(this);
        nagadRadio.setOnCheckedChangeListener(this);
        exchangeTextView = rootView.findViewById(R.id.textView15);
        descriptionView = rootView.findViewById(R.id.bottomDescription);
        Log.e("Fragment_Balance", "init: "+appSettings.getApp_paymentmethods() );
        exchangeTextView.setText(appSettings.getApp_moneyexchangetext());

        // The listeners are already attached, so setChecked here fires onCheckedChanged and the
        // inputs and description appear at once. With a list containing "rocket" and "nagad" but
        // not "bkash", rocket is checked and nagad is only shown.
        if (appSettings.getApp_moneyExchangeMethods().contains("bkash")) {
            bkashAvailable = true;
            bkashRadio.setChecked(true);
        }
        if (appSettings.getApp_moneyExchangeMethods().contains("rocket")) {
            rocketAvailable = true;
            if (!bkashAvailable) rocketRadio.setChecked(true);
        }
        if (appSettings.getApp_moneyExchangeMethods().contains("nagad")) {
            nagadAvailable = true;
            if (!(bkashAvailable || rocketAvailable)) nagadRadio.setChecked(true);
        }

        addBalanceButton.setOnClickListener(new MoneyExchangeSubmitListener(this));

        // Hiding happens after selection, and only an available method is ever checked, so the
        // checked radio stays visible; with no method configured nothing is checked.
        if (!bkashAvailable) bkashRadio.setVisibility(View.GONE);
        if (!rocketAvailable) rocketRadio.setVisibility(View.GONE);
        if (!nagadAvailable) nagadRadio.setVisibility(View.GONE);
        return rootView;
    }

    // Method in which the money is to be taken
    public static String getPaymentMethodName(MoneyExchangeFragment fragment) {
        // Tests the alternate radios in the order Bkash, Rocket, Nagad and returns the first
        // checked label, or null when none is checked.
        if (fragment.bkashRadioAlt.isChecked()) return "Bkash";
        if (fragment.rocketRadioAlt.isChecked()) return "Rocket";
        if (fragment.nagadRadioAlt.isChecked()) return "Nagad";
        return null;
    }

    // Opens WhatsApp with the exchange request, or asks for the missing input
    public static void sendWhatsAppMessage(MoneyExchangeFragment moneyFragment, String method, String takenMethod) {
        boolean notEmptyPhone = !EmptyChecker.isEmpty(moneyFragment.phoneNumberInput, "");
        boolean notEmptyTxn = !EmptyChecker.isEmpty(moneyFragment.transactionIdInput, "");
        boolean notEmptyAmt = !EmptyChecker.isEmpty(moneyFragment.amountInput, "");
        // When takenMethod comes from getPaymentMethodName, this repeats its test, so a null
        // takenMethod is rejected here before it can reach the text.
        boolean isMethodSel = moneyFragment.bkashRadioAlt.isChecked()
                || moneyFragment.rocketRadioAlt.isChecked()
                || moneyFragment.nagadRadioAlt.isChecked();
        boolean notEmptyTaken = !EmptyChecker.isEmpty(moneyFragment.phoneNumberTakenInput, "");

        if (notEmptyPhone
                && notEmptyTxn
                && notEmptyAmt
                && isMethodSel
                && notEmptyTaken) {
            String number = moneyFragment.phoneNumberInput.getText().toString();
            String txId = moneyFragment.transactionIdInput.getText().toString();
            String amount = moneyFragment.amountInput.getText().toString();
            String username = moneyFragment.user.getUsername();
            String takenPhone = moneyFragment.phoneNumberTakenInput.getText().toString();
            // Joins, with line breaks and fixed label text, the transaction ID, the method with
            // the entered number, the amount, the username, the user's mobile, and finally the
            // taken phone and taken method.
            String query = "Trans ID: " + txId
                    + "\n" + method + " \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0 : " + number
                    + "\n\u098f\u09ae\u09be\u0989\u09a8\u09cd\u099f: " + amount
                    + "\n\n\u09a8\u09be\u09ae: " + username
                    + "\n \u09ab\u09cb\u09a8: " + moneyFragment.user.getMobile()
                    + "\n\u09a6\u09df\u09be \u0995\u09b0\u09c7 \u098f\u0987 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0\u09c7 " + takenPhone + "\n" + takenMethod + " \u098f \u09aa\u09be\u09a0\u09bf\u09df\u09c7 \u09a6\u09bf\u09a8";
            // Uri.encode percent-encodes the whole text, line breaks and non-ASCII characters
            // included, so it fits as one query value; the phone number is appended as returned.
            String whatsappConversationURL = "https://api.whatsapp.com/send?phone=" + moneyFragment.appSettings.getApp_moneyeNumber() + "&text=" + Uri.encode(query);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(whatsappConversationURL));
            moneyFragment.startActivity(intent);
        } else {
            Toast.makeText(moneyFragment.getActivity(), "Please Insert All Input and Money Taken option ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (bkashRadio.isChecked()) {
            showSelectedMethod("Bkash");
        } else if (rocketRadio.isChecked()) {
            showSelectedMethod("Rocket");
        } else if (nagadRadio.isChecked()) {
            showSelectedMethod("Nagad");
        }
    }

    /**
     * For "Rocket" the description becomes "Rocket " followed by the R.string.moneyexchange text;
     * nothing here hides the inputs again.
     */
    public final void showSelectedMethod(String methodName) {
        phoneNumberInput.setVisibility(View.VISIBLE);
        transactionIdInput.setVisibility(View.VISIBLE);
        descriptionView.setText(methodName + " " + getResources().getString(R.string.moneyexchange));
    }
}
