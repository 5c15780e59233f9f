/*
 * An activity that shows one of nine kinds of account records in a single RecyclerView, choosing
 * which from the id that the shared ApiClient returns through getHistoryid(). onCreate registers
 * the activity with that client as its listener and hands it the progress bar. It then runs the
 * matching load method, once at start and again whenever the floating button is pressed. Each load
 * method sets the toolbar title, puts an adapter over a placeholder list and enqueues a request
 * through viewModel.apiService, using the stored username and password and a callback that wraps
 * the view model. The show methods implement NotificationListener: they swap in an adapter over
 * the rows received, or show a Toast when none came back.
 */
package com.prinerix.reseller.ui.History;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.NotificationListener;
import app.core.main.data.model.AllHistoryItem;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.BankHistoryItem;
import app.core.main.data.model.BillHistoryItem;
import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.OrderItem;
import app.core.main.data.model.PaymentCollectionItem;
import app.core.main.data.model.PendingPaymentItem;
import app.core.main.data.model.RateItem;
import app.history.callback.BankHistoryCallback;
import app.history.callback.BillHistoryCallback;
import app.history.callback.CardHistoryCallback;
import app.history.callback.HistoryAdapter;
import app.history.callback.HistoryViewModel;
import app.history.callback.OrderHistoryCallback;
import app.history.callback.TransferHistoryCallback;
import app.history.callback.PendingCallback;
import app.history.callback.ReportHistoryCallback;

import com.prinerix.reseller.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements NotificationListener so the shared ApiClient can be given this activity through
 * setHistoryinterface; the show methods below are that interface's entry points.
 */
