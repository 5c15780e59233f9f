/*
 * On a long press of the Type field, shows a fixed two-row pick list without any request. The
 * choice updates both the shown text and the code the purchase sends.
 */
package app.reseller.core.ui.prepaid;

import android.content.DialogInterface;
import android.view.View;

import app.core.main.data.model.Dialogs;

import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;

import java.util.ArrayList;

/**
 * Lets the user pick the card type: "Prepaid" (sent as "1") or "Postpaid" ("2"), kept in
 * PrepaidFragment.selectedType.
 */
public class TypeLongClickListener implements View.OnLongClickListener {
    public final PrepaidFragment fragment;

    public TypeLongClickListener(PrepaidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        final ArrayList<String> types = new ArrayList<>();
        types.add("Prepaid");
        types.add("Postpaid");
        Dialogs.itemlist(fragment.getActivity(), "Select Type", types, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The code is the row index plus one: row 0, Prepaid, gives "1", and row 1,
                // Postpaid, gives "2".
                fragment.selectedType = String.valueOf(which + 1);
                fragment.typeInput.setText(types.get(which));
            }
        });
        return true;
    }
}
