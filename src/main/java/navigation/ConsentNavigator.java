package navigation;

import androidx.fragment.app.FragmentActivity;
import androidx.room.a1_2;

import consent.ConsentDialog;

public class ConsentNavigator {

    /**
     * Shows the consent dialog while it has never been answered.
     */
    public static void openConsentScreen(FragmentActivity activity) {
        if (!a1_2.X(activity)) {
            new ConsentDialog().show(activity.getSupportFragmentManager(), null);
        }
    }
}
