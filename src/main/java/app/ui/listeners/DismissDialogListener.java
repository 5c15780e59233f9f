/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.prinerix.reseller.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(MainActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
