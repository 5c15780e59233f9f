/*
 * Click handler whose only action is calling MainActivity.refreshBalance on the held activity.
 */
package app.ui.listeners;

import android.view.View;

import com.prinerix.reseller.MainActivity;

public class HomeButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public HomeButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        MainActivity.refreshBalance(activity);
    }
}
