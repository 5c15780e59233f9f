/*
 * Receives the result of the reseller search that SendMoneyFragment starts. Both outcomes hide the
 * fragment's progress bar first. The callback then either shows an error toast or hands the
 * returned User to showResellerResultCard, which fills the result card and sets the recipient.
 */
package app.ui.sendmoney;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResellerLookupCallback implements Callback<User> {
    public final SendMoneyFragment fragment;

    public ResellerLookupCallback(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getActivity(), "Error: No Reseller Found!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        fragment.progressBar.setVisibility(View.GONE);
        // isSuccessful means an HTTP status in the 200 range. Any other status, such as 404, gives
        // a toast with that code instead of the card.
        if (response.isSuccessful()) {

            Log.e("Fragment_sendmoney", "onResponse: " + response.body().toString());
            fragment.showResellerResultCard(response.body());
        } else
            Toast.makeText(fragment.getActivity(), "Server Error: code " + response.code(), Toast.LENGTH_SHORT).show();

    }
}
