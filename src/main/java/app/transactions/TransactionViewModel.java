/*
 * Holds what the transactions screen shares with its callback: the API service, the user session,
 * a reference back to the fragment, and seven float totals. The constructor builds the service
 * from ApiClient2.getInstance(). The totals start at zero and are reset and summed again by
 * TransactionCallback on each successful response.
 */
package app.transactions;

import androidx.lifecycle.ViewModel;

import app.api.ApiService;
import app.api.UserListener;

import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.User;

import retrofit2.Retrofit;

public class TransactionViewModel extends ViewModel{
    public ApiService apiService;
    public Retrofit retrofit;
    /**
     * Set by TransactionFragment in onCreateView and read by TransactionCallback to reach the
     * screen.
     */
    public UserListener fragment;

    //value attribute
    public User session;
    /**
     * Summary sums in the order the dialog shows them.
     */
    public float accountCostTotal=0.0f,
            sendMoneyTotal=0.0f,
            receivedMoneyTotal=0.0f,
            flexiLoadTotal=0.0f,
            commissionTotal=0.0f,
            bankingTotal=0.0f,
            billPayTotal=0.0f;

    public TransactionViewModel()
    {
        //Retrofit Instance initialization
        retrofit = ApiClient2.getInstance();
        apiService = retrofit.create(ApiService.class);
        session =  User.getInstance();
    }
}
