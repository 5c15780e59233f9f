/*
 * Click handler that calls MainActivity.refreshBalance on the held activity and opens no menu
 * itself.
 */
package app.ui.listeners;

import android.view.View;

import com.prinerix.reseller.MainActivity;

public class MenuButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public MenuButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.refreshBalance(activity);
    }
}
