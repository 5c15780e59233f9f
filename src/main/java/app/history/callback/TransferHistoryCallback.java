package app.history.callback;

import android.view.View;

import app.core.main.data.model.PaymentCollectionItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class TransferHistoryCallback implements Callback<List<PaymentCollectionItem>> {
    public final HistoryViewModel owner;
    public TransferHistoryCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    // Invoked for a received HTTP response.
    @Override
    public void onResponse(Call<List<PaymentCollectionItem>> call, Response<List<PaymentCollectionItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return
        // below.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {

            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        // A successful response can still carry a null body; it is passed on unchanged, the same
        // value onFailure sends.
        List<PaymentCollectionItem> mData = response.body();
       owner.holder.getHistoryinterface().showPayments(mData);
    }

    // Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
    @Override
    public void onFailure(Call<List<PaymentCollectionItem>> call, Throwable t) {
        // Failure passes null to showPayments, so that method has to treat null as "no
        // data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showPayments(null);

    }

}
