/*
 * Reads and replaces the routes. loadByType filters by the route type text, the same value that
 * Route2 maps to its TransportType.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.Route2

@JvmSuppressWildcards
interface RouteDao {
    fun insertItems(items: List<Route2>)

    /** Replaces every route; a null list (a failed download) throws, which rolls the sync back. */
    fun insertData(items: List<Route2>?) {
        deleteAll()
        insertItems(items!!)
    }

    fun loadAll(): LiveData<List<Route2>>

    fun loadByType(routeType: String?): LiveData<List<Route2>>

    fun deleteAll()
}
