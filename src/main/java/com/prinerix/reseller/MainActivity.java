/*
 * Hosts the signed-in reseller screen: a navigation drawer whose items swap fragments into
 * Fragment_container or open other activities, a toolbar showing the user's name, phone, balances
 * and profile photo, and an upload of a cropped photo. onCreate wires the User and ApiClient
 * singletons, registers this activity with ApiClient and in the static current field, and binds
 * the toolbar views only when a username is present. History screens receive their type through
 * ApiClient.setHistoryid before being started. Recharge results and balance updates arrive through
 * the PaymentListener methods.
 */
package com.prinerix.reseller;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.api.PaymentListener;
import app.core.main.data.model.ApiClient;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.AppDatabase;
import app.core.main.data.model.Dialogs;
import app.core.main.data.model.User;
import app.ui.listeners.ApiResponseCallback;
import app.ui.listeners.BackButtonListener;
import app.ui.listeners.ClearDataDialogListener;
import app.ui.listeners.HomeButtonListener;
import app.ui.listeners.MenuButtonListener;
import app.ui.listeners.MenuSelectDialogListener;
import app.ui.listeners.NoOpDialogListener;
import app.ui.listeners.ProfilePhotoListener;
import app.ui.listeners.ReloadCallback;
import app.ui.listeners.WhatsAppHelplineListener;
import app.ui.state.AppState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerix.reseller.ui.History.History;
import com.prinerix.reseller.ui.home.HomeFragment;
import com.prinerix.reseller.ui.preapidcard.PrepaidFragment;
import com.prinerix.reseller.ui.reseller.MyReseller;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements PaymentListener, NavigationView.OnNavigationItemSelectedListener {
    public TextView balanceText,phoneText,khanBalanceText,bankBalanceText,resellerTypeText,helplineText,nameText;
    public Toolbar toolbar; // <-- My Top tool bar
    public User userSession;
    public ApiClient serviceManager;
    public DrawerLayout drawerLayout;
    /**
     * Set in onCreate to the most recently created instance, so code reaching it gets the newest
     * activity.
     */
    public static PaymentListener current;
    public View navHeader;
    public ImageView profileImage;


    /**
     * Requires the toolbar views bound in onCreate, which happens only when the user has a
     * username. Placeholder text shows while the reload request, sent with the stored username and
     * password, is pending, and the response goes to ReloadCallback with this instance.
     */
    public static void refreshBalance(MainActivity instance){
        instance.balanceText.setText("Loading!!!");
        instance.bankBalanceText.setText("Loading!!!");

        instance.serviceManager.getService().reload(instance.userSession.getUsername(), instance.userSession.getPassword())
                .enqueue(new ReloadCallback(instance));
    }

    public void showFragment(Fragment fragment){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever fragment is in the container, and addToBackStack lets Back
        // restore it; the initial HomeFragment from onCreate also goes through here.
        ft.replace(R.id.Fragment_container, fragment);
        ft.addToBackStack("main");
        ft.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImageView.CropResult result = data != null ? (CropImage.ActivityResult)data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
            // Only RESULT_OK uploads and only the error code shows a toast; any other result code,
            // such as a cancelled crop, does nothing.
            if(resultCode==RESULT_OK){
                Uri uriFilePath = result.getUri();
                // The cropped image is shown before the upload so the toolbar updates at once.
                profileImage.setImageURI(uriFilePath);
                Toast.makeText(this,"Uploading ...",Toast.LENGTH_SHORT).show();
                if(uriFilePath!=null){
                    File img = new File(uriFilePath.getPath());
                    final RequestBody userPart = RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUsername());
                    RequestBody passPart = RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getPassword());
                    MediaType mediaType = MediaType.parse("multipart/form-data");
                    // Sends the file under the form field fileToUpload, with the username and
                    // password as separate form parts; ApiResponseCallback receives the reply.
                    MultipartBody.Part imagePart = MultipartBody.Part.createFormData(
                            "fileToUpload",img.getName(), RequestBody.create(mediaType,img));
                    serviceManager.getService().uploadProfilePic(imagePart,userPart,passPart).enqueue(new ApiResponseCallback(this));

                }else Toast.makeText(this,"Image File Not found!",Toast.LENGTH_SHORT).show();

            }else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                Toast.makeText(this,"Image crop error!",Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_main);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //drawer layout instance to toggle the menu icon to open drawer and back button to close drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        /* <-- Nav Header --> */
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Header view 0 is the drawer header that holds the helpline text.
        navHeader = navigationView.getHeaderView(0);
        /* Nav Header --> */
        userSession= User.getInstance();
        serviceManager = ApiClient.getMyinstance();
        serviceManager.setMyinterface(this);
        helplineText = navHeader.findViewById(R.id.textView_helpline);
        helplineText.setText("Helpline: "+AppConfig.getInstance().getApp_helpline());
        // Called for its side effect; the returned instance is not kept.
        AppDatabase.getInstance(this);
        current = this;
        serviceManager.setFragmentChgangeInterface(this);

        // Without a username none of the toolbar fields are assigned, so showUserInfo,
        // refreshBalance and updateBalance must not run in that state.
        if (userSession.getUsername() != null) {
            khanBalanceText = toolbar.findViewById(R.id.khan_balance);
            nameText = toolbar.findViewById(R.id.Name);
            bankBalanceText = toolbar.findViewById(R.id.bankbalance);
            phoneText = toolbar.findViewById(R.id.Phonenumber);
            balanceText = toolbar.findViewById(R.id.Balance);
            khanBalanceText.setOnClickListener(new HomeButtonListener(this));
            bankBalanceText.setOnClickListener(new BackButtonListener(this));
            balanceText.setOnClickListener(new MenuButtonListener(this));
            profileImage = toolbar.findViewById(R.id.imageView2);
            resellerTypeText = toolbar.findViewById(R.id.ResellerType);
            showUserInfo();
            // The photo URL is the profileimagelink string resource followed by the user id.
            String myInfo = getResources().getString(R.string.profileimagelink)+userSession.getId();
            // Skipping both the disk and memory caches makes every load fetch the current photo,
            // so a newly uploaded one shows instead of a cached copy; logo_person is shown if
            // loading fails.
            Glide.with(this).load(myInfo).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).circleCrop()
                    .error(getResources().getDrawable(R.drawable.logo_person)).into(profileImage);
            if (profileImage != null) {
                profileImage.setOnClickListener(new ProfilePhotoListener(this));
            }
            helplineText.setOnClickListener(new WhatsAppHelplineListener(this));
        }
        //navigation view instance
        navigationView.setNavigationItemSelectedListener(this);
        //toggle button instance along with its icon to open anc close the menu
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState sets the toolbar icon to match whether the drawer is open.
        toggle.syncState();
        // Home is the first fragment shown each time the activity is created.
        showFragment(new HomeFragment());

    }

    /*<-GEt user info -> */
    public final void showUserInfo(){
        nameText.setText(userSession.getName());
        phoneText.setText(userSession.getMobile());
        // For example, a balance of 250 displays as "Topup: 250 TK".
        balanceText.setText("Topup: " + userSession.getBalance() + " TK");
        bankBalanceText.setText("Bank: " + userSession.getBank_balance() + " TK");
        resellerTypeText.setText(userSession.getCustype());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each history entry maps to a fixed id passed to openHistory: card 1, pending 4, recharge
        // 5, payment received 6, payment history 7 and SMS 9.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            showFragment(new HomeFragment());
        } else if (id == R.id.nav_card_history) {
            openHistory(1);
        } else if (id == R.id.nav_pending) {
            openHistory(4);
        } else if (id == R.id.nav_recharge_history) {
            openHistory(5);
        } else if (id == R.id.nav_payment_received) {
            openHistory(6);
        } else if (id == R.id.nav_payment_history) {
            openHistory(7);
        } else if (id == R.id.nav_sms) {
            openHistory(9);
        } else if (id == R.id.nav_resellers) {
            // MyReseller shows the reseller list for history id 11.
            serviceManager.setHistoryid(11);
            startActivity(new Intent(this, MyReseller.class));
        } else if (id == R.id.nav_prepaid) {
            showFragment(new PrepaidFragment());
        } else if (id == R.id.nav_profile) {
            // MenuSelectDialogListener dispatches on the index, so the order must match it.
            ArrayList<String> options = new ArrayList<>();
            options.add("My Profile");
            options.add("My Rates");
            options.add("Change PIN");
            options.add("Change Password");
            Dialogs.itemlist(this, "Profile", options, new MenuSelectDialogListener(this));
        } else if (id == R.id.nav_logout) {
            // Nothing is logged out here; that work is left to the listener on the Yes button.
            new AlertDialog.Builder(this).setTitle("Logout?").setPositiveButton("Yes", new ClearDataDialogListener(this)).setNegativeButton("No", new NoOpDialogListener(this)).show();
        }
        // The drawer closes after every selection, and returning true marks the item as selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /** Stores the history id that History reads, then opens it. */
    public final void openHistory(int historyId) {
        serviceManager.setHistoryid(historyId);
        startActivity(new Intent(this, History.class));
    }

    @Override
    public void onRechargeResult(String value) {

        // The null check covers the case where no progress bar has been registered in AppState.
        if(AppState.progressBar!=null) AppState.progressBar.setVisibility(View.GONE);
        Dialogs.msg(this,value,"Recharge Attempt");
    }

    @Override
    public void updateBalance(String v) {
        // Unlike showUserInfo, this adds no "Topup: " prefix, so v = 300 shows as "300 TK".
        balanceText.setText(v + " TK");
        Dialogs.tost(this,"Balance Updated!!");
    }
}
