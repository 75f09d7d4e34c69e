/*
 * Turns semicolon-separated text into Stop and Route objects, then expands each route's compact
 * schedule line into per-stop, per-weekday StopSchedule lists. parseRouteListWithSchedules reads
 * lines in pairs, a route line followed by its schedule line, and hands the second to
 * parseStopScheduleList. That encoding stores the first stop's departures as running deltas and
 * each later stop as offsets on the previous stop's times. Stops must therefore be processed in
 * order, with one shared times array rewritten per stop.
 */
package com.lannedor.transport.util;

import android.text.TextUtils;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class Parser {

    public static final String TAG = Parser.class.getCanonicalName();

    private static boolean isValidLine(String s) {
        return s != null && !TextUtils.isEmpty(s) && !s.startsWith("#");
    }

    public static List<Stop> parseStopList(String data) {
        List<Stop> stops = new ArrayList<>();
        int i = 0;
        Stop parent = null;

        for (String line : data.split("\n")) {
            // i counts every line, skipped ones included, so only the very first input line is
            // dropped as a header.
            if (i != 0 && isValidLine(line)) {
                String[] values = line.split(";");
                if (values == null || values.length == 0) continue;

                Stop stop = new Stop();
                stop.loadValues(values, parent);

                if (!TextUtils.isEmpty(stop.getName())) {
                    stops.add(stop);
                }
                parent = stop;
            }
            i++;
        }
        Timber.d("@@ loaded stops count = " + stops.size());
        return stops;
    }

    private static String read(InputStream inputStream) throws IOException {
        StringBuilder result = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line + "\n");
        }
        inputStream.close();
        return result.toString();
    }

    public static List<Route> parseRouteListWithSchedules(String data, HashMap<String, Stop> baseStops, HashMap times) throws Exception {
        List<Route> routes = new ArrayList<>();

        String[] parse = data.split("\n");

        int i = 1; // Skipping first line
        Route parent = null;

        // Stopping one line short of the end guarantees parse[i + 1], the schedule line, exists
        // for a route found at i; a route on the final line is never read.
        while (i < parse.length - 1) {
            String s = parse[i];

            if (!isValidLine(s)) {
                i++;
                continue;
            }

            String[] values = s.split(";");
            if (values == null || values.length == 0) {
                i++;
                continue;
            }

            Route route = new Route();
            route.loadValues(values, parent);
            if (!TextUtils.isEmpty(route.getNumber())) {

                // Parse stop schedules data
                List<StopSchedule> stopSchedules = parseStopScheduleList(parse[i + 1], route, baseStops);
                route.setStopScheduleList(stopSchedules);

                routes.add(route);
                // A valid route consumes two lines, itself and its schedule; a route with an empty
                // number consumes one, so the next line is tried as a route.
                i = i + 2; // Next route
            } else {
                i = i + 1;
            }
            parent = route;
        }
        return routes;
    }

    /**
     * Strips every "+" before parsing, so "+15" reads as 15; other non-numeric text throws
     * NumberFormatException.
     */
    private static int parseInt(String s) {
        return Integer.parseInt(s.replace("+", ""));
    }

    /**
     * Turns comma-separated deltas into running totals: "360,+15,+20" becomes 360, 375 and 395.
     */
    private static String[] getAccumulatedTimes(String values) {
        String[] timeList = values.split(",");
        String[] accTimes = new String[timeList.length];
        int accumulated = 0;
        for (int i = 0; i < timeList.length; i++) {
            accumulated += parseInt(timeList[i]);
            accTimes[i] = String.valueOf(accumulated);
        }
        return accTimes;
    }

    private static List<StopSchedule> parseStopScheduleList(String data, Route route, HashMap<String, Stop> baseStops) throws Exception {
        List<StopSchedule> stopSchedulesList = new ArrayList<>();

        // Parsing all data
        String[] stopCodes = route.getStops().split(",");
        // Sections are separated by ",,"; section 0 holds the first stop's departure deltas, and
        // from section 3 on there is one section per stop, in the order of the route's stop codes.
        String[] timesData = data.split(",,");
        int topLineIndex = 0;
        int firstTimingIndex = 3;

        // Parsing accumulated times
        String[] accumulatedTimes = getAccumulatedTimes(timesData[0]);

        // Parsing time counts
        String[] timeCounts = timesData[firstTimingIndex].split(",");

        // Cycling all stops to start parsing data
        for (int stopIndex = 0; stopIndex < stopCodes.length; stopIndex++) {

            String stopCode = stopCodes[stopIndex];

            String[] stopTimes = timesData[firstTimingIndex + stopIndex].split(",");
            int accumulatedCount = 1000;

            // Parse pre-accumulated time from first value of array, may be zero for first stop
            int toAdd = 0;

            // For later stops, stopTimes reads as offset, count, then pairs of next offset and
            // count; with no count listed, 1000 stays as the limit before the offset changes.
            if (stopIndex > 0) {
                toAdd = parseInt(stopTimes[0]);
            }
            int currentAccCountIndex = 1;

            // Number of times before the next offset applies
            if (stopIndex > 0 && stopTimes.length > 1) {
                accumulatedCount = parseInt(stopTimes[currentAccCountIndex]);
            }
            int timeIterator = 0;
            // Both counters persist across weekday groups, so offset changes carry from one group
            // into the next instead of restarting per group.
            int accumulatedCountIterator = 0;
            int end = 0;

            StringBuffer dayTimes;

            // Cycling all days by weekDays
            for (int dayIterator = 0; dayIterator < timeCounts.length; ) {
                String timeCount = timeCounts[dayIterator];

                // Last day takes all remaining times
                if (dayIterator + 1 >= timeCounts.length) {
                    end = accumulatedTimes.length;
                } else {
                    end = end + Integer.parseInt(timeCounts[dayIterator + 1]);
                }
                dayTimes = new StringBuffer();

                for (int l = topLineIndex; l < end; l++) {
                    // Add Accumulated one to every next item in list
                    if (l != topLineIndex) {
                        dayTimes.append(",");
                    }
                    accumulatedCountIterator++;

                    // Count exceeded: apply the next offset
                    if (accumulatedCountIterator > accumulatedCount) {
                        currentAccCountIndex = currentAccCountIndex + 1;
                        // Each later offset is added to the running one minus 5. For stopTimes
                        // "3,2,6" the first two times get +3, then the third gets 3 + 6 - 5 = +4,
                        // and with no further count +4 stays.
                        toAdd = toAdd + parseInt(stopTimes[currentAccCountIndex]) - 5;
                        currentAccCountIndex = currentAccCountIndex + 1;
                        if (currentAccCountIndex < stopTimes.length) {
                            accumulatedCount = parseInt(stopTimes[currentAccCountIndex]);
                        } else {
                            currentAccCountIndex = currentAccCountIndex - 1;
                            accumulatedCount = 1000;
                        }
                        accumulatedCountIterator = 1;
                    }
                    int toAppend = parseInt(accumulatedTimes[timeIterator]) + toAdd;
                    dayTimes.append(toAppend);
                    // Writes the shifted time back so the next stop builds on this stop's times:
                    // 360, 375, 395 with +3, +3, +4 become 363, 378, 399.
                    accumulatedTimes[timeIterator] = String.valueOf(toAppend);
                    timeIterator++;
                }
                // A group that produced no times adds no StopSchedule, so a stop can have fewer
                // schedules than there are weekday groups.
                if (!TextUtils.isEmpty(dayTimes)) {
                    StopSchedule stopSchedule = new StopSchedule();
                    stopSchedule.setStop(new Stop(stopCode));
                    stopSchedule.setRoute(route);
                    stopSchedule.setWeekdays(timeCount);
                    stopSchedule.setTimes(StopSchedule.sortTimes(dayTimes.toString()));
                    stopSchedulesList.add(stopSchedule);
                }

                dayIterator = dayIterator + 2;
                if (dayIterator >= timeCounts.length) break;
                topLineIndex = end;
            }

            topLineIndex = 0;
        }

        return stopSchedulesList;
    }

    public static HashMap<Long, String> parseTimes(String data) throws Exception {
        return null;
    }
}
