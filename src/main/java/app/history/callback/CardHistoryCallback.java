package app.history.callback;

import android.view.View;

import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class CardHistoryCallback implements Callback<List<CardHistoryItem>> {
    public final HistoryViewModel owner;
    public CardHistoryCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<List<CardHistoryItem>> call, Response<List<CardHistoryItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        List<CardHistoryItem> mData = response.body();
        owner.holder.getHistoryinterface().showCardHistory(mData);
    }

    @Override
    public void onFailure(Call<List<CardHistoryItem>> call, Throwable t) {
        // Failure passes null to showCardHistory, which treats null as "no data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showCardHistory(null);
    }

}
