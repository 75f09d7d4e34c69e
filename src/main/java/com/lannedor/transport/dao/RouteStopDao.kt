/*
 * Fills and clears the table that pairs routes with the stops they serve.
 */
package com.lannedor.transport.dao

import com.lannedor.transport.data.RouteStop

@JvmSuppressWildcards
interface RouteStopDao {
    fun deleteAll()

    fun insertAll(items: List<RouteStop>)
}
