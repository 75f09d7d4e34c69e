/*
 * Shows a timetable as one row per hour, with the hour in the transport color and each minute as
 * its own clickable span. Alternate rows are striped. Tablets stripe even positions with the
 * transport's stripe color, and phones stripe odd positions with a shared phone stripe color; both
 * are chosen once in the constructor. Each minute span is a MinuteClickSpan carrying this adapter,
 * its index within the row and the row position.
 */
package app.timetable;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.data.TransportType;

import java.util.ArrayList;

import binding.ChildViewFinder;
import binding.TimeRowBinding;

public final class TimetableRowAdapter extends RecyclerView.Adapter {
   public final ArrayList rows;
   public final TransportType transportType;
   public final int rowId;
   /**
    * True on tablet resources; it decides both which row parity is striped and which stripe color
    * is used.
    */
   public final boolean stripeEven;
   public final int stripeColor;

   public TimetableRowAdapter(FragmentActivity activity, ArrayList rows, TransportType transportType, int rowId) {
      this.rows = rows;
      this.transportType = transportType;
      this.rowId = rowId;
      this.stripeEven = activity.getResources().getBoolean(R.bool.is_tablet);
      int color;
      if (this.stripeEven) {
         color = activity.getResources().getColor(transportType.stripeColorRes);
      } else {
         color = activity.getResources().getColor(R.color.phone_stripe);
      }

      this.stripeColor = color;
   }

   @Override
   public final int getItemCount() {
      return this.rows.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TimetableRowViewHolder rowHolder = (TimetableRowViewHolder)holder;
      Context context = rowHolder.itemView.getContext();
      TimetableRow row = (TimetableRow)this.rows.get(position);
      TimeRowBinding binding = rowHolder.binding;
      binding.firstText.setText(String.valueOf(row.getHour()));
      binding.firstText.setTextColor(context.getResources().getColor(transportType.colorRes));
      // On a tablet, rows 0, 2 and 4 are striped; on a phone, rows 1, 3 and 5.
      boolean striped = this.stripeEven ? position % 2 == 0 : position % 2 != 0;

      int background;
      if (striped) {
         background = this.stripeColor;
      } else {
         // Unstriped rows show whatever is behind them.
         background = Color.TRANSPARENT;
      }

      rowHolder.itemView.setBackgroundColor(background);
      String minutesString = row.getMinutesString();
      TextView minutesView = binding.secondText;
      // The highlight color for the clickable minute text is the transport color.
      minutesView.setHighlightColor(context.getResources().getColor(transportType.colorRes));
      SpannableString spannable = new SpannableString(minutesString);
      int start = 0;
      int spanIndex = 0;
      // Splits on four spaces together with any whitespace around them. The offsets below assume
      // each separator is exactly four characters long.
      String[] minutes = minutesString.split("\\s*    \\s*");

      // Each minute value becomes a separate clickable span
      for(String minute : minutes) {
         // For "05    17    43", the spans cover 0 to 2, 6 to 8 and 12 to 14.
         int end = minute.length() + start;
         // An empty piece, such as one before a leading separator, gets no span and uses up no
         // span index, but its separator still advances start.
         if (start < end) {
            MinuteClickSpan span = new MinuteClickSpan(this, spanIndex, position);
            spannable.setSpan(span, start, end, 0);
            ++spanIndex;
         }

         // The next minute starts after this one and its four-space separator.
         start += minute.length() + 4;
      }

      // Without LinkMovementMethod, the text view does not deliver taps to the clickable spans.
      minutesView.setMovementMethod(LinkMovementMethod.getInstance());
      minutesView.setText(spannable, TextView.BufferType.SPANNABLE);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable_row, parent, false);
      int missingId = R.id.timetable_row_first;
      // missingId tracks which view is being looked up, so the exception names the one that is
      // missing.
      TextView firstText = (TextView)ChildViewFinder.findChildViewById(R.id.timetable_row_first, view);
      if (firstText != null) {
         missingId = R.id.timetable_row_second;
         TextView secondText = (TextView)ChildViewFinder.findChildViewById(R.id.timetable_row_second, view);
         if (secondText != null) {
            LinearLayout layout = (LinearLayout)view;
            TimeRowBinding binding = new TimeRowBinding(layout, firstText, secondText);
            TimetableRowViewHolder rowHolder = new TimetableRowViewHolder(layout);
            rowHolder.binding = binding;
            return rowHolder;
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }
}
