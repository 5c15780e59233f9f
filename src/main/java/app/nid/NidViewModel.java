/*
 * Holds the LiveData that NidFragment observes and builds the multipart NID upload. uploadNid
 * turns the two image URIs into files by path and sends them as form parts, together with the
 * typed number and the User's username and password. It hands the reply to NidUploadCallback,
 * which posts to messageData and successData.
 */
package app.nid;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import android.app.Application;
import android.net.Uri;
import android.widget.Toast;

import app.core.main.data.model.ApiClient;
import app.model.Message;
import app.core.main.data.model.User;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class NidViewModel extends AndroidViewModel {

    public MutableLiveData<Message> messageData;
    public MutableLiveData<Boolean> successData;


    public User user=User.getInstance();




    public NidViewModel(@NonNull Application application) {
        super(application);
        messageData=new MutableLiveData<>();
        successData=new MutableLiveData<>();
    }


    public void uploadNid(Uri front, Uri back, String nid){
        if (front == null && back != null) {
            Toast.makeText(getApplication().getApplicationContext(), "Image File Not found!",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The URI's path is used directly as a file path, so the URI must name a local file for
        // the upload body to be readable.
        File frontFile = new File(front.getPath());
        File backFile = new File(back.getPath());

        RequestBody userPart =  RequestBody.create(MediaType.parse("multipart/form-data"), user.getUsername());
        RequestBody passPart =  RequestBody.create(MediaType.parse("multipart/form-data"), user.getPassword());
        RequestBody nidPart =  RequestBody.create(MediaType.parse("multipart/form-data"), nid);

        RequestBody frontBody = RequestBody.create(MediaType.parse("multipart/form-data"), frontFile);
        // fileToUpload and fileToUpload2 are the form field names the server receives for the
        // front and back images.
        MultipartBody.Part frontPart = MultipartBody.Part.createFormData("fileToUpload",frontFile.getName(),frontBody);

        RequestBody backBody = RequestBody.create(MediaType.parse("multipart/form-data"), backFile);
        MultipartBody.Part backPart = MultipartBody.Part.createFormData("fileToUpload2",backFile.getName(),backBody);

        // enqueue sends the request asynchronously; the callback reports back only through this
        // view model's LiveData and toasts.
        ApiClient.getMyinstance().getService()
                .verifyNid(frontPart,backPart,nidPart,userPart,passPart)
                .enqueue(new NidUploadCallback(this));
    }

}
