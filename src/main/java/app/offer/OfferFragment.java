/*
 * Lists offers for the chosen operator code in a two-column grid and starts a recharge when one is
 * tapped. loadOffers fetches with the User's credentials and the current operator, toggling the
 * progress bar and the list. OperatorPickListener changes the operator and reloads. A tapped offer
 * comes back here through ProfileListener, which checks the balance and opens a dialog;
 * RechargeClickListener sends the recharge, and OfferRechargeCallback and StringResponseCallback
 * handle the replies.
 */
package app.offer;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ProfileListener;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.Offer;
import app.core.main.data.model.User;

import com.prinerix.reseller.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class OfferFragment extends Fragment implements View.OnClickListener, ProfileListener {
    public View rootView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Starts as an empty list so the first adapter has data to bind; loadOffers later replaces it
     * with the response list.
     */
    public List<Offer> offers=new ArrayList<>();
    public OfferAdapter adapter;
    public ProfileListener selectionListener;
    /**
     * Operator code sent with each offer request; it starts at GP, matching the button label set
     * in onCreateView.
     */
    public String operator="GP";
    public User user;
    public Button operatorButton;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public OfferFragment() {

    }



    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                              Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.offer_fragment, container, false);
        // The fragment itself receives item taps through onAdapterItemSelection.
        selectionListener=this;
        user= User.getInstance();
        recyclerView=rootView.findViewById(R.id.offer_recycler);
        recyclerView.setHasFixedSize(true);
        progressBar=rootView.findViewById(R.id.offer_progressbar);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        operatorButton=rootView.findViewById(R.id.offer_operator_button);
        String operatorString="SELECT OPERATOR: GP";
        operatorButton.setText(operatorString);

        adapter=new OfferAdapter(offers,selectionListener);
        recyclerView.setAdapter(adapter);

        operatorButton.setOnClickListener(this);

        // Offers load once each time the view is created, using the current operator.
        loadOffers();

        return  rootView;
    }

    @Override
    public void onClick( View v) {
        if(v.getId()==R.id.offer_operator_button){
            // The order of these labels matters: OperatorPickListener maps the chosen index, 0 to
            // 5, to operator codes in this same order.
            ArrayList<String > array=new ArrayList<>();
            array.add("Drive Offer");
            array.add("GrameenPhone");
            array.add("Banglalink");
            array.add("Robi");
            array.add("Airtel");
            array.add("TeleTalk");

            OperatorPickListener listener=new OperatorPickListener(this);

            Dialogs.itemlist(getActivity(), "Reseller",
                    array,listener);
        }
    }

    public final void loadOffers() {
        Log.e("OfferFragment", "LoadPackages: called" );
        progressBar.setVisibility(View.VISIBLE);
        // The list stays hidden unless a non-empty result arrives; HTTP errors, empty results and
        // failures leave it hidden.
        recyclerView.setVisibility(View.GONE);

        Call<List<Offer>> call= ApiClient.getMyinstance()
                .getService().getOffers
                        (user.getUsername(),user.getPassword(),operator);

        call.enqueue(new Callback<List<Offer>>() {
            @Override
            public void onResponse( Call<List<Offer>> call,  Response<List<Offer>> response) {
                progressBar.setVisibility(View.GONE);
                if(!response.isSuccessful()){
                    Toast.makeText(getActivity(),"Something went wrong:code "+response.code(),
                            Toast.LENGTH_SHORT).show();
                }
                else{
                    if(offers!=null)
                        offers.clear();
                    offers=response.body();
                    if(offers!=null && offers.size()!=0)
                    {
                        // A new adapter is attached because the field now points to the response
                        // list, not the list the previous adapter holds.
                        adapter=new OfferAdapter(offers,selectionListener);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    else{
                        Toast.makeText(getActivity(), "NO OFFER FOUND!!",
                                Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();

                    }

                }
            }

            @Override
            public void onFailure( Call<List<Offer>> call,  Throwable t) {
                if(offers != null)
                    offers.clear();

                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "NO OFFER FOUND!!",
                        Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onAdapterItemSelection(Object object) {
        Offer offer=(Offer)object;
        // Both strings are parsed as doubles. For example, an offer of 50 against a balance of
        // 49.5 shows the balance toast, while equal values open the dialog. A non-numeric string
        // throws NumberFormatException.
        if(Double.parseDouble(offer.getOfferAmount()) >
                Double.parseDouble(user.getBalance()))
            Toast.makeText(getActivity(),"Sorry Not Enough Balance!",Toast.LENGTH_SHORT).show();
        else{
            Dialog dialog= new Dialog(getActivity());
            dialog.setContentView(R.layout.offer_recharge_dialog);
            Button button=dialog.findViewById(R.id.offer_button_rechargenow);
            EditText numberEdit, pinEdit;
            numberEdit=dialog.findViewById(R.id.offer_edit_number);
            pinEdit=dialog.findViewById(R.id.offer_edit_pin);
            // The listener receives the dialog so it can dismiss it once the request is sent.
            button.setOnClickListener(new RechargeClickListener(this,numberEdit,
                    pinEdit,offer,dialog));
            dialog.show();
        }
    }


}
