/*
 * Exercises the two-step password reset screen under Robolectric against the Backend helper. In
 * step one a username and number are sent, and the reset OTP is read back from standard error. The
 * screen then shows its PIN and new-password boxes. The saved REQUESTED_USERNAME and IS_REQUESTED
 * values let a freshly built screen open at step two. Because setUp wipes the app database and the
 * current user before each test, a saved step from one test cannot carry into the next.
 */
package com.prinerix.reseller.ui.forgotpass;

import android.app.AlertDialog;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.prinerix.reseller.Backend;
import com.prinerix.reseller.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password from the login screen, the resumed second step, and the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private AppDatabase prefs;

    @Before
    public void setUp() {
        Backend.start();
        prefs = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Clears any IS_REQUESTED flag left by an earlier test; otherwise the screen would open at
        // step two.
        prefs.DeleteAllData();
        User.setInstance(null);
    }

    /**
     * Fills all four boxes, clicks send and idles the looper, so callers can assert on toasts
     * straight after it. At step two the first two boxes hold the new password and its
     * confirmation.
     */
    private static void submit(ForgotPassword screen, String first, String second, String pin, String newPin) {
        screen.usernameBox.setText(first);
        screen.numberBox.setText(second);
        screen.PinBox.setText(pin);
        screen.passbox.setText(newPin);
        screen.sentButton.performClick();
        Backend.idle();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string while no dialog exists, so the contains() checks polled by
        // waitUntil don't throw before the reply arrives.
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void resetFromTheLoginScreenResumesAtStepTwo() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.forgotPasswordText.performClick();

        // Step one; the stand-in "texts" the reset OTP to stderr.
        ForgotPassword screen = Backend.started(login, ForgotPassword.class);
        // Standard error is swapped for a buffer to capture the OTP message, and it is restored in
        // finally so a failed wait can't leave later output captured.
        PrintStream err = System.err;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setErr(new PrintStream(sms, true));
        try {
            submit(screen, "dealer", "01811000002", "", "");
            Backend.waitUntil(() -> dialogMessage().contains("Success"));
        } finally {
            System.setErr(err);
        }
        // The first digit run after the phrase becomes group 1 and is typed as the PIN in step
        // two.
        Matcher otp = Pattern.compile("password reset OTP is (\\d+)").matcher(sms.toString());
        assertTrue(otp.find());
        assertEquals(View.VISIBLE, screen.PinBox.getVisibility());
        assertEquals("dealer", prefs.getstring("REQUESTED_USERNAME"));

        // Reopened mid-way: step two, sent with the stored username (same password and PIN as seeded).
        screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        assertEquals("New Password", screen.usernameBox.getHint().toString());
        assertEquals(View.VISIBLE, screen.passbox.getVisibility());
        // The password is entered twice as "dealer123", with the OTP and 2222 as the new PIN; the
        // login below checks that 2222 was stored.
        submit(screen, "dealer123", "dealer123", otp.group(1), "2222");
        Backend.waitUntil(() -> dialogMessage().contains("Reset Successfully"));
        assertFalse(prefs.getboolean("IS_REQUESTED"));
        User dealer = Backend.api().login("dealer", "dealer123", "0").execute().body();
        assertEquals("2222", dealer.getDe_pin());
    }

    @Test
    public void emptyBoxesMismatchedPasswordsAndCancel() {
        ForgotPassword screen = Robolectric.setupActivity(ForgotPassword.class);
        submit(screen, "dealer", "", "", "");
        assertEquals("Please Insert All Input!", ShadowToast.getTextOfLatestToast());

        // This seeds the step-two state by hand; savestring takes the value first and the key
        // second, which matches the getstring("REQUESTED_USERNAME") read in the first test.
        prefs.saveboolean("IS_REQUESTED", true);
        prefs.savestring("dealer", "REQUESTED_USERNAME");
        screen = Robolectric.setupActivity(ForgotPassword.class);
        // An empty OTP box alone is enough for the all-input toast, even with matching passwords.
        submit(screen, "new1", "new1", "", "3333");
        assertEquals("Please Insert All Input!", ShadowToast.getTextOfLatestToast());
        submit(screen, "new1", "new2", "123456", "3333");
        assertEquals("Please Insert Same Password!", ShadowToast.getTextOfLatestToast());

        // Cancel returns to step one: the step-two boxes hide, the stored step is gone.
        screen.cancelTextview.performClick();
        assertEquals("username", screen.usernameBox.getHint().toString());
        assertEquals(View.GONE, screen.PinBox.getVisibility());
        assertEquals(View.GONE, screen.passbox.getVisibility());
        assertEquals(View.GONE, screen.cancelTextview.getVisibility());
        assertFalse(prefs.getboolean("IS_REQUESTED"));
    }
}
