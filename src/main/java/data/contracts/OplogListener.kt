package data.contracts

import com.cytatec.handoff.models.oplog.Oplog

/**
 * Hands on an Oplog to be sent: onOplogApplied to the oplog store, onOplogFailed to the module
 * oplog store that the tickets' oplogs go to (OplogProcessor).
 */
interface OplogListener {
    fun onOplogApplied(oplog: Oplog)
    fun onOplogFailed(oplog: Oplog)

    // The names the screens use; each pushes the oplog to the oplog store, as onOplogApplied.
    fun addOplog(oplog: Oplog) = onOplogApplied(oplog)
    fun queue(oplog: Oplog) = onOplogApplied(oplog)
    fun process(oplog: Oplog) = onOplogApplied(oplog)
}
