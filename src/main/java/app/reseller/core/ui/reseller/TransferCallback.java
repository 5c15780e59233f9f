package app.reseller.core.ui.reseller;

import android.content.Context;
import android.widget.Toast;

import app.core.main.data.model.Dialogs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Shows the server's text reply to a request: a transfer, a return, a new reseller, a bill, a bank
 * request or a card.
 */
public class TransferCallback implements Callback<ResponseBody> {
    public final Context context;

    public TransferCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful())
            Toast.makeText(context, "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
        else try {
            Dialogs.msg(context, response.body().string(), "Response");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(context, "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
    }
}
