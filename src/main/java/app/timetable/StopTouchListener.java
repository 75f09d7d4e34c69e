/*
 * Makes a tap on a stop row open that stop's detail, without a click listener on each row. A
 * GestureDetector fed from onInterceptTouchEvent reports true only for the up event of a single
 * tap. At that moment the row under the finger is resolved to a stop through the StopListAdapter
 * and opened with the fragment's route and direction.
 */
package app.timetable;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.util.NavigationUtil;

/**
 * Opens the stop under a single tap. Scrolls and long presses are left to the list.
 */
public final class StopTouchListener implements RecyclerView.OnItemTouchListener {
   public final RouteStopsFragment fragment;
   public final GestureDetector gestureDetector;

   public StopTouchListener(RecyclerView recyclerView, RouteStopsFragment fragment) {
      this.fragment = fragment;
      this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
         @Override
         public boolean onSingleTapUp(MotionEvent e) {
            // Returning true here makes the detector's onTouchEvent report the tap, which is what
            // onInterceptTouchEvent waits for.
            return true;
         }
      });
   }

   @Override
   public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
      View child = rv.findChildViewUnder(e.getX(), e.getY());
      if (child != null && this.gestureDetector.onTouchEvent(e)) {
         int position = rv.getChildAdapterPosition(child);
         // NO_POSITION means the row has no adapter position, as during layout changes; the tap is
         // then ignored.
         if (position != RecyclerView.NO_POSITION) {
            Stop2 stop = ((StopListAdapter) rv.getAdapter()).getStop(position);
            NavigationUtil.openStopWithInterstitial(this.fragment.getActivity(), this.fragment.route, stop, this.fragment.isDirectionAB(), false);
            // Intercepting takes the rest of the gesture away from the row.
            return true;
         }
      }
      return false;
   }

   @Override
   public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
   }

   @Override
   public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }
}
