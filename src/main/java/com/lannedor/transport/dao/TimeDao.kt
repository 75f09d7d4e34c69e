/*
 * Reads and replaces stop times. updateData takes a non-null list, so unlike the insertData
 * methods it has no null case. It deletes all rows and then inserts.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.Time

@JvmSuppressWildcards
interface TimeDao {
    fun insert(item: Time)

    fun insertItems(items: List<Time>)

    fun updateData(items: List<Time>) {
        deleteAll()
        insertItems(items)
    }

    fun loadAll(): LiveData<List<Time>>

    fun loadBy(tripId: String?): LiveData<List<Time>>

    /**
     * Unlike the trip overload, this one reads one stop's times limited to the given ids.
     */
    fun loadBy(stopId: String?, ids: List<String>): LiveData<List<Time>>

    fun deleteAll()
}
