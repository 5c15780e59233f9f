/*
 * Click handler for one operator-picker entry: it sets operatorCode to "tt", shows the telitalk
 * drawable on the operator button and cancels the dialog. PhoneNumberWatcher picks "tt" for the
 * prefix "015".
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.home.HomeFragment;

public class TeliTalkOperatorListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final Dialog dialog;

    public TeliTalkOperatorListener(HomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.operatorCode = "tt";
        fragment.operatorButton.setImageResource(R.drawable.telitalk);
        dialog.cancel();
    }
}
