/*
 * Mirrors the NumberPicker's new value into panelText, for example 3 as "Reseller Type: 3".
 * SubmitListener reads the picker itself, so this text is for display only.
 */
package app.reseller.core.ui.reseller;

import android.widget.NumberPicker;

import com.prinerix.reseller.ui.reseller.MyReseller;

/**
 * Shows the reseller type picked on the form's NumberPicker.
 */
public class ResellerTypeChangeListener implements NumberPicker.OnValueChangeListener {
    public final MyReseller myReseller;

    public ResellerTypeChangeListener(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        myReseller.panelText.setText("Reseller Type: " + newVal);
    }
}
