package oplog

import b4.h
import com.cytatec.handoff.models.oplog.Oplog
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.crypto.util.R1_2
import logging.Logger2

/**
 * Pushes each oplog into a child of store or moduleStore, picked by a lookup on the user's
 * preferred language.
 */
class OplogProcessor constructor(
    private val store: h,
    private val moduleStore: h,
    private val keyProvider: UserPreferences,
    private val analytics: Logger2
) : OplogListener {

    init {
        store.e(true)
        moduleStore.e(true)
    }

    /**
     * The lookup result is both the analytics key and the child name; when it is null nothing is
     * logged or pushed.
     */
    override fun onOplogApplied(oplog: Oplog) {
        keyProvider.getPreferredLanguage().let { lng ->
            store.l(lng).o().m()
        }.also { m ->
            m?.let { moduleName ->
                analytics.logEvent(
                    "OPLOG_PROCESSOR",
                    "OPLOG_PUSH",
                    mapOf("oplog_data" to oplog.toString(), "key" to moduleName)
                )
                val child = store.l(moduleName)
                child.p(oplog, R1_2.k(child.b_3, null))
            }
        }
    }

    /**
     * Same flow as onOplogApplied, but it reads moduleStore and logs MODULE_OPLOG_PUSH.
     */
    override fun onOplogFailed(oplog: Oplog) {
        keyProvider.getPreferredLanguage().let { lng ->
            moduleStore.l(lng).o().m()
        }.also { m ->
            m?.let { moduleName ->
                analytics.logEvent(
                    "OPLOG_PROCESSOR",
                    "MODULE_OPLOG_PUSH",
                    mapOf("oplog_data" to oplog.toString(), "key" to moduleName)
                )
                val child = moduleStore.l(moduleName)
                child.p(oplog, R1_2.k(child.b_3, null))
            }
        }
    }
}
