/*
 * Runs the bundled-data import off the main thread against a fresh database and a synchronous
 * WorkManager, then checks the tables with raw SQL. It also feeds Parser2 hand-written CSV and
 * runs the populate worker directly on one pack.
 */
package com.lannedor.transport.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;
import com.lannedor.transport.db.AppDatabase;
import com.lannedor.transport.util.Parser2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import state.AppState;
import state.SyncState;
import state.SyncStateStore;

@RunWith(RobolectricTestRunner.class)
public class SyncService2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Db.setUp(context);
    }

    @Test
    public void importsBundledDataAndPopulatesTimes() throws Exception {
        // Created through Robolectric, then its handler is called directly on the helper thread
        // with a null intent.
        SyncService2 service = Robolectric.buildService(SyncService2.class).create().get();
        Db.bg(() -> {
            service.onHandleIntent(null);
            return null;
        });

        // The three routes, two calendars and the counts below all come from the bundled files.
        assertEquals(asList("bus_1", "bus_12", "tram_3"), Db.rows(context, "SELECT id FROM routes ORDER BY id"));
        assertEquals(asList("wd|1|0", "we|0|1"), Db.rows(context, "SELECT serviceId_, monday, sunday FROM calendar ORDER BY serviceId_"));
        assertEquals("10|20|20", Db.one(context, "SELECT (SELECT COUNT(*) FROM stops), (SELECT COUNT(*) FROM trips), (SELECT COUNT(*) FROM time_packs)"));
        // One pack per trip: its stops in stop order, their names and departures.
        assertEquals("s4,s3,s2,s1|Airport,City Park,Library,Central Station|07:20,07:27,07:34,07:41",
                Db.one(context, "SELECT stops, stopNames, times FROM time_packs WHERE tripId = 102"));
        // The populate worker ran after the import: one row per line of stop_times.txt.
        assertEquals("76", Db.one(context, "SELECT COUNT(*) FROM times"));
        // After the import the synced version is 1, sync is enabled and the shared sync state ends
        // with 100.
        assertEquals(1, context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE).getInt("synced_version", 0));
        assertFalse(AppState.isSyncDisabled(context));
        assertEquals(new SyncState(false, 100), SyncStateStore.INSTANCE.getState().getValue());
    }

    @Test
    public void parserSkipsHeaderCommentsAndInvalidRows() {
        // The header and the # line are skipped, and the first data row is rejected as invalid,
        // leaving bus_2 alone.
        List<Route2> routes = Parser2.parseRoutesList("route_id,short_name,name,type,color,short_name_index\n"
                + "# comment\nbbus_minibus_34,34,Market - Hospital,minibus,,34\nbus_2,2,Park - Lake,bus,,2\n");
        assertEquals(1, routes.size());
        assertEquals("bus_2", routes.get(0).getId());

        // The header names only two columns, yet the rows carry ten values, so the header doesn't
        // shape parsing. The row with an empty service id is dropped.
        List<Calendar> calendars = Parser2.parseCalendarList("service_id,monday\n,1,1,1,1,1,0,0,20200101,20351231\n"
                + "wd,1,1,1,1,1,0,0,20200101,20351231\n");
        assertEquals(1, calendars.size());
        assertEquals("wd", calendars.get(0).getServiceId_());

        // A direction in neither code set is only logged; the trip stays.
        List<Trip> trips = Parser2.parseTripsList("trip_id,route_id\n1,bus_2,wd,1,x-y\n");
        assertEquals("x-y", trips.get(0).getDirection());
    }

    @Test
    public void populateWorkerWritesOneTimeRowPerPackStop() throws Exception {
        ListenableWorker.Result result = Db.bg(() -> {
            // The pack and the worker run in one helper-thread task, so the worker sees the
            // inserted pack.
            AppDatabase.getInstance(context).getTimePackDao().insertData(Collections.singletonList(
                    new TimePack(7, asList("s1", "s2"), asList("Central Station", "Library"), asList("23:58", "24:03"))));
            return TestListenableWorkerBuilder.from(context, StopTimePopulateWorker.class).build().doWork();
        });

        assertEquals(ListenableWorker.Result.success(), result);
        // stopOrder counts from 1 by position in the pack, and the pack time fills both arrival
        // and departure. A time past 24:00 is copied unchanged.
        assertEquals(asList("7|s1|1|23:58|23:58|Central Station", "7|s2|2|24:03|24:03|Library"), Db.rows(context,
                "SELECT tripId, stopId, stopOrder, timeArrival, timeDeparture, stopName FROM times ORDER BY stopOrder"));
    }
}
