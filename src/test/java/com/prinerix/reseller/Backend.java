package com.prinerix.reseller;

import android.app.AlertDialog;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.core.main.data.model.AppConfig;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.User;
import stubs.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one backend stand-in per JVM on a free loopback port, and waiting for its replies. */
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
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the app's own ApiService as LoginActivity would and keeps the user and notice. */
    public static User login(String username, String password) throws Exception {
        start();
        User user = ApiClient.getMyinstance().getService().login(username, password, "0").execute().body();
        User.setInstance(user);
        AppConfig.setNotice(ApiClient.getMyinstance().getService().getNotice().execute().body());
        return user;
    }

    /** Waits for the choice list holding the entry and picks it. */
    public static void pick(String entry) {
        waitUntil(() -> index(entry) >= 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index(entry));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int index(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = dialog == null || dialog.getListView() == null ? null : shadowOf(dialog).getItems();
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].toString().equals(entry)) return i;
        }
        return -1;
    }

    /** Waits for a dialog other than the given one and returns its message. */
    public static String reply(AlertDialog before) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
