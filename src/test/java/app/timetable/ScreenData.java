/*
 * Seeds the test database with one route, four trips, their time packs and two calendars, and
 * provides waitFor for polling asynchronous screens. seed first drops the AppDatabase singleton
 * through reflection, then inserts on a separate thread and waits for it, so the data is committed
 * before a test opens an activity.
 */
package app.timetable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.Trip;
import com.lannedor.transport.db.AppDatabase;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Route r1 (Central - Market - Airport) with working-day and weekend trips in the database. */
public final class ScreenData {
    /**
     * Route r1; no other route has seeded trips.
     */
    public static final Route2 ROUTE = new Route2("r1", "1", "Central - Airport", "bus", null, 1);

    /** A fresh database for each test: the singleton outlives Robolectric's application. */
    public static void resetDatabase() throws Exception {
        // Reads the private static field named instance, so the tests depend on that name in
        // AppDatabase.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        AppDatabase old = (AppDatabase) field.get(null);
        // The old instance is closed before the field is cleared, so the next getInstance builds a
        // new database on the current application.
        if (old != null) old.close();
        field.set(null, null);
    }

    public static AppDatabase seed(Context context) throws Exception {
        resetDatabase();
        AppDatabase db = AppDatabase.getInstance(context);
        // Room refuses blocking writes on the main thread.
        Thread writer = new Thread(() -> insert(db));
        writer.start();
        // join makes seed return only after every insert is done.
        writer.join();
        return db;
    }

    private static void insert(AppDatabase db) {
        // Clears whatever an earlier seed left behind.
        db.clearAllTables();
        db.getRouteDao().insertItems(Arrays.asList(ROUTE));
        // Trips 1 and 2 run on working days and trip 3 at weekends, all a-b; trip 4 is the only
        // b-a trip.
        db.getTripDao().insertItems(Arrays.asList(new Trip(1, "r1", "WD", null, "a-b"), new Trip(2, "r1", "WD", null, "a-b"),
                new Trip(3, "r1", "WE", null, "a-b"), new Trip(4, "r1", "WD", null, "b-a")));
        List<String> ab = Arrays.asList("s1", "s2", "s3"), abNames = Arrays.asList("Central", "Market", "Airport");
        // At Market (s2) the a-b trips pass at 07:40, 07:05 and 09:12, which the stop screen
        // groups by hour.
        db.getTimePackDao().insertItems(Arrays.asList(
                new TimePack(1, ab, abNames, Arrays.asList("07:30", "07:40", "07:55")),
                new TimePack(2, ab, abNames, Arrays.asList("06:55", "07:05", "07:20")),
                new TimePack(3, ab, abNames, Arrays.asList("09:00", "09:12", "09:30")),
                new TimePack(4, Arrays.asList("s3", "s2", "s1"), Arrays.asList("Airport", "Market", "Central"),
                        Arrays.asList("08:00", "08:20", "08:30"))));
        // Working days are Monday to Friday and weekend Saturday and Sunday; both date ranges
        // cover the present, so both services are valid on any test run.
        db.getCalendarDao().insertItems(Arrays.asList(
                new Calendar("WD", true, true, true, true, true, false, false, 20200101, 20991231),
                new Calendar("WE", false, false, false, false, false, true, true, 20200101, 20991231)));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 polls 10 ms apart, about three seconds, idling the main looper each time so
        // posted LiveData updates are delivered.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A condition still false after the last poll fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
