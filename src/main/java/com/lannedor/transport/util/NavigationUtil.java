/*
 * Starts the stop-list and single-stop screens for a route, either directly or through
 * InterstitialActivity. The interstitial path receives the same route, stop, direction and
 * favorites values in a Bundle, plus a KEY_DEST name saying which screen they belong to. The
 * ...WithInterstitial methods pick between the two paths through shouldShowInterstitial, which
 * combines a random draw, the paid flag, ad consent, ad SDK readiness and InterstitialManager's
 * own check. Route2 and Stop2 are put in as Serializable extras, keyed by the shared Constants.
 */
package com.lannedor.transport.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appodeal.ads.Appodeal;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.ads.InterstitialActivity;
import com.lannedor.transport.ads.InterstitialManager;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.ui.StopActivity;
import com.lannedor.transport.ui.StopListActivity;

import java.util.Random;

import timber.log.Timber;

public class NavigationUtil {

    public static void openStopListWithoutAds(Context ctx, Route2 route) {
        Intent intent = new Intent(ctx, StopListActivity.class);
        // Unlike the other paths, this one sets KEY_NO_ADS and leaves KEY_FROM_FAVORITES unset.
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_NO_ADS, true);

        ctx.startActivity(intent);
    }


    public static void openStopListWithAds(Context ctx, Route2 route, boolean isFavorite) {
        Intent intent = new Intent(ctx, StopListActivity.class);
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_FROM_FAVORITES, isFavorite);
        ctx.startActivity(intent);
    }

    public static void openStopWithAds(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean isFavorite) {
        Intent intent = new Intent(ctx, StopActivity.class);
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_IS_DIRECTION_AB, isDirectionAB);
        intent.putExtra(Constants.KEY_FROM_FAVORITES, isFavorite);
        intent.putExtra(Constants.KEY_STOP, stop);

        ctx.startActivity(intent);
    }

    /**
     * Packs the stop-list arguments into a Bundle tagged with KEY_DEST "stops_list" and starts
     * InterstitialActivity instead of the list itself.
     */
    public static void openInterstitialStopList(Context ctx, Route2 route, boolean isFavorite) {
        Bundle extras = new Bundle();
        extras.putSerializable(Constants.KEY_ROUTE, route);
        extras.putString(Constants.KEY_DEST, "stops_list");
        extras.putBoolean(Constants.KEY_FROM_FAVORITES, isFavorite);

        Intent interstitialIntent = new Intent(ctx, InterstitialActivity.class);
        interstitialIntent.putExtras(extras);
        ctx.startActivity(interstitialIntent);
    }

    public static void openInterstitialStop(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean isFavorite) {
        Bundle extras = new Bundle();
        extras.putSerializable(Constants.KEY_ROUTE, route);
        extras.putBoolean(Constants.KEY_IS_DIRECTION_AB, isDirectionAB);
        extras.putSerializable(Constants.KEY_STOP, stop);
        // KEY_DEST "stop" tells this bundle apart from the stop-list one; the other keys match
        // those set by openStopWithAds.
        extras.putString(Constants.KEY_DEST, "stop");
        extras.putBoolean(Constants.KEY_FROM_FAVORITES, isFavorite);

        Intent interstitialIntent = new Intent(ctx, InterstitialActivity.class);
        interstitialIntent.putExtras(extras);
        ctx.startActivity(interstitialIntent);
    }

    public static void openStopListWithInterstitial(Context ctx, Route2 route, boolean isFavorite) {
        if (shouldShowInterstitial(ctx)) {
            openInterstitialStopList(ctx, route, isFavorite);
        } else {
            openStopListWithAds(ctx, route, isFavorite);
        }
    }

    public static void openStopWithInterstitial(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean isFavorite) {
        if (shouldShowInterstitial(ctx)) {
            openInterstitialStop(ctx, route, stop, isDirectionAB, isFavorite);
        } else {
            openStopWithAds(ctx, route, stop, isDirectionAB, isFavorite);
        }
    }

    private static boolean shouldShowInterstitial(Context ctx) {
        Random random = new Random();
        // nextInt(99) yields 0 to 98, so the later check number <= 29 passes for 30 of those 99
        // values, roughly a 30% chance per call.
        int number = random.nextInt(99);

        boolean isPaid = TransportApplication.getInstance().isPaid();

        boolean isInterstitialAvailable = false;
        // Any exception from the ad SDK check is logged and counted as no interstitial being
        // available, so navigation takes the direct path.
        try {
            isInterstitialAvailable = Appodeal.canShow(Appodeal.INTERSTITIAL);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Every condition must hold. Because && short-circuits, the consent lookup and
        // InterstitialManager check run only when the user is unpaid and the draw passed, while
        // the SDK check above runs on every call.
        return !isPaid && number <= 29 && SettingsManager.wasConsentShowing(ctx) && isInterstitialAvailable && InterstitialManager.INSTANCE.canShowInterstitial();
    }
}
