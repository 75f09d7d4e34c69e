/*
 * Wraps the stop detail toolbar as found by FragmentStopDetailBinding.
 */
package bindings;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding {
   public final Toolbar toolbar;

   public ToolbarBinding(Toolbar toolbar) {
      this.toolbar = toolbar;
   }
}
