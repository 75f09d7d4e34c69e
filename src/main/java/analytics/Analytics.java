/*
 * Writes sync results and error texts to the log; for example trackSync(1200, "ok", "worker",
 * null) logs "@sync worker ok in 1200 ms".
 */
package analytics;

import logging.AppLog;

public class Analytics {

    public static void trackSync(long durationMs, String status, String source, String error) {
        AppLog.log("@sync " + source + " " + status + " in " + durationMs + " ms" + (error == null ? "" : ": " + error));
    }

    public static String errorMessage(Throwable e) {
        // An IOException with message x gives "IOException: x"; a missing message shows as null.
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
