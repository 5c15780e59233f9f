package app.home.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prinerix.reseller.ui.home.HomeFragment;

public class RateAppListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public RateAppListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.h().finish();
        fragment.s0(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + fragment.h().getApplicationContext().getPackageName())));
    }
}
