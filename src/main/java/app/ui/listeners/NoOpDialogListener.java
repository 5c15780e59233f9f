/*
 * Dialog button handler whose click does nothing. A standard AlertDialog button still dismisses
 * its dialog after the handler returns.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.prinerix.reseller.MainActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
