package common;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import app.timetable.RouteStopsFragment;

/**
 * Posted when the direction icon starts animating: stops the animation so that the next tap
 * starts it again.
 */
public final class DelayedRunnable implements Runnable {
   public final int mode;
   public final RouteStopsFragment fragment;
   public final MenuItem item;

   public DelayedRunnable(int mode, RouteStopsFragment fragment, MenuItem item) {
      this.mode = mode;
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void run() {
      Drawable icon = this.item.getIcon();
      if (icon instanceof Animatable) {
         ((Animatable) icon).stop();
      }
   }
}
