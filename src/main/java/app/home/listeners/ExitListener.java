/*
 * Dialog button handler that finishes the activity hosting the home fragment and so closes the
 * screen. The index of the pressed button is ignored.
 */
package app.home.listeners;

import android.content.DialogInterface;

import com.prinerix.reseller.ui.home.HomeFragment;

public class ExitListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public ExitListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
