/*
 * Checks that the launcher's splash screen, once three seconds pass on the paused main looper,
 * starts the login screen and finishes itself.
 */
package com.prinerix.reseller;

import android.content.Intent;
import android.os.Looper;

import com.prinerix.reseller.ui.SplashActivity;
import com.prinerix.reseller.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher shows the splash, then opens the login screen after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // No real waiting: idleFor moves the looper's clock ahead and runs the delayed start that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
