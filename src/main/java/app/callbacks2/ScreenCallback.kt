/*
 * Screen-level actions are bundled into one Function0, where invoke casts the target to the
 * fragment or activity that kind expects and runs that action. Kinds 1 through 4 return the
 * target's parent fragment. The remaining kinds return Unit after logging or navigating. Kind 6
 * stores the current time as the app-update reminder, then logs the later-update choice and routes
 * to the next screen. The final branch is taken for any kind outside 0–6 and expects a
 * ForgotPasswordActivity.
 */
package app.callbacks2

import agenda.group.view.GroupedTabFragment
import app.callbacks3.ProjectProgressFragment
import app.checklist.ChecklistFragment
import app.callbacks.ActionListener
import app.tickets.history.TicketDetailsFragment as TicketHistoryFragment
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity

class ScreenCallback(private val target: Any?, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind){
            0->{

                (target as ActivityDetailsFragment).apply {
                    // The activity's form opens with the screen's parameters, as its launch-form click
                    // (ClickRouter kind 0) does.
                    ActionListener.ActionDefaults.launchForm(navigationProvider, viewModel.buildAnalyticsParams())
                }
                Unit
            }

            1->{
                (target as ProjectProgressFragment).requireParentFragment()
            }

            2->{
                (target as GroupedTabFragment).requireParentFragment()
            }

            3->{
                (target as ChecklistFragment).requireParentFragment()
            }

            4->{
                (target as TicketHistoryFragment).requireParentFragment()
            }

            5->{

                (target as OnBoardingLoginActivity).apply {
                    // The click is logged before the forgot-password screen is opened.
                    viewModel.logForgotPasswordClick()
                    viewModel.openForgotPassword()
                }
                Unit
            }

            6->{
                (target as OnBoardingSplashActivity).apply {
                    viewModel.apply {
                        // The reminder time is saved before the event is logged and before routing
                        // moves on.
                        handoffPref.setAppUpdateRemind(dateAndTimeUtils.getCurrentTime())
                        logScreenEvent("UPDATE_LATER")
                        routeNextScreen()
                    }
                }
                Unit
            }

            else->{

                (target as ForgotPasswordActivity).apply {
                    // The login screen is requested first. finish() then removes the
                    // forgot-password screen from the back stack.
                    navigationProviderOnBoarding.openLoginActivity("notify_unit_name", "notify_activity_id", false)
                    finish()
                }
                Unit
            }


        }
    }
}
