/*
 * Handles the server's reply to a password-reset request sent from the ForgotPassword screen. Any
 * reply hides the progress bar and empties the username, number and pin boxes. A successful HTTP
 * reply whose body contains "Success" records the request in the screen's preference store, sets
 * isRequested and reveals the reset fields, and then shows the raw body in a dialog. A network
 * failure hides the progress bar and shows the error text instead.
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

public class ForgotPasswordRequestCallback implements Callback<ResponseBody> {
    public final ForgotPassword forgotPassword;
    public final String username;

    public ForgotPasswordRequestCallback(ForgotPassword forgotPassword, String username) {
        this.forgotPassword = forgotPassword;
        this.username = username;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        forgotPassword.progressBar.setVisibility(View.GONE);
        // The boxes are cleared before the status check, so a non-2xx reply still empties the form
        // but shows no message.
        forgotPassword.usernameBox.setText("");
        forgotPassword.numberBox.setText("");
        forgotPassword.PinBox.setText("");
        if (!response.isSuccessful()) return;
        try {
            // OkHttp lets the body be read only once, so the text is kept in respo for both the
            // "Success" check and the dialog.
            String respo = response.body().string();
            if (respo.contains("Success")) {
                forgotPassword.prefStore.saveboolean("IS_REQUESTED", true);
                forgotPassword.prefStore.savestring(username, "REQUESTED_USERNAME");
                forgotPassword.isRequested = true;
                forgotPassword.showResetFields();
            }
            // The dialog appears whether or not the body contains "Success", so the user sees the
            // server's own wording either way.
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
