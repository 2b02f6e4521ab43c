/*
 * Mutable, selectable view option whose defaults give an empty, unselected entry.
 */
package com.cytatec.handoff.models.sort

data class FilteredView(
    var id : String = "",
    var title : String = "",
    var isSelected : Boolean = false,
    var isSpecialCase : Boolean = false,
)
