/*
 * Holds one trip's stops as three lists matched by index, so stops[i], stopNames[i] and times[i]
 * describe the same stop. TimetableRow and StopTimePopulateWorker both read the lists through that
 * shared index.
 */
package com.lannedor.transport.data;

import java.util.ArrayList;
import java.util.List;

/**
 * All stops of one trip with their names and times, one entry per stop in stop order.
 */
public class TimePack {
    private int tripId;
    private List<String> stops;
    private List<String> stopNames;
    private List<String> times;

    public TimePack(int tripId, List<String> stops, List<String> stopNames, List<String> times) {
        this.tripId = tripId;
        this.stops = stops;
        this.stopNames = stopNames;
        this.times = times;
    }

    public int getTripId() {
        return tripId;
    }

    public List<String> getStops() {
        return stops;
    }

    public List<String> getStopNames() {
        return stopNames;
    }

    public void setStopNames(List<String> stopNames) {
        this.stopNames = stopNames;
    }

    public List<String> getTimes() {
        return times;
    }

    /**
     * A stop without a name at its position gets a null name.
     */
    public List<Stop2> getStopList() {
        // A pack with no stop list yields null, not an empty list.
        if (stops == null) {
            return null;
        }
        List<Stop2> list = new ArrayList<>(stops.size());
        for (int i = 0; i < stops.size(); i++) {
            // With stops [A, B, C] and names [x, y], stop C gets a null name; a null names list
            // gives every stop a null name.
            String name = stopNames != null && i < stopNames.size() ? stopNames.get(i) : null;
            list.add(new Stop2(stops.get(i), name));
        }
        return list;
    }
}
