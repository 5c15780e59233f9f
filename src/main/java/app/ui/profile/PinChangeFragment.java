/*
 * Pin change screen that reuses the profile layout: its UserName, FullName and Number fields
 * become old, new and confirm pin inputs with new hints, and the email field is hidden.
 * onCreateView stores the shared User, the ApiClient that PinChangeCallback uses as toast context,
 * and an ApiService built from ApiClient2's Retrofit. PinChangeClickListener reads all of these
 * public fields when the button is clicked.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.User;
import app.client.core.ui.shared.SharedViewModel;

import com.prinerix.reseller.R;

import retrofit2.Retrofit;

public class PinChangeFragment extends Fragment {
    public User user;
    public ApiService dataSource;
    public Retrofit api;
    public EditText oldPinInput, newPinInput, confirmPinInput, emailInput;
    public Button submitButton;
    public ApiClient apiClient;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedViewModel sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        rootView = inflater.inflate(R.layout.fragment_myprofile, container, false);
        emailInput = rootView.findViewById(R.id.EmailText);
        // The layout's fourth input is hidden; the pin click listener never reads it.
        emailInput.setVisibility(View.GONE);
        oldPinInput = rootView.findViewById(R.id.UserName);
        newPinInput = rootView.findViewById(R.id.FullName);
        confirmPinInput = rootView.findViewById(R.id.Number);
        submitButton = rootView.findViewById(R.id.SubmitButton);
        apiClient = ApiClient.getMyinstance();
        user = User.getInstance();
        api = ApiClient2.getInstance();
        oldPinInput.setHint("Old Pin");
        newPinInput.setHint("New Pin");
        confirmPinInput.setHint("Confirm Pin");
        dataSource = api.create(ApiService.class);
        submitButton.setOnClickListener(new PinChangeClickListener(this));
        return rootView;
    }
}
