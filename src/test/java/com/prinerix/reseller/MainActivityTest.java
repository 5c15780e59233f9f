/*
 * Drives MainActivity under Robolectric against the server that Backend starts, logged in as dist.
 * Each test reads the activity's views and dialogs, taps them and waits on the main looper for
 * replies through Backend. It then checks toasts, dialog messages and what the server returns
 * through ApiService. Profile changes and logout are checked by the saved reseller entry in
 * AppDatabase, which setUp fills and the confirming dialogs empty, and by whether the activity is
 * finishing.
 */
package com.prinerix.reseller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.prinerix.reseller.ui.home.HomeFragment;
import com.prinerix.reseller.ui.login.LoginActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.core.main.data.model.AppConfig;
import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.User;
import app.ui.listeners.ReloadCallback;
import app.ui.profile.MyProfileFragment;
import app.ui.profile.PasswordChangeFragment;
import app.ui.profile.PinChangeFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo upload, profile menu, logout, and the main screen with its drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private User user;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Login comes before the activity starts: it stores the User instance and the notice, and
        // the main screen's texts are compared with this user.
        user = Backend.login("dist", "dist123");
        main = Robolectric.setupActivity(MainActivity.class);
        // Saves the name under reseller so that restart and logout can be seen clearing it to an
        // empty string.
        AppDatabase.getInstance(main).savestring("dist", "reseller");
    }

    @Test
    public void mainScreenShowsUserAndReloads() throws Exception {
        assertEquals(user.getName(), main.nameText.getText().toString());
        assertEquals(user.getMobile(), main.phoneText.getText().toString());
        assertEquals("Bank: " + user.getBank_balance() + " TK", main.bankBalanceText.getText().toString());
        assertEquals(user.getCustype(), main.resellerTypeText.getText().toString());
        String helpline = AppConfig.getInstance().getApp_helpline();
        assertEquals("Helpline: " + helpline, main.helplineText.getText().toString());
        main.helplineText.performClick();
        // Tapping the helpline starts a WhatsApp send link built from the configured helpline
        // number.
        assertEquals("https://api.whatsapp.com/send?phone=" + helpline,
                shadowOf(main).getNextStartedActivity().getData().toString());

        // Balance, bank and khan-balance texts each reload the user from reload.php and redraw.
        for (int id : new int[]{R.id.Balance, R.id.bankbalance, R.id.khan_balance}) {
            // The click sets Loading!!! at once; the loop then waits until the reply redraws the
            // text before the next id is tried.
            main.findViewById(id).performClick();
            assertEquals("Loading!!!", main.balanceText.getText().toString());
            Backend.waitUntil(() -> !main.balanceText.getText().toString().startsWith("Loading"));
            assertEquals("Reload Success!", ShadowToast.getTextOfLatestToast());
        }
        // The screen must now match what reload returns from the server for the same user.
        User server = Backend.api().reload("dist", user.getPassword()).execute().body();
        assertEquals("Topup: " + server.getBalance() + " TK", main.balanceText.getText().toString());
        assertEquals("Bank: " + server.getBank_balance() + " TK", main.bankBalanceText.getText().toString());

        // A reload that can't reach the server toasts the error.
        new ReloadCallback(main).onFailure(null, new ConnectException("refused"));
        assertEquals("Reload Error!", ShadowToast.getTextOfLatestToast());
    }

    /** The drawer's items; a pick closes it (see select) and Home shows the home screen again. */
    @Test
    public void drawerClosesOnPickAndGoesHome() {
        assertEquals(11, ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().size());
        // Prepaid is picked first, so picking Home has a different screen to replace.
        select(R.id.nav_prepaid);
        select(R.id.nav_home);
        assertTrue(Backend.shown(main) instanceof HomeFragment);
    }

    @Test
    public void profileMenuUpdatesProfileThenRestarts() throws Exception {
        ShadowAlertDialog menu = profileMenu();
        // Order matters: later steps pick entries by index, 0 for My Profile, 2 for Change PIN and
        // 3 for Change Password.
        assertEquals(List.of("My Profile", "My Rates", "Change PIN", "Change Password"),
                Arrays.stream(menu.getItems()).map(CharSequence::toString).toList());
        menu.clickOnItem(0);
        // idle runs the queued fragment change, so shown returns the profile screen.
        Backend.idle();
        MyProfileFragment profile = Backend.shown(main);
        assertEquals(user.getName(), profile.fullNameInput.getText().toString());
        // nanoTime makes the address differ from any earlier run, so finding it on the server
        // proves this submit stored it.
        String email = "rahim" + System.nanoTime() + "@example.com";
        profile.emailInput.setText(email);
        AlertDialog restart = Backend.tap(profile.submitButton);
        assertTrue(shadowOf(restart).getMessage().toString().contains("Successfully"));
        assertEquals(email, Backend.api().reload("dist", user.getPassword()).execute().body().getEmail());

        // Confirming the success dialog logs out: the saved reseller entry is emptied and the
        // activity finishes.
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertEquals("", AppDatabase.getInstance(main).getstring("reseller"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileMenuEntriesAndTheirChecks() {
        profileMenu().clickOnItem(0);
        Backend.idle();
        MyProfileFragment profile = Backend.shown(main);
        // With the name emptied, the form refuses to submit and only toasts.
        profile.fullNameInput.setText("");
        assertEquals("PLEASE INSERT ALL FIELDS!!", Backend.toast(profile.submitButton));

        profileMenu().clickOnItem(2);
        Backend.idle();
        PinChangeFragment pin = Backend.shown(main);
        // All three PIN fields are still empty here.
        assertEquals("PLEASE INSERT ALL FIELDS!!", Backend.toast(pin.submitButton));
        pin.oldPinInput.setText("0000");
        pin.newPinInput.setText("1234");
        pin.confirmPinInput.setText("1234");
        // A wrong old PIN reaches the server; its reply shows in a dialog and the activity stays
        // open.
        assertEquals("Old PIN Is Wrong", Backend.reply(pin.submitButton));
        assertFalse(main.isFinishing());

        profileMenu().clickOnItem(3);
        Backend.idle();
        PasswordChangeFragment password = Backend.shown(main);
        // An empty old password gets its own toast; the general toast comes when another field is
        // empty, and a mismatch is caught before any request, so the progress bar never shows.
        password.newPasswordInput.setText("new123");
        password.confirmPasswordInput.setText("new123");
        assertEquals("Please Insert All input", Backend.toast(password.submitButton));
        password.oldPasswordInput.setText("dist123");
        password.confirmPasswordInput.setText("");
        assertEquals("PLEASE INSERT ALL FIELDS!!", Backend.toast(password.submitButton));
        password.confirmPasswordInput.setText("other1");
        assertEquals("PASSWORD MISMATCH!!!", Backend.toast(password.submitButton));
        assertFalse(password.progressBar.getVisibility() == View.VISIBLE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy mode can't decode the preview from a file on sdk 35
    public void avatarPhotoGoesThroughCropperAndUploads() throws Exception {
        // The photo tap asks first; its positive button starts the cropper for a result with
        // request code 203.
        main.profileImage.performClick();
        Backend.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // What the cropper stand-in returns: the Uri of the picked image's copy.
        File image = File.createTempFile("cropped", ".png");
        // A 3 by 2 PNG; its bytes are kept to compare with what the server later serves for this
        // user's id.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] bytes = Files.readAllBytes(image.toPath());
        Intent reply = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(image), null));
        // A successful crop toasts at once, then the upload runs and a second toast reports its
        // end.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, reply);
        assertEquals("Uploading ...", ShadowToast.getTextOfLatestToast());
        Backend.waitUntil(() -> "Profile Picture Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        try (InputStream in = new URL(System.getProperty("reseller.api.url") + "images/" + user.getId()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // An error result from the cropper is reported by a toast.
        shadowOf(main).receiveResult(crop.intent, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        assertEquals("Image crop error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksFirst() {
        // Cancelling keeps the activity and the saved name.
        select(R.id.nav_logout);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.idle();
        assertFalse(main.isFinishing());
        assertEquals("dist", AppDatabase.getInstance(main).getstring("reseller"));

        select(R.id.nav_logout);
        androidx.appcompat.app.AlertDialog again = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Each logout pick builds a new dialog rather than showing the cancelled one again.
        assertNotSame(ask, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertTrue(main.isFinishing());
        assertEquals("", AppDatabase.getInstance(main).getstring("reseller"));

        // Opened again, the app shows the login form, and a login works.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(View.VISIBLE, login.usernameInput.getVisibility());
        login.usernameInput.setText("dist");
        login.passwordInput.setText("dist123");
        login.loginButton.performClick();
        Backend.waitUntil(() -> login.pinInput.getVisibility() == View.VISIBLE);
    }

    /** Opens the drawer, picks the item as a tap would, and checks that the drawer closed. */
    private void select(int itemId) {
        // Opened without animation, so the open check holds right away.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        Backend.idle();
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        Backend.drawer(main, itemId);
        // Robolectric draws no frames: run the drawer's per-frame step as drawing would.
        for (int frame = 0; frame < 100 && main.drawerLayout.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    /**
     * The profile item opens a list dialog; its shadow gives the entries and clicks them by index.
     */
    private ShadowAlertDialog profileMenu() {
        select(R.id.nav_profile);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }
}
