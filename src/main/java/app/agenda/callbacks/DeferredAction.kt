/*
 * Runs one of several deferred actions on a screen object, with kind choosing the branch and owner
 * cast to the class that branch expects. The branches reload a project, submit a checklist as
 * certified, close a snag, refresh sync data, or leave the splash screen; one branch returns a
 * fragment instead.
 */
package app.agenda.callbacks

import app.attachments.SnagDetailFragment
import app.checklist.ChecklistDetailFragment
import app.notifications.ui.NotificationsFragment
import app.project.sync.ProjectSyncFragment
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity

class DeferredAction(val owner: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // A kind that does not match owner's class fails with a ClassCastException, and any kind
        // above 4 is handled as the splash case.
        when (kind) {
            0 -> {
                val the: ProjectAgendaFragment = owner as ProjectAgendaFragment
                the.projectViewModel.refreshPending = false
                the.projectViewModel.reload()
            }
            1 -> {
                val the: ChecklistDetailFragment = owner as ChecklistDetailFragment
                the.viewModel.submitDefaults(action = ActivitySubmitKind.CERTIFY.value)
            }
            // Only this branch returns a value, the notifications fragment's parent; every other
            // branch ends at the Unit return below.
            2 -> return (owner as NotificationsFragment).requireParentFragment()
            3 -> {
                val the: SnagDetailFragment = owner as SnagDetailFragment
                the.viewModel.updateStatus(SnagStatus.CLOSE.value)
            }
            4 -> {
                val the: ProjectSyncFragment = owner as ProjectSyncFragment
                the.viewModel.logScreen("TRANSFORMATION_TIME_DELTA")
                the.viewModel.refreshData()
                the.viewModel.load()
            }
            else -> {
                val the: OnBoardingSplashActivity = owner as OnBoardingSplashActivity
                // The splash leaves the back stack (closeScreen), then the home screen opens
                // (openLaunch).
                the.navigationProvider.apply {
                    closeScreen()
                    openLaunch()
                }
            }
        }
        return Unit
    }
}
