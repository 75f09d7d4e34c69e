/*
 * Reads and replaces the service calendars. insertData clears the table and then inserts the
 * downloaded list. loadByRouteDirection gives the calendars of a route's directions that run on
 * one date, the kind of list StopDetailObserver's mode 0 turns into tabs.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.Calendar

@JvmSuppressWildcards
interface CalendarDao {
    fun insertItems(items: List<Calendar>)

    /** Replaces every calendar; a null list (a failed download) throws, which rolls the sync back. */
    fun insertData(items: List<Calendar>?) {
        // Deleting first means the new list replaces the old rows instead of adding to them.
        deleteAll()
        insertItems(items!!)
    }

    fun loadAll(): LiveData<List<Calendar>>

    /** One row per service of the route's trips in those directions that runs on currentDate (yyyyMMdd). */
    fun loadByRouteDirection(routeId: String?, direction: List<String>, currentDate: Long): LiveData<List<Calendar>>

    fun deleteAll()
}
