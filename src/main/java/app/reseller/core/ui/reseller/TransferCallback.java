package app.reseller.core.ui.reseller;

import android.widget.Toast;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.reseller.MyReseller;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Shows the server's text reply to a transfer, a return or a new reseller.
 */
public class TransferCallback implements Callback<ResponseBody> {
    public final MyReseller myReseller;

    public TransferCallback(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful())
            Toast.makeText(myReseller, "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
        else try {
            Dialogs.msg(myReseller, response.body().string(), "Response");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(myReseller, "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
    }
}
