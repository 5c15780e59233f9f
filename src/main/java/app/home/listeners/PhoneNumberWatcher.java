/*
 * Watches the recharge number while it is typed and picks the operator from its first three
 * characters. It sets operatorCode and the button image exactly as the picker listeners do. Only
 * onTextChanged does any work; the other two callbacks are empty.
 */
package app.home.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.prinerix.reseller.R;
import com.prinerix.reseller.ui.home.HomeFragment;

public class PhoneNumberWatcher implements TextWatcher {
    public final HomeFragment fragment;

    public PhoneNumberWatcher(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("HomeFragment", s.toString());
        // With fewer than three characters the current operator is left as it is, so an earlier
        // choice stays until a full prefix is typed.
        if (s.length() >= 3) {
            // The first three digits select the operator
            String code = s.toString().substring(0, 3);
            // Example: "01712345678" gives the prefix "017", which sets "gp" and the
            // grameenphonelogo drawable.
            if (code.equals("017")) {
                fragment.operatorCode = "gp";
                fragment.operatorButton.setImageResource(R.drawable.grameenphonelogo);
            } else if (code.equals("018")) {
                fragment.operatorCode = "rb";
                fragment.operatorButton.setImageResource(R.drawable.robi);
            } else if (code.equals("016")) {
                fragment.operatorCode = "at";
                fragment.operatorButton.setImageResource(R.drawable.airtell);
            } else if (code.equals("013")) {
                fragment.operatorCode = "gp";
                fragment.operatorButton.setImageResource(R.drawable.grameenphonelogo);
            } else if (code.equals("014") || code.equals("019")) {
                fragment.operatorCode = "bl";
                fragment.operatorButton.setImageResource(R.drawable.banlalinklogo);
            } else if (code.equals("015")) {
                fragment.operatorCode = "tt";
                fragment.operatorButton.setImageResource(R.drawable.telitalk);
            } else if (code.equals("096")) {
                fragment.operatorCode = "br";
                fragment.operatorButton.setImageResource(R.drawable.brilliant);
            } else {
                // An unknown prefix, for example "+88" from a number typed with a country code,
                // keeps the previous operatorCode. Because this runs on every change once there
                // are three or more characters, the toast repeats with each keystroke.
                Toast.makeText(fragment.getActivity(), "Invalid Number !!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
