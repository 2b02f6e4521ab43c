/*
 * Holds one ticket as it is exchanged in JSON, with Gson reading and writing each stored property
 * under the key named in its @SerializedName annotation. The four display and user fields at the
 * end are marked transient, and Gson skips transient fields by default, so they are never read
 * from or written to JSON. The secondary constructor builds a ticket from a loosely typed
 * key/value map, and copyFrom overwrites an existing instance in place from another ticket.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * The parameters dueDate, lastUpdated, projectId, title, priority, description, status, typeId,
 * defaultForm, formattedDueDate, formattedLastUpdatedDate and formattedPriority have no defaults,
 * so every direct call to the primary constructor must pass them.
 */
data class Ticket(
    @SerializedName("history_list") var history: ArrayList<TicketHistory> = ArrayList(),
    @SerializedName("comment_list") var comments: ArrayList<TicketComment> = arrayListOf(),
    @SerializedName("current_assignee") var assignee: ArrayList<String> = arrayListOf(),
    @SerializedName("candidate_users") var candidateUsers: ArrayList<String> = arrayListOf(),
    @SerializedName("due_date") var dueDate: String?,
    @SerializedName("last_updated") var lastUpdated: String?,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("project_id") var projectId: String,
    @SerializedName("module_id") var moduleId: String? = null,
    @SerializedName("title") var title: String,
    @SerializedName("priority") var priority: String,
    @SerializedName("description") var description: String,
    @SerializedName("process_variables") var processVariables: Map<String, Any> = mapOf(),
    @SerializedName("propertyId") var propertyId: String? = null,
    @SerializedName("start_date") var startDate: String? = null,
    @SerializedName("initiated_by") var initiatedBy: String? = null,
    @SerializedName("status") var status: String,
    @SerializedName("status_title") var statusTitle: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("type_id") var typeId: String,
    @SerializedName("type_name") var typeName: String? = null,
    @SerializedName("version") var version: Int? = null,
    @SerializedName("task_list") var taskList: ArrayList<String> = arrayListOf(),
    @SerializedName("submit_tag") var isSubmitted: Boolean? = null,
    @SerializedName("is_new") var isNew: Boolean? = null,
    @SerializedName("module_title") var moduleTitle: String = "",
    @SerializedName("default_form") var defaultForm: Form?,
    @SerializedName("filteredViews") var filteredViews: ArrayList<String>? = null,
    @SerializedName("category") var category: String = "",
    @SerializedName("watchers") var watchers: ArrayList<String> = arrayListOf(),
    @SerializedName("location") var location: ArrayList<String> = arrayListOf(),
    @Transient var formattedDueDate: String?,
    @Transient var formattedLastUpdatedDate: String?,
    @Transient var formattedPriority: String,
    @Transient var currentUserId: String = ""
) {
    // Reads each value with a safe cast, so a missing key or a value of the wrong type never
    // throws here. Nullable properties become null, lists and maps become empty, and non-null
    // strings become "". For example, a map with no "title" entry, or with a number stored under
    // "title", gives title = "". For generic lists and maps, the cast checks only the container
    // type, because element types are erased at runtime. The formatted fields and currentUserId
    // always start as "" and must be filled in afterwards.
    constructor(map: Map<String, Any>) : this(
        history = map["history_list"] as? ArrayList<TicketHistory> ?: arrayListOf(),
        comments = map["comment_list"] as? ArrayList<TicketComment> ?: arrayListOf(),
        assignee = map["current_assignee"] as? ArrayList<String> ?: arrayListOf(),
        candidateUsers = map["candidate_users"] as? ArrayList<String> ?: arrayListOf(),
        dueDate = map["due_date"] as? String,
        lastUpdated = map["last_updated"] as? String,
        customerId = map["customer_id"] as? String,
        id = map["id"] as? String,
        projectId = map["project_id"] as? String ?: "",
        moduleId = map["module_id"] as? String,
        title = map["title"] as? String ?: "",
        priority = map["priority"] as? String ?: "",
        description = map["description"] as? String ?: "",
        processVariables = map["process_variables"] as? Map<String, Any> ?: mapOf(),
        propertyId = map["propertyId"] as? String,
        startDate = map["start_date"] as? String,
        initiatedBy = map["initiated_by"] as? String,
        status = map["status"] as? String ?: "",
        statusTitle = map["status_title"] as? String,
        type = map["type"] as? String,
        typeId = map["type_id"] as? String ?: "",
        typeName = map["type_name"] as? String,
        version = map["version"] as? Int,
        taskList = map["task_list"] as? ArrayList<String> ?: arrayListOf(),
        isSubmitted = map["submit_tag"] as? Boolean,
        isNew = map["is_new"] as? Boolean,
        moduleTitle = map["module_title"] as? String ?: "",
        defaultForm = map["default_form"] as? Form,
        filteredViews = map["filteredViews"] as? ArrayList<String>,
        category = map["category"] as? String ?: "",
        watchers = map["watchers"] as? ArrayList<String> ?: arrayListOf(),
        location = map["location"] as? ArrayList<String> ?: arrayListOf(),
        formattedDueDate = "",
        formattedLastUpdatedDate = "",
        formattedPriority = "",
        currentUserId = ""
    )

    // Mutates this instance field by field instead of creating a new ticket, so any holder of this
    // reference sees the new values. Each list is copied into a fresh ArrayList, so adding to or
    // removing from this ticket's lists afterwards does not change the lists of other. The
    // elements themselves are still shared between the two tickets.
    fun copyFrom(other: Ticket) {
        history = ArrayList(other.history)
        comments = ArrayList(other.comments)
        assignee = ArrayList(other.assignee)
        candidateUsers = ArrayList(other.candidateUsers)
        dueDate = other.dueDate
        lastUpdated = other.lastUpdated
        customerId = other.customerId
        id = other.id
        projectId = other.projectId
        moduleId = other.moduleId
        title = other.title
        priority = other.priority
        description = other.description
        // Copies the map into a new HashMap, so it is mutable after the copy even when other held
        // a read-only map. The values inside the map are still shared.
        processVariables = HashMap(other.processVariables)
        propertyId = other.propertyId
        startDate = other.startDate
        initiatedBy = other.initiatedBy
        status = other.status
        statusTitle = other.statusTitle
        type = other.type
        typeId = other.typeId
        typeName = other.typeName
        version = other.version
        taskList = ArrayList(other.taskList)
        isSubmitted = other.isSubmitted
        isNew = other.isNew
        moduleTitle = other.moduleTitle
        // Copies the reference only, so both tickets point to the same Form object.
        defaultForm = other.defaultForm
        // A null list stays null rather than becoming an empty list, which keeps the difference
        // between an absent list and an empty one.
        filteredViews = other.filteredViews?.let { ArrayList(it) }
        category = other.category
        watchers = ArrayList(other.watchers)
        location = ArrayList(other.location)
        formattedDueDate = other.formattedDueDate
        formattedLastUpdatedDate = other.formattedLastUpdatedDate
        formattedPriority = other.formattedPriority
        // Copies the transient fields as well, so whatever formatting was already done on other
        // carries over without being run again.
        currentUserId = other.currentUserId
    }
}
