/*
 * On submit, reads MyReseller's new-reseller form and requires five text fields. It then sends the
 * whole form with the logged-in user's credentials and stored PIN, and TransferCallback shows the
 * reply.
 */
package app.reseller.core.ui.reseller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.prinerix.reseller.ui.reseller.MyReseller;

/**
 * Sends the new reseller form to addreseller.php; the reply is shown by TransferCallback.
 */
public class SubmitListener implements View.OnClickListener {
    public final MyReseller myReseller;

    public SubmitListener(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onClick(View v) {
        MyReseller m = myReseller;
        String username = m.usernameInput.getText().toString();
        String password = m.passwordInput.getText().toString();
        String pin = m.pinInput.getText().toString();
        String name = m.fullNameInput.getText().toString();
        String mobile = m.phoneInput.getText().toString();
        // Only username, password, PIN, name and mobile are required; email, device and
        // permissions may be sent empty.
        if (username.equals("") || password.equals("") || pin.equals("") || name.equals("") || mobile.equals("")) {
            Toast.makeText(m, "PLEASE INSERT ALL FIELDS!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // enable_otp codes: "2" logs in with an OTP, "3" with the PIN (the default).
        String otpType = m.otpTypeInput.getText().toString().equals("OTP") ? "2" : "3";
        // Checkboxes go through flag, and the picker value is sent as a decimal string, for
        // example 2 as "2". The empty string argument is a fixed literal.
        m.apiService.addReseller(m.user.getUsername(), m.user.getPassword(), username, password, pin, name, mobile,
                m.emailInput.getText().toString(), "", flag(m.activeCheckBox), otpType, flag(m.allowApiCheckBox),
                flag(m.oversaleCheckBox), m.user.getDe_pin(), m.deviceInput.getText().toString(),
                m.permissionsInput.getText().toString(), String.valueOf(m.resellerTypePicker.getValue()))
                .enqueue(new TransferCallback(m));
    }

    /** A checkbox as the server reads it: "1" checked, "0" not. */
    public static String flag(CheckBox box) {
        return box.isChecked() ? "1" : "0";
    }
}
