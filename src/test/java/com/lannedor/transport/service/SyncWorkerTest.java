/*
 * Serves bucket files from stubs/bucket through a MockWebServer and drives the download paths
 * against it: a sync with one file removed, the version check, and push messages that may enqueue
 * the unique sync work. Each test gets a fresh database and synchronous WorkManager from Db.setUp.
 * It also gets its own server, stopped in tearDown so the fixed port is free for the next test.
 */
package com.lannedor.transport.service;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.firebase.messaging.RemoteMessage;
import com.lannedor.transport.util.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The bucket stand-in's files served where the resource URLs point (127.0.0.1:8765). */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE);
    /**
     * File names, not paths, that the server answers with 404, letting a test simulate one missing
     * download.
     */
    private final Set<String> missing = new HashSet<>();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Db.setUp(context);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // The request path starts with a slash and is joined under stubs/bucket, which is
                // resolved from the process's working directory.
                File file = new File("stubs/bucket", request.getPath());
                try {
                    // Answers 404 when the name is listed or no regular file exists. Otherwise the
                    // whole file is the body, read as UTF-8.
                    return missing.contains(file.getName()) || !file.isFile() ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                } catch (IOException e) {
                    // dispatch may only throw InterruptedException, so read failures are rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 8765);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private List<WorkInfo> syncWork() throws Exception {
        // Blocks on the future; the list is empty when nothing was ever enqueued under the name
        // sync.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("sync").get();
    }

    @Test
    public void missingFileRetriesAndKeepsTables() throws Exception {
        // The bundled import runs first so the tables and synced version 1 exist. Then the worker
        // downloads with stop_times.json answered by 404.
        SyncService2 service = Robolectric.buildService(SyncService2.class).create().get();
        missing.add("stop_times.json");
        ListenableWorker.Result result = Db.bg(() -> {
            service.onHandleIntent(null);
            return TestListenableWorkerBuilder.from(context, SyncWorker.class).build().doWork();
        });

        assertEquals(ListenableWorker.Result.retry(), result);
        // Routes, trips, calendar and stops were replaced before the failure: all rolled back.
        assertEquals(asList("bus_1", "bus_12", "tram_3"), Db.rows(context, "SELECT id FROM routes ORDER BY id"));
        // The ten stops are the bundled import's, and route_stops stays empty, as that import
        // leaves it.
        assertEquals("10|0", Db.one(context, "SELECT (SELECT COUNT(*) FROM stops), (SELECT COUNT(*) FROM route_stops)"));
        // The failed sync does not advance the synced version.
        assertEquals(1, SettingsManager.getSyncedVersion(context));
    }

    @Test
    public void checkVersionStoresRemoteVersion() throws Exception {
        CheckVersionService service = Robolectric.buildService(CheckVersionService.class).create().get();
        Db.bg(() -> {
            service.onHandleIntent(null);
            return null;
        });

        // The stub server reports version 2, which the check stores as remote_version.
        assertEquals(2, prefs.getInt("remote_version", 0));
    }

    private void push(String version) throws Exception {
        // Wraps one data message carrying only a version and runs the handler on the helper
        // thread.
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        Db.bg(() -> {
            service.onMessageReceived(new RemoteMessage.Builder("x").addData("version", version).build());
            return null;
        });
    }

    @Test
    public void newerPushSyncsBucketData() throws Exception {
        // Sync is enabled and version 1 is synced, so a push of 2 is newer. With the synchronous
        // executor, the enqueued sync has already finished when push returns.
        SettingsManager.setSyncDisabled(context, false);
        prefs.edit().putInt("synced_version", 1).apply();
        push("2");

        assertEquals(2, prefs.getInt("remote_version", 0));
        assertEquals(WorkInfo.State.SUCCEEDED, syncWork().get(0).getState());
        assertEquals(asList("bus_1", "tram_3", "trol_7"), Db.rows(context, "SELECT id FROM routes ORDER BY id"));
        assertEquals("Market Square,Library,Opera House,Hospital", Db.one(context, "SELECT stopNames FROM time_packs WHERE tripId = 271"));
        // route_stops: each route with the stops of its trips, once.
        assertEquals("12", Db.one(context, "SELECT COUNT(*) FROM route_stops"));
        assertEquals(asList("s11", "s12", "s2", "s9"), Db.rows(context, "SELECT stopId FROM route_stops WHERE routeId = 'trol_7' ORDER BY stopId"));
        // 44 time rows and one posted notification follow the sync.
        assertEquals("44", Db.one(context, "SELECT COUNT(*) FROM times"));
        assertEquals(2, SettingsManager.getSyncedVersion(context));
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void pushIgnoredWhenDisabledNotNewerOrBad() throws Exception {
        push("5"); // sync still disabled: no sync has completed
        SettingsManager.setSyncDisabled(context, false);
        prefs.edit().putInt("synced_version", 5).apply();
        // Same version as synced, so it is not newer.
        push("5");
        // A non-numeric version is ignored without throwing.
        push("five");

        // None of the three pushes stored a version or enqueued sync work.
        assertFalse(prefs.contains("remote_version"));
        assertTrue(syncWork().isEmpty());
    }
}
