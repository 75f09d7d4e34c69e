/*
 * Hosts a route screen in its own activity with custom enter and exit animations. On creation it
 * sets the layout and, when the layout has a toolbar, makes it the action bar and tints it with
 * the colour of the transport type of the "route" extra. On first creation only, it adds a
 * RouteFragment built from the intent's arguments. Pressing back finishes the activity.
 */
package com.lannedor.transport.ads;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannedor.transport.data.Route2;
import com.lannedor.transport.R;

import fragments.RouteFragment;

import logging.AppLog;

import helpers.ActivityHelper;

public class InterstitialActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.overrideTransitions(this, R.anim.interstitial_enter, R.anim.interstitial_exit);
        setContentView(R.layout.activity_interstitial);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The route extra is read only when a toolbar exists; a missing extra just leaves the
            // default bar colour.
            Route2 route = (Route2) getIntent().getSerializableExtra("route");
            if (route != null) {
                getSupportActionBar().setBackgroundDrawable(getDrawable(route.getTransportTypeEnum().colorRes));
            }
        }

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            Bundle args = ActivityHelper.argumentsFrom(getIntent());
            RouteFragment fragment = new RouteFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        AppLog.debug("@22 onBackPressed");
        finish();
        // Below API 34 the exit animation is set with overridePendingTransition right after
        // finish(); from API 34 up this method applies none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overridePendingTransition(R.anim.interstitial_enter, R.anim.interstitial_exit);
        }
    }
}
