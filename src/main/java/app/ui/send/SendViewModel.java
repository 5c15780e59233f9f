/*
 * Holds one LiveData text value, which is set to a fixed string when the view model is created.
 */
package app.ui.send;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    public MutableLiveData<String> text;

    public SendViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is send fragment");
    }

}
