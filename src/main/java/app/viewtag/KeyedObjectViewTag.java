/*
 * A view tag property backed directly by the view's keyed tag. It is also used as a byte-buffer
 * reader for emoji metadata through readShort.
 */
package app.viewtag;

import android.view.View;

import java.util.Objects;

public final class KeyedObjectViewTag extends ViewTagProperty {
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
      // A change is reported only when the old and new values differ by Objects.equals, with two
      // nulls counted as equal.
      return !Objects.equals(oldValue, newValue);
   }
}
