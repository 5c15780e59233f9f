package app.history.callback;

import android.view.View;

import app.core.main.data.model.OrderItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class OrderHistoryCallback implements Callback<List<OrderItem>> {
    public final HistoryViewModel owner;
    public OrderHistoryCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    // Invoked for a received HTTP response.
    @Override
    public void onResponse(Call<List<OrderItem>> call, Response<List<OrderItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return
        // below.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {

            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        // A successful response can still carry a null body; it is passed on unchanged, like in
        // onFailure.
        List<OrderItem> mData = response.body();
        owner.holder.getHistoryinterface().showSms(mData);
    }

    // Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
    @Override
    public void onFailure(Call<List<OrderItem>> call, Throwable t) {
        // Failure passes null to showSms, so that method has to treat null as "no data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showSms(null);

    }

}
