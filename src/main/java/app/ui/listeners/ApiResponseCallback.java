/*
 * Shows the outcome of a call that returns a raw body as a short toast on the held activity. A
 * successful reply is displayed as its body text. A non-2xx status shows its HTTP code, and a
 * transport failure shows a fixed message.
 */
package app.ui.listeners;

import android.widget.Toast;

import com.prinerix.reseller.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class ApiResponseCallback implements Callback<ResponseBody> {

    public final MainActivity activity;

    public ApiResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response){

        if (response.isSuccessful()) {

            try {
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                Toast.makeText(activity, response.body().string(), Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else Toast.makeText(activity, "Server Problem : code " + response.code(), Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "Some Thing went wrong!", Toast.LENGTH_SHORT).show();
    }
}
