/*
 * Searches each direct child of the root in order with findViewById, which checks the child and
 * then its descendants, and returns the first match. A root that is not a ViewGroup, or no match
 * at all, gives null.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id among the children of a root view (not the root itself), as view bindings do.
 */
public final class ChildViewFinder {
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
