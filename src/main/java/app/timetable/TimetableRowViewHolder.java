/*
 * Holds one timetable row's LinearLayout; binding stays null until whoever creates the holder sets
 * it.
 */
package app.timetable;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.TimeRowBinding;

public final class TimetableRowViewHolder extends RecyclerView.ViewHolder {
   public TimeRowBinding binding;

   public TimetableRowViewHolder(LinearLayout itemView) {
      super(itemView);
   }
}
