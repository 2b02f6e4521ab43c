/*
 * Holds one notification as a flat set of fields for units, activities, snags, tickets, tasks and
 * priority or due-date changes, each given a default value.
 */
package com.cytatec.handoff.models

/**
 * Every parameter has a default, so the JVM class also gets a parameterless constructor. The
 * generated equals, hashCode and copy cover every field, so changing a var after using the object
 * as a hash key breaks lookups.
 */
data class Notify(
    var id: String = "",
    var unitName: String = "",
    var description: String = "",
    var mediaUrl: String = "",
    var timestamp: Long = 0,
    var activityId: String = "",
    var unitId: String = "",
    var activityName: String = "",
    var propertyName: String = "",
    var propertyId: String = " ",
    var isNew: Boolean = false,
    var type: String = "",
    var snagId: String = "",
    var snagTitle: String = "",
    var workComplete: String = "",
    var userId: String = "",
    var userName: String = "",
    var isActivityComplete: Boolean = false,
    var isPendingIntentRequired: Boolean = false,
    var title: String = "",
    var message: String = "",
    var priority: String = "",
    var comment: String = "",
    var ticketTitle: String = "",
    var status: String = "",
    var ticketId: String = "",
    var createdAt: String = "",
    var taskId: String = "",
    var taskName: String = "",
    var dueDate: String = "",
    var oldPriority: String = "",
    var newPriority: String = "",
    var oldDueDate: String = "",
    var newDueDate: String = "",
    var moduleId: String = ""
)
