package com.prinerix.reseller;

import a.b.c.l;
import a.m.b.r;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.api.PaymentListener;
import app.data.ApiClient;
import app.data.AppConfig;
import app.data.AppDatabase;
import app.data.Dialogs;
import app.data.User;
import app.ui.listeners.ApiResponseCallback;
import app.ui.listeners.BackButtonListener;
import app.ui.listeners.HomeButtonListener;
import app.ui.listeners.MenuButtonListener;
import app.ui.listeners.ProfilePhotoListener;
import app.ui.listeners.ReloadCallback;
import app.ui.listeners.WhatsAppHelplineListener;
import app.ui.state.AppState;

import b.b.a.h;
import b.b.a.m.u.c.m;

import com.prinerix.reseller.ui.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;
import com.theartofdev.edmodo.cropper.CropImageView;

import d.f0;
import d.g0;
import d.x;
import d.y;

import java.io.File;
import java.util.ArrayList;

/**
 * Also serves as the PaymentListener: onCreate stores it in current and registers it with the
 * shared ApiClient.
 */
public class MainActivity extends l implements PaymentListener, NavigationView.OnNavigationItemSelectedListener {
    public TextView balanceText,phoneText,khanBalanceText,bankBalanceText,resellerTypeText,helplineText,nameText;
    public Toolbar toolbar; // <-- My Top tool bar
    public User userSession;
    public ApiClient serviceManager;
    public DrawerLayout drawerLayout;
    public static PaymentListener current;
    public View navHeader;
    public ImageView profileImage;


    /**
     * Assumes onCreate ran with a username set, since only then are the balance fields assigned.
     * The placeholders stay until ReloadCallback handles the reply.
     */
    public static void refreshBalance(MainActivity instance){
        instance.balanceText.setText("Loading!!!");
        instance.bankBalanceText.setText("Loading!!!");

        instance.serviceManager.getService().reloadBalance(instance.userSession.getUsername(), instance.userSession.getPassword())
                .u(new ReloadCallback(instance));
    }

    public void showFragment(Fragment fragment){

        r fm = n();
        a.m.b.a_2 ft = new a.m.b.a_2(fm);
        ft.f(R.id.Fragment_container, fragment);
        // Every fragment is pushed under the same name "main".
        ft.c("main");
        ft.d();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==203){
            // result is null when no data came back.
            CropImageView.CropResult result = data != null ? (b.g.a.a.f_2)data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if(resultCode==RESULT_OK){
                Uri uriFilePath = result.c;
                // The preview changes before the upload is sent, whatever the upload outcome.
                profileImage.setImageURI(uriFilePath);
                Toast.makeText(this,"Uploading ...",Toast.LENGTH_SHORT).show();
                if(uriFilePath!=null){
                    File img = new File(uriFilePath.getPath());
                    // Credentials travel as multipart text parts beside the file part
                    // "fileToUpload".
                    final g0 usern = g0.c(x.b("multipart/form-data"), userSession.getUsername());
                    g0 passw = g0.c(x.b("multipart/form-data"), userSession.getPassword());
                    x mediaType = x.b("multipart/form-data");
                    y.b_2 imgDate = y.b_2.b(
                            "fileToUpload",img.getName(), new f0(mediaType,img));
                    serviceManager.getService().uploadImage(imgDate,usern,passw).u(new ApiResponseCallback(this));

                }else Toast.makeText(this,"Image File Not found!",Toast.LENGTH_SHORT).show();

            }else if(resultCode==204)
                Toast.makeText(this,"Image crop error!",Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar=findViewById(R.id.toolbar);
        s().w(toolbar);
        //drawer layout instance to toggle the menu icon to open drawer and back button to close drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        /* <-- Nav Header --> */
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Header views below are looked up in navHeader, not in the activity layout.
        navHeader = navigationView.j_2.c.getChildAt(0);
        /* Nav Header --> */
        userSession= User.getInstance();
        serviceManager = ApiClient.getMyinstance();
        serviceManager.setMyinterface(this);
        helplineText = navHeader.findViewById(R.id.textView_helpline);
        helplineText.setText("Helpline: "+AppConfig.getInstance().getApp_helpline());
        AppDatabase.getInstance(this);
        // Set on every onCreate, so a newer activity replaces the older one here.
        current = this;
        serviceManager.setFragmentChgangeInterface(this);

        // The toolbar fields, the avatar and the helpline click are set only with a username.
        // showUserInfo, refreshBalance and updateBalance assume these fields were set.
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
            // The avatar URL is the profileimagelink string followed by the user id, and
            // logo_person is the fallback drawable.
            String myInfo = getResources().getString(R.string.profileimagelink)+userSession.getId();
            h requestBuilder = (h) b.b.a.b_2.b(this).i.c(this).m(myInfo).d(b.b.a.m.s.k.a);
            b.b.a.q.a_2 requestOptions = (h) requestBuilder.o(true);
            ((h) ((h) requestOptions.q(m.b_4, new b.b.a.m.u.c.k())).f(getResources().getDrawable(R.drawable.logo_person))).C(profileImage);
            if (profileImage != null) {
                profileImage.setOnClickListener(new ProfilePhotoListener(this));
            }
            helplineText.setOnClickListener(new WhatsAppHelplineListener(this));
        }
        //navigation view instance
        navigationView.setNavigationItemSelectedListener(this);
        //toggle button instance along with its icon to open anc close the menu
        a.b.c.c_2 toggle = new a.b.c.c_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The listener list is created on first use, before the toggle is added.
        if (drawerLayout.z == null) {
            drawerLayout.z = new ArrayList<>();
        }
        drawerLayout.z.add(toggle);
        DrawerLayout toggleDrawer = toggle.b;
        View startDrawer = toggleDrawer.e(Gravity.START);
        // The initial state mirrors whether toggleDrawer.n is true for the START drawer.
        toggle.e((startDrawer != null ? toggleDrawer.n(startDrawer) : false) ? 1.0F : 0.0F);
        a.b.e.a.d_2 slider = toggle.c;
        DrawerLayout toggleDrawer2 = toggle.b;
        View startDrawer2 = toggleDrawer2.e(Gravity.START);
        int contentDescription = (startDrawer2 != null ? toggleDrawer2.n(startDrawer2) : false) ? toggle.e : toggle.d;
        // toggle.f is set after the warning, so the warning is logged at most once per toggle.
        if (!toggle.f && !toggle.a.d()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggle.a.b(slider, contentDescription);
        // The home fragment is shown last, once the toolbar and drawer are set up.
        showFragment(new HomeFragment());

    }

    /*<-GEt user info -> */
    public final void showUserInfo(){
        nameText.setText(userSession.getName());
        phoneText.setText(userSession.getMobile());
        balanceText.setText("Topup: " + userSession.getBalance() + " TK");
        bankBalanceText.setText("Bank: " + userSession.getBank_balance() + " TK");
        resellerTypeText.setText(userSession.getCustype());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onRechargeResult(String value) {

        // The progress bar is shared static state and may be absent.
        if(AppState.progressBar!=null) AppState.progressBar.setVisibility(View.GONE);
        Dialogs.msg(this,value,"Recharge Attempt");
    }

    @Override
    public void updateBalance(String v) {
        // Only the topup text changes; the bank figure is left as it was.
        balanceText.setText(v + " TK");
        Dialogs.tost(this,"Balance Updated!!");
    }
}
