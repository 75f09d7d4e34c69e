/*
 * Runs a sync from locally bundled data inside one database transaction, then records the bundled
 * version as synced, turns sync back on and queues the stop-times populate work. Progress and the
 * syncing flag go through the shared SyncStateStore, and analytics records the duration and
 * outcome. Any exception in these steps is logged, tracked as an error and clears the syncing flag
 * while keeping the last progress value.
 */
package com.lannedor.transport.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lannedor.transport.R
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.util.SettingsManager
import analytics.Analytics
import logging.AppLog
import state.SyncState
import state.SyncStateStore
import tasks.ServiceStartTask
import transaction.SyncTransaction

class SyncService2 : IntentService(SyncService2::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {
        AppLog.log("@11 Start")
        val syncStartTime = System.currentTimeMillis()
        SyncStateStore.reset()
        try {
            val database = AppDatabase.getInstance(this)
            // Room's runInTransaction rolls the transaction back if SyncTransaction throws, and
            // the exception then goes to the catch below.
            database.runInTransaction(SyncTransaction(this))

            // Runs only after the transaction has returned normally, so the version is never saved
            // for a failed sync.
            saveSyncedVersion()
            SettingsManager.setSyncDisabled(applicationContext, false)

            // REPLACE cancels any pending "stop_times_populate" work and queues this request in
            // its place.
            WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                    "stop_times_populate",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(StopTimePopulateWorker::class.java).build()
                )
                .enqueue()

            val syncDuration = System.currentTimeMillis() - syncStartTime
            Analytics.trackSync(syncDuration, "success", "local", null)
            AppLog.log("@sync ALL SYNCED $syncDuration mSec")
            sendProgress(100)
            ServiceStartTask().run()
        } catch (e: Exception) {
            AppLog.logError(e)
            Analytics.trackSync(
                System.currentTimeMillis() - syncStartTime,
                "error",
                "local",
                Analytics.errorMessage(e)
            )
            // Only isSyncing is cleared; progress stays where the failed run left it.
            SyncStateStore.state.value = SyncState(false, SyncStateStore.state.value.progress)
        }

        stopSelf()
    }

    private fun saveSyncedVersion() {
        // The resource string must parse as an Int; otherwise NumberFormatException reaches the
        // catch in onHandleIntent. The old synced version is read before it is overwritten, so the
        // event names both, e.g. "EVENT_LOCAL_3_5".
        val version = applicationContext.getString(R.string.database_version).toInt()
        val vcode = SettingsManager.getSyncedVersion(applicationContext)
        applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
            .edit().putInt("synced_version", version).apply()
        TransportApplication.logEvent("SYNC", "EVENT_LOCAL_${vcode}_$version")
    }

    companion object {
        fun sendProgress(progress: Int) {
            // Keeps the current isSyncing value and replaces only progress.
            SyncStateStore.state.value = SyncState(SyncStateStore.state.value.isSyncing, progress)
        }
    }
}
