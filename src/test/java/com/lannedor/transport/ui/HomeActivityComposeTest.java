package com.lannedor.transport.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class HomeActivityComposeTest {
    @Test
    public void listsRoutesStartsTheImportAndOpensATappedRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenData.seed(app);
        HomeActivityCompose home = Robolectric.buildActivity(HomeActivityCompose.class).setup().get();
        // Nothing was synced yet: the bundled data is imported, and the server asked for its version.
        assertEquals(SyncService2.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CheckVersionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ListView list = home.findViewById(R.id.route_list);
        ScreenData.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1  Central - Airport", list.getAdapter().getItem(0));

        list.performItemClick(list, 0, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(StopListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", ((Route2) next.getSerializableExtra("route")).getId());
    }
}
