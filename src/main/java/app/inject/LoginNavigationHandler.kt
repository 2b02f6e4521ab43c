/*
 * Action 0 goes to the main screen and then closes the login screen, ignoring the value; other
 * codes set the value as the message text.
 */
package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity

class LoginNavigationHandler(val activity: OnBoardingLoginActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                activity.externalNavigationProvider.navigateToMain(activity)
                activity.navigator.closeScreen()
            }
            else -> activity.binding.messageText.setText(value as String?)
        }
    }
}
