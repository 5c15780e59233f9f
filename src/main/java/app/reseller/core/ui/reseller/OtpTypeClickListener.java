package app.reseller.core.ui.reseller;

import android.content.DialogInterface;
import android.view.View;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.reseller.MyReseller;

import java.util.ArrayList;

/**
 * Lets the user pick how the new reseller confirms a login: "PIN" or "OTP" (SubmitListener sends
 * them as enable_otp codes "3" and "2").
 */
public class OtpTypeClickListener implements View.OnClickListener {
    public final MyReseller myReseller;

    public OtpTypeClickListener(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onClick(View v) {
        final ArrayList<String> types = new ArrayList<>();
        types.add("PIN");
        types.add("OTP");
        Dialogs.itemlist(myReseller, "OTP Type", types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                myReseller.otpTypeInput.setText(types.get(which));
            }
        });
    }
}
