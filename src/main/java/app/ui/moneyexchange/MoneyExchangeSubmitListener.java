/*
 * Submit handler for MoneyExchangeFragment that sends the request for whichever main method radio
 * is checked. It tests bkash, rocket and nagad in that order, passes the matching label plus the
 * alternate-radio label from getPaymentMethodName to sendWhatsAppMessage, and returns after the
 * first match; with no main radio checked the click does nothing and shows no message.
 */
package app.ui.moneyexchange;

import android.view.View;

public class MoneyExchangeSubmitListener implements View.OnClickListener {
    public final MoneyExchangeFragment moneyFragment;
    public MoneyExchangeSubmitListener(MoneyExchangeFragment moneyFragment) {
        this.moneyFragment = moneyFragment;
    }
    @Override
    public void onClick(View view) {
        if (moneyFragment.bkashRadio.isChecked()) {
            MoneyExchangeFragment.sendWhatsAppMessage(moneyFragment,
                    "Bkash",
                    MoneyExchangeFragment.getPaymentMethodName(moneyFragment));
            return;
        }

        if (moneyFragment.rocketRadio.isChecked()) {
            MoneyExchangeFragment.sendWhatsAppMessage(moneyFragment,
                    "Rocket",
                    MoneyExchangeFragment.getPaymentMethodName(moneyFragment));
            return;
        }

        if (moneyFragment.nagadRadio.isChecked()) {
            MoneyExchangeFragment.sendWhatsAppMessage(moneyFragment,
                    "Nagad",
                    MoneyExchangeFragment.getPaymentMethodName(moneyFragment));
            return;
        }

        // No payment method selected
    }
}
