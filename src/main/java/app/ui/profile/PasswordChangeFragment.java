/*
 * Password change screen built on the fragment_pinchange layout, reusing its UserName, FullName
 * and Number fields as old, new and confirm password inputs with new hints. onCreateView sets up
 * the Retrofit-backed dataSource, the ApiClient used for toast context, the shared User and the
 * progress bar, then attaches PasswordChangeClickListener. The click handler and
 * PasswordChangeCallback read these public fields, so they all need to be set here first.
 */
package app.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.api.ApiService;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.User;
import app.client.core.ui.shared.SharedViewModel;

import com.prinerix.reseller.R;

import retrofit2.Retrofit;

public class PasswordChangeFragment extends Fragment {
    public User user;
    public ApiService dataSource;
    public Retrofit api;

    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public Button submitButton;
    public ApiClient apiClient;
    public ProgressBar progressBar;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedViewModel sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);

        rootView = inflater.inflate(R.layout.fragment_pinchange, container, false);
        api = ApiClient2.getInstance();
        dataSource = api.create(ApiService.class);

        // The view ids keep their layout names; only the field names and hints say which password
        // each holds.
        oldPasswordInput = rootView.findViewById(R.id.UserName);
        newPasswordInput = rootView.findViewById(R.id.FullName);
        confirmPasswordInput = rootView.findViewById(R.id.Number);
        submitButton = rootView.findViewById(R.id.SubmitButton);
        progressBar = rootView.findViewById(R.id.progressBar);

        oldPasswordInput.setHint("Old Password");
        newPasswordInput.setHint("New Password");
        confirmPasswordInput.setHint("Confirm Password");

        apiClient = ApiClient.getMyinstance();
        user = User.getInstance();

        submitButton.setOnClickListener(new PasswordChangeClickListener(this));
        return rootView;
    }
}
