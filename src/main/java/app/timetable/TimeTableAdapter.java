/*
 * Shows one trip's times as rows of stop name and time, with one selected row drawn bold in its
 * own color. Rows come from parallel lists in a TimePack, so the time and the stop name at the
 * same position belong together. The row count is the stop count plus one, and the row whose
 * position equals the number of times is left blank.
 */
package app.timetable;

import format.NumberPadder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.TimePack;

import binding.ChildViewFinder;
import binding.TimeRowBinding;

public final class TimeTableAdapter extends RecyclerView.Adapter {
   /**
    * This row position is drawn bold and in selectedColor; every other row uses normalColor.
    */
   public int selectedIndex;
   public int selectedColor;
   public int normalColor;
   public TimePack timePack;

   @Override
   public final int getItemCount() {
      // One row more than there are stops; onBindViewHolder blanks the row whose position equals
      // the number of times.
      return this.timePack.getStops().size() + 1;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TimeViewHolder timeHolder = (TimeViewHolder)holder;
      if (position == timePack.getTimes().size()) {
         // Both texts of the trailing row are set to a single space.
         timeHolder.binding.secondText.setText(" ");
         timeHolder.binding.firstText.setText(" ");
      } else {
         TextView timeView = timeHolder.binding.secondText;
         String time = timePack.getTimes().get(position);
         // Times are read as HH:mm: the first two characters are the hour, and characters 3 to 4
         // are the minutes.
         int hour = Integer.parseInt(time.substring(0, 2));
         // Times after midnight are stored with hours of 24 and above
         if (hour >= 24) {
            hour -= 24;
         }

         // Hours below 10 go through NumberPadder with a "0" prefix; larger hours are appended as
         // plain numbers. "25:05" becomes hour 1 and "24:10" hour 0, both shown through the padded
         // branch.
         StringBuilder builder = new StringBuilder();
         Object hourText;
         if (hour < 10) {
            hourText = NumberPadder.withPrefix(hour, "0");
         } else {
            hourText = hour;
         }

         builder.append(hourText);
         builder.append(":");
         // The minute digits are copied unchanged from the stored string.
         builder.append(time.substring(3, 5));
         timeView.setText(builder.toString());
         TextView stopView = timeHolder.binding.firstText;
         stopView.setText(timePack.getStopNames().get(position));
         Typeface typeface = Typeface.DEFAULT;
         int style;
         // Only the selected row is bold and uses selectedColor.
         if (position == selectedIndex) {
            style = Typeface.BOLD;
         } else {
            style = Typeface.NORMAL;
         }

         stopView.setTypeface(typeface, style);
         timeView.setTypeface(typeface, style);
         int color;
         if (position == selectedIndex) {
            color = selectedColor;
         } else {
            color = normalColor;
         }

         stopView.setTextColor(color);
         timeView.setTextColor(color);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);
      int missingId = R.id.time_row_first;
      // missingId follows the lookup in progress, so the exception below names whichever of the
      // two views was not found.
      TextView firstText = (TextView)ChildViewFinder.findChildViewById(R.id.time_row_first, view);
      if (firstText != null) {
         missingId = R.id.time_row_second;
         TextView secondText = (TextView)ChildViewFinder.findChildViewById(R.id.time_row_second, view);
         if (secondText != null) {
            // The inflated root must itself be a LinearLayout for the binding and the holder.
            LinearLayout layout = (LinearLayout)view;
            TimeRowBinding binding = new TimeRowBinding(layout, firstText, secondText);
            TimeViewHolder timeHolder = new TimeViewHolder(layout);
            timeHolder.binding = binding;
            return timeHolder;
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }
}
