/*
 * Serves two reseller screens from one activity, chosen in onCreate by the history id stored in
 * the shared ApiClient: a form for creating a sub-reseller and a list of existing resellers
 * fetched from the server. Listener classes receive this activity and handle clicks on the form
 * fields and the submit button, reading its public fields. From the list, showPinDialog collects
 * an amount and a PIN, checks the PIN against the logged-in user's de_pin, and passes a numeric
 * type to transfer, which picks the payment API call. The logged-in user comes from User's shared
 * instance.
 */
package com.prinerix.reseller.ui.reseller;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.ResellerItem;
import app.reseller.core.data.model.ResellerRow;
import app.core.main.data.model.User;
import app.reseller.core.ui.reseller.OtpTypeClickListener;
import app.reseller.core.ui.reseller.PermissionClickListener;
import app.reseller.core.ui.reseller.ResellerAdapter;
import app.reseller.core.ui.reseller.ResellerListCallback;
import app.reseller.core.ui.reseller.ResellerTypeChangeListener;
import app.reseller.core.ui.reseller.SubmitListener;
import app.reseller.core.ui.reseller.TransferCallback;

import com.prinerix.reseller.R;

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class MyReseller extends AppCompatActivity implements ResellerAdapter.OnItemClickListener {


    public User user;
    public ApiClient apiClient;

    public EditText usernameInput,passwordInput,fullNameInput,pinInput,phoneInput,emailInput,permissionsInput,otpTypeInput,deviceInput;
    public CheckBox allowApiCheckBox,oversaleCheckBox,activeCheckBox;
    public Button submitButton;
    public TextView panelText;

    public ResellerAdapter adapter;

    /**
     * Starts empty rather than null, so code reading it before the list loads gets no elements.
     */
    public List<ResellerRow> itemList = new ArrayList<>();


    public RecyclerView recyclerView;
    public ResellerAdapter.OnItemClickListener itemListener;
    public NumberPicker resellerTypePicker;
    public String selectedPermission;

    public static final int DEFAULT_CODE = 0;

    public ApiService apiService;
    public Retrofit retrofit;

    /**
     * Android creates activities through a public no-argument constructor, so all setup waits for
     * onCreate.
     */
    public MyReseller(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = ApiClient.getMyinstance();

        retrofit = ApiClient2.getInstance();
        apiService = retrofit.create(ApiService.class);

        user = User.getInstance();
        // The activity itself serves as the adapter's item-click listener.
        itemListener = this;
        // 10 shows the new reseller form, 11 shows the reseller list
        int id = apiClient.getHistoryid();
        // Any id other than 10 or 11 sets no content view and wires nothing.
        if(id==10){
            setContentView(R.layout.activity_my_reseller);

            user = User.getInstance();
            usernameInput =  findViewById(R.id.UserName);
            passwordInput = findViewById(R.id.Password);
            pinInput = findViewById(R.id.Pin);
            panelText = findViewById(R.id.panelTextview);

            resellerTypePicker = findViewById(R.id.resellertype_number);
            resellerTypePicker.setMinValue(1);
            // Caps the selectable type at one below the user's own real type: a real type of 4
            // allows 1 to 3, while a real type of 1 or lower still yields the single value 1.
            if (user.getRealType()>1)
                resellerTypePicker.setMaxValue(user.getRealType()-1);
            else
                resellerTypePicker.setMaxValue(1);
            resellerTypePicker.setOnValueChangedListener(new ResellerTypeChangeListener(this));

            fullNameInput  = findViewById(R.id.FullName);
            phoneInput  = findViewById(R.id.PhoneNumberr);
            emailInput  = findViewById(R.id.Emaill);
            permissionsInput  = findViewById(R.id.Permissions);
            otpTypeInput  = findViewById(R.id.OtpType);
            deviceInput  = findViewById(R.id.DeviceNumber);
            allowApiCheckBox  = findViewById(R.id.allowapi);
            oversaleCheckBox  = findViewById(R.id.oversale);
            activeCheckBox  = findViewById(R.id.active);

            // All three options start unchecked each time the form opens.
            allowApiCheckBox.setChecked(false);
            activeCheckBox.setChecked(false);
            oversaleCheckBox.setChecked(false);

            // Clearing the key listeners stops typing into these two fields, so they respond only
            // to the click listeners attached below.
            permissionsInput.setKeyListener(null);
            otpTypeInput.setKeyListener(null);

            submitButton = findViewById(R.id.Submit);

            submitButton.setOnClickListener(new SubmitListener(this));

            permissionsInput.setOnClickListener(new PermissionClickListener(this));

            otpTypeInput.setOnClickListener(new OtpTypeClickListener(this));

        }
        else if(id==11){
            setContentView(R.layout.reseller_show);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(llm);

            // Fetches resellers with the logged-in user's username and password;
            // ResellerListCallback receives this activity to handle the reply.
            apiService.getResellers(user.getUsername(),user.getPassword()).enqueue(new ResellerListCallback(this));
        }
    }


    /**
     * Maps type to an API call: 2 calls returnPayment, 1 calls newPayment labelled "Topup
     * Transfer", and any other value, such as the 3 sent for bank transfers, calls newPayment
     * labelled "Bank Transfer". Each call sends the logged-in user's credentials and de_pin, the
     * amount as typed and the target item's userid, and TransferCallback handles the result.
     */
    public static void transfer(MyReseller myReseller, String balance, ResellerItem item, int type) {

        User user = User.getInstance();
        switch (type) {
            case 2:    //Return Payment
                myReseller.apiService.returnPayment(user.getUsername(), user.getPassword(), balance, item.getUserid(), user.getDe_pin()).enqueue(new TransferCallback(myReseller));
                break;
            case 1:     //Topup transfer
                myReseller.apiService.newPayment(user.getUsername(), user.getPassword(), balance, item.getUserid(), user.getDe_pin(), "Topup Transfer").enqueue(new TransferCallback(myReseller));
                break;
            default:     // Bank Transfer
                myReseller.apiService.newPayment(user.getUsername(), user.getPassword(), balance, item.getUserid(), user.getDe_pin(), "Bank Transfer").enqueue(new TransferCallback(myReseller));
                break;
        }
    }

    /**
     * On a PIN match, maps method to a transfer type: "Topup Transfer" becomes 1, "Bank Transfer"
     * becomes 3 and "Return" becomes 2. Any other method string closes the dialog without sending
     * a request.
     */
    public final void showPinDialog(Context context, ResellerItem item, String method){
        User user = User.getInstance();
        Dialog pinDialog = new Dialog(context);
        pinDialog.setContentView(R.layout.pindialog);
        EditText pinbox = pinDialog.findViewById(R.id.pinbox);
        Button pinButton = pinDialog.findViewById(R.id.buttonpin);
        EditText payment_edittext = pinDialog.findViewById(R.id.paymentbox);

        payment_edittext.setVisibility(View.VISIBLE);

        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast appears and the dialog stays open.
                if (pinbox.getText().toString().equals("") || payment_edittext.getText().toString().equals("")) {
                    Toast.makeText(context, "Enter All Inputs", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the PIN check, so after a mismatch the user must reopen
                // it to try again.
                pinDialog.dismiss();
                if (pinbox.getText().toString().equals(user.getDe_pin())) {
                    String balance = payment_edittext.getText().toString();
                    if (method.equals("Topup Transfer"))
                        transfer(MyReseller.this, balance, item, 1);
                    else if (method.equals("Bank Transfer"))
                        transfer(MyReseller.this, balance, item, 3);
                    else if (method.equals("Return"))
                        transfer(MyReseller.this, balance, item, 2);
                } else {
                    Toast.makeText(context, "Your Pin Mismatch", Toast.LENGTH_SHORT).show();
                }
            }
        });
        pinDialog.show();
    }

}
