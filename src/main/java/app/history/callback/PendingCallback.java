package app.history.callback;

import android.view.View;

import app.core.main.data.model.PendingPaymentItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class PendingCallback implements Callback<List<PendingPaymentItem>> {
    public final HistoryViewModel owner;
    public PendingCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<List<PendingPaymentItem>> call, Response<List<PendingPaymentItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        List<PendingPaymentItem> mData = response.body();
        owner.holder.getHistoryinterface().showPendings(mData);
    }

    @Override
    public void onFailure(Call<List<PendingPaymentItem>> call, Throwable t) {
        // Failure passes null to showPendings, which treats null as "no data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showPendings(null);
    }

}
