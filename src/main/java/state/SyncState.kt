/*
 * Immutable snapshot of a sync: whether it is running and its progress.
 */
package state

data class SyncState(val isSyncing: Boolean, val progress: Int)
