/*
 * Checks that the old, new and confirm pin fields are filled, then enqueues changePin with the
 * stored username and password plus the three entered values, handing the reply to
 * PinChangeCallback.
 */
package app.ui.profile;

import android.view.View;

import app.core.main.data.model.Dialogs;
import app.util.common.text.EmptyChecker;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PinChangeClickListener implements View.OnClickListener {

    public final PinChangeFragment pinFragment;

    public PinChangeClickListener(PinChangeFragment pinFragment) {
        this.pinFragment = pinFragment;
    }

    @Override
    public void onClick(View v) {
        if (EmptyChecker.isEmpty(pinFragment.newPinInput, "")
                || EmptyChecker.isEmpty(pinFragment.confirmPinInput, "")
                || EmptyChecker.isEmpty(pinFragment.oldPinInput, "")) {
            Dialogs.tost(pinFragment.getActivity(), "PLEASE INSERT ALL FIELDS!!");
        } else if (EmptyChecker.isEmpty(pinFragment.newPinInput, "")
                || EmptyChecker.isEmpty(pinFragment.confirmPinInput, "")
                || EmptyChecker.isEmpty(pinFragment.oldPinInput, "")) {
            Dialogs.tost(pinFragment.getActivity(), "PLEASE INSERT ALL FIELDS!!");
        } else {
            // Unlike the password form, the new and confirm pins are not compared here; both go to
            // the server as entered.
            String newPin = pinFragment.newPinInput.getText().toString();
            String confirmPin = pinFragment.confirmPinInput.getText().toString();
            String oldPin = pinFragment.oldPinInput.getText().toString();
            Call<ResponseBody> call = pinFragment.dataSource.changePin(
                    pinFragment.user.getUsername(),
                    pinFragment.user.getPassword(),
                    oldPin,
                    newPin,
                    confirmPin
            );
            // The request runs asynchronously, and no progress indicator is shown while it is
            // pending.
            call.enqueue(new PinChangeCallback(pinFragment));
        }
    }
}
