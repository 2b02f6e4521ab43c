/*
 * Turns a loaded project's permissions into the option values the current user may use and
 * publishes them to sortNamesLiveData. The non-zero branch only logs the received error.
 */
package app.agenda.callbacks

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel

class ProjectPermissionsConsumer(
    private val viewModel: ProjectAgendaViewModel,
    private val branch: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (branch) {
            0 -> {
                val project = value as Project
                // Options are added in a fixed order: inspection request, new inspection, start
                // activity, then create unit. When the project has no permissions object, an empty
                // list is still published.
                val list = ArrayList<String>()
                val permissions = project.permissions
                if (permissions != null) {
                    val allowedMaker = permissions.allowedMaker
                    // A null role list denies the option, and each list is matched against the
                    // current user id.
                    if (allowedMaker != null && allowedMaker.contains(viewModel.handoffPref.userId)) {
                        // Being in the maker list also sets isPaused on the view model, separate
                        // from the option list.
                        viewModel.isPaused = true
                        list.add(OptionsAllowed.REQUEST_FOR_INSPECTION.value)
                    }
                    val allowedChecker = permissions.allowedChecker
                    if (allowedChecker != null && allowedChecker.contains(viewModel.handoffPref.userId)) {
                        list.add(OptionsAllowed.START_NEW_INSPECTION.value)
                    }
                    val allowedStartActivity = permissions.allowedStartActivity
                    if (allowedStartActivity != null && allowedStartActivity.contains(
                            viewModel.handoffPref.userId
                        )
                    ) {
                        list.add(OptionsAllowed.START_ACTIVITY.value)
                    }
                    val allowedCreateUnit = permissions.allowedCreateUnit
                    if (allowedCreateUnit != null && allowedCreateUnit.contains(
                            viewModel.handoffPref.userId
                        )
                    ) {
                        // Unit creation needs both the role and the abTesting flag; either one
                        // alone leaves the option out.
                        if (viewModel.abTesting.isUnitCreation) {
                            list.add(OptionsAllowed.CREATE_NEW_UNIT.value)
                        }
                    }
                }
                viewModel.sortNamesLiveData.value = list
            }
            else -> viewModel.logError(value as Throwable)
        }
    }
}
