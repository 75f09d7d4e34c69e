// Stand-in for the Appodeal ad SDK, which is an ad service and is not rebuilt here. It keeps what the
// app sets, reports initialisation to the callback, and records what the app shows; no ad is fetched.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    private static boolean initialized;
    private static boolean smartBanners = true;
    private static int bannerViewId;
    private static final List<Integer> shown = new ArrayList<>();

    public static void initialize(Context context, String appKey, int adTypes, InitializationCallback callback) {
        initialized = true;
        callback.onInitializationFinished(Collections.<String>emptyList());
    }

    public static boolean canShow(int adType) {
        return initialized && adType == INTERSTITIAL;
    }

    /**
     * Unlike the Appodeal SDK, which shows only a loaded ad, this stub shows nothing and always
     * returns true, only recording the type.
     */
    public static boolean show(Activity activity, int adType) {
        shown.add(adType);
        return true;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setSmartBanners(boolean enabled) {
        smartBanners = enabled;
    }

    /** The ad types shown so far, in order: what a test reads. */
    public static List<Integer> getShown() {
        return shown;
    }
}
