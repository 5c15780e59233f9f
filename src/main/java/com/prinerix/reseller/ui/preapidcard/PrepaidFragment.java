/*
 * Builds the prepaid card screen. It inflates the layout and wires the operator, type and amount
 * fields and the submit button to listener classes, each of which receives this fragment. It then
 * hands the fragment to the shared ApiClient as its SettingsListener. The listeners work through
 * the fragment's public fields, including the selection strings.
 */
package com.prinerix.reseller.ui.preapidcard;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.api.SettingsListener;
import app.core.main.data.model.ApiClient;
import app.reseller.core.ui.prepaid.AmountLongClickListener;
import app.reseller.core.ui.prepaid.OperatorLongClickListener;
import app.reseller.core.ui.prepaid.PrepaidViewModel;
import app.reseller.core.ui.prepaid.SubmitClickListener;
import app.reseller.core.ui.prepaid.TypeLongClickListener;

import com.prinerix.reseller.R;

public class PrepaidFragment extends Fragment implements SettingsListener {

    public PrepaidViewModel viewModel;
    public EditText operatorInput,typeInput,amountInput;
    public Button submitButton;
    public ApiClient apiClient;

    /**
     * Selection defaults are no operator and type "1".
     */
    public String selectedOperator="",selectedType ="1";
    public View rootView;

    public static final int DEFAULT_CODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider is scoped to this fragment, so the view model lasts as long as the fragment
        // does.
        viewModel =
                new ViewModelProvider(this).get(PrepaidViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_prepaidcard, container, false);

        operatorInput = rootView.findViewById(R.id.Operator);
        amountInput = rootView.findViewById(R.id.Amountt);
        typeInput = rootView.findViewById(R.id.Type);
        submitButton = rootView.findViewById(R.id.SubmitButton);

        apiClient = ApiClient.getMyinstance();


        submitButton.setOnClickListener(new SubmitClickListener(this));

        operatorInput.setOnLongClickListener(new OperatorLongClickListener(this));
        amountInput.setOnLongClickListener(new AmountLongClickListener(this));
        typeInput.setOnLongClickListener(new TypeLongClickListener(this));

        // Done after all listeners are attached, passing this fragment to the shared ApiClient as
        // its SettingsListener.
        apiClient.setMycardinterface(this);
        return rootView;
    }

}
