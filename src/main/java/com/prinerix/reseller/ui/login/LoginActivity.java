/*
 * Signs a reseller in through two steps: a login request with username and password, then a PIN or
 * OTP check against fields of the returned user, and finally a notice fetch before MainActivity
 * opens. onCreate either logs in again with the stored user and saved password, handing the reply
 * to LoginCallback, or shows the form. LoginBtnClick serves both steps and switches on pinStage,
 * which only a successful login response sets to true. The logged-in user passes between the steps
 * through User's shared instance. openMain is the exit that starts MainActivity and finishes this
 * screen.
 */
package com.prinerix.reseller.ui.login;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.User;
import app.ui.login.LoginCallback;
import app.ui.login.LoginForgotPasswordListener;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity {

    public AppDatabase database;
    public EditText usernameInput,passwordInput,pinInput;
    public ProgressBar progressBar;
    public Button loginButton;

    public ApiService apiService;
    public Retrofit retrofit;


    public TextView otpText ,forgotPasswordText;
    public User user;
    public AppConfig config;
    public String password;

    public static final int DEFAULT_CODE = 0;
    /**
     * False until a login response succeeds; while false the button sends the login request, and
     * afterwards it checks the PIN or OTP field.
     */
    public boolean pinStage=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        forgotPasswordText = findViewById(R.id.login_text_forgotpass);
        progressBar = findViewById(R.id.loading);
        usernameInput = findViewById(R.id.username);
        config = AppConfig.getInstance();
        passwordInput = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);

        retrofit = ApiClient2.getInstance();
        apiService = retrofit.create(ApiService.class);

        otpText =findViewById(R.id.otptext) ;
        pinInput = findViewById(R.id.pin);

        // The PIN field stays hidden until a login request from the form returns a user.
        pinInput.setVisibility(View.GONE);

        database = AppDatabase.getInstance(this);
        user = (User) database.getobject("reseller",User.getInstance());
        // Automatic login runs only when the stored user has both username and password and its
        // enable_otp is not "2", so users in OTP mode ("2") always get the form.
        if (user.getUsername() != null && user.getPassword() != null && !user.getEnable_otp().equals("2")) {
            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Hides the form and shows progress while the stored username and the saved password
            // are sent again.
            apiService.login(user.getUsername(), database.getstring("pass"), "0").enqueue(new LoginCallback(this));
        } else {
            usernameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }

        forgotPasswordText.setOnClickListener(new LoginForgotPasswordListener(this));
    }

    public void LoginBtnClick(View view) {
        // Second step: the login already succeeded, now check the entered PIN or OTP
        if (pinStage){
            user = User.getInstance();
            // An empty field gets "Enter A PIN" and never reaches the comparison.
            if (!pinInput.getText().toString().equals("")) {
                // PIN mode ("3") needs the entry to match de_pin, and it also stores the password
                // typed at login as de_pass before saving. OTP mode ("2") matches against the otp
                // field and saves the user unchanged. Any other enable_otp value falls through to
                // the invalid-PIN error.
                if (user.getDe_pin().equals(pinInput.getText().toString()) && user.getEnable_otp().equals("3")) {
                    user.setDe_pass(password);
                    database.saveobject("reseller", user);

                    openMain();
                } else if (user.getEnable_otp().equals("2") && user.getOtp().equals(pinInput.getText().toString())) {

                    database.saveobject("reseller", user);
                    openMain();
                } else {
                    pinInput.setError("INVALID PIN !!!");
                }
            }else{
                pinInput.setError("Enter A PIN");
            }
        }else {
            // Captured before the asynchronous call, so the response handler and the later PIN
            // step both use the password typed at this click.
            password = passwordInput.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            apiService.login(usernameInput.getText().toString(), passwordInput.getText().toString(), "0").enqueue(new Callback<User>() {
                @Override
                public void onResponse(Call<User> call, Response<User> response) {
                    progressBar.setVisibility(View.GONE);
                    // A non-2xx reply only hides the spinner and logs. pinStage stays false, so
                    // the next click repeats the login.
                    if (!response.isSuccessful()) {
                        Log.e("LOGIN", "onResponse: NOT SUCCESS");
                        return;
                    }

                    LoginActivity.this.user = response.body();

                    // Published as the shared instance before pinStage is set, because the PIN
                    // step reads the user back through User.getInstance().
                    User.setInstance(user);
                    database.savestring(password, "pass");

                    pinStage = true;
                    otpText.setVisibility(View.VISIBLE);
                    pinInput.setVisibility(View.VISIBLE);

                    // Only the label and hint differ by mode. With "3" the label keeps its layout
                    // text. Any other value leaves both unchanged but still enters the PIN stage.
                    if (user.getEnable_otp().equals("2")) {
                        otpText.setText(getResources().getString(R.string.otp_text_OTP));
                        pinInput.setHint("OTP");
                    } else if (user.getEnable_otp().equals("3"))
                        pinInput.setHint("PIN");
                    loginButton.setText("Verify");
                    Toast.makeText(LoginActivity.this, "Welcome " + user.getName(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<User> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("LOGIN", "onFailure: Failled", t);
                    Toast.makeText(LoginActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public void openMain(){
        // Both callbacks open MainActivity and finish, whatever the notice request returns, so
        // login never stalls on it; only a successful reply replaces the shared notice config.
        apiService.getNotice().enqueue(new Callback<AppConfig>() {
            @Override
            public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
                if (response.isSuccessful()) {
                    config = response.body();
                    AppConfig.setNotice(config);
                }
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<AppConfig> call, Throwable t) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });

    }
}
