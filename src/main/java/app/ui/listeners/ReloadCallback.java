/*
 * Handles the reload reply. On success it replaces the shared User with the decoded body, points
 * the activity's userSession at it, shows a toast and redraws the user info. A non-2xx status
 * returns silently, while a transport failure shows the error text through Dialogs.tost plus a
 * fixed toast.
 */
package app.ui.listeners;

import android.widget.Toast;

import app.api.PaymentListener;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;

import com.prinerix.reseller.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReloadCallback implements Callback<User> {

    public final MainActivity activity;

    public ReloadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (!response.isSuccessful()) {
            return;
        }

        User.setInstance(response.body());
        // Read back through getInstance so userSession holds the same object that was just stored.
        activity.userSession = User.getInstance();

        Toast.makeText(activity, "Reload Success!", Toast.LENGTH_SHORT).show();

        activity.showUserInfo();

    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        // The registered interface holder is the main activity itself
        PaymentListener myinterface = activity.serviceManager.getMyinterface();
        Dialogs.tost((MainActivity) myinterface, t.toString());

        Toast.makeText(activity, "Reload Error!", Toast.LENGTH_SHORT).show();
    }
}
