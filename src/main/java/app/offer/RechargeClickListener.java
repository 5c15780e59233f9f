/*
 * Click handler for the recharge dialog's button. It checks that both fields are filled and
 * compares the typed PIN with the User's getDe_pin value. Only on a match does it hide the list,
 * show the progress bar, send the package recharge with the offer's amount, commission and
 * operator, and close the dialog.
 */
package app.offer;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Offer;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RechargeClickListener implements View.OnClickListener {
    public final EditText numberEdit;
    public final EditText pinEdit;
    public final OfferFragment fragment;
    public final Offer offer;
    public final Dialog dialog;


    public RechargeClickListener(OfferFragment fragment, EditText numberEdit, EditText pinEdit,
                                 Offer offer, Dialog dialog) {
        this.fragment = fragment;
        this.numberEdit = numberEdit;
        this.pinEdit = pinEdit;
        this.offer = offer;
        this.dialog = dialog;
    }


    @Override
    public void onClick( View v) {
        // Empty fields leave the dialog open so the user can complete them.
        if(pinEdit.getText().toString().equals("") ||
                numberEdit.getText().toString().equals("")
        )
            Toast.makeText(fragment.getActivity(),"Please Insert All Input!",
                    Toast.LENGTH_SHORT).show();
        else {
            String pin = pinEdit.getText().toString();
            String number = numberEdit.getText().toString();

            // A wrong PIN also keeps the dialog open and sends nothing.
            if (pin.equals(fragment.user.getDe_pin())) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);

                Call<ResponseBody> call = ApiClient.getMyinstance().getService().packageRecharge(
                        fragment.user.getUsername(), fragment.user.getPassword(), number,
                        offer.getOfferAmount(), offer.getOfferCommision(), offer.getOperator()
                );

                call.enqueue(new OfferRechargeCallback(fragment));
                // The dialog is dismissed right after enqueueing; OfferRechargeCallback shows the
                // reply and restores the list and progress bar.
                dialog.dismiss();
            }else {
                Toast.makeText(fragment.getActivity(),"Sorry! PIN  is not right!",
                        Toast.LENGTH_SHORT).show();
            }
        }

    }
}
