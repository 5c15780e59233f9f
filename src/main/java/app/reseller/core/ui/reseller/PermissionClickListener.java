/*
 * On a click of the Permissions field, fetches the permissions with the logged-in user's
 * credentials and shows their names in a pick list. A non-success status, a null or empty body and
 * a network failure each end in a toast and leave the field as it was.
 */
package app.reseller.core.ui.reseller;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.core.main.data.model.Dialogs;
import app.core.main.data.model.PermissionItem;

import com.prinerix.reseller.ui.reseller.MyReseller;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the permissions (permission.php) and lets the user pick one for the read-only Permissions
 * field; the choice is kept in MyReseller.selectedPermission.
 */
public class PermissionClickListener implements View.OnClickListener {
    public final MyReseller myReseller;

    public PermissionClickListener(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onClick(View v) {
        // Each click sends a new request, so the list is fetched again every time the field is
        // tapped.
        myReseller.apiService.getPermissions(myReseller.user.getUsername(), myReseller.user.getPassword()).enqueue(new Callback<List<PermissionItem>>() {
            @Override
            public void onResponse(Call<List<PermissionItem>> call, Response<List<PermissionItem>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(myReseller, "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<PermissionItem> items = response.body();
                if (items == null || items.size() == 0) {
                    Toast.makeText(myReseller, "No Permission Found!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only names are kept. The same string goes to selectedPermission and to the
                // field, and SubmitListener sends the field's text.
                final ArrayList<String> names = new ArrayList<>();
                for (PermissionItem item : items) names.add(item.getName());
                Dialogs.itemlist(myReseller, "Permissions", names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myReseller.selectedPermission = names.get(which);
                        myReseller.permissionsInput.setText(names.get(which));
                    }
                });
            }

            @Override
            public void onFailure(Call<List<PermissionItem>> call, Throwable t) {
                Toast.makeText(myReseller, "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
