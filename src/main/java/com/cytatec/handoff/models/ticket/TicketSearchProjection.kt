/*
 * Mutable holder for one ticket search's text query, sort choice and filter lists.
 */
package com.cytatec.handoff.models.ticket

/**
 * Every field has a default, so a bare constructor gives a null query, sortType -1 and empty
 * filter lists.
 */
data class TicketSearchProjection(
    var assignToMe: Boolean = false, var query: String? = null,
    var sortType: Int = -1,
    var priorityFilter: List<String> = java.util.ArrayList(),
    var requestTypeFilter: List<String> = java.util.ArrayList(),
    var statusFilter: List<String> = java.util.ArrayList(),
    var createdByFilter: List<String> = java.util.ArrayList(),
    var assigneeFilter: List<String> = java.util.ArrayList(),
    var filteredView: String = "")
