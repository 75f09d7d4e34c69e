/*
 * Stores favourite stops keyed by route id, stop id and direction. load's nullable
 * FavoriteStopFull is what StopDetailObserver's mode 1 turns into the favourite flag.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.FavoriteStop
import com.lannedor.transport.data.FavoriteStopFull

@JvmSuppressWildcards
interface FavoriteStopDao {
    fun insertItems(items: List<FavoriteStop>)

    fun insert(item: FavoriteStop)

    fun load(routeId: String?, stopId: String?, isDirectionAB: Boolean): LiveData<FavoriteStopFull?>

    fun loadAll(): LiveData<List<FavoriteStopFull>>

    fun deleteAll()

    fun delete(routeId: String?, stopId: String?, isDirectionAB: Boolean)
}
