/*
 * Closes the home fragment's activity and opens the store listing for the running app, whatever
 * dialog button was pressed.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prinerix.reseller.ui.home.HomeFragment;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public RateAppListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
        // The listing is found by appending the package name to a market details URI.
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + fragment.getActivity().getApplicationContext().getPackageName())));
    }
}
