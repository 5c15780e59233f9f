package app.history.callback;

import android.view.View;

import app.core.main.data.model.BillHistoryItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class BillHistoryCallback implements Callback<List<BillHistoryItem>> {
    public final HistoryViewModel owner;
    public BillHistoryCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<List<BillHistoryItem>> call, Response<List<BillHistoryItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        List<BillHistoryItem> mData = response.body();
        owner.holder.getHistoryinterface().showBillHistory(mData);
    }

    @Override
    public void onFailure(Call<List<BillHistoryItem>> call, Throwable t) {
        // Failure passes null to showBillHistory, which treats null as "no data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showBillHistory(null);
    }

}
