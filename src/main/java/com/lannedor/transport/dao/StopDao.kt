/*
 * Reads and replaces the stops table, and offers a blocking read of each trip's route with its
 * stop list.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.Stop2

@JvmSuppressWildcards
interface StopDao {
    fun insertItems(items: List<Stop2>)

    /** Replaces every stop; a null list (a failed download) throws, which rolls the sync back. */
    fun insertData(items: List<Stop2>?) {
        // Deleting first means the new list replaces the old rows instead of adding to them.
        deleteAll()
        insertItems(items!!)
    }

    fun loadAll(): LiveData<List<Stop2>>

    fun loadBy(id: String?): LiveData<List<Stop2>>

    fun deleteAll()

    /** Each trip's route id with its time pack's stop list as stored (comma-joined). Blocking. */
    val allRouteStops: List<Pair<String, String>>
}
