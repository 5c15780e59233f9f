package app.reseller.core.ui.prepaid;

import androidx.lifecycle.ViewModel;

/**
 * PrepaidFragment's ViewModel; it holds nothing yet.
 */
public class PrepaidViewModel extends ViewModel {
}
