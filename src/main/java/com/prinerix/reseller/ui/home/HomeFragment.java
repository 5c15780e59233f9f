/*
 * Drives the home dashboard: onCreateView binds the service cards and the recharge form, registers
 * this fragment as their click and radio listener, then gates the screen with dialogs. The
 * installed versionName must equal the configured app version, or a non-cancelable update dialog
 * appears and the account and notice checks are skipped. onClick dispatches on the clicked view
 * id: most cards open another fragment through navigator, some after storing an id on ApiClient,
 * while the recharge button validates input, fills the shared TransactionData instance and opens a
 * PIN dialog. requestType is the state shared by the radio listener and the recharge branch.
 */
package com.prinerix.reseller.ui.home;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.api.PaymentListener;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.TransactionData;
import app.core.main.data.model.User;
import app.balance.ui.BalanceFragment;
import app.ui.moneyexchange.MoneyExchangeFragment;
import app.home.listeners.AirtelOperatorListener;
import app.home.listeners.BanglalinkOperatorListener;
import app.home.listeners.BrilliantOperatorListener;
import app.home.listeners.ExitListener;
import app.home.listeners.GrameenphoneOperatorListener;
import app.home.listeners.HistoryChoiceListener;
import app.home.listeners.HomeViewModel;
import app.home.listeners.PhoneNumberWatcher;
import app.home.listeners.PinConfirmListener;
import app.home.listeners.RateAppListener;
import app.home.listeners.RobiOperatorListener;
import app.home.listeners.ServiceOpenListener;
import app.home.listeners.SkittoOperatorListener;
import app.home.listeners.TeliTalkOperatorListener;
import app.home.listeners.TopUpChoiceListener;
import app.ui.notification.NotificationFragment;
import app.offer.OfferFragment;
import app.ui.state.AppState;
import app.ui.sendmoney.SendMoneyFragment;
import app.transactions.TransactionFragment;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.reseller.MyReseller;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public HomeViewModel viewModel;
    public User userAccount;
    public AppConfig appConfig;
    public ApiClient appController;
    public View rootView;
    public EditText  rechargeNumberField,amountField;
    public RadioButton prepaidRadio, postpaidRadio;
    public ImageButton operatorButton;
    public CardView rechargeCard, offerCard, bkashCard, rocketCard, nagadCard, SendMoneyCard, AddMoneyCard, SpecialNoticeCard, MoneyExchangeCard, RegistrationCard, TransactionCard, smsCard, billpayCard, bankingCard;
    public Button rechargeButton;
    public String rechargeAmount, rechargeNumber;
    /**
     * The recharge check accepts only numbers whose length equals this value exactly, so with 11 a
     * number of 10 or 12 characters is rejected.
     */
    public int phoneNumberLength = 11;
    public String operatorCode = "GP";
    public TextView noticeText;
    /**
     * Holds 1 for prepaid and 2 for postpaid, as set by onCheckedChanged. It is written into
     * TransactionData as text, so 1 becomes "1". onCreateView sets it to 1 so the prepaid value
     * applies before any radio change.
     */
    public int requestType = 0;
    public ProgressBar requestProgress;
    /**
     * Target of every fragment switch in onClick and submitRequest; those calls cast it to
     * MainActivity, so the object ApiClient returns must be a MainActivity.
     */
    public PaymentListener navigator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel =new ViewModelProvider(this).get(HomeViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Fetches the shared User and AppConfig instances once; the dialog checks below and the
        // recharge branch read from them.
        userAccount = User.getInstance();
        appConfig = AppConfig.getInstance();
        noticeText = rootView.findViewById(R.id.noticeRunning);
        // A TextView runs marquee scrolling only while selected, so this keeps the running notice
        // moving if the layout uses marquee ellipsizing.
        noticeText.setSelected(true);
        requestProgress = rootView.findViewById(R.id.requestprogress);

        bkashCard = rootView.findViewById(R.id.Bkash);
        rechargeCard = rootView.findViewById(R.id.recharge);
        rocketCard = rootView.findViewById(R.id.Rocket);
        RegistrationCard = rootView.findViewById(R.id.Regestration);
        TransactionCard = rootView.findViewById(R.id.Transaction);

        noticeText.setText(appConfig.getApp_runningnotice());

        nagadCard = rootView.findViewById(R.id.Nagad);
        SendMoneyCard = rootView.findViewById(R.id.SendMoney);
        AddMoneyCard = rootView.findViewById(R.id.AddMoney);
        MoneyExchangeCard = rootView.findViewById(R.id.MoneyExchange);
        MoneyExchangeCard.setOnClickListener(this);
        RegistrationCard.setOnClickListener(this);
        TransactionCard.setOnClickListener(this);
        SendMoneyCard.setOnClickListener(this);
        AddMoneyCard.setOnClickListener(this);
        SpecialNoticeCard = rootView.findViewById(R.id.SpecialNotice);
        SpecialNoticeCard.setOnClickListener(this);
        billpayCard = rootView.findViewById(R.id.BIllpay);
        offerCard = rootView.findViewById(R.id.Offer_logo);
        bankingCard = rootView.findViewById(R.id.Bankingn);
        prepaidRadio = rootView.findViewById(R.id.radioButton);
        postpaidRadio = rootView.findViewById(R.id.postpaid);
        smsCard = rootView.findViewById(R.id.Sms);
        rechargeButton = rootView.findViewById(R.id.rehcargebutton);
        amountField = rootView.findViewById(R.id.Ammount);
        rechargeNumberField = rootView.findViewById(R.id.phonenumberrecharge);
        rootView.findViewById(R.id.setmynumbertext_view).setOnClickListener(this);
        appController = ApiClient.getMyinstance();
        prepaidRadio.setOnCheckedChangeListener(this);
        postpaidRadio.setOnCheckedChangeListener(this);
        rechargeButton.setOnClickListener(this);
        operatorButton = rootView.findViewById(R.id.operatorbutton);
        operatorButton.setOnClickListener(this);
        rechargeCard.setOnClickListener(this);
        offerCard.setOnClickListener(this);
        bkashCard.setOnClickListener(this);
        rocketCard.setOnClickListener(this);
        nagadCard.setOnClickListener(this);
        billpayCard.setOnClickListener(this);
        requestType = 1;
        bankingCard.setOnClickListener(this);
        rechargeNumberField.addTextChangedListener(new PhoneNumberWatcher(this));
        smsCard.setOnClickListener(this);
        navigator = appController.getMyinterface();

        // If the package lookup throws, version stays empty and is compared below like any other
        // non-matching value.
        String version = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("MyApp", "PackageManager Catch : " + e.toString());
        }
        // The comparison is exact string equality, so "1.2" installed against "1.2.0" configured
        // counts as a mismatch. The update dialog cannot be cancelled and offers only Exit and
        // Update, and the NID and notice checks in the else branch run only when the versions
        // match.
        if (!appConfig.getApp_version().equals(version)) {
            new AlertDialog.Builder(getActivity()).setTitle("UPDATE NEEDED!!").setMessage("New Version Available On play Store. Please Update Your App First").setNegativeButton("Exit!!", new ExitListener(this)).setPositiveButton("Update", new RateAppListener(this)).setCancelable(false).show();


        } else {
            // A stored NID of "0" opens a non-cancelable dialog whose only button is handled by
            // ServiceOpenListener; the notice check below still runs after it.
            if (userAccount.getNid().equals("0")) {
                new AlertDialog.Builder(getActivity()).setTitle("\u09b8\u09a4\u09b0\u09cd\u0995\u09a4\u09be!").setMessage(getString(R.string.app_name) + " \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u09b0 \u099c\u09be\u09a4\u09c0\u09df \u09aa\u09b0\u09bf\u099a\u09df \u09aa\u09a4\u09cd\u09b0 \u09a6\u09bf\u09df\u09c7 \u098f\u0995\u09be\u0989\u09a8\u09cd\u099f \u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a4\u09c7 \u09b9\u09ac\u09c7\u0964 \u09a6\u09df\u09be \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09b0\u09bf\u099a\u09df \u09aa\u09a4\u09cd\u09b0\u09c7\u09b0 \u099b\u09ac\u09bf \u09a4\u09c1\u09b2\u09c7 \u0986\u0987\u09a1\u09bf \u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987 \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8!").setPositiveButton("\u09ad\u09c7\u09b0\u09bf\u09ab\u09be\u0987!", new ServiceOpenListener(this)).setCancelable(false).show();
            }
            if (appConfig.getNoticetext() != null) {
                // The flag is cleared right after the notice is shown, so later calls of
                // onCreateView on the same AppConfig instance skip it until something sets it
                // again.
                if (appConfig.isIstoshow()) {
                    Dialogs.msg(getActivity(), appConfig.getNoticetext(), "NOTICE !!!");
                    appConfig.setIstoshow(false);
                }
            }
        }


        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recharge) {
            // This branch and the bKash, Rocket and Nagad branches all open AppState; the only
            // difference between them is the requestId stored on ApiClient first: 0 here, then 2,
            // 3 and 4.
            appController.setRequestId(0);
            ((MainActivity) navigator).showFragment(new AppState());

        } else if (id == R.id.setmynumbertext_view) {
            // Fills the recharge number with the account's own mobile number; the length check
            // still applies when the recharge button is pressed.
            String mb = userAccount.getMobile();
            rechargeNumberField.setText(mb);

        } else if (id == R.id.operatorbutton) {
            // The dialog offers seven operator buttons, and each gets its own listener object
            // holding this fragment and the dialog.
            final Dialog iDialog = new Dialog(getActivity());
            iDialog.setContentView(R.layout.operatordialogue);
            ImageButton rb = iDialog.findViewById(R.id.rbbtn);
            ImageButton bl = iDialog.findViewById(R.id.blbtn);
            ImageButton gp = iDialog.findViewById(R.id.gpbtn);
            ImageButton tt = iDialog.findViewById(R.id.tlbtn);
            ImageButton st = iDialog.findViewById(R.id.stbtn);
            ImageButton at = iDialog.findViewById(R.id.atbtn);
            ImageButton ot = iDialog.findViewById(R.id.brilliant);

            iDialog.show();
            iDialog.setCancelable(true);

            at.setOnClickListener(new AirtelOperatorListener(this,iDialog));

            tt.setOnClickListener(new TeliTalkOperatorListener(this,iDialog));

            st.setOnClickListener(new SkittoOperatorListener(this,iDialog));

            gp.setOnClickListener(new GrameenphoneOperatorListener(this,iDialog));

            rb.setOnClickListener(new RobiOperatorListener(this,iDialog));

            bl.setOnClickListener(new BanglalinkOperatorListener(this,iDialog));

            ot.setOnClickListener(new BrilliantOperatorListener(this,iDialog));

        } else if (id == R.id.rehcargebutton) {
            // Checks run in this order: both fields filled, number length, balance, amount range.
            // Because the balance check comes first, an amount of 60000 against a balance of 1000
            // gets "Insufficient Amount." rather than the range message.
            if (amountField.getText().toString().equals("") || rechargeNumberField.getText().toString().equals("")) {
                Toast.makeText(getActivity(), "Please Insert number and amount", Toast.LENGTH_SHORT).show();
            } else if (rechargeNumberField.getText().toString().length() > phoneNumberLength || rechargeNumberField.getText().toString().length() < phoneNumberLength) {
                Toast.makeText(getActivity(), "Enter A valid Number", Toast.LENGTH_SHORT).show();
            } else {
                String amount = amountField.getText().toString();
                rechargeAmount = amount;
                // Integer.parseInt throws NumberFormatException on anything that is not a plain
                // integer, such as "10.5". The balance is parsed as a double, so with balance
                // "100.50" an amount of 120 fails and 100 passes.
                int amountInt = Integer.parseInt(amount);
                double balance = Double.parseDouble(userAccount.getBalance());
                if (balance < amountInt) {
                    Toast.makeText(getActivity(), "Insufficient Amount.", Toast.LENGTH_SHORT).show();
                } else {
                    // Accepted amounts are 9 through 50000 inclusive; 8 and 50001 are rejected.
                    if (amountInt > 50000 || amountInt < 9) {
                        Toast.makeText(getActivity(), "Min BDT 9 and MAX BDT 50000", Toast.LENGTH_SHORT).show();
                    } else {
                        String number = rechargeNumberField.getText().toString();
                        rechargeNumber = number;

                        // The shared TransactionData instance gets amount, number, type and the
                        // user's de_pin, password and username. Nothing is sent here: the PIN
                        // dialog's listener receives this object along with the entered PIN field,
                        // the dialog and the user.
                        TransactionData transactionData = TransactionData.getInstance();
                        transactionData.setAmount(rechargeAmount);
                        transactionData.setNumber(rechargeNumber);
                        transactionData.setType(requestType + "");
                        transactionData.setPincode(userAccount.getDe_pin());
                        transactionData.setKey(userAccount.getPassword());
                        transactionData.setUser(userAccount.getUsername());
                        Log.e("HomeFragment", "CheckAbility: sucess");
                        final FragmentActivity context = getActivity();
                        final User currentUser = User.getInstance();
                        final Dialog iDialog = new Dialog(context);
                        iDialog.setContentView(R.layout.pindialog);
                        final EditText pinfield = iDialog.findViewById(R.id.pinbox);
                        Button pinbtn = iDialog.findViewById(R.id.buttonpin);
                        pinbtn.setOnClickListener(new PinConfirmListener(this,pinfield,context,iDialog,currentUser,transactionData));

                        iDialog.show();


                    }
                }

            }
        }
        else if (id == R.id.Nagad) {
            appController.setRequestId(4);
            submitRequest();
        }
        else if (id == R.id.Rocket) {
            appController.setRequestId(3);
            submitRequest();
        }
        else if (id == R.id.Bkash) {
            appController.setRequestId(2);
            submitRequest();
        }
        else if (id == R.id.Regestration) {
            // Stores history id 10 on ApiClient, then starts the MyReseller activity rather than
            // switching fragment.
            appController.setHistoryid(10);
            Intent myreseller = new Intent(getActivity(), MyReseller.class);
            startActivity(myreseller);
        }
        else if (id == R.id.MoneyExchange) {
            ((MainActivity) navigator).showFragment(new MoneyExchangeFragment());
        }
        else if (id == R.id.Offer_logo) {
            ((MainActivity) navigator).showFragment(new OfferFragment());
        }
        else if (id == R.id.SendMoney) {
            ((MainActivity) navigator).showFragment(new SendMoneyFragment());
        }
        else if (id == R.id.AddMoney) {
            ((MainActivity) navigator).showFragment(new BalanceFragment());
        }
        else if (id == R.id.BIllpay) {
            // The same list object goes to both the dialog and TopUpChoiceListener, so what is
            // shown and what the listener receives share one entry order.
            ArrayList<String> options = new ArrayList<>();
            options.add("New Billpay");
            options.add("Billpay History");
            TopUpChoiceListener topUpListener=new TopUpChoiceListener(this,options);
            Dialogs.itemlist(getActivity(), "Choose An Option", options,topUpListener);


        }
        else if (id == R.id.Sms) {
            // The SMS card only shows this toast; no request or navigation follows.
            Toast.makeText(getActivity(), "SMS Module Not Activated", Toast.LENGTH_SHORT).show();
        }
        else if (id == R.id.Transaction) {
            ((MainActivity) navigator).showFragment(new TransactionFragment());
        }
        else if (id == R.id.SpecialNotice) {
            ((MainActivity) navigator).showFragment(new NotificationFragment());
        }
        else if (id == R.id.Bankingn) {
            // Built the same way as the Billpay choice, with HistoryChoiceListener receiving the
            // list.
            ArrayList<String> options = new ArrayList<>();
            options.add("New Bank Request");
            options.add("Bank History");
            HistoryChoiceListener historyChoiceListener=new HistoryChoiceListener(this,options);
            Dialogs.itemlist(getActivity(), "Choose An Option", options,historyChoiceListener);
        }
    }

    /**
     * Both arguments are ignored and the two radios are read directly, so the result is the same
     * whichever button fired, and the method runs on unchecking as well as checking. If neither
     * radio is checked, requestType keeps its previous value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (prepaidRadio.isChecked()) {
            requestType = 1;
        } else if (postpaidRadio.isChecked()) {
            requestType = 2;
        }
    }

    /**
     * Opens AppState only; callers set the request id on ApiClient before calling it.
     */
    public final void submitRequest() {
        ((MainActivity) navigator).showFragment(new AppState());
    }
}
