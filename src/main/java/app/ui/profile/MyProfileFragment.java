/*
 * Profile edit screen that fills the form from the shared User, locks the username field, and
 * attaches a ProfileSubmitListener that reads the public fields set here. The listener sends the
 * update through dataSource, and ProfileUpdateCallback uses apiClient as its toast context, so
 * both must be assigned in onCreateView before any click.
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

public class MyProfileFragment extends Fragment {

    public EditText userNameInput, fullNameInput, emailInput, numberInput;
    public Button submitButton;
    public User user;
    public ApiService dataSource;
    public Retrofit api;
    public ApiClient apiClient;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedViewModel sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        rootView = inflater.inflate(R.layout.fragment_myprofile, container, false);

        // dataSource is built from ApiClient2's Retrofit instance, while apiClient is a separate
        // ApiClient singleton that the callbacks use only to find the activity for toasts.
        api = ApiClient2.getInstance();
        dataSource = api.create(ApiService.class);

        userNameInput = rootView.findViewById(R.id.UserName);
        fullNameInput = rootView.findViewById(R.id.FullName);
        emailInput = rootView.findViewById(R.id.EmailText);
        numberInput = rootView.findViewById(R.id.Number);
        submitButton = rootView.findViewById(R.id.SubmitButton);

        apiClient = ApiClient.getMyinstance();
        user = User.getInstance();

        // The username is shown but not editable; the submit listener sends user.getUsername()
        // rather than this field's text.
        userNameInput.setEnabled(false);
        userNameInput.setText(user.getUsername());
        fullNameInput.setText(user.getName());
        numberInput.setText(user.getMobile());
        emailInput.setText(user.getEmail());

        submitButton.setOnClickListener(new ProfileSubmitListener(this));

        return rootView;
    }
}
