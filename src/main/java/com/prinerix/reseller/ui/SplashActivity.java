/*
 * A full-screen splash that animates the logo and the text from their anim resources. It then
 * schedules a DelayedLaunchTask, built with this activity, to run after 3000 ms.
 */
package com.prinerix.reseller.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DelayedLaunchTask;

import com.prinerix.reseller.R;

public class SplashActivity extends AppCompatActivity {

    public ImageView logoView;
    public TextView splashText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        logoView =findViewById(R.id.khanTelecomlogo);
        splashText =  findViewById(R.id.splashTextView);
        logoView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.topanimation));
        splashText.setAnimation(AnimationUtils.loadAnimation(this,R.anim.bottomanimation));
        // Handler() with no argument binds to the current thread's looper, which is the main
        // thread during onCreate.
        new Handler().postDelayed(new DelayedLaunchTask(this), 3000);
    }
}
