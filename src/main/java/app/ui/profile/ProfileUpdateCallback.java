/*
 * Reports the server reply to a profile update. Failures and non-2xx statuses are toasted on the
 * activity returned by apiClient.getMyinterface(), cast to MainActivity. A body containing
 * "Successfully" opens an alert whose button wipes local data and finishes the activity; other
 * bodies are shown as a message. The locally held User is not changed in either case.
 */
package app.ui.profile;

import android.content.DialogInterface;

import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class ProfileUpdateCallback implements Callback<ResponseBody> {
    public final MyProfileFragment profileFragment;

    public ProfileUpdateCallback(MyProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Dialogs.tost((MainActivity) profileFragment.apiClient.getMyinterface(), throwable.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) profileFragment.apiClient.getMyinterface(), "RESPONSE NOT SUCCESS!!" + response.code());
            return;
        }
        try {
            // The body is read into memory with string(); if reading throws IOException, the error
            // is only printed and no dialog appears.
            String result = response.body().string();

            if (result.contains("Successfully")) {
                DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear database & exit activity
                        AppDatabase.getInstance(profileFragment.getActivity()).DeleteAllData();
                        // getActivity() returns null once the fragment is detached, so this click
                        // needs the fragment to still be attached.
                        profileFragment.getActivity().finish();
                    }
                };
                Dialogs.alert(profileFragment.getActivity(), result + " You App Need Restart !!!", "Warning!!!", restartListener);
            } else {
                Dialogs.msg(profileFragment.getActivity(), result, "Response");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
