/*
 * Dialog button handler that opens the image crop screen from the held activity. Because the
 * screen is started from the activity, the crop result returns to that activity's
 * onActivityResult.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.prinerix.reseller.MainActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropPhotoListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public CropPhotoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        CropImage.ActivityBuilder builder = CropImage.activity();
        // Guidelines ON keeps the crop grid drawn at all times, not just while the user touches
        // it.
        builder.setGuidelines(CropImageView.Guidelines.ON);
        // Validates the options and opens the crop screen for a result
        builder.start(activity);
    }
}
