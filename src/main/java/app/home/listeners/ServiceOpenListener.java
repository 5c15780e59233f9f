/*
 * Dialog button handler that shows NidFragment through the home fragment's navigator, which must
 * be a MainActivity because it is cast. The index of the pressed button is ignored.
 */
package app.home.listeners;

import android.content.DialogInterface;

import app.nid.NidFragment;

import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.ui.home.HomeFragment;

public class ServiceOpenListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public ServiceOpenListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) fragment.navigator).showFragment(new NidFragment());
    }
}
