/*
 * A view tag property that reads and writes the view's tag under its key directly.
 */
package app.viewtag;

import android.view.View;

import java.util.Objects;

public final class KeyedIntViewTag extends ViewTagProperty {
   @Override
   public Object getFrameworkValue(View view) {
      return view.getTag(this.key);
   }

   @Override
   public void setFrameworkValue(View view, Object newValue) {
      view.setTag(this.key, newValue);
   }

   @Override
   public boolean shouldUpdate(Object oldValue, Object newValue) {
      // Only values that differ by Objects.equals trigger a write.
      return !Objects.equals(oldValue, newValue);
   }
}
