/*
 * Reads and replaces trips, and finds a stop's time packs for a route, its directions and
 * services. getTimesForStop takes three LIKE patterns built from one stop id. Matching whole
 * comma-separated ids keeps id 12 from matching a list holding 112, which a plain %12% would
 * match.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.TimePack
import com.lannedor.transport.data.Trip
import com.lannedor.transport.data.TripWithTimePackList

@JvmSuppressWildcards
interface TripDao {
    fun insertItems(items: List<Trip>)

    /** Replaces every trip; a null list (a failed download) throws, which rolls the sync back. */
    fun insertData(items: List<Trip>?) {
        deleteAll()
        insertItems(items!!)
    }

    fun loadFirstByRouteDirection(routeId: String?, direction: String?): LiveData<List<TripWithTimePackList>>

    /** The stop patterns are LIKE patterns: "id,%", "%,id,%" and "%,id" find it first, in between and last. */
    fun getTimesForStop(
        routeId: String?,
        direction: List<String>,
        serviceId: List<String>,
        stopStr1: String?,
        stopStr2: String?,
        stopStr3: String?
    ): LiveData<List<TimePack>>

    fun deleteAll()
}
