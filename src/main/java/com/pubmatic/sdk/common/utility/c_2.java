package com.pubmatic.sdk.common.utility;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the app bar by the status bar, so that the edge-to-edge window keeps the toolbar below it.
 */
public final class c_2 implements OnApplyWindowInsetsListener {
    public final View appBar;
    public final int mode;

    public c_2(View appBar, int mode) {
        this.appBar = appBar;
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        appBar.setPadding(appBar.getPaddingLeft(), top, appBar.getPaddingRight(), appBar.getPaddingBottom());
        return insets;
    }
}
