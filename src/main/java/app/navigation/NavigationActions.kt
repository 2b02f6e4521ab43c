package app.navigation

import app.callbacks.ActionListener
import com.cytatec.handoff.R

/**
 * The project screen's destinations, opened in its fragment container through the navigator. The
 * last argument of each is the default-argument mask its callers pass; no argument has a default.
 */
object NavigationActions {
    object Directions {
        fun openHomeScreen(navigator: ActionListener, fromAgenda: Boolean, mask: Int) =
            navigator.showAgendaDetailFragment(null, null, fromAgenda, R.id.fragmentContainerView)

        fun openActivityDetails(
            navigator: ActionListener,
            fromAgenda: Boolean,
            unitName: String?,
            activityId: String?,
            mask: Int
        ) = navigator.showAgendaDetailFragment(unitName, activityId, fromAgenda, R.id.fragmentContainerView)

        fun openTicketDetails(navigator: ActionListener, ticketId: String?, mask: Int) =
            navigator.showTicketFragment(R.id.fragmentContainerView, ticketId)

        fun openTicketDetailsV2(navigator: ActionListener, ticketId: String?, mask: Int) =
            navigator.showTicketingModuleFragment(R.id.fragmentContainerView, ticketId)
    }
}
