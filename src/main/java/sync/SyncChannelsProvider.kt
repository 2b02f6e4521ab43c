package sync

/**
 * What the project list's channel step (ActivityActions 11) reads from its owner: the session
 * whose user id prefixes each sync channel name ("<userId>_<id>").
 */
interface SyncChannelsProvider {
    val session: Session

    interface Session {
        fun currentUserId(): String
    }
}
