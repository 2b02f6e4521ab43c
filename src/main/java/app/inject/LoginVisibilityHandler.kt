/*
 * Action 0 reads the value as a Boolean that toggles the loading view; other codes set the value
 * as the password field's error.
 */
package app.inject

import android.view.View
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity

class LoginVisibilityHandler(val activity: OnBoardingLoginActivity, val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // A null value throws at the !! below; false uses GONE, which also frees the
                // view's layout space.
                val isVisible = value as Boolean?
                activity.binding.loadingView.visibility = if (isVisible!!) View.VISIBLE else View.GONE
            }
            else -> activity.binding.passwordLayout.error = value as String?
        }
    }
}
