/*
 * Walks the home screen in one test. It seeds data, checks the services started on creation, waits
 * for the list and taps a route. It then drives the progress bar, first by sending progress itself
 * and then by running the queued import to its end.
 */
package com.lannedor.transport.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lannedor.transport.R;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.service.CheckVersionService;
import com.lannedor.transport.service.SyncService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.timetable.ScreenData;
import state.SyncStateStore;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityComposeTest {
    @Test
    public void listsRoutesStartsTheImportAndOpensATappedRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenData.seed(app);
        HomeActivityCompose home = Robolectric.buildActivity(HomeActivityCompose.class).setup().get();
        // Nothing was synced yet: the bundled data is imported, and the server asked for its version.
        Intent importIntent = shadowOf(app).getNextStartedService();
        assertEquals(SyncService2.class.getName(), importIntent.getComponent().getClassName());
        assertEquals(CheckVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ListView list = home.findViewById(R.id.route_list);
        ScreenData.waitFor(() -> list.getAdapter().getCount() == 1);
        // Items read as short name, two spaces, then the name.
        assertEquals("1  Central - Airport", list.getAdapter().getItem(0));

        // Tapping position 0 opens the stop list, with the route passed as a serializable extra.
        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StopListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", ((Route2) next.getSerializableExtra("route")).getId());

        // The bar shows the progress that the import reports, and goes once the import has ended.
        ProgressBar bar = home.findViewById(R.id.sync_progress);
        // Cleared so state left by an earlier run cannot decide the bar's visibility.
        SyncStateStore.INSTANCE.reset();
        SyncService2.Companion.sendProgress(40);
        // Idling lets the screen observe the new progress.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // Running the recorded import brings in the bundled data, three routes, and ends at 100,
        // which hides the bar.
        Robolectric.buildService(SyncService2.class, importIntent).create().startCommand(0, 1);
        ScreenData.waitFor(() -> bar.getVisibility() == View.GONE && list.getAdapter().getCount() == 3);
        assertEquals(100, bar.getProgress());
    }
}
