/*
 * Stores favourite routes keyed by route id and direction. load's value may be null. loadAll
 * returns each favourite together with its route row.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.FavoriteRoute
import com.lannedor.transport.data.FavoriteRouteFull

@JvmSuppressWildcards
interface FavoriteRouteDao {
    fun insertItems(items: List<FavoriteRoute>)

    fun insert(item: FavoriteRoute)

    fun load(routeId: String?, isDirectionAB: Boolean): LiveData<FavoriteRoute?>

    fun loadAll(): LiveData<List<FavoriteRouteFull>>

    fun delete(routeId: String?, isDirectionAB: Boolean)

    fun deleteAll()
}
