/*
 * Holds one search's text, block, sort type and filter lists, starting with sortType -1, empty
 * filters and forAgenda true.
 */
package com.cytatec.handoff.models.cb

/**
 * A data class copy() shares these mutable lists, so editing a copy's filter also changes the
 * original.
 */
data class SearchProjection(
    var forAgenda: Boolean = true,
    var blockName: String? = null,
    var query: String? = null,
    var sortType: Int = -1,
    var floorFilter: MutableList<String> = mutableListOf(),
    var unitTypeFilter: MutableList<String> = mutableListOf(),
    var activityStatusFilter: MutableList<String> = mutableListOf(),
    var activityTypeFilter: MutableList<String> = mutableListOf(),
    var userNameFilter: MutableList<String> = mutableListOf(),
    var blockFilter: MutableList<String> = mutableListOf()
)
