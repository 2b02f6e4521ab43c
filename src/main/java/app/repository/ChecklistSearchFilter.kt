/*
 * Narrows a category-to-checklist map, taken from one key of an Optional-wrapped map, to the
 * entries that match a search query. apply reads value[key], resets item flags and counts, and
 * then uses the result in one of two ways. With resetFlags it builds a new map holding only
 * mandatory items. Without it, it works on that same map. For a non-empty query it then builds a
 * fresh map of matching items per category. Items are changed in place in both modes, so the
 * objects inside the source map change too.
 */
package app.repository

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.functions.Function

class ChecklistSearchFilter<T, R>(@JvmField val key: String, @JvmField val query: String,
                                  @JvmField val resetFlags: Boolean) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        val optional = t as Optional<T>
        val flaggedList: MutableMap<String, Any?>
        if (resetFlags) {
            // Each item is reset before the mandatory check, so non-mandatory items are reset as
            // well but left out, and a category with no mandatory item is dropped.
            flaggedList = linkedMapOf()
            ((optional.value as Map<String, Any?>)[key]!! as Map<String, Any?>).forEach { (k, v) ->
                val checkList = arrayListOf<ChecklistDetail>()
                (v as List<ChecklistDetail>).forEach { list ->
                    list.apply {
                        flag = CheckpointFlag.INACTIVE.value
                        count = 0
                    }
                    // toBoolean is true only for "true" in any letter case, so "TRUE" is kept and
                    // "yes" is not.
                    if (list.mandatoryItem.toBoolean()) {
                        checkList.add(list)
                    }
                }
                if (checkList.isNotEmpty()) {
                    flaggedList[k.toString()] = checkList
                }
            }
        } else {
            // This is the map object held by the source, and !! throws if key is absent.
            flaggedList = (optional.value as Map<String, Any?>)[key]!! as MutableMap<String, Any?>
            flaggedList.values.forEach {
                (it as List<ChecklistDetail>).filter {
                    // Only items whose title contains the query are reset, and an empty query
                    // matches every title.
                    it.title.contains(query, true)
                }.forEach {
                    it.apply {
                        flag = CheckpointFlag.INACTIVE.value
                        count = 0
                    }
                }
            }
        }
        // Example: query "kit" keeps an item titled "Kitchen sink" or with room "Kit-2". The set
        // drops equal duplicates and keeps their order, and categories with no match are left out.
        return if (query.isNotEmpty()) {
            flaggedList.run {
                val filteredData = linkedMapOf<String, List<ChecklistDetail>>()
                forEach { (cat, checks) ->
                    val resultSet: LinkedHashSet<ChecklistDetail> = linkedSetOf()
                    (checks as List<ChecklistDetail>).filter {
                        it.title.contains(query, true) || it.category.contains(query, true)
                                || it.room.contains(query, true)
                    }.let {
                        resultSet.addAll(it)
                    }
                    if (resultSet.isNotEmpty()) {
                        filteredData[cat] = resultSet.toList()
                    }
                }
                filteredData
            }
        } else flaggedList
    }
}
