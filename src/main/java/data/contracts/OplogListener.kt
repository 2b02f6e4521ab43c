package data.contracts

import com.cytatec.handoff.models.oplog.Oplog

/**
 * Called with an Oplog once it has been applied, or when applying it failed.
 */
interface OplogListener {
    fun onOplogApplied(oplog: Oplog)
    fun onOplogFailed(oplog: Oplog)
}
