/*
 * Thin static wrappers over Timber at info, debug and error level; nothing is logged unless a
 * Timber tree is planted.
 */
package logging;

import timber.log.Timber;

public class AppLog {

    public static void log(String message) {
        Timber.i(message);
    }

    public static void debug(String format, Object... args) {
        // The message is a format string filled from args.
        Timber.d(format, args);
    }

    public static void error(Throwable e) {
        Timber.e(e);
    }

    public static void error(Throwable e, String message) {
        Timber.e(e, message);
    }

    public static void logError(Throwable e) {
        Timber.e(e);
    }
}
