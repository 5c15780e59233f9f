package com.prinerix.reseller.ui.login;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.prinerix.reseller.Backend;
import com.prinerix.reseller.MainActivity;
import com.prinerix.reseller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiService;
import app.core.main.data.model.ApiClient2;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.User;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with username, password and PIN or OTP; the saved login; the rules of the second step. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        Backend.start();
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).DeleteAllData();
        AppConfig.setNotice(null);
    }

    private static LoginActivity login(String username, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.usernameInput.setText(username);
        activity.passwordInput.setText(password);
        activity.loginButton.performClick();
        Backend.waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    private static void verify(LoginActivity activity, String pin) {
        activity.pinInput.setText(pin);
        activity.pinInput.setError(null);
        activity.loginButton.performClick();
        Backend.idle();
    }

    private static void waitForMain(LoginActivity activity) {
        Backend.waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pinLoginOpensMainAndTheSavedLoginDoesItAgain() {
        LoginActivity activity = login("dist", "dist123");
        assertEquals("Welcome Rahim Uddin", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.pinInput.getVisibility());
        assertEquals("PIN", activity.pinInput.getHint().toString());
        assertEquals("Verify", activity.loginButton.getText().toString());

        verify(activity, "1111");
        waitForMain(activity);
        assertEquals("1.0", AppConfig.getInstance().getApp_version());
        User saved = (User) activity.database.getobject("reseller", new User());
        assertEquals("KEY-DIST-1", saved.getPassword());

        // The next start logs in by itself from what was saved (LoginCallback) and opens the main screen.
        AppConfig.setNotice(null);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.GONE, again.usernameInput.getVisibility());
        waitForMain(again);
        assertEquals("dist", User.getInstance().getUsername());
        assertEquals("1.0", AppConfig.getInstance().getApp_version());

        // A saved login the server now refuses shows the form again.
        again.database.savestring("changed", "pass");
        LoginActivity refused = Robolectric.setupActivity(LoginActivity.class);
        Backend.waitUntil(() -> refused.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, refused.usernameInput.getVisibility());
        assertEquals(View.VISIBLE, refused.loginButton.getVisibility());
    }

    @Test
    public void refusedLoginWrongOrEmptyPinAndOtpMode() {
        // A login the server refuses leaves the form as it is.
        LoginActivity refused = login("dist", "wrong");
        assertEquals(View.GONE, refused.pinInput.getVisibility());
        assertEquals("Login", refused.loginButton.getText().toString());
        assertTrue(refused.database.getstring("pass").isEmpty());

        // PIN account: empty and wrong PIN are refused and nothing is saved.
        LoginActivity pin = login("dist", "dist123");
        verify(pin, "");
        assertEquals("Enter A PIN", pin.pinInput.getError().toString());
        verify(pin, "9999");
        assertEquals("INVALID PIN !!!", pin.pinInput.getError().toString());
        assertTrue(!pin.isFinishing() && pin.database.getstring("reseller").isEmpty());

        // Left at the PIN step: opening the app again shows the form and logs nobody in.
        LoginActivity reopened = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.VISIBLE, reopened.usernameInput.getVisibility());
        assertEquals(View.GONE, reopened.progressBar.getVisibility());

        // OTP account: asks for the OTP from the login reply; its PIN is not accepted in its place.
        LoginActivity otp = login("dealer", "dealer123");
        assertEquals(otp.getString(R.string.otp_text_OTP), otp.otpText.getText().toString());
        assertEquals("OTP", otp.pinInput.getHint().toString());
        verify(otp, "2222");
        assertEquals("INVALID PIN !!!", otp.pinInput.getError().toString());
        verify(otp, User.getInstance().getOtp());
        waitForMain(otp);

        // A saved OTP account is not logged in again by itself: the form shows.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.VISIBLE, again.usernameInput.getVisibility());
        assertEquals(View.GONE, again.progressBar.getVisibility());

        // A notice the server answers with an error status still opens the main screen.
        LoginActivity noNotice = login("dist", "dist123");
        noNotice.apiService = ApiClient2.getInstance().newBuilder().client(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request()).newBuilder().code(503).build()).build())
                .build().create(ApiService.class);
        verify(noNotice, "1111");
        waitForMain(noNotice);
    }
}
