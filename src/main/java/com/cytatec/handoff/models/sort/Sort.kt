/*
 * Selectable sort option whose default id of -1 comes with an empty title.
 */
package com.cytatec.handoff.models.sort

data class Sort(
    var id : Int = -1,
    var title: String = "",
    var isSelected : Boolean = false
)
