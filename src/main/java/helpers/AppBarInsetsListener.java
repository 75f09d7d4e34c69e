/*
 * Applies the status bar height to an app bar's top padding each time window insets are
 * dispatched.
 */
package helpers;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the app bar by the status bar, so that the edge-to-edge window keeps the toolbar below it.
 */
public final class AppBarInsetsListener implements OnApplyWindowInsetsListener {
    public final View appBar;

    public AppBarInsetsListener(View appBar) {
        this.appBar = appBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // Only the top padding is replaced, so repeated dispatches set it again rather than add to
        // it.
        appBar.setPadding(appBar.getPaddingLeft(), top, appBar.getPaddingRight(), appBar.getPaddingBottom());
        // The insets are returned unchanged, so the views below still receive them.
        return insets;
    }
}
