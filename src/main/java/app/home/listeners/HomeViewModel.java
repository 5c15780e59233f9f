/*
 * Holds the network and data objects the home listeners share: a Retrofit instance from
 * ApiClient2, the ApiService created from it, the TransactionData singleton and the ApiClient
 * whose interface receives results. All four are fetched once, in the constructor.
 */
package app.home.listeners;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.TransactionData;

import retrofit2.Retrofit;

public class HomeViewModel extends ViewModel {
    public ApiService apiService;
    public TransactionData transactionData;
    public ApiClient apiClient;
    public Retrofit retrofit;

    public HomeViewModel() {
        retrofit = ApiClient2.getInstance();
        apiService = retrofit.create(ApiService.class);
        transactionData = TransactionData.getInstance();
        apiClient = ApiClient.getMyinstance();
    }

}
