/*
 * Handles the reply to a flexiLoad top-up request. Either outcome hides the progress bar first. A
 * failure logs the error and toasts it through the ApiClient interface, cast to MainActivity. A
 * successful HTTP reply passes the body text to onRechargeResult, and if that text contains
 * "Success" it starts a getBalance request whose reply goes to BalanceStatusCallback, so the
 * balance refreshes after a completed recharge.
 */
package app.home.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class TopUpRequestCallback implements Callback<ResponseBody> {
    public final HomeViewModel viewModel;
    public final ProgressBar progressBar;

    public TopUpRequestCallback(HomeViewModel viewModel, ProgressBar progressBar) {
        this.viewModel = viewModel;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.e("HomeViewModel", "onFailure: ", t);
        progressBar.setVisibility(View.GONE);
        Dialogs.tost((MainActivity) viewModel.apiClient.getMyinterface(), t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            try {
                // The body can be read only once, so the string is kept for the log line, the
                // result and the "Success" check.
                String string = response.body().string();
                Log.e("HomeViewModel", "onResponse: " + string);
                // The result is reported before the check below, so a failed recharge message
                // still reaches the interface.
                viewModel.apiClient.getMyinterface().onRechargeResult(string);
                if (string.contains("Success")) {
                    // The balance request reuses the user and key from the same TransactionData
                    // the top-up was sent with.
                    viewModel.apiService.getBalance(viewModel.transactionData.getUser(), viewModel.transactionData.getKey()).enqueue(new BalanceStatusCallback(viewModel));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx status is only logged, so the user sees no message apart from the hidden
            // progress bar.
            Log.e("HomeViewModel", "onResponse: " + response.code());
        }
    }
}
