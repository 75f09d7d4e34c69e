/*
 * Checks the stop timetable screen and its row building against ScreenData's route: day tabs from
 * the service calendars, departures per tab grouped by hour, the favourite toggle, and the dialog
 * listing one trip's times. Two tests call the row and label builders directly without an
 * activity. rows and findList read whatever RecyclerView a screen or dialog shows, so waitFor can
 * poll them.
 */
package app.timetable;

import static app.timetable.ScreenData.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannedor.transport.R;
import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.TimePack;
import com.lannedor.transport.data.TimetableRow;
import com.lannedor.transport.ui.StopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopTimetableScreenTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ScreenData.seed(app);
    }

    /** Each row of a list as "first|second". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A null list gives no rows, so a poll keeps waiting instead of throwing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static RecyclerView findList(View view) {
        // Depth-first; the first RecyclerView found is returned, or null if there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    @Test
    public void showsDayTabsDeparturesFavouriteAndATripsTimes() throws Exception {
        Intent intent = new Intent(app, StopActivity.class).putExtra("route", ScreenData.ROUTE)
                .putExtra("stop", new Stop2("s2", "Market")).putExtra("is_direction_ab", true);
        Activity activity = Robolectric.buildActivity(StopActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        RecyclerView list = activity.findViewById(R.id.timetable_list);
        // Two tabs, because the two calendars WD and WE both cover a-b trips of r1.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("Working days", tabs.getTabAt(0).getText());
        assertEquals("Weekend", tabs.getTabAt(1).getText());
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK);
        boolean weekend = today == java.util.Calendar.SATURDAY || today == java.util.Calendar.SUNDAY;
        // The tab selected first follows today's weekday: the weekend tab on Saturday or Sunday,
        // the working-day tab otherwise.
        assertEquals(weekend ? 1 : 0, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_progress_bar).getVisibility());

        tabs.getTabAt(1).select();
        // Weekend: only trip 3, at 09:12 at Market.
        waitFor(() -> rows(list).equals(Arrays.asList("09|12")));
        tabs.getTabAt(0).select();
        // Working days: trips 2 and 1 at 07:05 and 07:40 share hour 07 with minutes ascending;
        // trip 4 runs b-a and is left out.
        waitFor(() -> rows(list).equals(Arrays.asList("07|05    40")));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.detail_item_favorite, 0);
        waitFor(() -> "Remove from favourites".equals(toolbar.getMenu().findItem(R.id.detail_item_favorite).getTitle().toString()));

        // 07:40 is trip 1: its times at every stop, this stop's row in bold
        TextView minutes = list.getChildAt(0).findViewById(R.id.timetable_row_second);
        // The spans follow the minutes in order, so index 1 is the row's second departure.
        MinuteClickSpan[] spans = ((Spanned) minutes.getText()).getSpans(0, minutes.length(), MinuteClickSpan.class);
        assertEquals(2, spans.length);
        spans[1].onClick(minutes);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView trip = findList(dialog.getWindow().getDecorView());
        // The three stops of the trip, then a last row with both texts blank.
        waitFor(() -> rows(trip).equals(Arrays.asList("Central|07:30", "Market|07:40", "Airport|07:55", " | ")));
        // Row 1 is Market, the stop the screen was opened for.
        assertEquals(Typeface.BOLD, ((TextView) ((ViewGroup) trip.getChildAt(1)).getChildAt(1)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) ((ViewGroup) trip.getChildAt(0)).getChildAt(1)).getTypeface().getStyle());
    }

    private static TimePack pack(int tripId, String timeAtStop) {
        // A two-stop pack whose departure at s2 is the given time; names are not needed to build
        // rows.
        return new TimePack(tripId, Arrays.asList("s1", "s2"), null, Arrays.asList("00:00", timeAtStop));
    }

    @Test
    public void departuresGroupByHourInMinuteOrderWithTimesPastMidnightLast() {
        List<TimePack> packs = Arrays.asList(pack(1, "07:40"), pack(2, "25:10"), pack(3, "07:05"), pack(4, "23:50"),
                new TimePack(5, Arrays.asList("s2", "s3"), null, Arrays.asList("08:00", "08:15")));
        List<String> shown = new ArrayList<>();
        for (TimetableRow row : TimetableRow.fromTimePacks(packs, "s2")) {
            shown.add(row.getHour() + "|" + row.getMinutesString());
        }
        // 25:10 is shown as hour 01 after 23:50, so times past midnight close the list; trip 5
        // counts with s2 as its first stop.
        assertEquals(Arrays.asList("07|05    40", "08|00", "23|50", "01|10"), shown);
        TimetableRow seven = TimetableRow.fromTimePacks(packs, "s2").get(0);
        // 07:05 belongs to trip 3, the first minute of the 07 row.
        assertEquals(3, seven.getTripId(0));
        // 07:40 is trip 1, where s2 sits at index 1 of its stops.
        assertEquals(1, seven.getStopIndex(1));
    }

    private static String label(boolean... days) {
        // The booleans run Monday first to Sunday last.
        return StopDetailObserver.dayLabel(RuntimeEnvironment.getApplication(), days);
    }

    @Test
    public void dayTypesAreLabelledByTheirWeekdays() {
        Calendar workingDays = new Calendar("WD", true, true, true, true, true, false, false, 0, 0);
        assertEquals("Working days", label(StopDetailObserver.days(workingDays)));
        assertEquals("All days", label(true, true, true, true, true, true, true));
        assertEquals("Sunday", label(false, false, false, false, false, false, true));
        // A run of consecutive days becomes a range of full day names.
        assertEquals("Monday – Thursday", label(true, true, true, true, false, false, false));
        assertEquals("Tuesday – Friday", label(false, true, true, true, true, false, false));
        // Days that are not consecutive are listed by short names.
        assertEquals("Mon, Wed, Sun", label(true, false, true, false, false, false, true));
    }
}
