/*
 * Shows an interstitial ad when resumed, then opens the stop or stop-list screen named by its
 * arguments and finishes its host activity, so this screen only sits between the ad and the
 * destination.
 */
package fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.appodeal.ads.Appodeal;
import com.lannedor.transport.ads.InterstitialManager;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.util.Constants;
import com.lannedor.transport.util.NavigationUtil;

/**
 * Shows the interstitial, then opens the screen that its arguments name and closes its activity.
 */
public class RouteFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        // A finishing activity skips the ad and navigation, so a resume after finish does not open
        // the destination twice.
        if (activity.isFinishing()) return;

        Appodeal.show(activity, Appodeal.INTERSTITIAL);
        InterstitialManager.INSTANCE.onInterstitialShown();

        Bundle args = requireArguments();
        Route2 route = (Route2) args.getSerializable(Constants.KEY_ROUTE);
        boolean isFavorite = args.getBoolean(Constants.KEY_FROM_FAVORITES);
        // Only the destination "stop" opens the stop screen; any other or missing value opens the
        // stop list.
        if ("stop".equals(args.getString(Constants.KEY_DEST))) {
            NavigationUtil.openStopWithAds(activity, route, (Stop2) args.getSerializable(Constants.KEY_STOP),
                    args.getBoolean(Constants.KEY_IS_DIRECTION_AB), isFavorite);
        } else {
            NavigationUtil.openStopListWithAds(activity, route, isFavorite);
        }
        // Finished after starting the destination, so back leads past this screen.
        activity.finish();
    }
}
