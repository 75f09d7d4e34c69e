/*
 * Stops the animated icon of a menu item when run.
 */
package common;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Posted when the direction icon starts animating: stops the animation so that the next tap
 * starts it again.
 */
public final class DelayedRunnable implements Runnable {
   public final MenuItem item;

   public DelayedRunnable(MenuItem item) {
      this.item = item;
   }

   @Override
   public final void run() {
      Drawable icon = this.item.getIcon();
      // Icons that are not Animatable, including a missing icon, are left as they are.
      if (icon instanceof Animatable) {
         ((Animatable) icon).stop();
      }
   }
}
