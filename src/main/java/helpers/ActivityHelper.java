/*
 * Static window and intent helpers shared by the app's activities.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.view.WindowCompat;

public class ActivityHelper {

    /**
     * From API 34 the close transition is set once here; older versions override it after finish().
     */
    public static void overrideTransitions(Activity activity, int enterAnim, int exitAnim) {
        // Below API 34 nothing is done here, leaving callers to apply the close animation
        // themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim);
        }
    }

    /**
     * Draws edge to edge; the app bar is padded by the status bar through its insets listener.
     */
    public static void prepareWindow(Activity activity) {
        // With false the content is laid out behind the status and navigation bars, so views must
        // apply the insets.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    public static Bundle argumentsFrom(Intent intent) {
        // Null when the intent carries no extras.
        return intent.getExtras();
    }
}
