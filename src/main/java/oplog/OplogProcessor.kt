package oplog

import com.google.firebase.database.DatabaseReference as h
import com.cytatec.handoff.models.oplog.Oplog
import data.contracts.OplogListener
import data.contracts.UserPreferences
import logging.Logger2

/**
 * Pushes each oplog into a child of store or moduleStore, named by a push key made under the
 * user id.
 */
class OplogProcessor constructor(
    private val store: h,
    private val moduleStore: h,
    private val keyProvider: UserPreferences,
    private val analytics: Logger2
) : OplogListener {

    init {
        store.keepSynced(true)
        moduleStore.keepSynced(true)
    }

    /**
     * The push key is both the analytics key and the child name; when it is null nothing is
     * logged or pushed.
     */
    override fun onOplogApplied(oplog: Oplog) {
        keyProvider.getUserId().let { userId ->
            store.child(userId).push().key
        }.also { m ->
            m?.let { moduleName ->
                analytics.logEvent(
                    "OPLOG_PROCESSOR",
                    "OPLOG_PUSH",
                    mapOf("oplog_data" to oplog.toString(), "key" to moduleName)
                )
                val child = store.child(moduleName)
                child.setValue(oplog)
            }
        }
    }

    /**
     * Same flow as onOplogApplied, but it reads moduleStore and logs MODULE_OPLOG_PUSH.
     */
    override fun onOplogFailed(oplog: Oplog) {
        keyProvider.getUserId().let { userId ->
            moduleStore.child(userId).push().key
        }.also { m ->
            m?.let { moduleName ->
                analytics.logEvent(
                    "OPLOG_PROCESSOR",
                    "MODULE_OPLOG_PUSH",
                    mapOf("oplog_data" to oplog.toString(), "key" to moduleName)
                )
                val child = moduleStore.child(moduleName)
                child.setValue(oplog)
            }
        }
    }
}
