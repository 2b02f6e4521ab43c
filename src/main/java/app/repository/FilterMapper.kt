/*
 * Builds the block and floor filter tree from database rows. All rows' names are merged per kind,
 * deduplicated and sorted, and each kind becomes a FilterKey with its FilterValue list. Values
 * whose titles match the filter list stored in the preferences are then marked selected.
 * getFilters applies it as an RxJava mapping Function.
 */
package app.repository

import app.rx.ResponseUtils
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import io.reactivex.rxjava3.functions.Function

class FilterMapper<T : Any, R : Any>(val projectRepository: ProjectRepositoryImpl) :
    Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Each row must hold both a "blockNames" and a "floors" list; a missing one fails the
        // cast.
        var childrenMap = t as List<Map<String, Any?>>
        // Insertion order is kept, so By Block comes before By Floor. A kind with no names gets no
        // key.
        val parentNodes = mutableMapOf<FilterKey, List<FilterValue>>()
        // Sets merge all rows. For example, floors ["2","10"] and ["2"] give two floors, and
        // toSortedSet orders them as strings, "10" before "2".
        val blockNameSet = mutableSetOf<String>()
        val floorSet = mutableSetOf<String>()
        childrenMap.forEach { entry ->
            blockNameSet.addAll(entry["blockNames"] as List<String>)
            floorSet.addAll(entry["floors"] as List<String>)
        }
        if (blockNameSet.isNotEmpty()) {
            val parentNode = FilterKey()
            parentNode.keyTitle = "By Block"
            parentNode.valueCount = blockNameSet.size
            parentNodes[parentNode] =
                blockNameSet.toSortedSet().map { FilterValue(title = it, parentTitle = parentNode.keyTitle) }
        }
        if (floorSet.isNotEmpty()) {
            val parentNode = FilterKey()
            parentNode.keyTitle = "By Floor"
            parentNode.valueCount = floorSet.size
            parentNodes[parentNode] =
                floorSet.toSortedSet().map { FilterValue(title = it, parentTitle = parentNode.keyTitle) }
        }
        // Previously selected filters are stored as JSON in the preferences.
        val selectedFiltersList: List<FilterValue>? = ResponseUtils.createGson().fromJson(
            this.projectRepository.handoffPref.lastOpenedForm,
            FilterValueListType().type
        )
        // Only titles are compared, so a title present under both keys is marked in both. A null
        // or empty stored list marks nothing.
        parentNodes.forEach { (key, value) ->
            value.forEach { childFilter ->
                if (!selectedFiltersList.isNullOrEmpty()) {
                    for (filter in selectedFiltersList) {
                        if (filter.title == childFilter.title) {
                            childFilter.isSelected = true
                            key.isAnyChildValueSelected = true
                            break
                        }
                    }
                }
            }
        }
        return parentNodes as R
    }
}
