/*
 * Holds a row's root layout and its two text views, passed in already found; TimeViewHolder and
 * TimetableRowViewHolder both keep one.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of a two-column row (item_time and item_timetable_row).
 */
public final class TimeRowBinding {
   public final LinearLayout root;
   public final TextView firstText;
   public final TextView secondText;

   public TimeRowBinding(LinearLayout root, TextView firstText, TextView secondText) {
      this.root = root;
      this.firstText = firstText;
      this.secondText = secondText;
   }
}
