/*
 * Action 0 logs the password click and clears the password error; any other code shows the value
 * as text in the error view.
 */
package app.inject

import android.view.View
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity

class LoginInputHandler(val activity: OnBoardingLoginActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value is allowed here, but a non-String value throws.
        val message = value as String?
        when (action) {
            0 -> {
                activity.viewModel.logEvent("EVENT_CLICK_PASSWORD")
                activity.binding.passwordLayout.error = null
            }
            else -> {
                activity.binding.errorText.visibility = View.VISIBLE
                activity.binding.errorText.setText(message)
            }
        }
    }
}
