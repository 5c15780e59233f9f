/*
 * Sends the edited profile once full name, number and email are all filled, otherwise toasts a
 * request to fill them. The update call carries the stored username and password from User, then
 * the entered name, email and number in that order, and ProfileUpdateCallback handles the reply.
 */
package app.ui.profile;

import android.view.View;

import app.core.main.data.model.Dialogs;
import app.util.common.text.EmptyChecker;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ProfileSubmitListener implements View.OnClickListener {
    public final MyProfileFragment profileFragment;

    public ProfileSubmitListener(MyProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onClick(View v) {
        if (EmptyChecker.isEmpty(profileFragment.fullNameInput, "")
                || EmptyChecker.isEmpty(profileFragment.numberInput, "")
                || EmptyChecker.isEmpty(profileFragment.emailInput, "")) {
            Dialogs.tost(profileFragment.getActivity(), "PLEASE INSERT ALL FIELDS!!");
        } else {
            String fullName = profileFragment.fullNameInput.getText().toString();
            String number = profileFragment.numberInput.getText().toString();
            String email = profileFragment.emailInput.getText().toString();
            // Email goes before number in this call, the reverse of the order in which the fields
            // are read above.
            Call<ResponseBody> call = profileFragment.dataSource.updateProfile(
                    profileFragment.user.getUsername(),
                    profileFragment.user.getPassword(),
                    fullName,
                    email,
                    number
            );

            call.enqueue(new ProfileUpdateCallback(profileFragment));
        }
    }
}
