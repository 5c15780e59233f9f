/*
 * Dialog button handler that wipes the local database through AppDatabase and then finishes the
 * activity. The button index is ignored, so it acts the same on any button it is attached to.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.core.main.data.model.AppDatabase;

import com.prinerix.reseller.MainActivity;

public class ClearDataDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ClearDataDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppDatabase database = AppDatabase.getInstance(activity);
        database.DeleteAllData();
        // Runs only after DeleteAllData has returned, so the activity closes after the wipe call.
        activity.finish();
    }
}
