package sync

/**
 * What the project list's sync step (ActivityActions 10) hands its input to: the sync service,
 * which syncs the given channels at once and returns the work that does it.
 */
interface ForceSyncHandler {
    val syncService: SyncService

    interface SyncService {
        fun forceSync(channels: Any): Any
    }
}
