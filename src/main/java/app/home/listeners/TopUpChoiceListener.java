/*
 * Handles a choice from the top-up list dialog. Index 0 shows TopUpFragment through the navigator,
 * which must be a MainActivity because it is cast. Any other index stores history id 2 on the app
 * controller and then starts the History activity.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import app.client.core.ui.topup.TopUpFragment;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.ui.History.History;
import com.prinerix.reseller.ui.home.HomeFragment;

import java.util.List;

public class TopUpChoiceListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;
    public final List items;

    public TopUpChoiceListener(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The items list only feeds this log line, and get throws if which is past its end.
        Log.e("HomeFragment", "onClick: " + items.get(which));
        if (which == 0) {
            ((MainActivity) fragment.navigator).showFragment(new TopUpFragment());
        } else {
            // The id is stored before the activity starts; the history dialog uses 3 for its own
            // entry, while this one uses 2.
            fragment.appController.setHistoryid(2);
            fragment.startActivity(new Intent(fragment.getActivity(), History.class));
        }
    }
}
