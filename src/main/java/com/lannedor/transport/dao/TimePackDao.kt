/*
 * Reads and replaces time packs. loadByTrip's value is nullable, and MinuteClickSpan shows no
 * dialog when it is null; getAll reads every pack on the calling thread.
 */
package com.lannedor.transport.dao

import androidx.lifecycle.LiveData
import com.lannedor.transport.data.TimePack

@JvmSuppressWildcards
interface TimePackDao {
    fun insertItems(items: List<TimePack>)

    /** Replaces every time pack; a null list (a failed download) throws, which rolls the sync back. */
    fun insertData(items: List<TimePack>?) {
        deleteAll()
        insertItems(items!!)
    }

    fun loadAll(): LiveData<List<TimePack>>

    fun loadByTrip(tripId: Int): LiveData<TimePack?>

    fun deleteAll()

    /** Blocking read of every time pack. */
    fun getAll(): List<TimePack>
}
