/*
 * Handles the server's reply to the final password-reset step. Either outcome hides the progress
 * bar. A successful HTTP reply whose body contains "Success" asks the preference store to delete
 * all its data, and the body is then shown in a dialog. A failure shows the error text in the same
 * kind of dialog.
 */
package app.forgotpass;

import android.view.View;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.forgotpass.ForgotPassword;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class ForgotPasswordResetCallback implements Callback<ResponseBody> {
    public final ForgotPassword forgotPassword;

    public ForgotPasswordResetCallback(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        forgotPassword.progressBar.setVisibility(View.GONE);
        // A non-2xx reply returns here with no dialog, leaving only the hidden progress bar.
        if (!response.isSuccessful()) return;
        try {
            String respo = response.body().string();
            if (respo.contains("Success")) {
                // This runs only on "Success", so a rejected reset leaves stored preferences in
                // place.
                forgotPassword.prefStore.DeleteAllData();
            }
            Dialogs.msg(forgotPassword, respo, "SERVER RESPONSE!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        forgotPassword.progressBar.setVisibility(View.GONE);
        Dialogs.msg(forgotPassword, t.toString(), "SERVER RESPONSE!");
    }
}
