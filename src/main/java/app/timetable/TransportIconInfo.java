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

   /**
    * Built on the first call and the same array is returned afterwards. Every caller shares it, so
    * writes to its slots are visible to all later callers.
    */
   public static TransportIconInfo[] getValues() {
      if (cachedValues == null) {
         TransportType bus = TransportType.BUS;
         TransportType trolleybus = TransportType.TROL;
         TransportType tram = TransportType.TRAM;
         cachedValues = new TransportIconInfo[]{new TransportIconInfo(bus, R.drawable.ic_bus), new TransportIconInfo(trolleybus, R.drawable.ic_trolleybus), new TransportIconInfo(tram, R.drawable.ic_tram)};
      }

      return cachedValues;
   }
}
