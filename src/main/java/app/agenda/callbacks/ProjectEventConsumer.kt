/*
 * Routes the result or error of a reactive call into one of several view models, with kind
 * choosing the branch and target cast to that branch's view model class. Success branches push
 * values into live data or view model fields. Error branches expect r to be a Throwable and log
 * it, and some also publish a message. The unit selection branch reads the project's permissions
 * for the current user and, through collectAllowedUnits, fills the selected unit type ids and
 * block names before it applies the selection and loads the filter options.
 */
package app.agenda.callbacks

import app.base.BaseViewModel
import app.reactive.functions.ResultConsumer
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.Block
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.cb.Permission
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.propertyselection.ProjectPropertySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel

class ProjectEventConsumer(
    val target: BaseViewModel,
    val kind: Int,
) : ResultConsumer<Any?> {

    override fun accept(r: Any?) {
        // If kind does not match the target or payload type, the cast fails with a
        // ClassCastException; every kind above 6 is handled as a login error.
        when (kind) {
            0 -> {
                (target as ProjectAgendaViewModel).apply {
                    // Only signals an event with Unit and ignores r. The value is set directly,
                    // which LiveData allows only on the main thread, unlike the postValue used in
                    // kind 2.
                    firstSortLiveData.value = Unit
                }
            }
            1 -> {
                (target as ProjectNotificationViewModel).apply {
                    val cause = r as Throwable
                    logError(cause)
                }
            }
            2 -> {
                (target as ProjectPropertySelectionViewModel).apply {
                    val cause = r as Throwable
                    errorMessage.postValue(cause.message)
                    logError(cause)
                }
            }
            3 -> {
                (target as ActivitySelectionViewModel).apply {
                    progressLiveData.value = Unit
                }
            }
            4 -> {
                (target as UnitSelectionViewModel).apply {
                    val project = r as Project
                    val permissions: Permission? = project.permissions
                    if (permissions != null) {
                        // A user allowed to create units gets the default title and toolbar only
                        // when no title was selected, and loading takes the value of the unit
                        // creation test flag.
                        if (permissions.allowedCreateUnit?.contains(handoffPref.userId) == true) {
                            if (selectedTitle.isNullOrEmpty()) {
                                placeholderTitle = "Unit List"
                                projectRepository.publishToolbar(
                                    ToolbarInfo("Unit List", "", ScreenType.UNIT_SELECTION)
                                )
                            }
                            loading.value = abTesting.isUnitCreation
                        }
                        // The selected title picks which user list on each unit type decides
                        // access: RFI users for request for inspection or start activity, and SI
                        // users for a new inspection. A null permission list counts as not
                        // allowed.
                        if ((permissions.allowedMaker?.contains(handoffPref.userId) == true &&
                                selectedTitle == OptionsAllowed.REQUEST_FOR_INSPECTION.value) ||
                            (permissions.allowedStartActivity?.contains(handoffPref.userId) == true &&
                                selectedTitle == OptionsAllowed.START_ACTIVITY.value)
                        ) {
                            collectAllowedUnits(project) { it.rfiUsers }
                        } else if (permissions.allowedChecker?.contains(handoffPref.userId) == true &&
                            selectedTitle == OptionsAllowed.START_NEW_INSPECTION.value
                        ) {
                            collectAllowedUnits(project) { it.siUsers }
                        }
                    }
                    // These also run when the project has no permissions, so the selection is
                    // applied with whatever keys and values are already present.
                    applySelection()
                    loadFilterOptions()
                }
            }
            5 -> {
                (target as SnagActionViewModel).apply {
                    selectedSnag = r as Snag
                    attachments.value = r.attachmentV2
                }
            }
            6 -> {
                (target as SnagDetailViewModel).apply {
                    val cause = r as Throwable
                    logError(cause)
                }
            }
            else -> {
                val cause = r as Throwable
                (target as OnBoardingLoginViewModel).apply {
                    generalError.value = handleDataLoadError(cause)
                    logError(cause)
                }
            }
        }
    }

    // Adds the unit types of the selected, synced property whose users include the current user,
    // together with the names of the blocks that contain them.
    private fun UnitSelectionViewModel.collectAllowedUnits(
        project: Project,
        users: (UnitType) -> List<String>?,
    ) {
        // Only the first property that is both selected and synced is used; if none is found, both
        // selections stay unchanged.
        val property: Property = project.propertyList?.firstOrNull { it.isSelected && it.isSynced } ?: return
        property.allowedBlockList?.forEach { block: Block ->
            var hasAllowedUnit = false
            block.unitTypes?.forEach { type: UnitType ->
                if (users(type)?.contains(handoffPref.userId) == true) {
                    // A unit type with a null id is added as an empty string. A block adds its
                    // name once however many of its types match: two matches in one block give two
                    // ids but one key.
                    selectedValues.add(type.unitTypeId ?: "")
                    hasAllowedUnit = true
                }
            }
            if (hasAllowedUnit) {
                selectedKeys.add(block.blockName)
            }
        }
    }
}
