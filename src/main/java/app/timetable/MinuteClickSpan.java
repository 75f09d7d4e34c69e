/*
 * Turns a tapped minute in the stop timetable into a dialog listing the times of that minute's
 * trip. The span keeps its adapter and its row and minute positions. On a click it reads the row
 * from the adapter and asks the time pack store for the trip. It then waits for the first answer
 * and builds a TimeTableAdapter with this stop highlighted in the transport type's colour.
 */
package app.timetable;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.db.AppDatabase;

/**
 * A minute of a timetable row. A tap shows the times of that minute's trip at all its stops, with
 * this stop's row selected.
 */
public final class MinuteClickSpan extends ClickableSpan {
   public final TimetableRowAdapter adapter;
   /**
    * Which minute of the row this span covers; the row turns it into the trip id and the stop
    * index.
    */
   public final int spanIndex;
   /**
    * The row's position in adapter.rows.
    */
   public final int position;

   public MinuteClickSpan(TimetableRowAdapter adapter, int spanIndex, int position) {
      this.adapter = adapter;
      this.spanIndex = spanIndex;
      this.position = position;
   }

   @Override
   public final void onClick(View widget) {
      // The row is read at click time, so it must still be at this position in the adapter's rows.
      TimetableRow row = (TimetableRow)this.adapter.rows.get(this.position);
      final int stopIndex = row.getStopIndex(this.spanIndex);
      final Context context = widget.getContext();
      // The minutes' own colour is the colour of the rows that are not selected.
      final int normalColor = ((TextView)widget).getCurrentTextColor();
      // The colour is read before the load starts, because the dialog is built later in the
      // callback.
      final LiveData<TimePack> timePack = AppDatabase.getInstance(context).getTimePackDao().loadByTrip(row.getTripId(this.spanIndex));
      // observeForever needs no lifecycle owner, so this observer stays registered until it
      // removes itself in onChanged.
      timePack.observeForever(new Observer<TimePack>() {
         @Override
         public void onChanged(TimePack value) {
            // One answer is enough: the dialog shows the trip as it was when tapped.
            timePack.removeObserver(this);
            // No time pack for the trip means no dialog.
            if (value != null) {
               TimeTableAdapter timeAdapter = new TimeTableAdapter();
               timeAdapter.timePack = value;
               timeAdapter.selectedIndex = stopIndex;
               timeAdapter.selectedColor = context.getResources().getColor(MinuteClickSpan.this.adapter.transportType.colorRes);
               timeAdapter.normalColor = normalColor;
               RecyclerView list = new RecyclerView(context);
               list.setLayoutManager(new LinearLayoutManager(context));
               list.setAdapter(timeAdapter);
               new AlertDialog.Builder(context).setView(list).show();
            }
         }
      });
   }
}
