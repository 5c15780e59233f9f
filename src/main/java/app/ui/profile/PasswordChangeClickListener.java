/*
 * Validates the password change form and starts the request. An empty new or confirm field, then
 * an empty old field, each give a toast; otherwise the new and confirm texts must match exactly
 * before the progress bar is shown and changePassword is enqueued with the stored username and
 * password plus the three entered values, with PasswordChangeCallback handling the reply.
 */
package app.ui.profile;

import android.view.View;

import app.core.main.data.model.Dialogs;
import app.util.common.text.EmptyChecker;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PasswordChangeClickListener implements View.OnClickListener {

    public final PasswordChangeFragment passwordFragment;

    public PasswordChangeClickListener(PasswordChangeFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void onClick(View v) {
        // The second branch repeats the new and confirm checks, so it is reached only when the old
        // password field alone is empty; old empty with both others filled gives "Please Insert
        // All input".
        if (EmptyChecker.isEmpty(passwordFragment.newPasswordInput, "")
                || EmptyChecker.isEmpty(passwordFragment.confirmPasswordInput, "")) {

            Dialogs.tost(passwordFragment.getActivity(), "PLEASE INSERT ALL FIELDS!!");

        } else if (EmptyChecker.isEmpty(passwordFragment.oldPasswordInput, "")
                || EmptyChecker.isEmpty(passwordFragment.newPasswordInput, "")
                || EmptyChecker.isEmpty(passwordFragment.confirmPasswordInput, "")) {

            Dialogs.tost(passwordFragment.getActivity(), "Please Insert All input");

        } else {
            String oldPassword = passwordFragment.oldPasswordInput.getText().toString();
            String newPassword = passwordFragment.newPasswordInput.getText().toString();
            String confirmPassword = passwordFragment.confirmPasswordInput.getText().toString();

            if (!newPassword.equals(confirmPassword)) {
                Dialogs.tost(passwordFragment.getActivity(), "PASSWORD MISMATCH!!!");
            } else {
                passwordFragment.progressBar.setVisibility(View.VISIBLE);
                Call<ResponseBody> call = passwordFragment.dataSource.changePassword(
                        passwordFragment.user.getUsername(),
                        passwordFragment.user.getPassword(),
                        oldPassword,
                        newPassword,
                        confirmPassword
                );
                call.enqueue(new PasswordChangeCallback(passwordFragment));
            }
        }
    }
}
