/*
 * Exercises the ad gates: the interstitial screen, the random interstitial draw behind route taps,
 * the stop list's banner and the consent dialog. The tests share the PREF_TRANSPORT preferences,
 * the TransportApplication singleton and static state in Appodeal and InterstitialManager. So
 * setUp resets the statics, and each test sets the flags it needs, in order, before asserting.
 */
package com.lannedor.transport.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.appodeal.ads.Appodeal;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.ui.StopActivity;
import com.lannedor.transport.ui.StopListActivity;
import com.lannedor.transport.util.NavigationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.timetable.ScreenData;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {
    private Application app;
    private final Route2 route = ScreenData.ROUTE;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset so each test starts with Appodeal uninitialized and no interstitial recorded as
        // shown, whatever an earlier test did.
        setStatic(Appodeal.class, "initialized", false);
        setStatic(InterstitialManager.class, "lastShownAt", 0L);
    }

    /**
     * Writes a private static field by reflection. The null receiver works only because the field
     * is static, and a wrong name throws NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE);
    }

    private Intent startedBy(Activity activity) {
        // Runs posted main-thread work first, so an activity started from a callback is recorded.
        // The read consumes that intent and gives null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * One pass through InterstitialActivity. It must start the screen named by dest, finish itself
     * and have an interstitial as the latest shown ad, and it must leave InterstitialManager
     * refusing another show.
     */
    private void assertInterstitialLeadsTo(String dest, Class<?> target) {
        Intent intent = new Intent(app, InterstitialActivity.class)
                .putExtra("route", route).putExtra("dest", dest)
                .putExtra("stop", new Stop2("s1", "Central")).putExtra("is_direction_ab", true);
        InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        assertEquals(target.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(Appodeal.INTERSTITIAL), Appodeal.getShown().get(Appodeal.getShown().size() - 1));
        assertFalse(InterstitialManager.INSTANCE.canShowInterstitial());
    }

    @Test
    public void interstitialShowsAdThenOpensTheNamedScreen() {
        assertInterstitialLeadsTo("stop", StopActivity.class);
        assertInterstitialLeadsTo("stops_list", StopListActivity.class);
    }

    /** How many of 60 route taps went through the interstitial (each passes the draw with about 30%). */
    private int interstitialsOf60() {
        // Every tap starts either the interstitial or the stop list directly, and reading the next
        // started activity consumes it, so each loop turn checks its own tap.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        int count = 0;
        for (int i = 0; i < 60; i++) {
            NavigationUtil.openStopListWithInterstitial(home, route, false);
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next.getComponent().getClassName().equals(InterstitialActivity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void interstitialIsRefusedWhenPaidWithoutConsentUnavailableOrTooSoon() {
        // Each step changes one condition from the step before: no consent, then consent with
        // Appodeal not initialized, then both (some taps pass), then paid, then unpaid but just
        // shown.
        assertEquals("no consent", 0, interstitialsOf60());
        prefs().edit().putBoolean("consent_shown", true).commit();
        assertEquals("cannot show", 0, interstitialsOf60());
        Appodeal.initialize(app, "key", 7, errors -> { });
        // With the stated 30% chance, all 60 draws failing has odds of 0.7^60, below one in a
        // billion.
        assertTrue(interstitialsOf60() > 0);
        TransportApplication.getInstance().setPaid(true);
        assertEquals("paid", 0, interstitialsOf60());
        // Paid is cleared again so the last step fails only because of the wait after
        // onInterstitialShown.
        TransportApplication.getInstance().setPaid(false);
        InterstitialManager.INSTANCE.onInterstitialShown();
        assertEquals("too soon", 0, interstitialsOf60());
    }

    private StopListActivity openStopList() throws Exception {
        return openStopList(new Intent(app, StopListActivity.class).putExtra("route", route));
    }

    private StopListActivity openStopList(Intent intent) throws Exception {
        ScreenData.seed(app);
        return Robolectric.buildActivity(StopListActivity.class, intent).setup().get();
    }

    private int bannerVisibility(StopListActivity activity) {
        return activity.findViewById(com.lannedor.transport.R.id.banner_frame_layout).getVisibility();
    }

    @Test
    public void bannerHiddenWhenAdsDisabledOrOpenedWithoutAds() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent each helper starts is fed to a real StopListActivity, so the banner choice
        // travels in that intent.
        NavigationUtil.openStopListWithAds(home, route, false);
        assertEquals(View.VISIBLE, bannerVisibility(openStopList(shadowOf(home).getNextStartedActivity())));
        NavigationUtil.openStopListWithoutAds(home, route);
        assertEquals(View.GONE, bannerVisibility(openStopList(shadowOf(home).getNextStartedActivity())));
        // The application-wide switch hides the banner even for an intent carrying only the route;
        // it stays set on the singleton afterwards.
        TransportApplication.getInstance().adsDisabled = true;
        assertEquals(View.GONE, bannerVisibility(openStopList()));
    }

    @Test
    public void consentDialogAskedOnceAndAcceptStored() throws Exception {
        openStopList();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Accepting stores both consent_shown and gdpr. Idling runs any work the click posted
        // before the preferences are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("consent_shown", false));
        assertTrue(prefs().getBoolean("gdpr", false));

        // Clearing the recorded dialog makes a null afterwards mean the second open showed none.
        ShadowDialog.reset();
        openStopList();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
