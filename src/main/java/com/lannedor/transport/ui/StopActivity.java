/*
 * Shows one stop's details in a fragment and closes with a slide-down animation. onCreate sets the
 * transition pair and prepares the window, applies insets to the app bar and adds the fragment on
 * first creation. The home button and back both go through onBackPressed.
 */
package com.lannedor.transport.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.timetable.StopDetailFragment;

import com.lannedor.transport.R;

import helpers.ActivityHelper;
import helpers.AppBarInsetsListener;

/**
 * Hosts StopDetailFragment; the intent extras (route, stop, direction) become its arguments.
 */
public class StopActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        finish();
        // Below API 34 the exit animation is set here after finish; from API 34 on, this call is
        // skipped, leaving the pair handed to ActivityHelper.overrideTransitions in onCreate.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) overridePendingTransition(R.anim.no_activity_anim, R.anim.slide_to_bottom_anim);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.overrideTransitions(this, R.anim.no_activity_anim, R.anim.slide_to_bottom_anim);
        ActivityHelper.prepareWindow(this);

        setContentView(R.layout.activity_stop);

        View mainLayout = findViewById(R.id.main);
        View appBarLayout = findViewById(R.id.stop_appbar);
        // The app bar view is handed to the listener that receives the main layout's window
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new AppBarInsetsListener(appBarLayout));

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Fragment fragment = new StopDetailFragment();
            fragment.setArguments(ActivityHelper.argumentsFrom(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, null).commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
