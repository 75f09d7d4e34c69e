/*
 * Reads the bundled timetable assets and fills the route, trip, calendar, stop and time-pack
 * tables in that order, reporting progress after each step. Stops are parsed into a map first
 * because the stop-times parser takes it, and the time rows are then folded into one pack per
 * trip.
 */
package transaction

import android.content.Context
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.db.AppDatabase
import com.lannedor.transport.service.SyncService2
import com.lannedor.transport.util.Parser2

/**
 * Imports the bundled data from assets into the tables; SyncService2 runs it inside one Room
 * transaction.
 */
class SyncTransaction(private val context: Context) : Runnable {

    private fun readAsset(fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    override fun run() {
        val database = AppDatabase.getInstance(context)

        // An exception from any step leaves run before the later progress reports, and the
        // surrounding transaction does not commit.
        database.routeDao.insertData(Parser2.parseRoutesList(readAsset("routes.txt")))
        SyncService2.sendProgress(15)
        database.tripDao.insertData(Parser2.parseTripsList(readAsset("trips.txt")))
        SyncService2.sendProgress(30)
        database.calendarDao.insertData(Parser2.parseCalendarList(readAsset("calendar.txt")))
        SyncService2.sendProgress(40)

        // Parsed before the stop times, which receive this map.
        val stops = Parser2.parseStopList(context, "stops.txt")
        database.stopDao.insertData(ArrayList(stops.values))
        SyncService2.sendProgress(55)

        // One time pack per trip: its stops, their names and departures in stop order.
        val times = Parser2.parseTimesList(context, "stop_times.txt", stops)
        SyncService2.sendProgress(75)
        // Rows of one trip with stop orders 2 and 1 become one pack listing the order-1 stop
        // first; stop ids, names and departures stay index-aligned.
        val timePacks = times.groupBy { it.tripId }.map { (tripId, tripTimes) ->
            val ordered = tripTimes.sortedBy { it.stopOrder }
            TimePack(tripId, ordered.map { it.stopId }, ordered.map { it.stopName }, ordered.map { it.timeDeparture })
        }
        database.timePackDao.insertData(timePacks)
        SyncService2.sendProgress(95)
    }
}
