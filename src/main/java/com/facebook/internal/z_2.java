package com.facebook.internal;

import analytics.EventLogger;

public class z_2 {

    public static void L0(EventLogger logger, String routeShortName, String stopId) {
        logger.logEvent("stop viewed", routeShortName, stopId);
    }
}
