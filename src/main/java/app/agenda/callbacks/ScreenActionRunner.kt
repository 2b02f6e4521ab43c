/*
 * Runs one of three screen actions on a fragment, chosen by kind, and returns Unit. Kind 0 shows a
 * delete-snag error tooltip whose confirm action runs DeleteActionRunner kind 0, which chains into
 * the unsubmitted-snags tooltip. Kind 1 resets and reloads the project view model, then reports
 * true to the callback. Any other kind submits the task named by the string argument.
 */
package app.agenda.callbacks

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.channel.ResultChannel.BooleanResultCallback
import app.ticket.ui.TicketFlutterFragment
import taskui.TicketDetailsFragment
import com.cytatec.handoff.R

class ScreenActionRunner(val fragment: Fragment, val argument: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        val host = fragment
        val value = argument
        when(kind) {
            0 -> (host as ProjectAgendaFragment).navigationProvider.showAnchoredTooltip(
                host.requireContext(),
                (value as FragmentActivity).findViewById(R.id.errorDialogContainer)!!,
                host.resources.getString(R.string.delete_snag),
                false,
                host.resources.getString(R.string.error_delete_snag),
                4,
                5,
                R.dimen.prompt_focal_radius,
                { DeleteActionRunner(host, value, 0)() },
                ObserverCallback(3)
            )
            1 -> {
                host as TicketFlutterFragment
                val i = TicketFlutterFragment.DEFAULT_FLAG
                value as BooleanResultCallback
                host.projectViewModel.refreshing = false
                host.projectViewModel.reload()
                // The callback is told true only after the reload has been requested.
                value.onResult(true)
            }
            else -> (host as TicketDetailsFragment).viewModel.submitTask(value as String)
        }
        return Unit
    }
}
