/*
 * Runs the send-money screen in two steps. A search by number of 11 or more characters calls
 * searchReseller with the signed-in user's username and password. ResellerLookupCallback then
 * calls showResellerResultCard, which fills the card and stores the found mobile number in
 * recipientNumber. The send button does nothing until that number is set; after that it opens a
 * dialog whose ConfirmPinListener checks the PIN and calls transferMoney, and TransferCallback
 * handles the reply. recipientNumber and transferType are the state shared with those helper
 * classes.
 */
package app.ui.sendmoney;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerix.reseller.R;

import okhttp3.ResponseBody;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

public class SendMoneyFragment extends Fragment implements View.OnClickListener {
    public View root;
    public Button searchButton;
    public Button sendButton;
    public EditText searchInput;
    public ImageView resellerImage;
    public TextView resellerName;
    public TextView balanceText;
    public TextView bankBalanceText;
    public TextView phoneText;
    public CardView resultCard;
    public ProgressBar progressBar;
    public ApiClient apiClient;
    public User currentUser;
    /**
     * Stays null until a lookup result arrives. It gates the send button and supplies the
     * recipient for the transfer.
     */
    public String recipientNumber = null;
    /**
     * ConfirmPinListener writes this just before it calls transferMoney.
     */
    public String transferType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.sendmoney_layout, container, false);
        apiClient = ApiClient.getMyinstance();
        currentUser = User.getInstance();
        resultCard = root.findViewById(R.id.cardviewSendmoeny);
        sendButton = root.findViewById(R.id.sendmoney_button);
        searchButton = root.findViewById(R.id.searchButtonSendmoney);
        searchInput = root.findViewById(R.id.reseller_searchbar);
        resellerImage = root.findViewById(R.id.sendmoney_resellerimage);
        resellerName = root.findViewById(R.id.sendmoney_resellername);
        balanceText = root.findViewById(R.id.sendmoney_balance);
        bankBalanceText = root.findViewById(R.id.sendmoney_bankbalance);
        phoneText = root.findViewById(R.id.resellerPhone_sendmoney);
        progressBar = root.findViewById(R.id.sendmoney_progressbar);
        searchButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Both views start hidden. The card appears only after a lookup result and the bar only
        // while a search is running.
        resultCard.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendmoney_button) {
            // Without a found recipient, the tap is ignored with no message.
            if (recipientNumber != null) {
                // This is the signed-in user, whose stored PIN the dialog's listener compares
                // against.
                User reseller = User.getInstance();
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.sendmoneydialog);

                final EditText pinInput = dialog.findViewById(R.id.smdialog_pintext);
                final Button confirmPin = dialog.findViewById(R.id.smdialog_sendbutton);
                final EditText amountInput = dialog.findViewById(R.id.smdialogamount);
                TextView numberView = dialog.findViewById(R.id.smdialog_numberview);
                numberView.setText("Number: " + recipientNumber);
                Spinner typeSpinner = dialog.findViewById(R.id.smdialog_spinner);


                // These labels are passed unchanged as the trans_type argument of sendMoney, so
                // renaming one changes the value sent.
                List<String> categories = new ArrayList<String>();
                categories.add("Topup Transfer");
                categories.add("Bank Transfer");


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                typeSpinner.setAdapter(dataAdapter);


                confirmPin.setOnClickListener(new ConfirmPinListener(this, pinInput, amountInput, dialog, reseller, typeSpinner));

                dialog.show();
            }

        } else if (v.getId() == R.id.searchButtonSendmoney) {
            if (searchInput.getText().toString().equals(""))
                Toast.makeText(getActivity(), "Please Insert A Number !", Toast.LENGTH_SHORT).show();
            else if (searchInput.getText().toString().length() >= 11) {
                String resellerUid = searchInput.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
                // Hiding the card clears the previous result from the screen while the new search
                // runs. recipientNumber keeps the old number until a new result arrives, so send
                // still works for it.
                resultCard.setVisibility(View.GONE);
                searchReseller(currentUser.getUsername(), currentUser.getPassword(), resellerUid);
            } else
                Toast.makeText(getActivity(), "Number Must Be Greater than 11 Digit", Toast.LENGTH_SHORT).show();


        }

    }


    private void searchReseller(String myUid, String myPassword, String resellerUid) {
        apiClient.getService().searchReseller(myUid, myPassword, resellerUid).enqueue(new ResellerLookupCallback(this));
    }

    /**
     * Does nothing for a null reseller. The image URL is the profileimagelink string resource with
     * the reseller's id appended; it is loaded without caching, and logo_person is shown on error.
     */
    void showResellerResultCard(User reseller) {
        if (reseller != null) {
            resultCard.setVisibility(View.VISIBLE);
            String profileimagelink = getResources().getString(R.string.profileimagelink) + reseller.getId();
            Glide.with(this).load(profileimagelink)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.logo_person)
                    .into(resellerImage);
            // The recipient is the mobile number returned by the server, not the text typed into
            // the search field.
            recipientNumber = reseller.getMobile();
            resellerName.setText("Name: " + reseller.getName() + ", " + reseller.getCustype());
            balanceText.setText("Balance: " + reseller.getBalance() + " TK");
            bankBalanceText.setText("Bank Balance:  " + reseller.getBank_balance());
            phoneText.setText("Phone: " + reseller.getMobile());
        }
    }


    /**
     * Sends the signed-in user's credentials and stored PIN, not the PIN typed in the dialog,
     * which only ConfirmPinListener checks locally. uid is the recipient number.
     */
    void transferMoney(String amount, String uid, String trans_type) {
        User user = User.getInstance();
        Call<ResponseBody> call = apiClient.getService().sendMoney(user.getUsername(), user.getPassword(), amount, uid, user.getDe_pin(), trans_type);
        call.enqueue(new TransferCallback(this));

    }

}
