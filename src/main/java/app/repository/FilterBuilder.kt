/*
 * Builds the filter options for a list screen from a batch of query rows and a ModuleDocument that
 * turns priority codes into labels. The apply method first walks every row. It collects request
 * types, statuses, priority labels with their codes, and creator and assignee ids, which it
 * resolves to names through each row's userMapList. It then emits one FilterKey for each group
 * that has values, in the fixed order Request Type, Priority, Status, Created By, Assigned To. The
 * skipUsers flag, set at construction, drops the Assigned To group and skips the work of
 * collecting it.
 */
package app.repository

import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.getPriorityValue
import io.reactivex.rxjava3.functions.Function

internal class FilterBuilder<T, R>(private val skipUsers: Boolean) :
    Function<Any, Any> {
    override fun apply(o: Any): Any {
        // Every row must carry priorities, requestTypes, statuses and userMapList as non-null
        // lists, or the !! below throws; createdByUsers and users may be missing. The
        // ModuleDocument may be null only if no row has a priority code.
        val data = o as Pair<List<Map<String, Any?>>, ModuleDocument?>
        val result = LinkedHashMap<FilterKey?, List<FilterValue?>?>()
        val priorityMap = LinkedHashMap<String?, MutableSet<String>>()
        val requestTypeSet = LinkedHashSet<String>()
        val statusesSet = LinkedHashSet<String>()
        val createdByUsers = LinkedHashMap<String, String>()
        val assignedToUsers = LinkedHashMap<String, String>()
        val skipAssignees = skipUsers

        for (item in data.first) {
            val priorities = item["priorities"] as List<String>?
            for (code in priorities!!) {
                // Codes are grouped under their label in first-seen order, and codes whose label
                // is empty are dropped. Example: if P1 and P2 are both labelled "High", they give
                // one "High" entry holding both codes.
                val priority = data.second!!.getPriorityValue(code)
                if (priority.isNotEmpty())
                    if (!priorityMap.containsKey(priority))
                        priorityMap[priority] = linkedSetOf(code)
                    else priorityMap[priority]?.add(code)
            }
            val requestTypes = item["requestTypes"] as List<String>?
            requestTypeSet.addAll(requestTypes!!)
            val statuses = item["statuses"] as List<String>?
            statusesSet.addAll(statuses!!)
            val mapList = item["userMapList"] as List<Map<String, String>>?
            val listOfMaps = ArrayList<Map.Entry<String, String>>()
            for (subMap in mapList!!) listOfMaps.addAll(subMap.entries)
            // The id-to-name lookup is built for each row from all of that row's userMapList maps.
            // A later map overrides an earlier one for the same id, and lookups never reach into
            // other rows.
            val assigneeMap = LinkedHashMap<String, String>()
            for (entry in listOfMaps) assigneeMap[entry.key] = entry.value
            val createdByIds = item["createdByUsers"] as List<String?>?
            val createdByIdSet = createdByIds?.filterNotNull()?.toSet() ?: emptySet<String>()
            // Stored as name to id: ids with no name in this row are skipped. Across all rows, two
            // ids that share a name keep only the last one seen.
            for (id in createdByIdSet) {
                val resolvedId = assigneeMap[id]
                if (resolvedId != null) createdByUsers[resolvedId] = id
            }
            if (!skipAssignees) {
                // users is a list of id groups; the groups are flattened and de-duplicated before
                // the lookup.
                val assignedGroups = item["users"] as List<MutableList<String>?>?
                val flat = assignedGroups
                    ?.filterNotNull()
                    ?.fold(ArrayList<String>()) { acc, g -> acc.apply { addAll(g.orEmpty()) } }
                    ?.toSet() ?: emptySet<String>()
                for (id in flat) {
                    if (id != null) {
                        val resolved = assigneeMap[id]
                        if (resolved != null) assignedToUsers[resolved] = id
                    }
                }
            }
        }
        if (requestTypeSet.isNotEmpty()) {
            val key = FilterKey().apply {
                keyTitle = "Request Type"
                valueCount = requestTypeSet.size
            }
            // Request types and statuses are listed in case-sensitive natural string order, while
            // priority and user values keep their first-seen order.
            val values = requestTypeSet.toSortedSet().map { item ->
                FilterValue(item, false, key.keyTitle, mutableListOf())
            }
            result[key] = values
        }
        if (priorityMap.isNotEmpty()) {
            val key = FilterKey().apply {
                keyTitle = "Priority"
                valueCount = priorityMap.size
            }
            // Each priority value carries every code behind its label, so one value stands for
            // several codes.
            val values = priorityMap.map { (label, codes) ->
                FilterValue(label.orEmpty(), false, key.keyTitle, codes.toMutableList())
            }
            result[key] = values
        }
        if (statusesSet.isNotEmpty()) {
            val key = FilterKey().apply {
                keyTitle = "Status"
                valueCount = statusesSet.size
            }
            val values = statusesSet.toSortedSet().map { item ->
                FilterValue(item, false, key.keyTitle, mutableListOf())
            }
            result[key] = values
        }
        if (createdByUsers.isNotEmpty()) {
            val key = FilterKey().apply {
                keyTitle = "Created By"
                valueCount = createdByUsers.size
            }
            // User values show the resolved name and carry the single id it came from.
            val values = createdByUsers.map { (label, id) ->
                FilterValue(label, false, key.keyTitle!!, arrayListOf(id))
            }
            result[key] = values
        }
        if (!skipAssignees) {
            if (assignedToUsers.isNotEmpty()) {
                val key = FilterKey().apply {
                    keyTitle = "Assigned To"
                    valueCount = assignedToUsers.size
                }
                val values = assignedToUsers.map { (label, id) ->
                    FilterValue(label, false, key.keyTitle!!, arrayListOf(id))
                }
                result[key] = values
            }
        }
        // Groups with no values are left out, so the result can be empty.
        return result
    }
}
