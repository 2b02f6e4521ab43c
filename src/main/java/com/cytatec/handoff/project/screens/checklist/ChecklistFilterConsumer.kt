/*
 * Filters a search result's detail map, keyed by an outer group and then by room, down to details
 * whose title, category or room contains the query, ignoring case. Groups and rooms left with no
 * match are dropped. The match count goes to statusPair and the merged rooms to groupedChecklists.
 * An empty query publishes every room unfiltered.
 */
package com.cytatec.handoff.project.screens.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import io.reactivex.rxjava3.functions.Consumer

class ChecklistFilterConsumer(private val query: String, private val viewModel: ProjectChecklistDetailsViewModel) : Consumer<Map<String, Map<String, List<ChecklistDetail>>>> {

    override fun accept(data: Map<String, Map<String, List<ChecklistDetail>>>) {
        val allChecklists = data
        when {
            query.isNotEmpty() -> {
                val mutableChecklistItem = viewModel.groupedChecklists
                val filteredLists: MutableMap<String, Map<String, List<ChecklistDetail>>> = mutableMapOf()
                var itemCounts = 0
                allChecklists.forEach { core ->
                    val checklistMap = mutableMapOf<String, List<ChecklistDetail>>()
                    core.value.forEach { room ->
                        val checklistDetail: MutableSet<ChecklistDetail> = mutableSetOf()
                        val filteredList = mutableListOf<ChecklistDetail>()
                        room.value.forEach { checklist ->
                            if (checklist.title.contains(query, true) ||
                                    checklist.category.contains(query, true) ||
                                    checklist.room.contains(query, true)) {
                                filteredList.add(checklist)
                            }
                        }
                        checklistDetail.addAll(filteredList)
                        // A room with no match gets no key; if no room in a group matches, the
                        // group is dropped below as well.
                        if (checklistDetail.isNotEmpty()) {
                            checklistMap[room.key] = checklistDetail.toList()
                            itemCounts += checklistDetail.size
                        }
                    }
                    if (checklistMap.isNotEmpty()) {
                        filteredLists[core.key] = checklistMap
                    }
                }
                // For example ("tap", 4) when four details match across all rooms. lastQuery
                // changes only for a non-empty query, before the rows are published: the screen
                // builds its room pages with it.
                viewModel.statusPair.value = Pair(query, itemCounts)
                viewModel.lastQuery = query
                mutableChecklistItem.value = viewModel.mergeRoomMaps(filteredLists)
            }
            else -> {
                // For an empty query, statusPair and lastQuery keep their previous values.
                viewModel.groupedChecklists.value = viewModel.mergeRoomMaps(allChecklists)
            }
        }
    }
}
