/*
 * Runs a two-step password reset form over ApiService. onCreate binds the views, gets the service
 * from the ApiClient singleton and reads the IS_REQUESTED flag from AppDatabase; when it is set,
 * the form opens directly in the reset step. onClick sends either the request or the reset
 * depending on isRequested and hands the response to a callback object, while the cancel link
 * clears the store and returns the form to the first step.
 */
package com.prinerix.reseller.ui.forgotpass;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.AppDatabase;
import app.forgotpass.ForgotPasswordRequestCallback;
import app.forgotpass.ForgotPasswordResetCallback;

import com.prinerix.reseller.R;

/**
 * Two-step form. The first step requests a reset with username and number. The second step sends
 * the OTP and the new password. isRequested picks the step, and in the second step the username
 * and number boxes are reused for other values (see showResetFields).
 */
public class ForgotPassword extends AppCompatActivity implements View.OnClickListener {
    public ApiService passwordService;
    public EditText usernameBox, numberBox, PinBox,passbox;
    public Button sentButton;
    public AppDatabase prefStore;
    public ProgressBar progressBar;
    public TextView cancelTextview;
    /**
     * Chooses which branch onClick takes; onCreate overwrites this default with the stored
     * IS_REQUESTED value, and in the shown code only the cancel link sets it back to false.
     */
    public boolean isRequested = false;
    public ApiClient appController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        appController=ApiClient.getMyinstance();
        passwordService = appController.getService();
        cancelTextview = findViewById(R.id.forgot_text_cancell);
        PinBox = findViewById(R.id.forgot_text_pin);
        numberBox = findViewById(R.id.forgot_text_number);
        usernameBox = findViewById(R.id.forgot_text_username);
        progressBar = findViewById(R.id.forgot_progress_progressbar);
        sentButton = findViewById(R.id.forgot_button_forgotpass);
        passbox = findViewById(R.id.forgot_text_newpin);
        sentButton.setOnClickListener(this);
        prefStore = AppDatabase.getInstance(this);
        cancelTextview.setOnClickListener(this);
        isRequested = prefStore.getboolean("IS_REQUESTED");
        if (isRequested) {
            showResetFields();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_button_forgotpass) {
            if (!isRequested) {
                // Blank means exactly the empty string, so a box holding only spaces passes this
                // check. The username goes to the callback as well as to the request.
                if (!numberBox.getText().toString().equals("") && !usernameBox.getText().toString().equals("")) {
                    progressBar.setVisibility(View.VISIBLE);
                    String numbermain = numberBox.getText().toString();
                    String usermain = usernameBox.getText().toString();
                    passwordService.forgotPassword(usermain, numbermain).enqueue(new ForgotPasswordRequestCallback(this,usermain));
                }else {
                    Toast.makeText(this, "Please Insert All Input!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The second step requires all four boxes, including PinBox and passbox, which
                // only showResetFields makes visible.
                if (numberBox.getText().toString().equals("") || PinBox.getText().toString().equals("") || passbox.getText().toString().equals("") || usernameBox.getText().toString().equals("")) {
                    Toast.makeText(this, "Please Insert All Input!", Toast.LENGTH_SHORT).show();
                } else {
                    // In the reset step usernameBox and numberBox hold the new password and its
                    // confirmation, so this compares them; for example "abc1" and "abc1" proceed,
                    // while "abc1" and "abc2" get the mismatch toast.
                    if (numberBox.getText().toString().equals(usernameBox.getText().toString())) {
                        progressBar.setVisibility(View.VISIBLE);
                        String otp = PinBox.getText().toString();
                        String pass = numberBox.getText().toString();
                        // The username box no longer holds a username at this step, so the name
                        // comes from the REQUESTED_USERNAME entry in the store instead.
                        String usermain = prefStore.getstring("REQUESTED_USERNAME");
                        String newPin = passbox.getText().toString();
                        passwordService.resetForgotPassword(pass, otp, usermain, newPin).enqueue(new ForgotPasswordResetCallback(this));
                    } else {
                        Toast.makeText(this, "Please Insert Same Password!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        else if (v.getId()==R.id.forgot_text_cancell){
            // DeleteAllData empties the whole store, which also drops the IS_REQUESTED flag, so a
            // new onCreate starts at the first step. Text already typed in the boxes is kept; only
            // hints and visibility are reset.
            prefStore.DeleteAllData();
            usernameBox.setHint("username");
            numberBox.setHint("number (+880)");
            PinBox.setVisibility(View.GONE);
            passbox.setVisibility(View.GONE);
            cancelTextview.setVisibility(View.GONE);
            isRequested=false;

        }
    }

    // Switches the form to the reset step: new password, confirmation and OTP
    public final void showResetFields() {
        // Only hints and visibility change here; isRequested is not touched, so callers must keep
        // that field in step with the form.
        usernameBox.setHint("New Password");
         numberBox.setHint("Confirm Password");
        PinBox.setHint("OTP ");
        passbox.setVisibility(View.VISIBLE);
        PinBox.setVisibility(View.VISIBLE);
        cancelTextview.setVisibility(View.VISIBLE);

    }
}
