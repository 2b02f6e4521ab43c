/*
 * Passes one result value to one of several screen view models, chosen by the integer kind given
 * at construction. Each call of accept casts both the stored target and the incoming value to the
 * types that its kind expects, so a caller must pair them correctly or a cast throws. Most kinds
 * log an error or push a value into the model's observable fields. Kind 8 instead builds the whole
 * field list for a new ticket form from a ticket definition, its module document and an optional
 * customer, then updates the toolbar.
 */
package app.jallalio.ui

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.fetchField
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel

// The kind selects which view model callback this consumer runs for the target.
class ViewModelConsumer(
    val target: Any,
    val kind: Int
) : ResultConsumer {
    /**
     * Kinds 0 to 8 each have their own branch, and every other kind, negative ones included, falls
     * to the timestamp branch at the end. The suppression covers the unchecked casts to generic
     * lists in kinds 4, 5 and 7.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(v: Any?) {
        when (kind) {
            0 -> {
                // Logs the error and then posts its message, which is null for a throwable created
                // without one.
                val t = v as Throwable
                val model = target as ProjectJallaLioViewModel
                model.logError(t)
                model.errorMessage.postValue(t.message)
            }
            // The incoming value is ignored here; the branch only signals the tower model's
            // loading event.
            1 -> {
                (target as ProjectTowerViewModel).loadingEvent.value = Unit
            }
            2 -> {
                val t = v as Throwable
                (target as ProjectChecklistViewModel).logError(t)
            }
            3 -> {
                val t = v as Throwable
                (target as FormViewModel).logError(t)
            }
            4 -> {
                // Only the first selected project is used; if no project is selected, nothing is
                // posted and no filter runs.
                val projectList = v as List<Project>
                val project = projectList.firstOrNull { it.isSelected }
                if (project != null) {
                    val vm = target as ProjectNotificationViewModel
                    // A selected, synced property takes priority over modules. The offered scopes
                    // depend on that project's property count: two properties give both options,
                    // one gives only This Property, and filtering then runs with true.
                    val selectedProp = project.propertyList?.firstOrNull { prop -> prop.isSelected && prop.isSynced }
                    if (selectedProp != null) {
                        if ((project.propertyList?.size ?: 0) > 1) {
                            vm.propertyIds.postValue(listOf("This Property", "Other Properties"))
                        } else {
                            vm.propertyIds.postValue(listOf("This Property"))
                        }
                        ProjectNotificationViewModel.filterNotifications(vm, true)
                        return
                    }
                    // With no usable property, a selected synced module switches to project scopes
                    // counted across the whole project list, so three projects post both options
                    // and filtering runs with false. A null module list or no matching module
                    // changes nothing.
                    val moduleList = project.moduleList
                    if (moduleList != null) {
                        val selectedModule = moduleList.firstOrNull { module -> module.isSelected && module.isSynced }
                        if (selectedModule != null) {
                            if (projectList.size > 1) {
                                vm.propertyIds.postValue(listOf("This Project", "Other Projects"))
                            } else {
                                vm.propertyIds.postValue(listOf("This Project"))
                            }
                            ProjectNotificationViewModel.filterNotifications(vm, false)
                        }
                        return
                    }
                }
            }
            5 -> {
                // The value is the loaded activity and the target is a list of inspections. Its
                // form input is copied into every inspection whose form config has the same form
                // id, so duplicates all get the same data object. An activity without form data
                // changes nothing.
                val form = v as CouchbaseActivity
                val formDetails = form.formData
                if (formDetails != null) {
                    for (inspectionDetails in target as List<InspectionDetails>) {
                        val formConfig = inspectionDetails.formConfigData
                        if (formConfig != null && formConfig.formId == formDetails.formId) {
                            formConfig.formInputData = formDetails.formInputData
                        }
                    }
                }
            }
            6 -> {
                // Triggers a refresh, shows the error text as a toast, then logs the error.
                val t = v as Throwable
                val model = target as ActivitySelectionViewModel
                model.refreshLiveData.value = Unit
                model.toastLiveData.postValue(t.message)
                model.logError(t)
            }
            7 -> {
                // The same mutable copy is stored as the current items and also posted, so both
                // hold one shared list.
                val blockDocumentList = v as List<LocationItem>
                val unboxed = blockDocumentList.toMutableList()
                (target as LocationPickerViewModel).apply {
                    currentItems = unboxed
                    blocks.postValue(unboxed)
                }
            }
            8 -> {
                // The value must be a triple of module document, optional customer and ticket
                // definition, in that order. All three are stored on the model first, because
                // later steps read them back from it.
                val payload = v as Triple<*, *, *>
                val docModule = payload.first as ModuleDocument
                val vm = target as TicketNewRequestViewModel
                vm.document = docModule
                vm.customer = payload.second as Customer?
                vm.ticketDefinition = payload.third as TicketDefinition
                val mTicketDefinition = vm.ticketDefinition!!
                // Per-field overrides keyed by core field id, read from the definition's feature
                // config under coreFieldControl and then attributes. It is null when either level
                // is missing, and then the defaults below are kept.
                val ticketFields = mTicketDefinition.featureConfig?.get("coreFieldControl")?.get("attributes")
                val formFields = java.util.ArrayList<TicketFormField>()
                // Default core fields in display order. The overrides and option lookups below may
                // rename them, make them required, hide them or fill in their options.
                val coreFields = arrayListOf(
                    TicketFormField(
                        "text",
                        "title",
                        name = "Title",
                        hidden = false,
                        required = true,
                        fieldType = "text",
                        value = ""
                    ),
                    TicketFormField(
                        "text",
                        "description",
                        name = "Description",
                        hidden = false,
                        required = true,
                        fieldType = "text",
                        value = ""
                    ),
                    TicketFormField(
                        "dropdown",
                        "priority",
                        name = "Priority",
                        hidden = false,
                        required = true,
                        fieldType = "dropdown",
                        value = ""
                    ),
                    TicketFormField(
                        "dropdown",
                        "category",
                        name = "Category",
                        hidden = false,
                        required = false,
                        fieldType = "dropdown",
                        value = ""
                    ),
                    TicketFormField(
                        "date",
                        "dueDate",
                        name = "Due Date",
                        hidden = false,
                        required = false,
                        fieldType = "date",
                        value = ""
                    ),
                    TicketFormField(
                        "multiselect",
                        "watchers",
                        name = "Add Watchers",
                        hidden = false,
                        required = false,
                        fieldType = "multiselect",
                        value = null
                    ),
                    TicketFormField(
                        "location",
                        "location",
                        name = "Location",
                        hidden = false,
                        required = false,
                        fieldType = "location",
                        value = null
                    )
                )
                // An explicit iterator is used so that hidden fields can be removed from the list
                // while it is being walked.
                val iterator = coreFields.iterator()
                while (iterator.hasNext()) {
                    val formField = iterator.next()
                    if (ticketFields != null) {
                        val field = ticketFields[formField.id]
                        if (field != null) {
                            val props = field as Map<*, *>
                            // A label replaces the name and a mandatory flag replaces required;
                            // either cast throws if the config holds a value of another type.
                            if (props.containsKey("label")) {
                                formField.name = props["label"] as String
                            }
                            if (props.containsKey("mandatory")) {
                                formField.required = props["mandatory"] as Boolean
                            }
                            // Hidden core fields are dropped unless they are mandatory
                            if (props.containsKey("hidden") && props["hidden"] == true) {
                                // For example, hidden true with mandatory false, or with no
                                // mandatory key, removes the field, while hidden true with
                                // mandatory true keeps it as required.
                                if (props.containsKey("mandatory")) {
                                    if (!(props["mandatory"] as Boolean)) {
                                        iterator.remove()
                                    }
                                } else {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                    // Fields removed above still pass through these steps, but they are no longer
                    // in the list that gets posted.
                    formField.isCoreField = true
                    // Priority options are the title of each entry in the document's priorities,
                    // taken in the map's iteration order; entries without a title are skipped.
                    if (formField.id.equals("priority", true)) {
                        val priorities = java.util.ArrayList<String>()
                        val priorityValues = vm.document!!.priorities.values
                        for (priorityData in priorityValues) {
                            (priorityData as Map<*, *>)["title"]?.let { title -> priorities.add(title.toString()) }
                        }
                        formField.options = priorities
                    } else if (formField.id.equals("category", true)) {
                        // Categories come from the feature config under the account name, then
                        // definition, categoryList and metadata. Null entries are skipped, and an
                        // empty result leaves the field's existing options in place.
                        val categories = java.util.ArrayList<String>()
                        val featureConfig = vm.document!!.featureConfig
                        if (featureConfig != null) {
                            val accountConfig = featureConfig[vm.handoffPref.accountName] as Map<*, *>?
                            val definition = accountConfig?.get("definition") as Map<*, *>?
                            val categoryList = definition?.get("categoryList") as Map<*, *>?
                            val category = categoryList?.get("metadata") as List<*>?
                            if (category != null) {
                                for (str in category) {
                                    if (str != null) {
                                        categories.add(str.toString())
                                    }
                                }
                            }
                        }
                        if (categories.isNotEmpty()) {
                            formField.options = categories
                        }
                    } else if (formField.id.equals("watchers", true)) {
                        // Watcher names come from the customer's allowedWatchers entry for the
                        // current account, or from its default entry when the account key is
                        // absent. With no customer or no data, the options become an empty list.
                        val watchers = java.util.ArrayList<String>()
                        val customer = vm.customer
                        val allowedWatchers = customer?.customerReferenceData?.get("allowedWatchers") as Map<*, *>?
                        if (allowedWatchers != null && allowedWatchers.containsKey(vm.handoffPref.accountName)) {
                            val accountWatchers = allowedWatchers[vm.handoffPref.accountName] as Map<*, *>?
                            val data = accountWatchers?.get("data") as java.util.ArrayList<*>?
                            if (data != null) {
                                for (dataMap in data) {
                                    // Each data entry must be a map whose name is a string,
                                    // otherwise the cast throws.
                                    watchers.add((dataMap as Map<*, *>)["name"] as String)
                                }
                            }
                        } else {
                            val defaultWatchers = allowedWatchers?.get("default") as Map<*, *>?
                            val data = defaultWatchers?.get("data") as java.util.ArrayList<*>?
                            if (data != null) {
                                for (dataMap in data) {
                                    watchers.add((dataMap as Map<*, *>)["name"] as String)
                                }
                            }
                        }
                        formField.options = watchers
                    } else {
                        // Other core fields get options only when they have a placeholder, their
                        // type is dropdown or multiSelect (in any letter case), and the
                        // placeholder starts with a dollar sign. The options then come from the
                        // customer lookup, or are an empty list when there is no customer or the
                        // lookup yields null.
                        formField.placeholder?.let { placeholder ->
                            if (formField.type.equals(
                                    "dropdown",
                                    true
                                ) || formField.type.equals("multiSelect", true)
                            ) {
                                formField.placeholder?.let { placeholderValue ->
                                    if (placeholderValue.startsWith("\$")) {
                                        formField.options =
                                            vm.customer?.fetchField(placeholder, vm.handoffPref.accountName)
                                                ?: arrayListOf()
                                    }
                                }
                            }
                        }
                    }
                }
                // Surviving core fields come first, followed by the definition's start form
                // fields.
                formFields.addAll(coreFields)

                val startForm = mTicketDefinition.startForm
                if (startForm != null) {
                    for (field in startForm) {
                        // Start form fields use the same dollar placeholder lookup, but only for
                        // the dropdown type.
                        field.placeholder?.let { placeholder ->
                            if (field.type.equals("dropdown", true)) {
                                field.placeholder?.let { placeholderValue ->
                                    if (placeholderValue.startsWith("\$")) {
                                        field.options =
                                            vm.customer?.fetchField(placeholder, vm.handoffPref.accountName)
                                                ?: arrayListOf()
                                    }
                                }
                            }
                        }
                    }
                    formFields.addAll(startForm)
                }
                // Posted only once, after both the core fields and the start form fields are
                // complete.
                vm.formFields.postValue(formFields)
                // The file name and toolbar title are built from the definition name, so a
                // definition named Leak gives New Leak.
                val formName = "New " + mTicketDefinition.name
                vm.fileName = formName
                vm.projectRepository.updateToolbar(
                    ToolbarInfo(
                        formName,
                        "",
                        ScreenType.MODULE_FORM,
                        true
                    )
                )
            }
            else -> {
                // Any kind not matched above lands here, so the value must be a Long and the
                // target the splash model, whose stored last sync time is set to that value.
                val t = v as Long
                (target as OnBoardingSplashViewModel).handoffPref.setLastSyncTimestamp(t)
            }
        }
    }
}
