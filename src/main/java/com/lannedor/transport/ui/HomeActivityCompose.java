/*
 * Shows the route list and starts data syncing. Each emission of the route LiveData is copied both
 * into routes and into the adapter's labels in the same order, so a tapped position picks the
 * matching Route2. A second observer drives the progress bar from the sync state flow, and
 * startSync then decides which import and fetches to start.
 */
package com.lannedor.transport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.FlowLiveDataConversions;

import com.lannedor.transport.R;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.db.AppDatabase;
import com.lannedor.transport.service.CheckVersionService;
import com.lannedor.transport.service.SyncService2;
import com.lannedor.transport.util.Constants;
import com.lannedor.transport.util.NavigationUtil;
import com.lannedor.transport.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import state.SyncStateStore;

/**
 * The start of navigation: lists the routes; a tap opens the route's stops.
 */
public class HomeActivityCompose extends AppCompatActivity {
    /**
     * Mirrors the adapter's rows by index, and only the route observer writes to it.
     */
    private final List<Route2> routes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.route_list);
        list.setAdapter(adapter);
        // Looks up the route by list position, which depends on routes and the adapter being
        // refilled together.
        list.setOnItemClickListener((parent, view, position, id) ->
                NavigationUtil.openStopListWithInterstitial(this, routes.get(position), false));

        AppDatabase.getInstance(this).getRouteDao().loadAll().observe(this, loaded -> {
            routes.clear();
            routes.addAll(loaded);
            adapter.clear();
            for (Route2 route : loaded) adapter.add(route.getShortName() + "  " + route.getName());
        });

        // The import and the remote sync report here; the bar shows while one runs.
        ProgressBar syncProgress = findViewById(R.id.sync_progress);
        // The flow becomes LiveData bound to this activity, so updates stop while the activity is
        // not started.
        FlowLiveDataConversions.asLiveData(SyncStateStore.INSTANCE.getState()).observe(this, state -> {
            syncProgress.setProgress(state.getProgress());
            syncProgress.setVisibility(state.isSyncing() ? View.VISIBLE : View.GONE);
        });

        startSync();
    }

    /**
     * Imports the bundled data when it is newer than what was synced, asks the server for its
     * version, and fetches the remote data when a newer version is known.
     */
    private void startSync() {
        int syncedVersion = SettingsManager.getSyncedVersion(this);
        // database_version must parse as an integer; for example, a bundled 5 over a synced 3
        // starts the import.
        if (Integer.parseInt(getString(R.string.database_version)) > syncedVersion) {
            startService(new Intent(this, SyncService2.class));
        }
        // startService returns at once, so the check below reads the remote version stored by an
        // earlier check, or 0 if there was none.
        startService(new Intent(this, CheckVersionService.class));
        int remoteVersion = getSharedPreferences(Constants.PREF_TRANSPORT, Context.MODE_PRIVATE)
                .getInt(Constants.KEY_REMOTE_VERSION, 0);
        // With synced 3 and a stored remote 6 the sync is queued; with the default 0 it never is.
        if (remoteVersion > syncedVersion) TransportApplication.enqueueSync(this);
    }
}
