/*
 * Shows the user's balance and lets them pick how to add funds. onCreateView inflates the layout,
 * stores its views in public fields and reads the User and AppConfig singletons. It shows only the
 * radios whose names appear in the configured payment methods, and checks the first one available
 * in the order bKash, bank, Rocket, Nagad. onCheckedChanged then shows or hides the phone and
 * transaction-ID inputs and sets the description to match the checked radio.
 * SubmitBalanceClickListener reads these public fields directly when the button is clicked.
 */
package app.balance.ui;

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

import androidx.fragment.app.Fragment;

import app.core.main.data.model.AppConfig;
import app.core.main.data.model.User;

import com.prinerix.reseller.R;

public class BalanceFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {


    public View rootView;
    public TextView balanceText;
    public Button addBalanceButton;
    public EditText amountInput;
    public RadioButton bkashRadio;
    public RadioButton rocketRadio;
    public RadioButton nagadRadio;
    public EditText transactionIdInput;
    public EditText phoneInput;
    public RadioButton bankRadio;
    public TextView bottomDescription;
    public TextView bankText;
    public User userInfo;
    public AppConfig appConfig;
    /**
     * These flags are set once in onCreateView from the payment methods. They pick the default
     * radio and decide which radios are hidden.
     */
    public boolean bkashAvailable;
    public boolean bankAvailable;
    public boolean rocketAvailable;
    public boolean nagadAvailable=false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.balance_fragment, container, false);

        getActivity().setTitle("My Balance");

        userInfo = User.getInstance();

        appConfig = AppConfig.getInstance();

        balanceText = rootView.findViewById(R.id.textView3);

        addBalanceButton = rootView.findViewById(R.id.addbalancebutton);
        amountInput = rootView.findViewById(R.id.ammount);
        bankRadio = rootView.findViewById(R.id.bankradio);
        bkashRadio = rootView.findViewById(R.id.bkashradio);
        rocketRadio = rootView.findViewById(R.id.rocketradio);
        nagadRadio = rootView.findViewById(R.id.nagadradio);
        transactionIdInput = rootView.findViewById(R.id.transactionid);
        phoneInput = rootView.findViewById(R.id.phonenumber);

        // The listeners are attached before the default radio is checked below. That setChecked
        // call therefore fires onCheckedChanged, so the inputs and description are already set on
        // first display.
        bkashRadio.setOnCheckedChangeListener(this);
        bankRadio.setOnCheckedChangeListener(this);
        rocketRadio.setOnCheckedChangeListener(this);
        nagadRadio.setOnCheckedChangeListener(this);

        bankText = rootView.findViewById(R.id.textView15);

        // This must be looked up before any setChecked call, because onCheckedChanged writes to
        // it.
        bottomDescription = rootView.findViewById(R.id.bottomDescription);

        Log.e("Fragment_Balance", "init: " + appConfig.getApp_paymentmethods());

        bankText.setText(appConfig.getApp_banktext());

        balanceText.setText(userInfo.getBalance() + " TAKA");
        // The default follows the priority bKash, bank, Rocket, Nagad: a later method is checked
        // only when no earlier one was found. For example, if only rocket and nagad are present,
        // rocket is checked and nagad is only made visible.
        if (appConfig.getApp_paymentmethods().contains("bkash")) {
            bkashAvailable = true;
            bkashRadio.setChecked(true);
        }

        if (appConfig.getApp_paymentmethods().contains("bank")) {
            bankAvailable = true;
            if (!bkashAvailable)
                bankRadio.setChecked(true);
        }

        if (appConfig.getApp_paymentmethods().contains("rocket")) {
            rocketAvailable = true;
            if (!bkashAvailable && !bankAvailable)
                rocketRadio.setChecked(true);
        }

        if (appConfig.getApp_paymentmethods().contains("nagad")) {
            nagadAvailable = true;
            if (!bkashAvailable && !rocketAvailable && !bankAvailable)
                nagadRadio.setChecked(true);
        }

        addBalanceButton.setOnClickListener(new SubmitBalanceClickListener(this));
        // hide payment methods that are not available
        if (!bkashAvailable)
            bkashRadio.setVisibility(View.GONE);

        if (!bankAvailable)
            bankRadio.setVisibility(View.GONE);

        if (!rocketAvailable)
            rocketRadio.setVisibility(View.GONE);

        if (!nagadAvailable)
            nagadRadio.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Both arguments are ignored and every radio's state is read again, so the result is the
        // same whichever button fired. Mobile methods are tested first, and bank applies only when
        // none of them is checked. If nothing is checked, the views stay as they were.
        if (bkashRadio.isChecked()) {
            showNumberInput("Bkash");
        } else if (rocketRadio.isChecked()){
            showNumberInput("Rocket");
        } else if (nagadRadio.isChecked()) {
            showNumberInput("Nagad");
        } else {

            if(bankRadio.isChecked()){
                phoneInput.setVisibility(View.GONE);
                transactionIdInput.setVisibility(View.GONE);
                bottomDescription.setText(getContext().getString(R.string.bankDes));
            }

        }
    }

    /**
     * Shows the phone and transaction-ID fields and labels them with the method name. For example,
     * "Rocket" gives the hint "Rocket Number" and a description of "Rocket " followed by the
     * mobileTopup string.
     */
    public final void showNumberInput(String type) {
        phoneInput.setVisibility(View.VISIBLE);
        transactionIdInput.setVisibility(View.VISIBLE);
        phoneInput.setHint(type + " Number");
        bottomDescription.setText(type + " "+ getContext().getString(R.string.mobileTopup));
    }
}
