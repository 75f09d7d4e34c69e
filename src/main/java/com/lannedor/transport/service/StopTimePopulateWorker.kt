/*
 * Reads every time pack, flattens the packs into Time rows and hands the full list to the times
 * DAO in one call.
 */
package com.lannedor.transport.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lannedor.transport.data.Time
import com.lannedor.transport.db.AppDatabase

/**
 * Expands every time pack into one `times` row per stop; a pack keeps only departures, so the
 * arrival is the same time.
 */
class StopTimePopulateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val database = AppDatabase.getInstance(applicationContext)
        // stopOrder is index + 1, so stops [A, B] give the rows (A, 1) and (B, 2); times and any
        // stopNames list must be at least as long as stops, or the lookup throws.
        val times = database.timePackDao.getAll().flatMap { pack ->
            pack.stops.orEmpty().mapIndexed { index, stopId ->
                Time(pack.tripId, stopId, index + 1, pack.times[index], pack.times[index])
                    .apply { stopName = pack.stopNames?.get(index) }
            }
        }
        database.timeDao.updateData(times)
        return Result.success()
    }
}
