/*
 * Provides RxJava mapping functions, chosen by kind, that flatten query rows into single lists,
 * parse a form configuration JSON string, or gather attachment paths from items and their
 * comments. Kinds 3 and 4 both take the else branch, so ATTACHMENT_COLLECTOR and
 * ATTACHMENT_COLLECTOR_ALT behave the same. The class also implements a two-argument BiFunction
 * that pairs two lists, and that function does not depend on kind.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.FormConfigData
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

internal class ResponseFlattener(private val kind: Int) :
    Function<Any, Any>, BiFunction<Any, Any, Pair<List<Any?>, List<Any?>>> {
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                // Each row's values are re-encoded to JSON and decoded with
                // ChecklistDetailListType; results that are not null are appended in row order.
                val itemMap = o as List<Map<String, Any?>>
                val names: MutableList<Any?> = ArrayList()
                for (map in itemMap) {
                    val list: List<Any?>? =
                        ResponseUtils.createGson().fromJson(
                            ResponseUtils.createGson().toJson(map.values),
                            ChecklistDetailListType().type
                        )
                    if (list != null) {
                        names.addAll(list)
                    }
                }
                return names
            }

            1 -> {
                val data = o as List<Map<String, Any?>>
                val list = ArrayList<Any?>()
                for (item in data) {
                    // Same flattening as kind 0, but the decode uses
                    // CouchbaseUnitListTypeTokenAlt.
                    val subGroup: List<Any?>? =
                        ResponseUtils.createGson().fromJson(
                            ResponseUtils.createGson().toJson(item.values),
                            CouchbaseUnitListTypeTokenAlt().type
                        )
                    if (subGroup != null) {
                        list.addAll(subGroup)
                    }
                }
                return list
            }

            2 -> {
                val formData = o as String
                // The !! turns a null parse into a NullPointerException thrown inside the stream.
                return ResponseUtils.createGson()
                    .fromJson<FormConfigData>(formData, FormConfigDataType().type)!!
            }

            else -> {
                // Collects the non-empty attachments of each item and of its comments
                val items = o as List<Map<String, Any?>>
                val urls = ArrayList<Any?>()
                for (map in items) {
                    // Each item needs non-null attachment and comments entries, and each comment
                    // needs a non-null attachment, or the !! throws; empty strings are skipped.
                    // Example: an item with "a.png" whose comments hold "" and "b.png" yields
                    // ["a.png", "b.png"].
                    val attachment: String? = map["attachment"] as String?
                    val url: String? = if (attachment!!.isEmpty()) null else attachment
                    if (url != null) urls.add(url)
                    val commentList: List<Map<String, Any?>>? = map["comments"] as List<Map<String, Any?>>?
                    val list: List<Map<String, Any?>>? =
                        if (commentList!!.isEmpty()) null else commentList
                    if (list != null) {
                        for (commentMap in list) {
                            val commentAttach: String? = commentMap["attachment"] as String?
                            val path: String? =
                                if (commentAttach!!.isEmpty()) null else commentAttach
                            if (path != null) urls.add(path)
                        }
                    }
                }
                return urls
            }
        }
    }

    /**
     * Casts both inputs to lists and pairs them in argument order; an input that is not a list
     * throws ClassCastException.
     */
    override fun apply(t: Any, u: Any): Pair<List<Any?>, List<Any?>> {
        val js: List<Any?> = t as List<Any?>
        val cb: List<Any?> = u as List<Any?>
        return Pair(js, cb)
    }

    companion object {
        @JvmField
        val FLATTEN_LISTS_A = ResponseFlattener(0)


        @JvmField
        val FLATTEN_LISTS_B = ResponseFlattener(1)


        @JvmField
        val FORM_CONFIG_PARSER = ResponseFlattener(2)


        @JvmField
        val ATTACHMENT_COLLECTOR = ResponseFlattener(3)


        @JvmField
        val ATTACHMENT_COLLECTOR_ALT = ResponseFlattener(4)
    }
}
