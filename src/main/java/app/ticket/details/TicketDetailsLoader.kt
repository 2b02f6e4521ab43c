/*
 * Takes a three-part load result and writes it into TicketDetailsViewModel. It sets the toolbar
 * key and applies per-field label, mandatory and hidden overrides from the definition's feature
 * config to the module's core fields. It then posts each core field's value with an editable flag,
 * which is true for adhoc tickets and otherwise comes from the config's isEditable map for the
 * ticket's status, for assignees only. Form fields of both task lists then get their options and
 * values resolved through customer lookups and date formatters. Finally it sets the view model's
 * assigned, open, current and full task lists and their counts.
 */
package app.ticket.details

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.fetchField
import com.cytatec.handoff.models.cb.fetchMultiValues
import com.cytatec.handoff.models.cb.fetchValue
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType
import com.cytatec.handoff.models.ticket.fetchStringifyUsernames
import com.cytatec.handoff.models.ticket.getPriorityValue
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel

/**
 * Applies the loaded ticket definition and the two task lists to [TicketDetailsViewModel].
 */
class TicketDetailsLoader<T>(
    private val viewModel: TicketDetailsViewModel
) : Consumer<Any?> {

    /**
     * Step order matters: core-field overrides are applied before any findCoreField result is
     * posted, and editableFields is filled before any flag reads it.
     */
    override fun accept(result: Any?) {
        // This unchecked cast throws ClassCastException if result is not a Triple. first holds the
        // ticket definition, second the tasks checked for assignment, and third the full task
        // list.
        val data = result as Triple<*, *, *>
        // With a ticket id of 42 the key becomes "#42", and it is reused as the toolbar title
        // below.
        viewModel.ticketKey = "#" + viewModel.ticket?.id
        viewModel.projectRepository.updateToolbar(
            ToolbarInfo(viewModel.ticketKey, "", ScreenType.MODULE_FORM, false)
        )

        // This may be null. Every later read of featureConfig uses safe calls, so a missing
        // definition leaves core fields unchanged and gives a non-adhoc ticket no editable fields.
        viewModel.ticketDefinition = data.first as TicketDefinition?

        val featureConfig = viewModel.ticketDefinition?.featureConfig
        // attributes maps each core field id to its own override map, for example
        // attributes["priority"] = {label, mandatory, hidden}.
        val coreFieldControl = featureConfig?.get("coreFieldControl") as Map<String, Any?>?
        val attributes = if (featureConfig != null && coreFieldControl != null)
            // attributes is null when either config level is missing, so the loop below then
            // changes no field.
            coreFieldControl["attributes"] as Map<String, Any?>? else null

        // The overrides change the core field objects in place, so later findCoreField results
        // carry the new name, required and isHidden values.
        viewModel.moduleDocument?.coreFields?.forEach { moduleField ->
            val fieldConfig = attributes?.get(moduleField.id) as Map<String, Any?>?
            if (fieldConfig != null) {
                if (fieldConfig.containsKey("label")) {
                    // The cast throws if label is present but is not a non-null String. mandatory
                    // below has the same rule for Boolean.
                    moduleField.name = fieldConfig["label"] as String
                }
                if (fieldConfig.containsKey("mandatory")) {
                    moduleField.required = fieldConfig["mandatory"] as Boolean
                }
                // A field is hidden only when hidden is true and it is not mandatory. {hidden:
                // true, mandatory: true} stays visible, while {hidden: true} or {hidden: true,
                // mandatory: false} is hidden. A hidden of false never resets isHidden.
                if (fieldConfig.containsKey("hidden")) {
                    if (fieldConfig["hidden"] == true) {
                        if (fieldConfig.containsKey("mandatory")) {
                            if (fieldConfig["mandatory"] as Boolean) {
                                // do nothing
                            } else {
                                moduleField.isHidden = true
                            }
                        } else {
                            moduleField.isHidden = true
                        }
                    }
                }
            }
        }

        viewModel.fieldErrorLive.postValue(
            Pair(
                viewModel.ticket?.category ?: "",
                viewModel.findCoreField("category")
            )
        )
        // Assigning value calls LiveData.setValue, which must run on the main thread, unlike the
        // postValue calls around it.
        viewModel.fieldNamesLive.value = listOf(
            "Overview",
            "Attachments",
            "History & Comments"
        )

        // For adhoc tickets every flag is true whatever the assignee or status. Both branches post
        // the same values to the same live data.
        val isAdhoc = viewModel.isAdhoc()

        val resultLiveData = viewModel.resultLive
        val listResultLive = viewModel.listResultLive
        val fieldFlagLive = viewModel.fieldFlagLive
        val fieldValidationLive = viewModel.fieldValidationLive
        val fieldStatusLive = viewModel.fieldStatusLive
        val fieldValueLive = viewModel.fieldValueLive
        val fieldBooleanLive = viewModel.fieldBooleanLive
        val dateAndTimeUtils = viewModel.dateAndTimeUtils
        val handoffPref = viewModel.handoffPref

        if (isAdhoc) {
            fieldBooleanLive.postValue(Pair(viewModel.ticket?.status ?: "", true))
            val dueDate = viewModel.ticket?.dueDate ?: ""
            // The pair's second element is cast to Number and formatted as a timestamp. A first
            // element of "NA" marks no usable date, so the posted text falls back to "NA".
            var dueDateInfo = dateAndTimeUtils.toDisplayDateAndMillis(dueDate)
            if (dueDateInfo?.first == "NA") dueDateInfo = null
            val dueDateDisplay =
                if (dueDateInfo != null) dateAndTimeUtils.formatTimestamp((dueDateInfo.second as Number).toLong()) else null
            fieldValueLive.postValue(
                Triple(
                    dueDateDisplay ?: "NA",
                    true,
                    viewModel.findCoreField("dueDate")
                )
            )
            fieldStatusLive.postValue(
                Triple(
                    viewModel.ticket?.description ?: "",
                    true,
                    viewModel.findCoreField("description")
                )
            )
            fieldValidationLive.postValue(Pair(viewModel.ticket?.title ?: "", true))
            // The ticket's priority is mapped through moduleDocument. Without a module document
            // the posted value is "".
            val priorityValue = viewModel.moduleDocument?.let {
                it.getPriorityValue(
                    viewModel.ticket?.priority ?: ""
                )
            }
            fieldFlagLive.postValue(
                Triple(
                    priorityValue ?: "", true,
                    viewModel.findCoreField("priority")
                )
            )
            // With no ticket or no assignees, an empty list is posted so observers never get null.
            listResultLive.postValue(
                Pair(
                    viewModel.ticket?.assignee ?: java.util.ArrayList<String>(),
                    true
                )
            )
            resultLiveData.postValue(
                Pair(
                    viewModel.ticket?.moduleTitle ?: "",
                    true
                )
            )
        } else {
            val ticket = viewModel.ticket
            // This is the view model's own collection. Entries are only added here, never removed,
            // so repeated calls keep earlier entries.
            val editableFields = viewModel.editableFields
            // Editable fields are collected only when handoffPref.userId appears in the
            // ticket's assignee list. Otherwise every flag posted below is false.
            if (ticket != null && ticket.assignee?.contains(handoffPref.userId) == true) {
                val currentFeatureConfig = viewModel.ticketDefinition?.featureConfig
                val currentCoreFieldControl = currentFeatureConfig?.get("coreFieldControl") as Map<String, Any?>?
                val isEditable = currentCoreFieldControl?.get("isEditable") as Map<String, Any?>?
                if (isEditable != null) {
                    // Keys are status names and each value lists the fields editable in that
                    // status. With {"open": ["title", "priority"]} and status "open", title and
                    // priority become editable. The match is exact and case-sensitive.
                    for ((key, value) in isEditable) {
                        if (key == viewModel.ticket?.status) {
                            val valueList = value as List<String>
                            for (fieldName in valueList) {
                                editableFields.add(fieldName)
                            }
                        }
                    }
                }
            }
            // The status flag depends on the "processStatus" entry, not on "status".
            fieldBooleanLive.postValue(
                Pair(
                    viewModel.ticket?.status ?: "",
                    editableFields.contains("processStatus")
                )
            )
            val dueDate = viewModel.ticket?.dueDate ?: ""
            var dueDateInfo = dateAndTimeUtils.toDisplayDateAndMillis(dueDate)
            if (dueDateInfo?.first == "NA") dueDateInfo = null
            val dueDateDisplay =
                if (dueDateInfo != null) dateAndTimeUtils.formatTimestamp((dueDateInfo.second as Number).toLong()) else null
            fieldValueLive.postValue(
                Triple(
                    dueDateDisplay ?: "NA",
                    editableFields.contains("dueDate"),
                    viewModel.findCoreField("dueDate")
                )
            )
            fieldStatusLive.postValue(
                Triple(
                    viewModel.ticket?.description ?: "",
                    editableFields.contains("description"),
                    viewModel.findCoreField("description")
                )
            )
            fieldValidationLive.postValue(
                Pair(
                    viewModel.ticket?.title ?: "",
                    editableFields.contains("title")
                )
            )
            val priorityValue = viewModel.moduleDocument?.let {
                it.getPriorityValue(
                    viewModel.ticket?.priority ?: ""
                )
            }
            fieldFlagLive.postValue(
                Triple(
                    priorityValue ?: "",
                    editableFields.contains("priority"),
                    viewModel.findCoreField("priority")
                )
            )
            listResultLive.postValue(
                Pair(
                    viewModel.ticket?.assignee ?: java.util.ArrayList<String>(),
                    editableFields.contains("assignee")
                )
            )
            // The module title's flag is read from the "requestType" entry.
            resultLiveData.postValue(
                Pair(
                    viewModel.ticket?.moduleTitle ?: "",
                    editableFields.contains("requestType")
                )
            )
        }


        // This list drives assignedTasks, openTasks and currentTask. Its form fields are filtered
        // before formatting.
        val assignedTasks = data.second as List<TaskDocument>
        assignedTasks.forEach { task ->
            val taskFormFields = ArrayList<TicketFormField>()
            if (task.form?.fields != null) {
                for (taskField in task.form?.fields!!) {
                    // A field whose id matches a module core field is skipped entirely. It is not
                    // kept in the task form and its value is not formatted.
                    if (viewModel.moduleDocument?.coreFields?.any { it.id == taskField.id } == true) {
                        continue
                    }
                    val placeholder = taskField.placeholder
                    if (placeholder != null) {
                        // Only dropdown, radio-buttons and multiselect types (ignoring case) whose
                        // placeholder contains "$" get options from customer.fetchField. With no
                        // customer their options become an empty list.
                        if (taskField.type.equals("dropdown", true) ||
                            taskField.type.equals("radio-buttons", true) ||
                            taskField.type.equals("multiselect", true)
                        ) {
                            if (taskField.placeholder?.contains("$") == true) {
                                taskField.options = viewModel.customer?.let {
                                    it.fetchField(
                                        placeholder,
                                        handoffPref.accountName
                                    )
                                } ?: java.util.ArrayList<String>()
                            }
                        }
                    }
                    // processStatus is left out of the kept fields but is still formatted below.
                    if (!taskField.id.equals("processStatus", true)) {
                        taskFormFields.add(taskField)
                    }
                    // This replaces the form's field list with the fields kept so far. The for
                    // loop continues over the list whose iterator it already took.
                    task.form?.fields = taskFormFields
                    // A non-string value gives an empty fieldValue, so the date, time, dropdown
                    // and radio branches leave it unchanged.
                    val fieldValue = (taskField.value as? String) ?: ""
                    // This matches the enum's type strings exactly, unlike the case-insensitive
                    // option check above.
                    when (taskField.type) {
                        TicketFormInputType.DATE.type -> {
                            if (fieldValue.length > 0) {
                                taskField.value = dateAndTimeUtils.formatDateField(taskField.value.toString())
                            }
                        }
                        TicketFormInputType.DATETIME.type -> {
                            if (fieldValue.length > 0) {
                                taskField.value = dateAndTimeUtils.formatDateTimeField(taskField.value.toString())
                            }
                        }
                        TicketFormInputType.TIME.type -> {
                            if (fieldValue.length > 0) {
                                taskField.value = dateAndTimeUtils.formatTimeField(taskField.value.toString())
                            }
                        }
                        TicketFormInputType.DROPDOWN.type,
                        TicketFormInputType.RADIO_BUTTONS.type -> {
                            if (fieldValue.length > 0) {
                                // The stored value is replaced by the looked-up display value, and
                                // becomes null when there is no customer.
                                taskField.value = viewModel.customer?.let {
                                    it.fetchValue(
                                        taskField.placeholder, taskField.value as String,
                                        handoffPref.accountName
                                    )
                                }
                            }
                        }
                        TicketFormInputType.MULTI_SELECT.type -> {
                            // The cast throws if value is present but is not an ArrayList. An
                            // empty list is left as it is.
                            if (taskField.value != null && (taskField.value as ArrayList<String>).isNotEmpty()
                            ) {
                                taskField.value = viewModel.customer?.let {
                                    it.fetchMultiValues(
                                        taskField.placeholder,
                                        taskField.value as ArrayList<String>, handoffPref.accountName
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // A task enters viewModel.assignedTasks only if the user is an assignee and its
            // lowercased status contains neither "complete" nor "closed". So "Completed" is
            // excluded.
            if (task.assignee.contains(handoffPref.userId)) {
                if (task.status?.lowercase()?.contains("complete") != true &&
                    task.status?.lowercase()?.contains("closed") != true
                ) {
                    viewModel.assignedTasks.add(task)
                }
            }
            // This is set on every task, whether or not the user is assigned to it.
            task.currentUserId = handoffPref.userId
            // The ticket's fetchStringifyUsernames builds the display text for this task's
            // assignee ids.
            task.taskAssignee = viewModel.ticket?.let { it.fetchStringifyUsernames(task.assignee) }
                .toString()
        }
        // This filter uses whole-string, case-insensitive equality. "Completed" therefore counts
        // as open here, though the substring check above keeps it out of assignedTasks.
        viewModel.openTasks = assignedTasks.filter {
            !it.status.equals(
                "complete",
                true
            ) && !it.status.equals("closed", true)
        }
        viewModel.openTaskCountLive.postValue(viewModel.openTasks.size)
        // Here setValue is used again, and only when the default form has a field list.
        if (viewModel.ticket?.defaultForm?.fields != null) {
            viewModel.formFieldsLive.value = (viewModel.ticket?.defaultForm?.fields)
        }
        // History and comments are merged only when history is non-empty. A ticket with comments
        // but no history posts nothing.
        if (viewModel.ticket?.history?.isNotEmpty() == true) {
            viewModel.commentHistoryLive.postValue(
                viewModel.mergeHistory(
                    viewModel.ticket?.history ?: emptyList(),
                    viewModel.ticket?.comments ?: emptyList()
                )
            )
        }

        val currentTicket = viewModel.ticket
        // A null status makes the comparison null rather than false, so no current task is chosen.
        // Otherwise the first task of the second list becomes current while the status lacks
        // "complete".
        if (currentTicket != null && assignedTasks.isNotEmpty() &&
            currentTicket.status?.lowercase()?.contains("complete") == false
        ) {
            viewModel.currentTask = assignedTasks[0]
        }
        // The ticket and each task share the same currentUserId value, taken from
        // handoffPref.userId.
        viewModel.ticket?.currentUserId = handoffPref.userId

        // The third list gets the same option and value pass, but no core-field skip and no
        // processStatus removal, so its form field lists are kept whole.
        val tasks = data.third as List<TaskDocument>
        tasks.forEach { task ->
            task.form?.fields?.forEach { taskField ->
                val placeholder = taskField.placeholder
                if (placeholder != null) {
                    if (taskField.type.equals("dropdown", true) ||
                        taskField.type.equals("radio-buttons", true) ||
                        taskField.type.equals("multiselect", true)
                    ) {
                        if (taskField.placeholder?.contains("$") == true) {
                            taskField.options = viewModel.customer?.let {
                                it.fetchField(
                                    placeholder,
                                    handoffPref.accountName
                                )
                            } ?: java.util.ArrayList<String>()
                        }
                    }
                }
                val fieldValue = (taskField.value as? String) ?: ""
                when (taskField.type) {
                    TicketFormInputType.DATE.type -> {
                        if (fieldValue.length > 0) {
                            taskField.value = dateAndTimeUtils.formatDateField(taskField.value.toString())
                        }
                    }
                    TicketFormInputType.DATETIME.type -> {
                        if (fieldValue.length > 0) {
                            taskField.value = dateAndTimeUtils.formatDateTimeField(taskField.value.toString())
                        }
                    }
                    TicketFormInputType.TIME.type -> {
                        if (fieldValue.length > 0) {
                            taskField.value = dateAndTimeUtils.formatTimeField(taskField.value.toString())
                        }
                    }
                    TicketFormInputType.DROPDOWN.type,
                    TicketFormInputType.RADIO_BUTTONS.type -> {
                        if (fieldValue.length > 0) {
                            taskField.value = viewModel.customer?.let {
                                it.fetchValue(
                                    taskField.placeholder, taskField.value as String,
                                    handoffPref.accountName
                                )
                            }
                        }
                    }
                    TicketFormInputType.MULTI_SELECT.type -> {
                        if (taskField.value != null && (taskField.value as ArrayList<String>).isNotEmpty()) {
                            taskField.value = viewModel.customer?.let {
                                it.fetchMultiValues(
                                    taskField.placeholder,
                                    taskField.value as ArrayList<String>, handoffPref.accountName
                                )
                            }
                        }
                    }
                }
            }
            task.currentUserId = handoffPref.userId
            task.taskAssignee = viewModel.ticket?.let { it.fetchStringifyUsernames(task.assignee) }
                .toString()
        }
        // allTasks is replaced with the full list, not merged, and taskCountLive gets its size.
        viewModel.allTasks = (tasks)
        viewModel.taskCountLive.postValue(tasks.size)
    }
}
