/*
 * Reads whether sync is disabled from the PREF_TRANSPORT preferences, where a missing key reads as
 * true.
 */
package state;

import android.content.Context;

public class AppState {

    /**
     * Disabled until a sync has completed (absent key), so pushes are not acted on before the
     * tables hold data.
     */
    public static boolean isSyncDisabled(Context context) {
        return context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getBoolean("sync_disabled", true);
    }
}
