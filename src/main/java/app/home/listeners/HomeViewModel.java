package app.home.listeners;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.client.core.data.common.ApiClient;
import app.client.core.data.common.ApiClient2;
import app.client.core.data.common.TransactionData;

import retrofit2.Retrofit;

public class HomeViewModel extends ViewModel {
    public ApiService apiService;
    public TransactionData transactionData;
    public ApiClient appPrefs;
    public Retrofit retrofit;

    public HomeViewModel() {
        retrofit = ApiClient2.getInstance();
        apiService = retrofit.create(ApiService.class);
        transactionData = TransactionData.getInstance();
        appPrefs = ApiClient.getMyinstance();
    }

}
