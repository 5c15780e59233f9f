/*
 * Click listener that starts the ForgotPassword activity, using the LoginActivity it was built
 * with as the Intent's context.
 */
package app.ui.login;

import android.content.Intent;
import android.view.View;

import com.prinerix.reseller.ui.forgotpass.ForgotPassword;
import com.prinerix.reseller.ui.login.LoginActivity;

public class LoginForgotPasswordListener implements View.OnClickListener {
    public final LoginActivity loginActivity;
    public LoginForgotPasswordListener(LoginActivity loginActivity){
        this.loginActivity=loginActivity;
    }
    @Override
    public void onClick(View view) {
        loginActivity.startActivity(new Intent(loginActivity, ForgotPassword.class));
    }
}
