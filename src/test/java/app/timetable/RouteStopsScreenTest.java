/*
 * Drives the stop-list screen in Robolectric against the route seeded by ScreenData: stop order
 * per direction, favourite toggling, the title, row icons and opening a stop. Each test starts
 * from a freshly seeded database, opens the activity with a route extra and polls with waitFor,
 * because the list and menu titles follow LiveData filled off the main thread. Small helpers read
 * the toolbar menu, the title views and the visible stop names.
 */
package app.timetable;

import static app.timetable.ScreenData.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.ui.StopActivity;
import com.lannedor.transport.ui.StopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteStopsScreenTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Replaces the database singleton, so favourites from one test never reach the next.
        ScreenData.seed(app);
    }

    private StopListActivity open() {
        // setup runs the activity through create, start, resume and first layout before the test
        // reads views.
        return Robolectric.buildActivity(StopListActivity.class,
                new Intent(app, StopListActivity.class).putExtra("route", ScreenData.ROUTE)).setup().get();
    }

    private static List<String> stops(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only rows attached to the RecyclerView are read; the three seeded stops all fit.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.stop_name)).getText().toString());
        }
        return names;
    }

    private static MenuItem item(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    private static void press(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText() + " "
                + ((TextView) activity.findViewById(R.id.action_bar_subtitle)).getText();
    }

    @Test
    public void listsStopsKeepsFavouriteFlipsDirectionAndOpensStop() throws Exception {
        StopListActivity activity = open();
        // Trips 1 to 3 run a-b through s1, s2 and s3, so the A-B list starts at Central.
        waitFor(() -> stops(activity).equals(Arrays.asList("Central", "Market", "Airport")));
        press(activity, R.id.menu_item_favorite);
        // The menu title changes only after the insert reaches the favourite LiveData.
        waitFor(() -> "Remove from favourites".equals(item(activity, R.id.menu_item_favorite).getTitle().toString()));

        // The favourite is the A-B direction only.
        press(activity, R.id.menu_item_direction);
        // The reversed list follows trip 4, the only b-a trip.
        waitFor(() -> stops(activity).equals(Arrays.asList("Airport", "Market", "Central")));
        waitFor(() -> "Add to favourites".equals(item(activity, R.id.menu_item_favorite).getTitle().toString()));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View market = list.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        float x = market.getLeft() + 5, y = market.getTop() + 5;
        // A down and an up 20 ms apart, 5 px inside the Market row, count as a tap on it.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Robolectric records the started intent instead of launching the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s2", ((Stop2) next.getSerializableExtra("stop")).getId());
        // The default true makes a missing extra fail the check.
        assertEquals(false, next.getBooleanExtra("is_direction_ab", true));
    }

    @Test
    public void routeWithNoTripsShowsAnEmptyList() throws Exception {
        // No seeded trip has route r9, so its stop list is empty.
        Route2 empty = new Route2("r9", "9", "Depot - Yard", "bus", null, 9);
        StopListActivity activity = Robolectric.buildActivity(StopListActivity.class,
                new Intent(app, StopListActivity.class).putExtra("route", empty)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set once the load returns; reading the count earlier would find no
        // adapter.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void titleSwapsStartAndEndWithTheDirection() throws Exception {
        StopListActivity activity = open();
        // Checked without waiting, so the title is set during setup and on each press, each press
        // swapping the two ends.
        assertEquals("Central - Airport", title(activity));
        press(activity, R.id.menu_item_direction);
        assertEquals("Airport - Central", title(activity));
        press(activity, R.id.menu_item_direction);
        assertEquals("Central - Airport", title(activity));
    }

    @Test
    public void firstAndLastStopsHaveTheirOwnIcons() throws Exception {
        StopListActivity activity = open();
        waitFor(() -> stops(activity).size() == 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row position picks the icon: first, middle, last.
        int[] expected = {R.drawable.ic_stop_first, R.drawable.ic_stop_middle, R.drawable.ic_stop_last};
        for (int i = 0; i < 3; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.stop_icon);
            assertEquals(expected[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void favouriteTogglesOnAndOff() throws Exception {
        StopListActivity activity = open();
        // The same MenuItem is read after each toggle, so the screen changes its title and icon in
        // place.
        MenuItem favourite = item(activity, R.id.menu_item_favorite);
        waitFor(() -> stops(activity).size() == 3);
        press(activity, R.id.menu_item_favorite);
        waitFor(() -> "Remove from favourites".equals(favourite.getTitle().toString()));
        // getCreatedFromResId gives the resource the drawable was loaded from.
        assertEquals(R.drawable.ic_favorite_on, shadowOf(favourite.getIcon()).getCreatedFromResId());
        press(activity, R.id.menu_item_favorite);
        waitFor(() -> "Add to favourites".equals(favourite.getTitle().toString()));
        assertEquals(R.drawable.ic_favorite_off, shadowOf(favourite.getIcon()).getCreatedFromResId());
    }
}
