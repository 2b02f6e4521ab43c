/*
 * Action 0 shows the value in a message dialog; other codes put it into the username field.
 */
package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import dialog.DialogCallback

class LoginMessageHandler(val activity: OnBoardingLoginActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val message = value as String?
        when (action) {
            // The !! throws if the value is null in this branch.
            0 -> activity.navigator.showMessage(message!!, DialogCallback(activity, 5))
            else -> activity.binding.etUsername.setText(message)
        }
    }
}
