/*
 * Rx mapper and Optional-presence predicate keyed by kind. Kind 1 converts a list into the
 * FormConfigListType shape through a Gson round trip. Kinds 0 and 2 flatten the values of each map
 * in a list into one list through TaskDocumentListType.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

internal class ValueFlattenFilter(@JvmField val kind: Int) : Predicate<Any>,
    Function<Any, Any> {
    companion object {
        @JvmField
        val mapValuesFlattener = ValueFlattenFilter(0)

        @JvmField
        val listFetcher = ValueFlattenFilter(1)

        @JvmField
        val mapValuesFlattenerAlt = ValueFlattenFilter(2)
    }

    override fun apply(t: Any): Any {
        when (kind) {
            1 -> {
                val list = t as List<*>

                val gson = ResponseUtils.createGson()
                // !! throws if the JSON parses to null.
                return gson.fromJson<Any>(ResponseUtils.createGson().toJson(list), FormConfigListType().type)!! as List<*>
            }

            else -> {
                val sourceList = t as List<Map<String, Any>>
                val outputList = ArrayList<Any?>()
                sourceList.forEach {
                    val gson = ResponseUtils.createGson()
                    // Example: two maps holding two and three document-like values give a
                    // five-element list in source order; a null parse adds nothing.
                    gson.fromJson<Any>(ResponseUtils.createGson().toJson(it.values), TaskDocumentListType().type)?.let {
                        val tList = it as List<*>
                        outputList.addAll(tList)
                    }
                }
                return outputList
            }
        }
    }

    /**
     * True only for an Optional holding a value; other input types throw ClassCastException.
     */
    override fun test(t: Any): Boolean {
        val optional = t as Optional<*>
        return optional.hasValue()
    }

}
