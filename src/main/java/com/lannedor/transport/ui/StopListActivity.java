/*
 * Screen that hosts a stop list fragment and slides down on exit. onCreate sets transitions and
 * window, inflates the layout and passes window insets from the root view to the app bar. It adds
 * the fragment once, with arguments built from the launching intent. It then shows a consent
 * screen outside the EEA, or a consent dialog inside it if the consent check returns false, and
 * logs any failure.
 */
package com.lannedor.transport.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.timetable.RouteStopsFragment;

import com.lannedor.transport.R;
import com.lannedor.transport.util.SettingsManager;

import helpers.ActivityHelper;
import helpers.AppBarInsetsListener;

import consent.ConsentDialog;

import navigation.ConsentNavigator;

import logging.ErrorLogger;

import region.RegionChecker;

public class StopListActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        finish();
        // Below API 34 the slide-down exit animation is applied directly, right after finish.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) overridePendingTransition(R.anim.no_activity_anim, R.anim.slide_to_bottom_anim);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.overrideTransitions(this, R.anim.no_activity_anim, R.anim.slide_to_bottom_anim);
        ActivityHelper.prepareWindow(this);

        setContentView(R.layout.activity_stop_list);

        View mainLayout = findViewById(R.id.main);
        View appBarLayout = findViewById(R.id.stop_list_appbar);

        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new AppBarInsetsListener(appBarLayout));

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = new RouteStopsFragment();
            fragment.setArguments(ActivityHelper.argumentsFrom(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commit();
        }

        try
        {
            if(!RegionChecker.isEea(StopListActivity.this)) ConsentNavigator.openConsentScreen(StopListActivity.this);
            else if (!SettingsManager.wasConsentShowing(StopListActivity.this))  new ConsentDialog().show(getSupportFragmentManager(), null);
        }
        catch (Exception e) {
            // Consent errors are logged and swallowed so the screen still opens.
            ErrorLogger.logError(e,"Error in consent");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like back, including its exit animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
