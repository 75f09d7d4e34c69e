/*
 * Pairs each transport type with its icon drawable, as a fixed array of bus, trolleybus and tram
 * entries.
 */
package app.timetable;

import com.lannedor.transport.R;
import com.lannedor.transport.data.TransportType;

public final class TransportIconInfo {
   public static TransportIconInfo[] cachedValues;
   public final int iconRes;
   public final TransportType transportType;

   public TransportIconInfo(TransportType transportType, int iconRes) {
      this.transportType = transportType;
      this.iconRes = iconRes;
   }

   public static TransportIconInfo[] getValues() {
      // The array is built on the first call and the same array is returned afterwards, so all
      // callers share it.
      if (cachedValues == null) {
         cachedValues = new TransportIconInfo[]{new TransportIconInfo(TransportType.BUS, R.drawable.ic_bus), new TransportIconInfo(TransportType.TROL, R.drawable.ic_trolleybus), new TransportIconInfo(TransportType.TRAM, R.drawable.ic_tram)};
      }

      return cachedValues;
   }
}
