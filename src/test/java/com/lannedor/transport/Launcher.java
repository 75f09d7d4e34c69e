/*
 * Boots the app the way a device would, with no assertions: it builds StartupActivity, replays the
 * intent that activity tried to launch to build HomeActivityCompose, then creates and starts each
 * service the home screen queued, and finally pumps the main looper until the route list fills and
 * prints it.
 */
package com.lannedor.transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lannedor.transport.ui.HomeActivityCompose;
import com.lannedor.transport.ui.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test of the suite: starts the app under Robolectric, runs the
 * services that the home screen starts and prints the routes that it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Robolectric only records started activities, so the home screen is built by hand from
        // the recorded intent.
        Intent homeIntent = shadowOf(startup).getNextStartedActivity();
        HomeActivityCompose home = Robolectric.buildActivity(HomeActivityCompose.class, homeIntent).setup().get();
        Intent started;
        while ((started = shadowOf(home).getNextStartedService()) != null) {
            System.out.println("service: " + started.getComponent().getShortClassName());
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(type, started).create().startCommand(0, 1);
        }
        ListView list = home.findViewById(R.id.route_list);
        // The loop runs at most 100 rounds of 100 ms, about 10 seconds. Sleeping lets background
        // work finish and idling delivers its results. An empty list after that prints 0 routes.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Home screen lists " + list.getAdapter().getCount() + " routes:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) System.out.println("  " + list.getAdapter().getItem(i));
    }
}
