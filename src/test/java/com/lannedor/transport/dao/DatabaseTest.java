/*
 * Checks the DAOs against a fresh in-memory Room database, built before and closed after every
 * test, so no rows cross tests. Writes run directly on the test thread. Each LiveData query goes
 * through read, which observes it, pumps the main looper until a value arrives and then detaches.
 * Small builders make routes, trip packs and id sets for order-free comparisons. Each test inserts
 * fixtures that differ from a matching row in one respect only.
 */
package com.lannedor.transport.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.FavoriteRoute;
import com.lannedor.transport.data.FavoriteRouteFull;
import com.lannedor.transport.data.FavoriteStop;
import com.lannedor.transport.data.FavoriteStopFull;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.RouteCodeSets;
import com.lannedor.transport.data.RouteType;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.Time;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;
import com.lannedor.transport.data.TripWithTimePackList;
import com.lannedor.transport.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Sentinel for no emission yet, distinct from null, so a query that emits null, such as a
     * missing favorite, still counts as answered.
     */
    private static final Object NONE = new Object();

    private AppDatabase db;

    @Before
    public void setUp() {
        // Main-thread queries are allowed because the tests call the DAOs' write methods on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /** Room runs LiveData queries on a background executor and posts to the main looper. */
    @SuppressWarnings("unchecked")
    private static <T> T read(LiveData<T> liveData) throws InterruptedException {
        // A one-slot array, because the observer lambda can only capture effectively final locals.
        Object[] box = {NONE};
        Observer<T> observer = value -> box[0] = value;
        liveData.observeForever(observer);
        // Up to 500 rounds of 10 ms, about five seconds. A query that never emits fails the
        // assertion below rather than returning the sentinel.
        for (int i = 0; i < 500 && box[0] == NONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        assertTrue("no value", box[0] != NONE);
        return (T) box[0];
    }

    private static Route2 route(String id, String name) {
        // The id doubles as short name and the remaining fields are fixed, so routes differ only
        // in id and name.
        return new Route2(id, id, name, "bus", "1E88E5", 1);
    }

    /**
     * Names are "Stop " plus the id, and times count up from 07:00 by position. So pack(2, "5",
     * "12", "7") holds 07:00, 07:01, 07:02. Past ten stops the text would become 07:010.
     */
    private static TimePack pack(int tripId, String... stops) {
        List<String> names = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (String stop : stops) {
            names.add("Stop " + stop);
            times.add("07:0" + times.size());
        }
        return new TimePack(tripId, Arrays.asList(stops), names, times);
    }

    private static Set<Integer> tripIds(List<TimePack> packs) {
        Set<Integer> ids = new TreeSet<>();
        for (TimePack pack : packs) {
            ids.add(pack.getTripId());
        }
        return ids;
    }

    /**
     * Asserting no duplicates makes a query that returned a calendar once per matching trip fail,
     * as s1 has two forward trips in the date test.
     */
    private static Set<String> serviceIds(List<Calendar> calendars) {
        Set<String> ids = new TreeSet<>();
        for (Calendar calendar : calendars) {
            ids.add(calendar.getServiceId_());
        }
        assertEquals("one row per service", calendars.size(), ids.size());
        return ids;
    }

    @Test
    public void insertDataReplacesRowsAndKeysDecideWhichDuplicateStays() throws Exception {
        RouteDao routeDao = db.getRouteDao();
        // insertData empties the table first: after the second call only r3 is left.
        routeDao.insertData(Arrays.asList(route("r1", "A - B"), route("r2", "C - D")));
        routeDao.insertData(Arrays.asList(route("r3", "E - F")));
        List<Route2> routes = read(routeDao.loadAll());
        assertEquals(1, routes.size());
        assertEquals("r3", routes.get(0).getId());

        // routes: OR REPLACE keeps the newer row
        routeDao.insertItems(Arrays.asList(route("r3", "New - Name")));
        assertEquals("New - Name", read(routeDao.loadAll()).get(0).getName());

        // time_packs (keyed by tripId): OR IGNORE keeps the older row
        TimePackDao timePackDao = db.getTimePackDao();
        timePackDao.insertData(Arrays.asList(pack(5, "a", "b")));
        timePackDao.insertItems(Arrays.asList(pack(5, "c", "d")));
        assertEquals(1, read(timePackDao.loadAll()).size());
        // The first pack's stops survive the ignored second insert.
        assertEquals(Arrays.asList("a", "b"), read(timePackDao.loadByTrip(5)).getStops());

        // times (keyed by tripId, stopId, stopOrder): OR IGNORE; updateData replaces the table
        TimeDao timeDao = db.getTimeDao();
        // Trip 7 at s1, order 1, is inserted twice. The second copy is ignored, so 08:00 stays,
        // and trip 9's row is outside loadBy("7").
        timeDao.insertItems(Arrays.asList(new Time(7, "s1", 1, "08:00", "08:00"), new Time(9, "s1", 1, "09:00", "09:00")));
        timeDao.insertItems(Arrays.asList(new Time(7, "s1", 1, "10:00", "10:00"), new Time(7, "s2", 2, "08:05", "08:05")));
        List<Time> times = read(timeDao.loadBy("7"));
        assertEquals(2, times.size());
        assertEquals("08:00", times.get(0).getTimeDeparture());
        // updateData drops the earlier rows, leaving just trip 9 at s3.
        timeDao.updateData(Arrays.asList(new Time(9, "s3", 1, "11:00", "11:00")));
        assertEquals(1, read(timeDao.loadAll()).size());
    }

    @Test
    public void failedDownloadRollsBackAndKeepsOldRows() throws Exception {
        RouteDao routeDao = db.getRouteDao();
        routeDao.insertData(Arrays.asList(route("r1", "A - B")));
        // A null body (failed download) inside the sync's transaction: deleteAll is rolled back
        assertThrows(NullPointerException.class, () -> db.runInTransaction(() -> routeDao.insertData(null)));
        assertEquals(1, read(routeDao.loadAll()).size());
    }

    @Test
    public void timesForStopMatchWholeStopIdsOfThatRouteDirectionAndService() throws Exception {
        // Each trip differs from trip 1 in one way: trip 2 uses a-b_67, trip 3 has stop 12 last,
        // trip 4 has 12 only inside longer ids, trip 5 is another route, trip 6 the reverse
        // direction and trip 7 another service.
        db.getTripDao().insertData(Arrays.asList(
                new Trip(1, "r1", "s1", "b", "a-b"),
                new Trip(2, "r1", "s1", "b", "a-b_67"),
                new Trip(3, "r1", "s1", "b", "a-b"),
                new Trip(4, "r1", "s1", "b", "a-b"),
                new Trip(5, "r2", "s1", "b", "a-b"),
                new Trip(6, "r1", "s1", "b", "b-a"),
                new Trip(7, "r1", "s2", "b", "a-b")));
        db.getTimePackDao().insertData(Arrays.asList(
                pack(1, "12", "20", "30"),
                pack(2, "5", "12", "7"),
                pack(3, "1", "12"),
                pack(4, "112", "212", "9", "120"),
                pack(5, "12", "20"),
                pack(6, "12", "20"),
                pack(7, "12", "20")));

        // Stops are matched in their comma-joined text by three patterns, for first, middle and
        // last place. 12,20,30 hits the first, 5,12,7 the middle and 1,12 the last. 112,212,9,120
        // hits none, since it starts with 112, holds ,212, and ends in ,120.
        List<TimePack> packs = read(db.getTripDao().getTimesForStop("r1", Arrays.asList("a-b", "a-b_67"),
                Arrays.asList("s1"), "12,%", "%,12,%", "%,12"));
        assertEquals(new TreeSet<>(Arrays.asList(1, 2, 3)), tripIds(packs));
        for (TimePack pack : packs) {
            if (pack.getTripId() == 2) {
                // The whole matching pack comes back, not just the stop that matched.
                assertEquals(Arrays.asList("5", "12", "7"), pack.getStops());
                assertEquals(Arrays.asList("07:00", "07:01", "07:02"), pack.getTimes());
            }
        }
    }

    @Test
    public void calendarsOfRouteDirectionRunningOnDate() throws Exception {
        // s1 and s3 cover the whole year and s2 only one month; s4 belongs to r2's trip, and s3's
        // trip runs in reverse.
        db.getCalendarDao().insertData(Arrays.asList(
                new Calendar("s1", true, true, true, true, true, false, false, 20240101, 20241231),
                new Calendar("s2", false, false, false, false, false, true, true, 20240601, 20240630),
                new Calendar("s3", true, true, true, true, true, true, true, 20240101, 20241231),
                new Calendar("s4", true, true, true, true, true, true, true, 20240101, 20241231)));
        db.getTripDao().insertData(Arrays.asList(
                new Trip(1, "r1", "s1", "b", "a-b"),
                new Trip(2, "r1", "s1", "b", "a-b"),
                new Trip(3, "r1", "s2", "b", "a-b_67"),
                new Trip(4, "r1", "s3", "b", "b-a"),
                new Trip(5, "r2", "s4", "b", "a-b")));
        // The expected sets need a-b and a-b_67 among the forward codes and b-a among the reverse
        // ones.
        List<String> forward = new ArrayList<>(RouteCodeSets.getForwardCodes());
        CalendarDao calendarDao = db.getCalendarDao();

        // s2 is included on the first and last day of its range and dropped the day before its
        // start and the day after its end, so both bounds are inclusive.
        assertEquals(new TreeSet<>(Arrays.asList("s1", "s2")), serviceIds(read(calendarDao.loadByRouteDirection("r1", forward, 20240601))));
        assertEquals(new TreeSet<>(Arrays.asList("s1", "s2")), serviceIds(read(calendarDao.loadByRouteDirection("r1", forward, 20240630))));
        assertEquals(new TreeSet<>(Arrays.asList("s1")), serviceIds(read(calendarDao.loadByRouteDirection("r1", forward, 20240701))));
        assertEquals(new TreeSet<>(Arrays.asList("s1")), serviceIds(read(calendarDao.loadByRouteDirection("r1", forward, 20240531))));
        List<String> reverse = new ArrayList<>(RouteCodeSets.getReverseCodes());
        assertEquals(new TreeSet<>(Arrays.asList("s3")), serviceIds(read(calendarDao.loadByRouteDirection("r1", reverse, 20240601))));
    }

    @Test
    public void firstTripOfDirectionComesWithItsTimePacks() throws Exception {
        // Only trip 2 runs a-b, so it is the one returned, with its single pack turned into Stop2
        // objects whose names come from the pack builder.
        db.getTripDao().insertData(Arrays.asList(new Trip(1, "r1", "s1", "b", "b-a"), new Trip(2, "r1", "s1", "b", "a-b")));
        db.getTimePackDao().insertData(Arrays.asList(pack(1, "z", "y"), pack(2, "x", "w")));

        List<TripWithTimePackList> trips = read(db.getTripDao().loadFirstByRouteDirection("r1", RouteType.AB));
        assertEquals(1, trips.size());
        assertEquals(2, trips.get(0).trip.getId());
        assertEquals(1, trips.get(0).timePack.size());
        List<Stop2> stops = trips.get(0).timePack.get(0).getStopList();
        assertEquals("x", stops.get(0).getId());
        assertEquals("Stop w", stops.get(1).getName());
        // A route with no trips gives an empty list, not null.
        assertTrue(read(db.getTripDao().loadFirstByRouteDirection("r2", RouteType.AB)).isEmpty());
    }

    @Test
    public void favoritesPerDirection() throws Exception {
        // The route and stop rows are what the Full results join to for their names.
        db.getRouteDao().insertData(Arrays.asList(route("r1", "A - B")));
        Stop2 stop = new Stop2("s1", "Library");
        db.getStopDao().insertData(Arrays.asList(stop));

        FavoriteRouteDao routes = db.getFavoriteRouteDao();
        routes.insert(new FavoriteRoute("r1", true));
        // A second identical insert still leaves one row, as the count below shows.
        routes.insert(new FavoriteRoute("r1", true));
        assertNotNull(read(routes.load("r1", true)));
        // The direction flag is part of a favorite's identity. A miss emits null, which read
        // accepts because of the sentinel.
        assertNull(read(routes.load("r1", false)));
        List<FavoriteRouteFull> allRoutes = read(routes.loadAll());
        assertEquals(1, allRoutes.size());
        assertEquals("A - B", allRoutes.get(0).getRoute().getName());
        routes.delete("r1", true);
        assertNull(read(routes.load("r1", true)));

        FavoriteStopDao stops = db.getFavoriteStopDao();
        stops.insert(new FavoriteStop("r1", "s1", false));
        // Stop favorites follow the same rules keyed by route, stop and direction, and the full
        // result carries both the route and the stop rows.
        stops.insert(new FavoriteStop("r1", "s1", false));
        assertNull(read(stops.load("r1", "s1", true)));
        FavoriteStopFull full = read(stops.load("r1", "s1", false));
        assertEquals("r1", full.getRoutes().get(0).getId());
        assertEquals("Library", full.getStops().get(0).getName());
        List<FavoriteStopFull> allStops = read(stops.loadAll());
        assertEquals(1, allStops.size());
        assertEquals("A - B", allStops.get(0).getRoutes().get(0).getName());
        stops.delete("r1", "s1", false);
        assertTrue(read(stops.loadAll()).isEmpty());
    }
}
