/*
 * Starts LoginActivity and then finishes the splash, so pressing Back on the login screen does not
 * return to the splash.
 */
package app.ui;

import android.content.Intent;

import com.prinerix.reseller.ui.SplashActivity;
import com.prinerix.reseller.ui.login.LoginActivity;

/**
 * Posted by SplashActivity: opens LoginActivity and closes the splash.
 */
public class DelayedLaunchTask implements Runnable {
    public final SplashActivity activity;

    public DelayedLaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
