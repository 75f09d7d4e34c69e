/*
 * Holds a stop row's name and icon views; the constructor leaves both null, so the holder's
 * creator must set them.
 */
package app.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StopViewHolder extends RecyclerView.ViewHolder {
   public TextView nameView;
   public ImageView iconView;

   public StopViewHolder(View itemView) {
      super(itemView);
   }
}
