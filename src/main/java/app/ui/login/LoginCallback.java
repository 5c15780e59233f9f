/*
 * Handles the outcome of the asynchronous login call by writing into LoginActivity's public
 * fields. A successful HTTP response stores the returned User in the activity, as the shared User
 * instance and in the database under "reseller", then opens the main screen only if that user has
 * a password; an error status or a transport failure hides the progress bar and shows the inputs
 * and button again.
 */
package app.ui.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.User;

import com.prinerix.reseller.ui.login.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<User> {
    public final LoginActivity loginActivity;
    public LoginCallback(LoginActivity loginActivity){
        this.loginActivity=loginActivity;
    }
    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (response.isSuccessful()) {
            // One assignment sets loginActivity.user and hands that same object to
            // User.setInstance, so both refer to one User.
            User.setInstance(loginActivity.user = response.body());
            loginActivity.database.saveobject("reseller",loginActivity.user);
            if (loginActivity.user.getPassword() != null) {
                loginActivity.openMain();
            }
        } else {
            loginActivity.progressBar.setVisibility(View.GONE);
            loginActivity.usernameInput.setVisibility(View.VISIBLE);
            loginActivity.passwordInput.setVisibility(View.VISIBLE);
            loginActivity.loginButton.setVisibility(View.VISIBLE);
            Log.e("LOGIN", "onResponse: NOT SUCCESS");
        }
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        loginActivity.progressBar.setVisibility(View.GONE);
        loginActivity.usernameInput.setVisibility(View.VISIBLE);
        loginActivity.passwordInput.setVisibility(View.VISIBLE);
        loginActivity.loginButton.setVisibility(View.VISIBLE);
        Log.e("LOGIN", "onFailure: Failled", t);
        Toast.makeText(loginActivity, t.toString(), Toast.LENGTH_SHORT).show();
    }
}
