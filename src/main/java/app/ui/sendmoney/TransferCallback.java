/*
 * Reports the server's reply to a transfer. A non-success status shows a toast with its HTTP code.
 * A success reads the whole body as text and passes it to Dialogs.msg with the label "Response ".
 * A network failure shows the exception text in a toast.
 */
package app.ui.sendmoney;

import android.widget.Toast;

import app.core.main.data.model.Dialogs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class TransferCallback implements Callback<ResponseBody> {
    public final SendMoneyFragment fragment;

    public TransferCallback(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful())
            Toast.makeText(fragment.getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
        else try {
            // string() reads the whole body and closes it, so it can be called only once. A read
            // error is only printed as a stack trace, and nothing is shown to the user.
            String message = response.body().string();
            Dialogs.msg(fragment.getActivity(), message, "Response ");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
    }
}
