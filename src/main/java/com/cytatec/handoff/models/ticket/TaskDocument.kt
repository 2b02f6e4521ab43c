/*
 * Models a task record for Gson, which maps the snake_case JSON keys onto Kotlin properties
 * through @SerializedName. The four @Transient properties become JVM transient fields, which Gson
 * leaves out by default, so they exist only in memory.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only ticketId has no default, so Kotlin callers must always pass it. Both list properties start
 * as empty, mutable ArrayLists rather than null when the object is built through this constructor.
 */
data class TaskDocument(
        @SerializedName("assignee_list") var assignee: ArrayList<String> = arrayListOf(),
        @SerializedName("project_id") var projectId: String = "",
        @SerializedName("created_at") var createdAt: String? = null,
        @SerializedName("customer_id") var customerId: String? = null,
        @SerializedName("ended_at") var endedAt: String? = null,
        @SerializedName("form") var form: Form? = null,
        @SerializedName("form_key") var formKey: String? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("module_id") var module: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("ticket_id") var ticketId: String,
        @SerializedName("status") var status: String? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("updated_at") var updatedAt: String? = null,
        @SerializedName("task_definition_key") var taskDefinitionKey: String? = null,
        @SerializedName("candidate_users_list") var candidateUsersList: ArrayList<String> = arrayListOf(),
        // UI state, not serialized
        @Transient var isExpanded: Boolean = false,
        @Transient var shouldShowTaskHeader: Boolean = true,
        @Transient var taskAssignee: String = "",
        @Transient var currentUserId: String = ""
)
