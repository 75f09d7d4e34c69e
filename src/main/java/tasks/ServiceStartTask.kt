/*
 * Marks the shared sync state as not running while keeping its last progress value, replacing the
 * whole state object.
 */
package tasks

import state.SyncState
import state.SyncStateStore

/**
 * Ends the sync state once a sync has finished; the last progress stays for the screens.
 */
class ServiceStartTask : Runnable {

    override fun run() {
        SyncStateStore.state.value = SyncState(false, SyncStateStore.state.value.progress)
    }
}
