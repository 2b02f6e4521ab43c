package app.splash.viewmodel

import com.bumptech.glide.Glide
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity

/**
 * kind 0 loads message into the logo, 1 sets the version text, anything else shows message with
 * activity::exit.
 */
class SplashStringCallback(
    private val kind: Int,
    private val activity: OnBoardingSplashActivity,
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        when (kind) {
            0 -> {
                // Null throws; an empty string skips the load.
                if (message!!.isNotEmpty()) {
                    Glide.with(activity)
                        .load(message)
                        .into(activity.binding.logo)
                }
            }
            1 -> {
                activity.binding.version.text = "Version: $message"
            }
            else -> {
                activity.getNavigationProvider()
                    .showMessage(message!!, activity::exit)
            }
        }
    }
}
