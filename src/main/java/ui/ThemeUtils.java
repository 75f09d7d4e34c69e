/*
 * Sets a view's background to a colour resource resolved through the given context's theme.
 */
package ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {
    public static void tintToolbar(Context context, View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }
}
