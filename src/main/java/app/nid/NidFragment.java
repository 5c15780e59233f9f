/*
 * Screen for submitting an NID: the user taps the front or back image to crop a photo, types the
 * number, and submits. Both image taps start the same crop activity, so the selectingFront flag
 * records which side the result belongs to. Submission checks the inputs, shows the shared
 * progress dialog and calls NidViewModel.uploadNid. MessageObserver and NavigateHomeObserver then
 * react to the view model's LiveData to update the dialog, show toasts and return home.
 */
package app.nid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinerix.reseller.R;
import com.theartofdev.edmodo.cropper.CropImage;

public class NidFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    /**
     * Set just before launching the crop activity; onActivityResult reads it to decide which image
     * view and URI receive the cropped result.
     */
    public boolean selectingFront=true;

    public NidViewModel viewModel;

    /**
     * Each stays null until a crop succeeds for that side, and submit refuses to upload while
     * either is null.
     */
    public Uri frontImageUri =null;
    public Uri backImageUri=null;
    public ImageView frontImageView;
    public ImageView backImageView;
    public EditText nidNumberEdit;
    public Button submitButton;
    /**
     * Shared with MessageObserver, which shows and dismisses it in response to view model
     * messages.
     */
    public ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nid_fragment, container, false);
        // Scoped to this fragment, so the view model and its LiveData outlive configuration
        // changes for as long as the fragment does.
        viewModel= new ViewModelProvider(this).get(NidViewModel.class);
        progressDialog=new ProgressDialog(getActivity());


        frontImageView = rootView.findViewById(R.id.nidfronpageImage);
        backImageView = rootView.findViewById(R.id.nidsecondpageimage);
        nidNumberEdit = rootView.findViewById(R.id.nidNumberEdittext);
        submitButton = rootView.findViewById(R.id.submitbutton_nid);

        TextView textView = rootView.findViewById(R.id.secondpagetext);

        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Using the view lifecycle owner stops delivery to these observers once the view is
        // destroyed.
        viewModel.messageData.observe(getViewLifecycleOwner(),new MessageObserver(this));
        viewModel.successData.observe(getViewLifecycleOwner(),new NavigateHomeObserver(this));

        return rootView;
    }

    @Override
    public void onActivityResult( int requestCode,  int resultCode,  Intent data) {

        // handle result of the crop image activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result extra is read only when data is present; a cancelled crop returns neither
            // OK nor the error code and is ignored.
            CropImage.ActivityResult result = data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            if (resultCode == Activity.RESULT_OK) {
               Uri uri = result.getUri();
                if(selectingFront)
                {
                    frontImageView.setImageURI(uri);
                    frontImageUri =uri;
                }
                else {
                    backImageView.setImageURI(uri);
                    backImageUri=uri;
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(getActivity(), "Image crop error!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick( View v) {
        switch (v.getId()){
            case R.id.nidfronpageImage:
                selectingFront =true;
                startActivityForResult(CropImage.activity()
                        .getIntent(getContext()),CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);


                break;

            case R.id.nidsecondpageimage:
                selectingFront =false;
                startActivityForResult(CropImage.activity()
                        .getIntent(getContext()),CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);

                break;

            case R.id.submitbutton_nid:
                // Missing images and empty text share one generic message.
                if(frontImageUri !=null && backImageUri !=null && !nidNumberEdit.getText().toString().equals(""))
                {
                    int length = nidNumberEdit.getText().toString().length();
                    // Only lengths 10, 13 or 17 pass, and every character counts, not just digits.
                    // For example, a 12-character entry reaches the else branch and only shows a
                    // toast, with no upload.
                    if (length == 10 || length == 13 || length == 17) {

                    progressDialog.setTitle("\u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8");
                    progressDialog.setMessage("\u099b\u09ac\u09bf \u0986\u09aa\u09b2\u09cb\u09a1 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7...");
                    progressDialog.show();
                    // The dialog shown here stays up until MessageObserver processes a later
                    // message from the upload callback.
                    viewModel.uploadNid(frontImageUri, backImageUri, nidNumberEdit.getText().toString());
                    }
                    else{
                        Toast.makeText(getActivity(),"\u09ad\u09c1\u09b2 \u09aa\u09b0\u09bf\u099a\u09df \u09aa\u09a4\u09cd\u09b0 \u09a8\u09be\u09ae\u09cd\u09ac\u09be\u09b0!",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please Isert all Images and NID number",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
