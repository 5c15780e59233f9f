/*
 * Click handler that asks for confirmation before changing the profile photo. Yes hands off to
 * CropPhotoListener to open the cropper, and No hands off to DismissDialogListener to close the
 * dialog.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prinerix.reseller.MainActivity;

public class ProfilePhotoListener implements View.OnClickListener {

    public final MainActivity activity;

    public ProfilePhotoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Attention!");
        builder.setMessage("Do You Want to Change Your Profile Photo?");
        builder.setPositiveButton("Yes", new CropPhotoListener(activity));
        builder.setNegativeButton("No", new DismissDialogListener(activity));
        // Builds and displays the dialog in one step, so every click creates a new dialog.
        builder.show();

    }
}
