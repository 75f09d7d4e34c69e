/*
 * Base class for a property stored as a view tag under an integer key, with a different path
 * depending on the platform level. At or above minSdk, subclasses handle reads and writes. Below
 * it, values are kept as plain tags: reads check the stored class, and writes go through a tag
 * holder and a change notice. The same fields also serve as a ByteBuffer reader in readShort,
 * where value is the buffer and minSdk the base offset.
 */
package app.viewtag;

import android.os.Build;
import android.view.View;

import io.sentry.hints.j;

import java.nio.ByteBuffer;

import viewcompat.ViewTagCompat;
import viewcompat.ViewTagHolder;

public abstract class ViewTagProperty {
   public int key;
   public int minSdk;
   public Object value;
   public int size;

   public ViewTagProperty() {
      if (j.b == null) {
         j.b = new j(0);
      }
   }

   public ViewTagProperty(int key, Class type, int size, int minSdk) {
      this.key = key;
      this.value = type;
      this.size = size;
      this.minSdk = minSdk;
   }

   public abstract Object getFrameworkValue(View view);

   public Object getValue(View view) {
      if (Build.VERSION.SDK_INT >= this.minSdk) {
         return this.getFrameworkValue(view);
      }

      // Older platforms keep the value as a view tag of the expected type
      Object tag = view.getTag(this.key);
      // A tag of any other type reads as null.
      return ((Class)this.value).isInstance(tag) ? tag : null;
   }

   public int readShort(int offset) {
      // Offsets at or beyond size read as 0.
      if (offset < this.size) {
         ByteBuffer buffer = (ByteBuffer)this.value;
         return buffer.getShort(offset + this.minSdk);
      } else {
         return 0;
      }
   }

   public abstract void setFrameworkValue(View view, Object newValue);

   public void setValue(View view, Object newValue) {
      if (Build.VERSION.SDK_INT >= this.minSdk) {
         this.setFrameworkValue(view, newValue);
      } else if (this.shouldUpdate(this.getValue(view), newValue)) {
         ViewTagHolder holder = ViewTagCompat.getHolder(view);
         if (holder == null) {
            holder = new ViewTagHolder();
         }

         ViewTagCompat.setHolder(view, holder);
         view.setTag(this.key, newValue);
         ViewTagCompat.notifyTagChanged(this.size, view);
      }

   }

   // Returns true when the stored value has to be replaced by the new one
   public abstract boolean shouldUpdate(Object oldValue, Object newValue);
}
