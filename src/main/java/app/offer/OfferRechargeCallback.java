/*
 * Handles the recharge reply. It restores the list and hides the progress bar that
 * RechargeClickListener swapped, then shows either an error toast or the server's text in a
 * dialog. After a successful HTTP response it also requests the current balance and passes that
 * reply to StringResponseCallback.
 */
package app.offer;

import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.ApiClient;
import app.core.main.data.model.Dialogs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class OfferRechargeCallback implements Callback<ResponseBody> {


    public final OfferFragment fragment;

    public OfferRechargeCallback(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The views are reset first, so both the error and the success path leave the list
        // visible.
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            // getActivity is null once the fragment is detached, so the toast and dialog are
            // skipped then.
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), "Something went wrong!code:" + response.code(),
                        Toast.LENGTH_SHORT).show();
        } else {
            try {
                String res=response.body().string();
                if (fragment.getActivity() != null)
                    Dialogs.msg( fragment.getActivity(), res, "Server Response");

                // refresh the balance after the recharge
                ApiClient.getMyinstance().getService()
                        .getBalance(fragment.user.getUsername(),
                                fragment.user.getPassword())
                        .enqueue(new StringResponseCallback(fragment));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fragment.recyclerView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.getActivity() != null)
            Dialogs.msg(fragment.getActivity(),"Request Failed! Server Problem", "Server Response");

    }
}
