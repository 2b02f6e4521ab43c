/*
 * Holds five shared RxJava mapping functions, and the kind number picks which work each one does.
 * Kind 0 turns a set of ids into a list. Kinds 1 to 3 parse a JSON string into CheckpointLogs,
 * ModuleDocument or CouchbaseUnit. Any other kind flattens query rows into one list of units. Each
 * input is cast without checks, so passing the wrong shape for a kind throws ClassCastException.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.ticket.ModuleDocument
import io.reactivex.rxjava3.functions.Function

internal class DocumentParser(private val kind: Int) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val uniqueIds = o as Set<String>
                // The list keeps the set's own iteration order; no sorting happens here.
                return uniqueIds.toList()
            }

            1 -> {
                val json = o as String
                // The !! turns a null parse into a NullPointerException thrown inside the mapping
                // function, which RxJava delivers to the subscriber as an error.
                return ResponseUtils.createGson()
                    .fromJson<CheckpointLogs>(json, CheckpointLogsTypeToken().type)!!
            }

            2 -> {
                val bodyString = o as String
                return ResponseUtils.createGson()
                    .fromJson<ModuleDocument>(bodyString, ModuleDocumentType().type)!!
            }

            3 -> {
                val taskBody = o as String
                return ResponseUtils.createGson()
                    .fromJson<CouchbaseUnit>(taskBody, CouchbaseUnitType().type)!!
            }

            else -> {
                // Each row's values are re-encoded as a JSON array and read as units; rows that
                // parse to null add nothing, and the output order follows the rows and then their
                // values.
                val items = o as List<Map<String, Any?>>
                val list = ArrayList<Any?>()
                for (map in items) {
                    val subGroup: List<CouchbaseUnit>? =
                        ResponseUtils.createGson().fromJson(
                            ResponseUtils.createGson().toJson(map.values),
                            CouchbaseUnitListTypeToken().type
                        )
                    if (subGroup != null) {
                        list.addAll(subGroup)
                    }
                }
                return list
            }
        }
    }

    companion object {
        @JvmField
        val SET_TO_SORTED_LIST = DocumentParser(0)


        @JvmField
        val CHECKPOINT_LOGS_PARSER = DocumentParser(1)


        @JvmField
        val MODULE_DOCUMENT_PARSER = DocumentParser(2)


        @JvmField
        val COUCHBASE_UNIT_PARSER = DocumentParser(3)


        @JvmField
        val FLATTEN_LISTS = DocumentParser(4)
    }
}
