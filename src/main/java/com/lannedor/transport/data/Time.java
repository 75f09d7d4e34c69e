/*
 * Holds one stop visit of a trip: the trip id, the stop id, the stop's order in the trip, and the
 * arrival and departure strings. Companion.create reads a CSV row, while StopTimePopulateWorker
 * builds these from time packs and sets stopName afterwards.
 */
package com.lannedor.transport.data;

/**
 * One stop of one trip. stopName is filled in after parsing, from the stops list.
 */
public class Time {
    public static final Companion Companion = new Companion();

    private int tripId;
    private String stopId;
    private int stopOrder;
    private String timeArrival;
    private String timeDeparture;
    public String stopName;

    public Time(int tripId, String stopId, int stopOrder, String timeArrival, String timeDeparture) {
        this.tripId = tripId;
        this.stopId = stopId;
        this.stopOrder = stopOrder;
        this.timeArrival = timeArrival;
        this.timeDeparture = timeDeparture;
    }

    public int getTripId() {
        return tripId;
    }

    public String getStopId() {
        return stopId;
    }

    public int getStopOrder() {
        return stopOrder;
    }

    public String getTimeArrival() {
        return timeArrival;
    }

    public String getTimeDeparture() {
        return timeDeparture;
    }

    public static final class Companion {
        /**
         * trip_id,arrival_time,departure_time,stop_id,stop_sequence
         */
        public Time create(String[] row) {
            // Columns are taken out of order, so for "7,08:15:00,08:16:00,S1,3" this gives trip 7,
            // stop S1, order 3, arrival 08:15:00 and departure 08:16:00.
            return new Time(CsvFields.intValue(row, 0), CsvFields.text(row, 3), CsvFields.intValue(row, 4),
                    CsvFields.text(row, 1), CsvFields.text(row, 2));
        }
    }
}
