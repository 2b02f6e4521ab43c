package com.cytatec.handoff.models.ticket

import W4.b
import java.util.ArrayList

/**
 * ticketId is the only parameter without a default, so every caller must supply it. The UI-state
 * fields are constructor properties, so they count in equals and hashCode, and copy() shares the
 * same ArrayList instances.
 */
data class TaskDocument(
        @b("assignee_list") var assignee: ArrayList<String> = arrayListOf(),
        @b("project_id") var projectId: String = "",
        @b("created_at") var createdAt: String? = null,
        @b("customer_id") var customerId: String? = null,
        @b("ended_at") var endedAt: String? = null,
        @b("form") var form: Form? = null,
        @b("form_key") var formKey: String? = null,
        @b("id") var id: String? = null,
        @b("module_id") var module: String? = null,
        @b("name") var name: String? = null,
        @b("ticket_id") var ticketId: String,
        @b("status") var status: String? = null,
        @b("type") var type: String? = null,
        @b("updated_at") var updatedAt: String? = null,
        @b("task_definition_key") var taskDefinitionKey: String? = null,
        @b("candidate_users_list") var candidateUsersList: ArrayList<String> = arrayListOf(),
        // UI state, not serialized
        @Transient var isExpanded: Boolean = false,
        @Transient var shouldShowTaskHeader: Boolean = true,
        @Transient var taskAssignee: String = "",
        @Transient var currentUserId: String = ""
)
