package app.ui.sendmoney;

import a.m.b.r;

import android.app.Dialog;
import android.content.Context;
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

import app.core.common.ApiClient;
import app.core.common.User;

import b.b.a.h;
import b.b.a.i;
import b.b.a.m.s.k;
import b.b.a.n.p;
import b.b.a.s.j;

import com.prinerix.reseller.R;

import d.j0;

import f.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
    public String recipientNumber = null;
    public String transferType = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.sendmoney_layout, container, false);
        apiClient = ApiClient.getMyinstance();
        currentUser = User.getInstance();
        resultCard = root.findViewById(R.id.cardviewSendmoeny);
        sendButton = root.findViewById(R.id.sendmoney_button);
        searchButton = (Button) root.findViewById(R.id.searchButtonSendmoney);
        searchInput = (EditText) root.findViewById(R.id.reseller_searchbar);
        resellerImage = (ImageView) root.findViewById(R.id.sendmoney_resellerimage);
        resellerName = (TextView) root.findViewById(R.id.sendmoney_resellername);
        balanceText = (TextView) root.findViewById(R.id.sendmoney_balance);
        bankBalanceText = (TextView) root.findViewById(R.id.sendmoney_bankbalance);
        phoneText = (TextView) root.findViewById(R.id.resellerPhone_sendmoney);
        progressBar = root.findViewById(R.id.sendmoney_progressbar);
        searchButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        resultCard.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sendmoney_button) {
            if (recipientNumber != null) {
                User reseller = User.getInstance();
                final Dialog dialog = new Dialog(h());
                dialog.setContentView(R.layout.sendmoneydialog);

                final EditText pinInput = dialog.findViewById(R.id.smdialog_pintext);
                final Button confirmPin = dialog.findViewById(R.id.smdialog_sendbutton);
                final EditText amountInput = dialog.findViewById(R.id.smdialogamount);
                TextView numberView = dialog.findViewById(R.id.smdialog_numberview);
                numberView.setText("Number: " + recipientNumber);
                Spinner typeSpinner = dialog.findViewById(R.id.smdialog_spinner);


                List<String> categories = new ArrayList<String>();
                categories.add("Topup Transfer");
                categories.add("Bank Transfer");


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(h(), android.R.layout.simple_spinner_item, categories);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                typeSpinner.setAdapter(dataAdapter);


                confirmPin.setOnClickListener(new ConfirmPinListener(this, pinInput, amountInput, dialog, reseller, typeSpinner));

                dialog.show();
            }

        } else if (v.getId() == R.id.searchButtonSendmoney) {
            if (searchInput.getText().toString().equals(""))
                Toast.makeText(h(), "Please Insert A Number !", Toast.LENGTH_SHORT).show();
            else if (searchInput.getText().toString().length() >= 11) {
                String resellerUid = searchInput.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
                resultCard.setVisibility(View.GONE);
                searchReseller(currentUser.getUsername(), currentUser.getPassword(), resellerUid);
            } else
                Toast.makeText(h(), "Number Must Be Greater than 11 Digit", Toast.LENGTH_SHORT).show();


        }

    }


    private void searchReseller(String myUid, String myPassword, String resellerUid) {
        apiClient.getService().findReseller(myUid, myPassword, resellerUid).u(new ResellerLookupCallback(this));
    }

    void showResellerResultCard(User reseller) {
        if (reseller != null) {
            resultCard.setVisibility(View.VISIBLE);
            String profileimagelink = u().getString(R.string.profileimagelink) + reseller.getId();
            p retriever = b.b.a.b_2.c(l());
            Objects.requireNonNull(l(),
                    "You cannot start a load on a fragment before it is attached or after it is destroyed");
            // Request manager bound to this fragment, or to the application context on the j.h() path
            i requestManager;
            if (j.h()) {
                requestManager = retriever.b(l().getApplicationContext());
            } else {
                if (h() != null) {
                    retriever.g.a(h());
                }
                r fragmentManager = k();
                Context context = l();
                // Whether this fragment is added, not hidden and its view is shown
                boolean visible = false;
                if (t_2 != null && l_2 && !z) {
                    View view = F;
                    if (view != null && view.getWindowToken() != null && F.getVisibility() == View.VISIBLE) {
                        visible = true;
                    }
                }
                requestManager = retriever.g(context, fragmentManager, this, visible);
            }
            ((h) ((h) ((h) requestManager.m(profileimagelink)
                    .d(k.a))
                    .o(true))
                    .e(R.drawable.logo_person))
                    .C(resellerImage);
            recipientNumber = reseller.getMobile();
            resellerName.setText("Name: " + reseller.getName() + ", " + reseller.getCustype());
            balanceText.setText("Balance: " + reseller.getBalance() + " TK");
            bankBalanceText.setText("Bank Balance:  " + reseller.getBank_balance());
            phoneText.setText("Phone: " + reseller.getMobile());
        }
    }


    void transferMoney(String amount, String uid, String trans_type) {
        User user = User.getInstance();
        d_2<j0> call = apiClient.getService().sendMoney(user.getUsername(), user.getPassword(), amount, uid, user.getDe_pin(), trans_type);
        call.u(new TransferCallback(this));

    }

}
