/*
 * Optionally trims a two-level map, from outer key to category to checklist items, wrapped in an
 * Optional, down to mandatory items.
 */
package app.repository

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.functions.Function

internal class MandatoryChecklistFilter<T, R>(@JvmField val mandatoryOnly: Boolean) :
    Function<Any, Any> {

    override fun apply(t: Any): Any {
        val optional = t as Optional<T>
        // When mandatoryOnly is false, the wrapped map is returned unchanged.
        return if (mandatoryOnly) {
            // Rebuilds both levels in insertion order without changing any item. Categories with
            // no mandatory item are dropped, and so are outer entries left empty.
            val map = linkedMapOf<String, Map<String, List<ChecklistDetail>>>()
            (optional.value as Map<*, *>).forEach { (k1, v) ->
                val categoryMap = linkedMapOf<String, List<ChecklistDetail>>()
                (v as Map<*, *>).forEach { (k2, v2) ->
                    val mandatoryChecklist = arrayListOf<ChecklistDetail>()
                    (v2 as List<ChecklistDetail>).forEach {
                        // toBoolean accepts only "true", ignoring letter case.
                        if (it.mandatoryItem.toBoolean()) {
                            mandatoryChecklist.add(it)
                        }
                    }
                    if (mandatoryChecklist.isNotEmpty()) {
                        categoryMap[k2 as String] = mandatoryChecklist
                    }
                }
                if (categoryMap.isNotEmpty()) {
                    map[k1 as String] = categoryMap
                }
            }
            map
        } else optional.value as Map<*, *>
    }
}
