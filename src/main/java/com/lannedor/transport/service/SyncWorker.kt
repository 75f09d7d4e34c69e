/*
 * Downloads routes, calendar, trips, stops and stop times as JSON through Retrofit with Moshi, and
 * writes them through the DAOs inside one database transaction that ends by rebuilding the
 * route-stop table. After commit, doWork records the remote version as synced, re-enables sync,
 * queues the unique stop-times populate work and shows a notification. Fixed progress milestones
 * are written to SyncStateStore along the way. Any exception makes doWork return retry, so
 * WorkManager runs the worker again.
 */
package com.lannedor.transport.service

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lannedor.transport.R
import com.lannedor.transport.TransportApplication
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.util.SettingsManager
import com.lannedor.transport.net.AwsServices
import com.squareup.moshi.Moshi
import analytics.Analytics
import grouping.RouteStopGrouper
import logging.AppLog
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import state.SyncState
import state.SyncStateStore
import tasks.ServiceStartTask

class SyncWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {


    /**
     * Looks up the database instance on every access.
     */
    private val database: AppDatabase get() = AppDatabase.getInstance(applicationContext)

    private fun getString(resId: Int): String {
        return applicationContext.getString(resId)
    }

    private fun createAwsRetrofit(): AwsServices? {
        val retrofit = Retrofit.Builder()
            .baseUrl(getString(R.string.aws_bucket_url))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
        return retrofit.create(AwsServices::class.java)
    }

    private fun doSyncRoutesRemote(retrofit: AwsServices) {
        // execute() blocks until the response arrives, which is allowed on a Worker's background
        // thread. body() is null for a non-success response and is passed to insertData unchanged.
        val response = retrofit.getS3RoutesJson(getString(R.string.aws_bucket_name)).execute()
        database.routeDao.insertData(response.body())
    }

    private fun doSyncTripsRemote(retrofit: AwsServices) {
        val response = retrofit.getS3TripsJson(getString(R.string.aws_bucket_name)).execute()
        database.tripDao.insertData(response.body())
    }

    private fun doSyncCalendarRemote(retrofit: AwsServices) {
        val response = retrofit.getS3CalendarJson(getString(R.string.aws_bucket_name)).execute()
        database.calendarDao.insertData(response.body())
    }

    private fun doSyncStopsAndTimesRemote(retrofit: AwsServices) {
        val stopsResponse = retrofit.getS3StopsJson(getString(R.string.aws_bucket_name)).execute()
        // Builds a map from stop id to stop name before the stops are inserted. Each time pack
        // then uses it to get names in the same order as its stop ids.
        val stopsMap = stopsResponse.body()?.associate { Pair(it.id, it.name) }
        database.stopDao.insertData(stopsResponse.body())
        this.sendProgress(65)

        val timesResponse = retrofit.getS3StopTimesJson(getString(R.string.aws_bucket_name)).execute()
        this.sendProgress(74)
        timesResponse.body()!!.forEach { time ->
            time.stopNames = time.stops.map { stopId -> stopsMap?.getValue(stopId)!! }
        }
        this.sendProgress(90)
        database.timePackDao.insertData(timesResponse.body())
    }

    private fun doSyncRemote() {
        val retrofit = createAwsRetrofit() ?: throw Exception("Can't init network connection")

        // The milestones run from 5 to 98, and doWork sets 100 only after the commit.
        this.sendProgress(5)
        doSyncRoutesRemote(retrofit)
        this.sendProgress(11)
        doSyncCalendarRemote(retrofit)
        this.sendProgress(31)
        doSyncTripsRemote(retrofit)
        this.sendProgress(45)
        doSyncStopsAndTimesRemote(retrofit)
        this.sendProgress(95)
        val routeStopDao = database.routeStopDao
        val stopDao = database.stopDao
        // Deleting and rebuilding happen in the same transaction, so a failure during the rebuild
        // also restores the old rows.
        routeStopDao.deleteAll()

        // Rebuild the route-stop table from the stored stops
        stopDao.allRouteStops.asSequence().map(RouteStopGrouper()).toList()
            .forEach { batch ->
                routeStopDao.insertAll(batch)
            }

        this.sendProgress(98)
    }

    /**
     * Every failure is treated as retryable. runAttemptCount in the log shows how many times
     * WorkManager has already run this work.
     */
    private fun handleSyncError(e: Exception, syncStartTime: Long): Result {
        AppLog.log("@sync retry attempt $runAttemptCount, reason: ${Analytics.errorMessage(e)}")
        return Result.retry()
    }

    private fun sendProgress(progress: Int) {
        SyncStateStore.state.value = SyncState(SyncStateStore.state.value.isSyncing, progress)
    }

    private fun setSyncDone() {
        val sharedPreferences = applicationContext.getSharedPreferences("PREF_TRANSPORT", Context.MODE_PRIVATE)
        // If "remote_version" has never been written, 0 is recorded as the synced version.
        val version = sharedPreferences.getInt("remote_version", 0)
        val vcode = SettingsManager.getSyncedVersion(applicationContext)
        sharedPreferences.edit().putInt("synced_version", version).apply()
        TransportApplication.logEvent("SYNC", "EVENT_REMOTE_${vcode}_$version")
    }

    private fun showNotification() {
        val title = getString(R.string.app_name)
        val message = getString(R.string.sync_done)
        AppFirebaseMessagingService.showNotification(applicationContext, title, message)
    }

    /**
     * The post-commit steps are inside the try as well, so a failure in them also triggers a
     * retry. Progress 100, ServiceStartTask and success analytics happen only when no exception
     * occurred.
     */
    override fun doWork(): Result {
        val syncStartTime = System.currentTimeMillis()
        AppLog.log("@sync start worker")
        SyncStateStore.reset()
        try {
            database.runInTransaction { doSyncRemote() }

            setSyncDone()
            SettingsManager.setSyncDisabled(applicationContext, false)

            WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                    "stop_times_populate",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(StopTimePopulateWorker::class.java).build()
                )
                .enqueue()

            showNotification()
        } catch (e: Exception) {
            AppLog.logError(e)
            return handleSyncError(e, syncStartTime)
        }
        sendProgress(100)
        ServiceStartTask().run()

        val syncDurationMs = System.currentTimeMillis() - syncStartTime
        Analytics.trackSync(syncDurationMs, "success", "remote", null)
        AppLog.log("@sync ALL SYNCED $syncDurationMs" + " mSec")

        return Result.success()
    }
}
