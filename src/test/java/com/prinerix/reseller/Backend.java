package com.prinerix.reseller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.api.ApiService;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.User;
import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one backend stand-in per JVM on a free loopback port, waiting for its replies, and the shared UI steps. */
public final class Backend {
    private Backend() {
    }

    /** Starts the stand-in once and points ApiClient2's setting at it. */
    public static void start() {
        if (System.getProperty("reseller.api.url") == null) {
            BackendServer server = BackendServer.start(0);
            System.setProperty("reseller.api.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs the main looper until the condition holds (replies are delivered there), at most 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Runs what is queued on the main looper (LooperMode PAUSED). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own ApiService as LoginActivity would and keeps the user and notice. */
    public static User login(String username, String password) throws Exception {
        start();
        User user = api().login(username, password, "0").execute().body();
        User.setInstance(user);
        AppConfig.setNotice(api().getNotice().execute().body());
        return user;
    }

    /** The app's own ApiService, for calls the tests make themselves. */
    public static ApiService api() {
        return ApiClient.getMyinstance().getService();
    }

    /** The user's topup balance as the stand-in holds it now. */
    public static double balance(User user) throws Exception {
        return Double.parseDouble(api().reload(user.getUsername(), user.getPassword()).execute().body().getBalance());
    }

    /** Waits for the choice list holding the entry and picks it. */
    public static void pick(String entry) {
        waitUntil(() -> index(entry) >= 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index(entry));
        idle();
    }

    private static int index(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = dialog == null || dialog.getListView() == null ? null : shadowOf(dialog).getItems();
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].toString().equals(entry)) return i;
        }
        return -1;
    }

    /** Clicks the view and waits for the next AlertDialog (a list or a reply). */
    public static AlertDialog tap(View view) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the view, waits for the reply dialog and returns its message. */
    public static String reply(View view) {
        return shadowOf(tap(view)).getMessage().toString();
    }

    /** Clicks the view and returns the toast it showed (null when none). */
    public static String toast(View view) {
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a drawer item of the main screen. */
    public static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The fragment the main screen shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main) {
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.Fragment_container);
    }

    /** Checks that the activity last started by from is of the type, and starts it. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
