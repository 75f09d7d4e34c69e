/*
 * Builds a stop's timetable from the trips' time packs. fromTimePacks finds the stop in each pack,
 * sorts the departures by hour and minute, and starts a new row whenever the hour changes. Each
 * row keeps three lists matched by index, so the minute at position i links back to tripIds[i] and
 * stopIndexes[i].
 */
package com.lannedor.transport.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import format.NumberPadder;

/**
 * One hour of a stop's timetable: the minutes of its departures in ascending order, each with the
 * trip it belongs to and the stop's position in that trip.
 */
public class TimetableRow {
    private final int hour;
    private final List<String> minutes = new ArrayList<>();
    private final List<Integer> tripIds = new ArrayList<>();
    private final List<Integer> stopIndexes = new ArrayList<>();

    private TimetableRow(int hour) {
        this.hour = hour;
    }

    /** Times after midnight are stored with hours of 24 and above; they are shown as TimeTableAdapter shows them. */
    public String getHour() {
        // For hour 25 this gives 1, which is shown with the "0" prefix as "01".
        int shown = hour >= 24 ? hour - 24 : hour;
        return shown < 10 ? NumberPadder.withPrefix(shown, "0") : String.valueOf(shown);
    }

    public String getMinutesString() {
        return String.join("    ", minutes);
    }

    public int getTripId(int minuteIndex) {
        return tripIds.get(minuteIndex);
    }

    public int getStopIndex(int minuteIndex) {
        return stopIndexes.get(minuteIndex);
    }

    /**
     * Groups the departures at the stop by hour. Hours keep their stored order, so "25:05" comes
     * after "23:50".
     */
    public static ArrayList<TimetableRow> fromTimePacks(List<TimePack> packs, String stopId) {
        List<int[]> departures = new ArrayList<>(); // {hour, minute, tripId, stopIndex}
        for (TimePack pack : packs) {
            // indexOf takes only the first occurrence, so a trip that passes the stop twice
            // contributes one departure.
            int index = pack.getStops() == null ? -1 : pack.getStops().indexOf(stopId);
            if (index < 0 || pack.getTimes() == null || index >= pack.getTimes().size()) {
                continue;
            }
            String time = pack.getTimes().get(index);
            // The time needs a two-digit hour at positions 0 and 1 and minutes at 3 and 4, as in
            // "08:05"; a shorter or different layout makes substring or parseInt throw.
            departures.add(new int[]{Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3, 5)), pack.getTripId(), index});
        }
        // Collections.sort is stable, so departures with the same hour and minute keep the order
        // of the packs.
        Collections.sort(departures, (a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));

        ArrayList<TimetableRow> rows = new ArrayList<>();
        TimetableRow row = null;
        for (int[] departure : departures) {
            if (row == null || row.hour != departure[0]) {
                row = new TimetableRow(departure[0]);
                rows.add(row);
            }
            row.minutes.add(NumberPadder.withPrefix(departure[1], departure[1] < 10 ? "0" : ""));
            row.tripIds.add(departure[2]);
            row.stopIndexes.add(departure[3]);
        }
        return rows;
    }
}
