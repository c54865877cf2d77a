package com.platform.activitybase;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Splash screen base: shows the splash image, lets the subclass take the backend URL from native
 * code, then starts the upgrade check.
 */
public abstract class JniActivityBase extends AppCompatActivity {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splash.setImageResource(getSplashImage());
        setContentView(splash);
        loadJniUrl();
        executeUpgradeAsync();
    }

    public native String stringFromJNI();

    public abstract void loadJniUrl();

    protected abstract void executeUpgradeAsync();

    protected abstract int getSplashImage();

    protected abstract void startMainActivity();
}
