/*
 * Opens the consent dialog from an activity unless the settings say it was already shown.
 */
package navigation;

import androidx.fragment.app.FragmentActivity;

import com.lannedor.transport.util.SettingsManager;

import consent.ConsentDialog;

public class ConsentNavigator {

    /**
     * Shows the consent dialog while it has never been answered.
     */
    public static void openConsentScreen(FragmentActivity activity) {
        if (!SettingsManager.wasConsentShowing(activity)) {
            // No tag is given, so the dialog cannot be looked up later by tag.
            new ConsentDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
