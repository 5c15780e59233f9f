/*
 * Click handler for one operator-picker entry: it sets operatorCode to "sk", shows the skitto
 * drawable on the operator button and cancels the dialog. No prefix in PhoneNumberWatcher produces
 * "sk", so only this entry sets it.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.home.HomeFragment;

public class SkittoOperatorListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;

    public SkittoOperatorListener(HomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.operatorCode = "sk";
        fragment.operatorButton.setImageResource(R.drawable.skitto);
        dialog.cancel();
    }
}
