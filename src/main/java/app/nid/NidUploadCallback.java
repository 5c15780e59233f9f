/*
 * Retrofit callback for the NID upload. On every outcome it first posts a Message built from false
 * to messageData, then reports by toast. Only a successful response whose body contains
 * "successfully" also posts true to successData, which sends the fragment home.
 */
package app.nid;

import android.widget.Toast;

import app.model.Message;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class NidUploadCallback implements Callback<ResponseBody> {

    public final NidViewModel viewModel;

    public NidUploadCallback(NidViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse( Call<ResponseBody> call,  Response<ResponseBody> response) {
        viewModel.messageData.postValue(new Message(false));
        if(!response.isSuccessful()){
            Toast.makeText(viewModel.getApplication().getApplicationContext(),"Server Problem : code "+response.code()
                    ,Toast.LENGTH_SHORT).show();


        }else {
            try {
                // Reads the whole body as text. The success check is a plain substring match, so
                // any body containing that word counts as success.
                String s=response.body().string();
                if(s.contains("successfully"))
                {

                    viewModel.successData.postValue(true);

                }
                // The server's text is shown whether or not it matched.
                Toast.makeText(viewModel.getApplication().getApplicationContext(),s,
                        Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure( Call<ResponseBody> call,  Throwable t) {
        viewModel.messageData.postValue(new Message(false));
        Toast.makeText(viewModel.getApplication().getApplicationContext(), "Some Thing went wrong!",
        Toast.LENGTH_SHORT).show();

    }
}
