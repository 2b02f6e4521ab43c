/*
 * Runs one of two login-screen actions, chosen by the action code: code 0 logs the user-id click
 * and clears that field's error, and any other code opens the notification screen and closes this
 * one.
 */
package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity

class LoginClickHandler(val activity: OnBoardingLoginActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                activity.viewModel.logEvent("EVENT_CLICK_USER_ID")
                activity.binding.userNameLayout.error = null
            }
            else -> {
                // String extras that are missing are passed as null, and the completion flag
                // defaults to false.
                activity.externalNavigationProvider.navigateToNotification(
                    activity,
                    activity.intent.getStringExtra("notify_unit_name"),
                    activity.intent.getStringExtra("notify_activity_id"),
                    activity.intent.getBooleanExtra("notify_activity_complete", false),
                    activity.intent.getStringExtra("notify_ticket_id"),
                    true
                )
                activity.navigator.closeScreen()
            }
        }
    }
}
