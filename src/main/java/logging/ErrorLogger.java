/*
 * Logs a throwable with a message at error level through Timber.
 */
package logging;

import timber.log.Timber;

public class ErrorLogger {

    public static void logError(Throwable e, String message) {
        Timber.e(e, message);
    }
}
