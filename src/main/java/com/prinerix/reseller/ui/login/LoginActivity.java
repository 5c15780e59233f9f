package com.prinerix.reseller.ui.login;

import a.b.c.l;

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
import app.reseller.core.data.model.ApiClient2;
import app.reseller.core.data.model.AppConfig;
import app.reseller.core.data.model.AppDatabase;
import app.reseller.core.data.model.User;
import app.ui.login.LoginCallback;
import app.ui.login.LoginForgotPasswordListener;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import f.d_2;
import f.f_2;
import f.u;
import f.v;

public class LoginActivity extends l {

    public AppDatabase database;
    public EditText usernameInput,passwordInput,pinInput;
    public ProgressBar progressBar;
    public Button loginButton;

    public ApiService apiService;
    public v retrofit;


    public TextView otpText ,forgotPasswordText;
    public User user;
    public AppConfig config;
    public String password;

    public static final int DEFAULT_CODE = 0;
    public boolean pinStage=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        forgotPasswordText = (TextView) findViewById(R.id.login_text_forgotpass);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        usernameInput = (EditText) findViewById(R.id.username);
        config = AppConfig.getInstance();
        passwordInput = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login);

        retrofit = ApiClient2.getInstance();
        apiService = retrofit.b(ApiService.class);

        otpText =(TextView)findViewById(R.id.otptext) ;
        pinInput = (EditText) findViewById(R.id.pin);

        pinInput.setVisibility(View.GONE);

        database = AppDatabase.getInstance(this);
        user = (User) database.getobject("reseller",User.getInstance());
        if (user.getUsername() != null && user.getPassword() != null && !user.getEnable_otp().equals("2")) {
            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            apiService.login(user.getUsername(), database.getstring("pass"), "0").u(new LoginCallback(this));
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
            if (!pinInput.getText().toString().equals("")) {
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
            password = passwordInput.getText().toString();
            progressBar.setVisibility(View.VISIBLE);
            apiService.login(usernameInput.getText().toString(), passwordInput.getText().toString(), "0").u(new f_2<User>() {
                @Override
                public void b(d_2<User> call, u<User> response) {
                    progressBar.setVisibility(View.GONE);
                    if (!response.a()) {
                        Log.e("LOGIN", "onResponse: NOT SUCCESS");
                        return;
                    }

                    LoginActivity.this.user = response.b;

                    User.setInstance(user);
                    database.savestring(password, "pass");

                    pinStage = true;
                    otpText.setVisibility(View.VISIBLE);
                    pinInput.setVisibility(View.VISIBLE);

                    if (user.getEnable_otp().equals("2")) {
                        otpText.setText(getResources().getString(R.string.otp_text_OTP));
                        pinInput.setHint("OTP");
                    } else if (user.getEnable_otp().equals("3"))
                        pinInput.setHint("PIN");
                    loginButton.setText("Verify");
                    Toast.makeText(LoginActivity.this, "Welcome " + user.getName(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void a(d_2<User> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("LOGIN", "onFailure: Failled", t);
                    Toast.makeText(LoginActivity.this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    public void openMain(){
        apiService.getNotice().u(new f_2<AppConfig>() {
            @Override
            public void b(d_2<AppConfig> call, u<AppConfig> response) {
                if (!response.a()) return;
                config = response.b;
                AppConfig.setNotice(config);
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void a(d_2<AppConfig> call, Throwable t) {
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });

    }
}
