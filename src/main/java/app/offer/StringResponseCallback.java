/*
 * Delivers the refreshed balance text to the PaymentListener held by ApiClient and ignores
 * unsuccessful responses. On a network failure it shows the error text through Dialogs.tost, using
 * the listener from getMyinterface cast to MainActivity.
 */
package app.offer;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Dialogs;

import app.api.PaymentListener;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StringResponseCallback implements Callback<String> {


    public StringResponseCallback(OfferFragment offerFragment) {
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if(!response.isSuccessful())
            return;
        else {
            PaymentListener listener= ApiClient.getMyinstance().getFragmentChgangeInterface();
            // The body is passed as it is, so a null body reaches updateBalance unchanged.
            listener.updateBalance(response.body());

        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        PaymentListener listener= ApiClient.getMyinstance().getMyinterface();
        MainActivity activity = (MainActivity) listener;
        Dialogs.tost(activity, t.toString());
    }

}
