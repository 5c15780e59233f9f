package app.history.callback;

import android.view.View;

import app.core.main.data.model.BankHistoryItem;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class BankHistoryCallback implements Callback<List<BankHistoryItem>> {
    public final HistoryViewModel owner;
    public BankHistoryCallback(HistoryViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<List<BankHistoryItem>> call, Response<List<BankHistoryItem>> response) {
        // Hide the progress bar first so it stops on every response, including the error return.
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) owner.holder.getMyinterface(), "RESPONSE ERROR" + response.code());
            return;
        }
        List<BankHistoryItem> mData = response.body();
        owner.holder.getHistoryinterface().showBankHistory(mData);
    }

    @Override
    public void onFailure(Call<List<BankHistoryItem>> call, Throwable t) {
        // Failure passes null to showBankHistory, which treats null as "no data".
        owner.holder.getHistoryProgressbar().setVisibility(View.GONE);
        owner.holder.getHistoryinterface().showBankHistory(null);
    }

}
