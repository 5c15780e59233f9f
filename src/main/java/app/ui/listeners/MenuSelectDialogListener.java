/*
 * Routes a list-dialog choice by its position. Positions 0, 2 and 3 replace the fragment in
 * Fragment_container with the profile, PIN change or password change screen and push the swap onto
 * the back stack under the name MAIN. Position 1 opens the History activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.ui.profile.MyProfileFragment;
import app.ui.profile.PasswordChangeFragment;
import app.ui.profile.PinChangeFragment;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.History.History;

public class MenuSelectDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MenuSelectDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any position other than 0 to 3 matches no case and does nothing.
        switch (which) {

            case 0:
                // addToBackStack lets Back restore the previous fragment instead of leaving the
                // activity.
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.Fragment_container, new MyProfileFragment()).addToBackStack("MAIN").commit();
                break;

            case 1:
                // Stored on the activity's serviceManager before startActivity, so the value is
                // already set when History launches.
                activity.serviceManager.setHistoryid(8);
                activity.startActivity(new Intent(activity, History.class));
                break;

            case 2:
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.Fragment_container, new PinChangeFragment())
                        .addToBackStack("MAIN").commit();
                break;

            case 3:
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.Fragment_container, new PasswordChangeFragment())
                        .addToBackStack("MAIN").commit();
                break;
        }
    }
}
