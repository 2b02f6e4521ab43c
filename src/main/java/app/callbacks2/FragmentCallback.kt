/*
 * Several unrelated zero-argument actions live in one Function0 class. The constructor takes a
 * target and an integer kind, and invoke casts the target to the type that kind expects and runs
 * that single action. Kinds 1 and 5 return the target's parent fragment, and all other kinds
 * return Unit. A target of the wrong type for its kind fails with a cast exception only when
 * invoke runs.
 */
package app.callbacks2

import app.agenda.AgendaTowerFragment
import app.attachments.SnagDetailFragment
import app.checklist.ChecklistDetailFragment
import app.ticket.ui.TicketHomeFragment
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import taskui.FormFragment

class FragmentCallback(private val target: Any?, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind){
            // Kind 0 triggers the hosting activity's back-press dispatcher. A detached fragment
            // has a null activity, so nothing happens in that case.
            0->{

                (target as ActivityDetailsFragment).activity?.onBackPressedDispatcher?.onBackPressed()
                Unit
            }

            1->{
                (target as AgendaTowerFragment).requireParentFragment()
            }


            2->{
                val checklistDetailFragment = target as ChecklistDetailFragment
                val viewModel = checklistDetailFragment.viewModel
                // Submits the checklist with the push-fix action value and leaves every other
                // submit argument at its default.
                viewModel.submitDefaults(
                    action = ActivitySubmitKind.PUSH_FIX.value
                )
                Unit
            }

            3->{
                val snagDetailFragment = target as SnagDetailFragment
                snagDetailFragment.viewModel.updateStatus(SnagStatus.OPEN.value)
                Unit
            }

            4->{
                val ticketFragment = target as TicketHomeFragment
                // The sort type is reset to 0 first, so re-applying the filters already in effect
                // rebuilds the list under that sort.
                ticketFragment.getTicketHomeViewModel().searchProjection.sortType = 0
                ticketFragment.getTicketHomeViewModel().applyFilters(ticketFragment.getTicketHomeViewModel().appliedFilters)
                Unit
            }

            5->{
                val signoffFragment = target as FormFragment
                signoffFragment.requireParentFragment()
            }

            else->{
                // Any kind outside 0–5 lands here. The progress indicator is shown before the view
                // model starts its fetch.
                val onboardingSplashActivity = target as OnBoardingSplashActivity
                onboardingSplashActivity.setProgressVisible(true)
                onboardingSplashActivity.viewModel.fetchPlayStoreUrl()
                Unit
            }

        }
    }
}
