package app.ui.sendmoney;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.core.common.User;

import f.d_2;
import f.f_2;
import f.u;

public class ResellerLookupCallback implements f_2<User> {
    public final SendMoneyFragment fragment;

    public ResellerLookupCallback(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d_2<User> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.h(), "Error: No Reseller Found!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(d_2<User> call, u<User> response) {
        fragment.progressBar.setVisibility(View.GONE);
        if (response.a()) {

            Log.e("Fragment_sendmoney", "onResponse: " + response.b.toString());
            fragment.showResellerResultCard(response.b);
        } else
            Toast.makeText(fragment.h(), "Server Error: code " + response.a.d, Toast.LENGTH_SHORT).show();

    }
}
