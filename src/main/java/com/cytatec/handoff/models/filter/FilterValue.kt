/*
 * Describes one selectable filter value linked to its parent key by title and holding a mutable
 * list of ids.
 */
package com.cytatec.handoff.models.filter

data class FilterValue(
    var title: String = "",
    var isSelected: Boolean = false,
    var parentTitle: String = "",
    var ids: MutableList<String> = mutableListOf()
)
