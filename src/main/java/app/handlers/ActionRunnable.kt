package app.handlers

import android.view.View
import app.agenda.callbacks.ProjectAgendaFragment
import app.callbacks.ActionListener
import app.ui.binding.AztecEditorBinding2
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordViewModel
import taskui.TicketDetailsFragment

/**
 * A screen step posted to run later on the main thread; [kind] picks the step and the type
 * [target] must have.
 * 2: the agenda opens the unit selection after a unit was created (ProjectAgendaFragment).
 * 13: the ticket's preview scrolls to its end once the other tab's items are laid out
 * (TicketDetailsFragment), as ClickHandler kind 17 does for the first tab.
 * 14: a changed password closes the change-password screen (ChangePasswordViewModel).
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> ActionListener.showActionDefault((target as ProjectAgendaFragment).navigationProvider)
            13 -> {
                val fragment = target as TicketDetailsFragment
                (fragment.binding as AztecEditorBinding2).previewScroll.post {
                    (fragment.binding as AztecEditorBinding2).previewScroll.fullScroll(View.FOCUS_DOWN)
                }
            }
            else -> (target as ChangePasswordViewModel).dismissDialogEvent.value = Unit
        }
    }
}
