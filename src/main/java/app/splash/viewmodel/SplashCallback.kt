/*
 * Activity callback chosen by kind: 0 shows the update dialog with exit as its callback and hides
 * progress, and any other kind shows the value as a message.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity

class SplashCallback(private val kind: Int, private val activity: OnBoardingSplashActivity) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                activity.navigationProvider.showUpdateDialog(activity::exit)
                activity.setProgressVisible(false)
            }
            else -> {
                val message = value as String?
                activity.navigationProvider.showMessage(message!!, activity::exit)
            }
        }
    }
}
