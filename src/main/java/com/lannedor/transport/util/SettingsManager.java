/*
 * Wraps reads and writes of the app's private preferences file; every method opens it through
 * prefs, so all of them share one file.
 */
package com.lannedor.transport.util;

import android.content.Context;
import android.content.SharedPreferences;

import consent.ConsentDialog;

/**
 * The app's preference reads and writes on "PREF_TRANSPORT".
 */
public class SettingsManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.PREF_TRANSPORT, Context.MODE_PRIVATE);
    }

    /** Whether the consent dialog was shown once. */
    public static boolean wasConsentShowing(Context context) {
        return prefs(context).getBoolean(ConsentDialog.KEY_CONSENT_SHOWN, false);
    }

    /** Version of the data in the tables; 0 before any sync. */
    public static int getSyncedVersion(Context context) {
        // HomeActivityCompose compares this value with the bundled and remote versions to decide
        // what to sync.
        return prefs(context).getInt(Constants.KEY_SYNCED_VERSION, 0);
    }

    /** Sync-disabled flag (read by AppState.isSyncDisabled). */
    public static void setSyncDisabled(Context context, boolean disabled) {
        // apply() updates memory at once and writes to disk later, so a read right after this sees
        // the new flag.
        prefs(context).edit().putBoolean("sync_disabled", disabled).apply();
    }
}
