/*
 * Reacts to LiveData changes for a RouteStopsFragment in one of two ways, chosen by mode. Mode 0
 * expects a list of trip groups and installs a new StopListAdapter on the fragment's recycler
 * view, filled in field by field. Every other mode treats the value as a favorite record and only
 * refreshes the fragment's favorite flag and icon.
 */
package app.timetable;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.data.TripWithTimePackList;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TransportType;
import com.lannedor.transport.R;

import java.util.ArrayList;
import java.util.List;

public final class RouteDataObserver implements Observer {
   public final int mode;
   public final RouteStopsFragment owner;

   public RouteDataObserver(RouteStopsFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      switch(mode) {
      case 0:
         List groups = (List)value;
         // Only the first time pack of the first group is used. An empty list shows no stops.
         List<Stop2> stops = groups.isEmpty() || ((TripWithTimePackList)groups.get(0)).timePack.isEmpty()
               ? new ArrayList<Stop2>() : ((TripWithTimePackList)groups.get(0)).timePack.get(0).getStopList();
         // A null stop list from the first pack leaves the current adapter in place. The
         // fragment's view must exist at this point.
         if (stops != null) {
            RecyclerView recyclerView = owner.getView().findViewById(R.id.recycler_view);
            Context context = owner.getActivity();
            TransportType transportType = owner.route.getTransportTypeEnum();
            StopListAdapter adapter = new StopListAdapter();
            adapter.stopCount = stops.size();
            adapter.transportType = transportType;
            adapter.stops = stops;
            adapter.iconColor = context.getResources().getColor(transportType.colorRes);
            recyclerView.setAdapter(adapter);
         }
         break;
      default:
         // Any non-null value counts as a favorite, and null as not a favorite.
         owner.isFavorite = value != null;
         owner.updateFavoriteIcon();
      }

   }
}
