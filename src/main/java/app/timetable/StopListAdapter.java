/*
 * Binds a list of stops to rows that hold a name and a line icon, all tinted with one color. The
 * creator sets stops, stopCount, transportType and iconColor directly before attaching the
 * adapter. onBindViewHolder reads stops, stopCount and iconColor to pick each row's text and icon.
 */
package app.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TransportType;

import java.util.List;

public final class StopListAdapter extends RecyclerView.Adapter {
   public int iconColor;
   /**
    * Used only to spot the last row; RouteDataObserver sets it to stops.size().
    */
   public int stopCount;
   public TransportType transportType;
   public List stops;

   public final Stop2 getStop(int position) {
      // A position past the end throws instead of returning null.
      if (position < this.stops.size()) {
         return (Stop2)this.stops.get(position);
      } else {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   @Override
   public final int getItemCount() {
      return this.stops.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int iconRes = R.drawable.ic_stop_middle;
      Stop2 stop = this.getStop(position);
      StopViewHolder stopHolder = (StopViewHolder)holder;
      TextView nameView = stopHolder.nameView;
      ImageView iconView = stopHolder.iconView;
      String name;
      // A null entry binds an empty name but still gets an icon.
      if (stop != null) {
         name = stop.getName();
      } else {
         name = "";
      }

      nameView.setText(name);
      // First and last stops get their own line icons
      if (position == 0) {
         iconRes = R.drawable.ic_stop_first;
      } else if (position == this.stopCount - 1) {
         iconRes = R.drawable.ic_stop_last;
      }

      iconView.setImageResource(iconRes);
      iconView.setColorFilter(this.iconColor);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stop, parent, false);
      StopViewHolder stopHolder = new StopViewHolder(view);
      stopHolder.nameView = view.findViewById(R.id.stop_name);
      stopHolder.iconView = view.findViewById(R.id.stop_icon);
      return stopHolder;
   }
}
