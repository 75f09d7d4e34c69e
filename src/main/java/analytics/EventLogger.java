/*
 * Sends each event as one log line: logEvent("a", "b", "c") logs "@event a b c".
 */
package analytics;

import android.text.TextUtils;

import logging.AppLog;

/**
 * Analytics events; with no analytics service in this build they go to the log.
 */
public class EventLogger {

    public void logEvent(String name, String... params) {
        AppLog.log("@event " + name + " " + TextUtils.join(" ", params));
    }
}
