/*
 * Names the stop-view event and passes the route short name, then the stop id, as its parameters.
 */
package analytics;

public class AnalyticsEvents {

    public static void logStopViewed(EventLogger logger, String routeShortName, String stopId) {
        logger.logEvent("stop viewed", routeShortName, stopId);
    }
}