public class History extends AppCompatActivity implements NotificationListener {
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public ProgressBar progressBar;
    public FloatingActionButton floatingButton;
    public HistoryViewModel viewModel;
    public ApiClient apiClient;
    /**
     * These lists start empty so that an adapter can be built over them before any response
     * arrives; the card, bank and bill fields are later repointed at the lists the show methods
     * receive.
     */
    public List<CardHistoryItem>cardHistoryList = new ArrayList<>();
    public List<BankHistoryItem>bankHistoryList = new ArrayList<>();
    public List<BillHistoryItem>billHistoryList = new ArrayList<>();
    public List<PendingPaymentItem>pendingList = new ArrayList<>();
    public List<AllHistoryItem>allHistoryList = new ArrayList<>();
    public List<RateItem>rateList = new ArrayList<>();
    public List<PaymentCollectionItem>paymentList = new ArrayList<>();
    public List<OrderItem>orderList = new ArrayList<>();
    //Date search views
    public Button searchButton;
    public EditText searchField;
    public Calendar calendar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps the same HistoryViewModel across configuration changes; it must
        // be obtained before any load call, since every load reads viewModel.apiService and
        // viewModel.user.
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);
        setContentView(R.layout.activity_history);

        apiClient = ApiClient.getMyinstance();
        // Registration happens before the first load call below, so the client already holds this
        // activity when a request is started.
        apiClient.setHistoryinterface(this);
        //ProgressBar Catch from the Layout
        progressBar = findViewById(R.id.histroy_progress_bar);
        // The activity itself only ever makes this bar VISIBLE, at the button press and at
        // start-up; it never hides it here.
        apiClient.setHistoryProgressbar(progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager  = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        //FloatingActionButton
        floatingButton = findViewById(R.id.history_floating);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                // Ids 1 to 9 each map to one load method; for example, id 5 opens the date search
                // of loadRechargeHistory. Any other id still shows the progress bar but starts no
                // request.
                switch (apiClient.getHistoryid()){
                    case 1:
                        loadCardHistory();
                        break;
                    case 2:
                        loadBillHistory();
                        break;
                    case 3:
                        loadBankHistory();
                        break;
                    case 4:
                        loadPendings();
                        break;
                    case 5:
                        loadRechargeHistory();
                        break;
                    case 6:
                        loadPaymentReceived();
                        break;
                    case 7:
                        loadPaymentHistory();
                        break;
                    case 8:
                        loadRates();
                        break;
                    case 9:
                        loadSmsHistory();
                        break;
                    default:
                }
            }
        });

         progressBar.setVisibility(View.VISIBLE);
        // Same dispatch as the floating button, run once during onCreate so the screen starts
        // loading without a tap.
        switch (apiClient.getHistoryid()){
            case 1:
                loadCardHistory();
                break;
            case 2:
                loadBillHistory();
                break;
            case 3:
                loadBankHistory();
                break;
            case 4:
                loadPendings();
                break;
            case 5:
                loadRechargeHistory();
                break;
            case 6:
                loadPaymentReceived();
                break;
            case 7:
                loadPaymentHistory();
                break;
            case 8:
                loadRates();
                break;
            case 9:
                loadSmsHistory();
                break;
            default:
        }
    }

    //Data Population Methods


    public final void loadRates() {
        //Set Title to Tool bar
        setTitle("My Rates");
        //Default View
        adapter = new HistoryAdapter(rateList,1);
        // The adapter is set before the request, so an empty list is shown until
        // ReportHistoryCallback reports back; showRates later builds the same int-argument adapter
        // over the real rows.
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getRates(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new ReportHistoryCallback(viewModel));
    }

    /**
     * The (List) cast picks the HistoryAdapter constructor whose second parameter is a List. This
     * method and loadPaymentReceived differ only in title and endpoint, getPaymentHistory versus
     * getPaymentCollection, and share paymentList and TransferHistoryCallback.
     */
    public final void loadPaymentHistory() {
        //Set Title to Tool bar
        setTitle("Payment History");
        //Default View
        adapter = new HistoryAdapter(paymentList,(List) null);
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getPaymentHistory(viewModel.user.getUsername(), viewModel.user.getPassword(), "all").enqueue(new TransferHistoryCallback(viewModel));
    }

    /**
     * Uses the same adapter, list and callback type as loadPaymentHistory, so both screens end up
     * in showPayments.
     */
    public final void loadPaymentReceived() {
        //Set Title to Tool bar
        setTitle("Payment Recived");
        //Default View
        adapter = new HistoryAdapter(paymentList,(List) null);
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getPaymentCollection(viewModel.user.getUsername(), viewModel.user.getPassword(), "all").enqueue(new TransferHistoryCallback(viewModel));
    }

    /**
     * Uses the single-list HistoryAdapter constructor, the same one showPendings uses for the
     * received rows.
     */
    public final void loadPendings() {
        //Set Tittle to Tool bar
        setTitle("Pendings");
        //Default View
        adapter = new HistoryAdapter(pendingList);
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getPendingPayments(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new PendingCallback(viewModel));
    }

    /**
     * Card, bank and bill loads all start with the three-list constructor over the three field
     * lists; their show methods later pass null for the two lists that do not apply.
     */
    public final void loadCardHistory() {
        //Set Title to Tool Bar
        setTitle("Card History");
        //Default View to RecyclerView
        adapter = new HistoryAdapter(cardHistoryList,bankHistoryList,billHistoryList);
        recyclerView.setAdapter(adapter);
        //Calling the Method To Populate The RecyclerView
        Log.e("VIEW", "LoadCardHistory: View Model Called");
        viewModel.apiService.getCardHistory(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new CardHistoryCallback(viewModel));
    }

    /**
     * The String argument selects the HistoryAdapter overload that takes a String; showSms calls
     * the same overload with a different string.
     */
    public final void loadSmsHistory() {
        //Set Tittle to Tool bar
        setTitle("SMS History");
        //Default View
        adapter = new HistoryAdapter(orderList,"hi");
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getSmsHistory(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new OrderHistoryCallback(viewModel));
    }

    public final void loadBankHistory() {
        //Set Tittle to Tool bar
        setTitle("Bank History");
        //Default View
        adapter = new HistoryAdapter(cardHistoryList,bankHistoryList,billHistoryList);
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getBankHistory(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new BankHistoryCallback(viewModel));
    }

    public final void loadBillHistory() {
        //Set Tittle to Tool bar
        setTitle("Bill History");
        //Default View
        adapter = new HistoryAdapter(cardHistoryList,bankHistoryList,billHistoryList);
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.apiService.getBillHistory(viewModel.user.getUsername(), viewModel.user.getPassword()).enqueue(new BillHistoryCallback(viewModel));
    }


    /*
     * List Showing Function
     * */
    //1
    @Override
    public void showCardHistory(List<CardHistoryItem> cardHistoryItems) {
       // A null or empty result only shows a Toast, leaving the placeholder adapter from
       // loadCardHistory in place.
       if (cardHistoryItems!= null && cardHistoryItems.size() != 0){
            // clear() empties the old placeholder list before the field is repointed. Afterwards
            // the field and the new adapter share the received list itself, so a later clear of
            // the field empties that list too.
            cardHistoryList.clear();
            cardHistoryList = cardHistoryItems;
            // Passing null for the bank and bill slots gives an adapter with only card rows.
            adapter = new HistoryAdapter(cardHistoryItems,null,null);
            recyclerView.setAdapter(adapter);


        }else {
           Toast.makeText(this,"No History Found!!",Toast.LENGTH_SHORT).show();
       }
    }
    //2
    @Override
    public void showBankHistory(List<BankHistoryItem> bankHistoryItems) {
       if (bankHistoryItems!= null && bankHistoryItems.size() != 0){
            bankHistoryList.clear();
            bankHistoryList =bankHistoryItems;
            // Only the bank slot is filled; the card and bill slots are null.
            adapter = new HistoryAdapter(null,bankHistoryItems,null);
            recyclerView.setAdapter(adapter);

        }else {
           Toast.makeText(this,"No Banks Record Found!!",Toast.LENGTH_SHORT).show();
       }
    }
    //3
    @Override
    public void showBillHistory(List<BillHistoryItem> billHistoryItems) {
       if (billHistoryItems!= null && billHistoryItems.size() != 0){
            billHistoryList.clear();
            billHistoryList = billHistoryItems;
            // Only the bill slot is filled; the other two are null.
            adapter = new HistoryAdapter(null,null,billHistoryItems);
            recyclerView.setAdapter(adapter);
        }else {
           Toast.makeText(this,"No History Found!!",Toast.LENGTH_SHORT).show();
       }
    }
    //4
    @Override
    public void showPendings(List<PendingPaymentItem> pendingList) {
        // The parameter shadows the pendingList field, so the field is never updated here and
        // stays the empty placeholder.
        if (pendingList != null && pendingList.size() != 0){
            adapter = new HistoryAdapter(pendingList);
            recyclerView.setAdapter(adapter);
        }else {
            Toast.makeText(this,"No Pending Request Found!!",Toast.LENGTH_SHORT).show();
        }
    }
    //5
    @Override
    public void showAllHistory(List<AllHistoryItem> allHistoryItems) {
        if (allHistoryItems!= null && allHistoryItems.size() != 0){

            // The boolean false selects the HistoryAdapter overload also used by the
            // recharge-history search for the same row type.
            adapter = new HistoryAdapter(allHistoryItems,false);
            recyclerView.setAdapter(adapter);
        }else {
            Toast.makeText(this,"No History Found!!",Toast.LENGTH_SHORT).show();
        }
    }
    //6
    @Override
    public void showPayments(List<PaymentCollectionItem> paymentList) {
        // The parameter shadows the paymentList field; the field is left unchanged and the adapter
        // gets the received list.
        if (paymentList != null && paymentList.size() != 0){
            adapter = new HistoryAdapter(paymentList,(List) null);
            recyclerView.setAdapter(adapter);
        }else {
            Toast.makeText(this,"No Payments Found!!",Toast.LENGTH_SHORT).show();
        }
    }
    //7
    @Override
    public void showRates(List<RateItem> rateList) {
        // The parameter shadows the rateList field, which keeps the placeholder list.
        if (rateList != null && rateList.size() != 0){
            adapter = new HistoryAdapter(rateList,1);
            recyclerView.setAdapter(adapter);
        }else {
            Toast.makeText(this,"No Rates Found!!",Toast.LENGTH_SHORT).show();
        }
    }
    //8
    @Override
    public void showSms(List<OrderItem> orderList) {
        // The parameter shadows the orderList field, which is left unchanged.
        if (orderList != null && orderList.size() != 0){
            adapter = new HistoryAdapter(orderList,"sdfs");
            recyclerView.setAdapter(adapter);
        }else {
            Toast.makeText(this,"No SMS Found!!",Toast.LENGTH_SHORT).show();
        }
    }


    /*
     *   Calendar and Date  picker
     * */
    public final void loadRechargeHistory(){
        //Set Title to Tool bar
        setTitle("Recharge History");
        //Find By Id
        searchButton = findViewById(R.id.search_historybutton);
        // These views are fetched only here, so updateDateField and the listeners below rely on
        // this method having run first.
        searchField = findViewById(R.id.history_search);
        // The calendar is recreated on every call, so pressing the floating button on this screen
        // resets the field to today and attaches fresh listeners.
        calendar = Calendar.getInstance();

        //Updates the Date
        updateDateField();
        // DatePicker reports a zero-based month, the same as Calendar.MONTH, so the values are
        // stored unchanged and updateDateField adds the 1 when formatting.
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DATE,dayOfMonth);
                updateDateField();
            }
        };

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens at the date currently held in the calendar, which is either
                // today or the last pick.
                new DatePickerDialog(History.this,dateListener,calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();


            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_date_message;
                // An empty field produces the "Enter A Date First!" Toast and no request.
                if (searchField.getText().toString().equals("")){
                    user_date_message = "Enter A Date First!";
                }else {
                    //Getting the Data From User's Field
                    String reg_date =searchField.getText().toString();
                    // The only format check is that a hyphen is present, so text such as 12-3 is
                    // passed to searchByDate exactly as typed.
                    if (reg_date.contains("-")){
                        // The list is cleared and an adapter over it is set before the search, so
                        // earlier rows disappear while the new date loads.
                        allHistoryList.clear(); //First clear the All History List
                        adapter = new HistoryAdapter(allHistoryList,false);//Get History adapter to call
                        recyclerView.setAdapter(adapter); //Set History adapter on recyclerView
                        Toast.makeText(History.this,"Loading All History",Toast.LENGTH_SHORT).show();
                        viewModel.searchByDate(reg_date); //Method Calling to View Model
                        // The return skips the Toast at the end, which is meant only for the two
                        // rejected inputs.
                        return;
                    }
                    // Reached for any non-empty text without a hyphen.
                    user_date_message = "Date Format YYYY-MM-DD";
                }
                //Show Toast Message
                Toast.makeText(History.this,user_date_message,Toast.LENGTH_SHORT).show();
            }
        });
        //Set Visibility of the Dat Picker searchFiled and Search Button to Visible
        searchField.setVisibility(View.VISIBLE);
        // The date field and search button are made visible only on this path; the other load
        // methods never change their visibility.
        searchButton.setVisibility(View.VISIBLE);
        //Default Set Adapter
        adapter = new HistoryAdapter(allHistoryList,false);
        // The screen starts with an empty adapter, and the call below searches for the date that
        // updateDateField has just written, which is today's.
        recyclerView.setAdapter(adapter);
        //Method Calling
        viewModel.searchByDate(searchField.getText().toString());


    }
    //Date Update Method For Start Date Field
    public final void updateDateField(){
        // Calendar.MONTH is zero-based, so 1 is added; month and day below 10 get a leading zero,
        // so MONTH 2 with DAY_OF_MONTH 5 gives "YYYY-03-05".
        searchField.setText(calendar.get(Calendar.YEAR)+"-"
                +((calendar.get(Calendar.MONTH)+1)<10?("0"+(calendar.get(Calendar.MONTH)+1)):(""+(calendar.get(Calendar.MONTH)+1)))+"-"
                +(calendar.get(Calendar.DAY_OF_MONTH)<10?"0":"")+calendar.get(Calendar.DAY_OF_MONTH));

    }

}
