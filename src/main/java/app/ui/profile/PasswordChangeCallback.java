/*
 * Receives the server reply to a password change and reports it through Dialogs. A transport
 * failure or non-2xx status hides the progress bar and toasts the error on the activity returned
 * by apiClient.getMyinterface(). A body containing "Successfully" opens an alert whose button
 * deletes all local data and finishes the activity; any other body is shown as a plain message.
 */
package app.ui.profile;

import android.content.DialogInterface;
import android.view.View;

import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class PasswordChangeCallback implements Callback<ResponseBody> {

    public final PasswordChangeFragment passwordFragment;

    public PasswordChangeCallback(PasswordChangeFragment passwordFragment) {
        this.passwordFragment = passwordFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        passwordFragment.progressBar.setVisibility(View.GONE);
        // The cast requires getMyinterface() to return a MainActivity; any other type throws
        // ClassCastException here.
        Dialogs.tost((MainActivity) passwordFragment.apiClient.getMyinterface(), throwable.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        passwordFragment.progressBar.setVisibility(View.GONE);

        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) passwordFragment.apiClient.getMyinterface(),
                    "RESPONSE NOT SUCCESS!!" + response.code());
            return;
        }
        try {
            // string() reads the whole body once; an IOException while reading is only printed, so
            // the user sees no dialog while the progress bar is already hidden.
            String result = response.body().string();

            if (result.contains("Successfully")) {
                DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDatabase.getInstance(passwordFragment.getActivity()).DeleteAllData();
                        passwordFragment.getActivity().finish();
                    }
                };

                Dialogs.alert(
                        passwordFragment.getActivity(),
                        result + " You App Need Restart !!!",
                        "Warning!!!",
                        restartListener
                );
            } else {
                Dialogs.msg(passwordFragment.getActivity(), result, "Response");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
