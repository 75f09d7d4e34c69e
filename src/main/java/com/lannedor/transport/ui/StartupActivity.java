/*
 * Launch screen that strips the window background and title and sets a fade animation. On a fresh
 * launch where the consent check returns true, it starts the ad SDK, then opens the home screen
 * and finishes itself.
 */
package com.lannedor.transport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.appodeal.ads.Appodeal;
import com.lannedor.transport.R;
import com.lannedor.transport.util.SettingsManager;

import ads.AppodealCallback;

public class StartupActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getWindow().setBackgroundDrawable(null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.FadeAnimation);
        // A non-null saved state means the activity is being recreated, so ad initialization runs
        // only on first creation.
        if(savedState == null && SettingsManager.wasConsentShowing(StartupActivity.this)) {
            Appodeal.setSmartBanners(false);
            Appodeal.initialize(StartupActivity.this,
                getString(R.string.test_ad_app_id),
                7, new AppodealCallback());
        }
        startActivity(new Intent(this, HomeActivityCompose.class));
        finish();
    }
}
