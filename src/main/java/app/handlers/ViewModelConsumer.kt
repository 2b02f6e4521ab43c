/*
 * One Consumer class serves ten numbered kinds, 0 to 9, plus a default for every other kind. Each
 * branch first casts target to the view model its kind expects and then casts the emitted value,
 * so a mismatch between kind, target and value throws ClassCastException. Kinds 0, 2, 4 and 9 pass
 * a Throwable to logError. Kinds 3, 6 and 7 ignore the value and signal Unit through a view model
 * field. The rest store a list, a filter map or a login flag.
 */
package app.handlers

import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Snag
import app.base.BaseViewModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.propertyselection.ProjectPropertySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import io.reactivex.rxjava3.functions.Consumer

// kind selects which view model callback this consumer serves
class ViewModelConsumer(val target: BaseViewModel, val kind: Int) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> target.let {
                it as ProjectViewModel
                val throwable = o as Throwable
                it.logError(throwable)
            }
            1 -> target.let {
                it as ProjectActivityDetailsViewModel
                val snagMapList = o as List<*>
                // toMutableList creates a new list, so later edits to snags do not change the
                // emitted list.
                it.snags = (snagMapList as List<Snag>).toMutableList()
            }
            2 -> target.let {
                it as ProjectAgendaViewModel
                val throwable = o as Throwable
                it.logError(throwable)
            }
            3 -> target.let {
                it as ProjectChecklistViewModel
                // The value is only checked against its type; loading receives Unit whatever it
                // holds.
                o as z6.b
                it.loading.value = Unit
            }
            4 -> target.let {
                it as ProjectNotificationViewModel
                val throwable = o as Throwable
                it.logError(throwable)
            }
            5 -> target.let {
                it as ProjectPropertySelectionViewModel
                val list = o as List<*>
                // Projects are published first and PROPERTY_LOAD_TIME is logged afterwards.
                it.projects.value = list as List<Project>
                it.logScreen("PROPERTY_LOAD_TIME")
            }
            6 -> target.let {
                it as UnitSelectionViewModel
                // As in kind 3, the value is only type-checked before unitSelection is set to
                // Unit.
                o as z6.b
                it.unitSelection.value = Unit
            }
            7 -> target.let {
                it as SnagDetailViewModel
                o as z6.b
                it.saveResult.value = Unit
            }
            8 -> target.let {
                it as TicketHomeViewModel
                val map = o as Map<*, *>
                // sortsLoaded is reset before allFilters is replaced; the emitted map is assigned
                // by reference, not copied.
                it.sortsLoaded = false
                it.allFilters = map as MutableMap<FilterKey, List<FilterValue>>
            }
            9 -> target.let {
                it as TicketNewRequestViewModel
                val throwable = o as Throwable
                it.logError(throwable)
            }
            else -> target.let {
                it as OnBoardingSplashViewModel
                val loggedInUserAccess = o as Boolean
                // The emitted Boolean is written straight to the logged-in preference.
                it.handoffPref.setLoggedIn(loggedInUserAccess)
            }
        }
    }
}
