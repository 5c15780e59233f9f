/*
 * Receives the balance reply that is requested after a successful top-up and passes the body
 * string, unchanged, to updateBalance on the ApiClient's interface. A failure shows a toast, and
 * for that the interface must be a MainActivity because it is cast.
 */
package app.home.listeners;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceStatusCallback implements Callback<String> {
    public final HomeViewModel viewModel;

    public BalanceStatusCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Dialogs.tost((MainActivity) viewModel.apiClient.getMyinterface(), t.toString());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A non-2xx reply is dropped without any message.
        if (!response.isSuccessful()) return;
        viewModel.apiClient.getMyinterface().updateBalance(response.body());
    }
}
