/*
 * Turns the fragment's current inputs into a WhatsApp message and opens it with a view intent when
 * the add-balance button is pressed. For bKash, Rocket or Nagad it needs the phone, transaction ID
 * and amount filled in; otherwise it needs only the amount and sends a bank-transfer note. Each
 * message carries the username and mobile from the User singleton and goes to the WhatsApp number
 * from AppConfig. If input is missing, it shows a short toast and sends nothing.
 */
package app.balance.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.util.common.text.EmptyChecker;

public class SubmitBalanceClickListener implements View.OnClickListener {
    /**
     * The fields are read at click time, so the message uses whatever is selected and typed when
     * the button is pressed.
     */
    public final BalanceFragment fragment;

    public SubmitBalanceClickListener(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The radios are tested in the order bKash, Rocket, Nagad. The three branches differ only
        // in the label placed before the number.
        if (fragment.bkashRadio.isChecked()) {

            // All three fields must pass EmptyChecker before anything is sent. If any one fails,
            // only the toast appears.
            if (
                    !EmptyChecker.isEmpty(fragment.phoneInput, "")
                            && !EmptyChecker.isEmpty(fragment.transactionIdInput, "")
                            && !EmptyChecker.isEmpty(fragment.amountInput, "")
            ) {

                String to = fragment.phoneInput.getText().toString();
                String tid = "Trans ID: " + fragment.transactionIdInput.getText().toString();


                // With transaction ID T1, number N1 and amount 500, this gives "Trans ID:
                // T1\nBkash No: N1\nAmount: 500\n\nUserName: ..." followed by the phone line.
                String message = tid + "\nBkash No: " + to + "\nAmount: " + fragment.amountInput.getText().toString() + "\n\nUserName: " + fragment.userInfo.getUsername() + "\nPhone: " + fragment.userInfo.getMobile();
                // Uri.encode percent-escapes the message so that newlines and spaces survive
                // inside the text query parameter. The phone value from AppConfig is inserted
                // without encoding.
                String sendMessageUri = "https://api.whatsapp.com/send?phone=" + fragment.appConfig.getApp_whatsapp() + "&text=" + Uri.encode(message);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(sendMessageUri));
                // The intent is started from the fragment, and the system's ACTION_VIEW handling
                // decides which app opens the link.
                fragment.startActivity(i);
            } else {
                Toast.makeText(fragment.getActivity(), "Please Insert All Input", Toast.LENGTH_SHORT).show();
            }
        } else if (fragment.rocketRadio.isChecked()) {

            if (
                    !EmptyChecker.isEmpty(fragment.phoneInput, "")
                            && !EmptyChecker.isEmpty(fragment.transactionIdInput, "")
                            && !EmptyChecker.isEmpty(fragment.amountInput, "")
            ) {

                String to = fragment.phoneInput.getText().toString();
                String tid = "Trans ID: " + fragment.transactionIdInput.getText().toString();


                String message = tid + "\nRocket No: " + to + "\nAmount: " + fragment.amountInput.getText().toString() + "\n\nUserName: " + fragment.userInfo.getUsername() + "\nPhone: " + fragment.userInfo.getMobile();
                String sendMessageUri = "https://api.whatsapp.com/send?phone=" + fragment.appConfig.getApp_whatsapp() + "&text=" + Uri.encode(message);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(sendMessageUri));
                fragment.startActivity(i);

            } else {
                Toast.makeText(fragment.getActivity(), "Please Insert All Input", Toast.LENGTH_SHORT).show();
            }
        } else if (fragment.nagadRadio.isChecked()) {

            if (
                    !EmptyChecker.isEmpty(fragment.phoneInput, "")
                            && !EmptyChecker.isEmpty(fragment.transactionIdInput, "")
                            && !EmptyChecker.isEmpty(fragment.amountInput, "")
            ) {

                String to = fragment.phoneInput.getText().toString();
                String tid = "Trans ID: " + fragment.transactionIdInput.getText().toString();


                String message = tid + "\nNagad No: " + to + "\nAmount: " + fragment.amountInput.getText().toString() + "\n\nUserName: " + fragment.userInfo.getUsername() + "\nPhone: " + fragment.userInfo.getMobile();
                String sendMessageUri = "https://api.whatsapp.com/send?phone=" + fragment.appConfig.getApp_whatsapp() + "&text=" + Uri.encode(message);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(sendMessageUri));
                fragment.startActivity(i);

            } else {
                Toast.makeText(fragment.getActivity(), "Please Insert All Input", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch runs whenever none of the three mobile radios is checked, including when
            // bank is checked. Only the amount is required here.
            if (
                    EmptyChecker.isEmpty(fragment.amountInput, "")
            ) {
                Toast.makeText(fragment.getActivity(), "Please Insert amount Input", Toast.LENGTH_SHORT).show();
            } else {

                // The message starts with a newline and puts the user details before a fixed
                // Bengali sentence that contains the amount.
                String message = "\nUserName: " + fragment.userInfo.getUsername() + "\nPhone: " + fragment.userInfo.getMobile() + "\n" + "\n আমি Bank এ " + fragment.amountInput.getText().toString() + " টাকা পাঠাইছি। আমার Bank এর Screenshoot নিচে দিতেছি ";
                String sendMessageUri = "https://api.whatsapp.com/send?phone=" + fragment.appConfig.getApp_whatsapp() + "&text=" + Uri.encode(message);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(sendMessageUri));
                fragment.startActivity(i);

            }
        }
    }
}
