/*
 * Reports the server reply to a pin change. Transport failures and non-2xx statuses are toasted on
 * the activity from apiClient.getMyinterface(), cast to MainActivity. A readable body containing
 * "Successfully" opens an alert whose button deletes all local data through AppDatabase and
 * finishes the activity, and any other body is shown as a message. Unlike the password flow, no
 * progress bar is touched.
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

public class PinChangeCallback implements Callback<ResponseBody> {

    public final PinChangeFragment pinFragment;

    public PinChangeCallback(PinChangeFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Dialogs.tost((MainActivity) pinFragment.apiClient.getMyinterface(), throwable.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            Dialogs.tost((MainActivity) pinFragment.apiClient.getMyinterface(),
                    "RESPONSE NOT SUCCESS!!" + response.code());
            return;
        }
        try {
            String result = response.body().string();

            // The test is a case-sensitive substring match on the raw body, so "Pin Successfully
            // Changed" matches while "successfully changed" does not.
            if (result.contains("Successfully")) {
                DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDatabase.getInstance(pinFragment.getActivity()).DeleteAllData();
                        pinFragment.getActivity().finish();
                    }
                };

                Dialogs.alert(pinFragment.getActivity(),
                        result + " You App Need Restart !!!",
                        "Warning!!!",
                        restartListener);
            } else {
                Dialogs.msg(pinFragment.getActivity(), result, "Response");
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
