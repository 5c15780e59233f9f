package app.reseller.core.ui.prepaid;

import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;

import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Buys the chosen card (prepaidcard.php) and shows the server's reply.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final PrepaidFragment fragment;

    public SubmitClickListener(PrepaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String amount = fragment.amountInput.getText().toString();
        if (fragment.selectedOperator.equals("") || amount.equals("") || fragment.typeInput.getText().toString().equals("")) {
            Toast.makeText(fragment.getActivity(), "PLEASE INSERT ALL FIELDS!!", Toast.LENGTH_SHORT).show();
            return;
        }
        User user = User.getInstance();
        fragment.apiClient.getService().prepaidCard(amount, fragment.selectedType, fragment.selectedOperator,
                user.getUsername(), user.getPassword()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful())
                    Toast.makeText(fragment.getActivity(), "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                else try {
                    Dialogs.msg(fragment.getActivity(), response.body().string(), "Response");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(fragment.getActivity(), "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
