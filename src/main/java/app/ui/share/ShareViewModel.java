/*
 * Holds one LiveData text value, which is set to a fixed string when the view model is created.
 */
package app.ui.share;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ShareViewModel extends ViewModel {
    public MutableLiveData<String> text;

    public ShareViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is share fragment");
    }
}
