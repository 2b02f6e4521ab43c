package data.contracts

import com.cytatec.handoff.models.oplog.Oplog

/**
 * Called with an Oplog once it has been applied, or when applying it failed.
 */
interface OplogListener {
    fun onOplogApplied(oplog: Oplog)
    fun onOplogFailed(oplog: Oplog)

    // The names the screens use; each pushes the oplog to the oplog store, as onOplogApplied.
    fun addOplog(oplog: Oplog) = onOplogApplied(oplog)
    fun queue(oplog: Oplog) = onOplogApplied(oplog)
    fun process(oplog: Oplog) = onOplogApplied(oplog)
}
