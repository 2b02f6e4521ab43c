/*
 * Holds optional lists of selected blocks, floors and units, each null until set.
 */
package com.cytatec.handoff.models.oplog

data class Location(
    var blocks_selected: ArrayList<String>? = null,
    var floors_selected: ArrayList<String>? = null,
    var units_selected: ArrayList<String>? = null
)
