package app.history.callback;

import android.view.View;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.core.main.data.model.AllHistoryItem;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Holds what the History screen and its callbacks share: the service, the logged-in user and the
 * ApiClient that History registers itself and its progress bar with.
 */
public class HistoryViewModel extends ViewModel {
    public ApiService apiService = ApiClient.getMyinstance().getService();
    public User user = User.getInstance();
    public ApiClient holder = ApiClient.getMyinstance();

    /**
     * Loads the recharge history of one day ("YYYY-MM-DD"); the list goes to showAllHistory, null
     * on failure.
     */
    public void searchByDate(String date) {
        apiService.getAllHistory(user.getUsername(), user.getPassword(), date).enqueue(new Callback<List<AllHistoryItem>>() {
            @Override
            public void onResponse(Call<List<AllHistoryItem>> call, Response<List<AllHistoryItem>> response) {
                holder.getHistoryProgressbar().setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Dialogs.tost((MainActivity) holder.getMyinterface(), "RESPONSE ERROR" + response.code());
                    return;
                }
                holder.getHistoryinterface().showAllHistory(response.body());
            }

            @Override
            public void onFailure(Call<List<AllHistoryItem>> call, Throwable t) {
                holder.getHistoryProgressbar().setVisibility(View.GONE);
                holder.getHistoryinterface().showAllHistory(null);
            }
        });
    }
}
