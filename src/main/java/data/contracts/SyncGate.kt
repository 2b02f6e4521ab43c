/*
 * Lets callers pause and resume syncing and query the connection and sync state.
 */
package data.contracts

interface SyncGate {
    fun resumeSync()
    fun isConnected(): Boolean
    fun isSyncing(): Boolean
    fun pauseSync()
}
