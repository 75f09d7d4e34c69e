/*
 * Builds transit objects from comma-separated text: routes, trips, calendars and times from
 * in-memory strings, and stops and times from a BufferedReader or an app asset file. Each parser
 * skips blank and "#"-prefixed lines and passes the split fields to the type's Companion.create.
 * Most then keep only records with a usable id. Stops come back keyed by stop id, and the times
 * parsers use that map to copy each stop's name onto its Time, so stops must be parsed before
 * times.
 */
package com.lannedor.transport.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.Time;
import com.lannedor.transport.data.Trip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class Parser2 {

    public static final String TAG = Parser2.class.getCanonicalName();

    private static boolean isValidLine(String s) {
        return s != null && !TextUtils.isEmpty(s) && !s.startsWith("#");
    }

    /**
     * Reads the whole stream with the platform default charset, appending a newline after each
     * line, and closes the stream before returning.
     */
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


    public static List<Route2> parseRoutesList(String data) {
        List<Route2> routes = new ArrayList<>();
        int i = 0;

        // The first line is dropped as a header, as in the trips, times and calendar parsers.
        for (String line : data.split("\n")) {
            if (i != 0 && isValidLine(line)) {
                String[] values = line.split(",");
                if (values == null || values.length == 0) continue;

                Route2 route = Route2.Companion.create(values);

                if (isValidRouteId(route.getId())) {
                    routes.add(route);
                }
            }
            i++;
        }
        return routes;
    }

    private static boolean isValidRouteId(String id) {
        // Empty ids and the single id "bbus_minibus_34" are rejected, so that route is left out of
        // the parsed list.
        if (TextUtils.isEmpty(id)) return false;

        return !id.equals("bbus_minibus_34");
    }

    /**
     * Reads every valid line with no header skip; entries with a null result or empty id are
     * dropped, and a repeated id replaces the earlier stop.
     */
    public static ArrayMap<String, Stop2> parseStopList(BufferedReader reader) {
        ArrayMap<String, Stop2> stops = new ArrayMap<>();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                if (!isValidLine(line)) {
                    continue;
                }
                String[] values = line.split(",");
                if (values == null || values.length == 0) continue;

                Stop2 stop = Stop2.Companion.create(values);

                if (stop != null && !TextUtils.isEmpty(stop.getId())) {
                    stops.put(stop.getId(), stop);
                }

            }

        } catch (IOException e) {
            // An IOException is logged and the stops read so far are returned; the reader is
            // closed either way, so the caller cannot read from it afterwards.
            Timber.e(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // ignored on close
            }
        }

        return stops;
    }

    public static List<Trip> parseTripsList(String data) {
        List<Trip> trips = new ArrayList<>();
        int i = 0;

        for (String line : data.split("\n")) {
            if (i != 0 && isValidLine(line)) {
                String[] values = line.split(",");
                if (values == null || values.length == 0) continue;

                Trip trip = Trip.Companion.create(values);

                // Only logs trips whose direction is in neither the AB nor the BA set; every trip
                // is still added.
                showMissedRoutes(trip);

                trips.add(trip);
            }
            i++;
        }
        return trips;
    }

    private static void showMissedRoutes(Trip trip) {
        if (!Trip.Companion.getAB().contains(trip.getDirection()) && !Trip.Companion.getBA().contains(trip.getDirection())) {
            Timber.d("@sync missed trip =" + trip.getDirection());
        }
    }

    public static List<Time> parseTimesList(String data, ArrayMap<String, Stop2> stops) {
        List<Time> times = new ArrayList<>();
        int i = 0;

        String[] lines = data.split("\n");

        Timber.d("Lines count " + lines.length);
        for (String line : lines) {
            if (i != 0 && isValidLine(line)) {
                String[] values = line.split(",");
                if (values == null || values.length == 0) continue;

                Time time = Time.Companion.create(values);

                // Takes the stop's name from the stops map, so the map must contain every stop id
                // that appears in the times data.
                time.stopName = stops.get(time.getStopId()).getName();

                // Times with trip id 0 are dropped, after the name lookup has already run.
                if (time.getTripId() != 0) {
                    times.add(time);
                }
            }
            i++;
        }
        return times;
    }

    public static List<Calendar> parseCalendarList(String data) {
        List<Calendar> calendarItems = new ArrayList<>();
        int i = 0;

        for (String line : data.split("\n")) {
            if (i != 0 && isValidLine(line)) {
                String[] values = line.split(",");
                if (values == null || values.length == 0) continue;

                Calendar calendar = Calendar.Companion.create(values);

                // Calendar rows without a service id are dropped.
                if (!TextUtils.isEmpty(calendar.getServiceId_())) {
                    calendarItems.add(calendar);
                }
            }
            i++;
        }
        return calendarItems;
    }

    public static Map<String, Stop2> parseStopList(Context context, String fileName) {
        ArrayMap<String, Stop2> stops = new ArrayMap<>();
        String line;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName)))) {

            // This first read consumes the header; the loop reads ahead, so after the last line
            // readLine returns null, isValidLine rejects it and the while condition ends the loop.
            line = reader.readLine();

            while (line != null) {
                line = reader.readLine();

                if (!isValidLine(line)) {
                    continue;
                }
                String[] values = line.split(",");
                if (values == null || values.length == 0) {
                    continue;
                }

                Stop2 stop = Stop2.Companion.create(values);

                if (stop != null && !TextUtils.isEmpty(stop.getId())) {
                    stops.put(stop.getId(), stop);
                }
            }
        } catch (IOException e) {
            // The asset reader is closed by try-with-resources; on IOException the trace is
            // printed and the stops parsed so far are returned.
            e.printStackTrace();
        }

        return stops;
    }


    /**
     * Uses the same read-ahead loop and header skip as the asset stop parser; the stops map must
     * hold every stop id referenced, since each Time takes its name from it.
     */
    public static List<Time> parseTimesList(Context context, String fileName, Map<String, Stop2> stops) {
        List<Time> times = new ArrayList<>();

        String line;
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName)))) {

            line = reader.readLine();

            while (line != null) {
                line = reader.readLine();

                if (!isValidLine(line)) {
                    continue;
                }
                String[] values = line.split(",");
                if (values == null || values.length == 0) {
                    continue;
                }

                Time time = Time.Companion.create(values);

                time.stopName = stops.get(time.getStopId()).getName();

                if (time.getTripId() != 0) {
                    times.add(time);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return times;
    }
}
