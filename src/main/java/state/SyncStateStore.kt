/*
 * Holds the current sync state for collectors; reset marks a new sync running at progress 0.
 */
package state

import kotlinx.coroutines.flow.MutableStateFlow

object SyncStateStore {
    val state = MutableStateFlow(SyncState(false, 0))

    fun reset() {
        state.value = SyncState(true, 0)
    }
}
