/*
 * Handles the reply to the reseller list request for MyReseller. On a non-empty list it builds a
 * fresh ResellerAdapter with MyReseller's itemListener and installs it; otherwise it only shows a
 * toast.
 */
package app.reseller.core.ui.reseller;

import android.widget.Toast;

import app.core.main.data.model.ResellerItem;

import com.prinerix.reseller.ui.reseller.MyReseller;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Fills MyReseller's list with the user's resellers (showreseller.php).
 */
public class ResellerListCallback implements Callback<List<ResellerItem>> {
    public final MyReseller myReseller;

    public ResellerListCallback(MyReseller myReseller) {
        this.myReseller = myReseller;
    }

    @Override
    public void onResponse(Call<List<ResellerItem>> call, Response<List<ResellerItem>> response) {
        if (!response.isSuccessful()) {
            Toast.makeText(myReseller, "Response Failed Code:" + response.code(), Toast.LENGTH_SHORT).show();
            return;
        }
        List<ResellerItem> items = response.body();
        // On a null or empty list the earlier adapter, if any, stays on screen.
        if (items == null || items.size() == 0) {
            Toast.makeText(myReseller, "No Reseller Found!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each successful reply gets a new adapter, so the whole list is replaced rather than
        // merged with earlier rows.
        myReseller.adapter = new ResellerAdapter(items, myReseller.itemListener);
        myReseller.recyclerView.setAdapter(myReseller.adapter);
    }

    @Override
    public void onFailure(Call<List<ResellerItem>> call, Throwable t) {
        Toast.makeText(myReseller, "Failed: " + t.toString(), Toast.LENGTH_SHORT).show();
    }
}
