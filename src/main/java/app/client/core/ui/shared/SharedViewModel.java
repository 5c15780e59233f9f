package app.client.core.ui.shared;

import androidx.lifecycle.ViewModel;

/**
 * The profile screens' ViewModel; it holds nothing yet.
 */
public class SharedViewModel extends ViewModel {
}
