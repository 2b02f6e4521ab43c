/*
 * Activity string callback chosen by kind: 0 loads a non-empty image source into the binding's
 * image with Glide, 1 writes the text into the label, and any other kind shows it as a message
 * with exit as its callback.
 */
package app.splash.viewmodel

import com.bumptech.glide.Glide
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import databinding.ItemInflater

class SplashStringCallback(
    private val kind: Int,
    private val activity: OnBoardingSplashActivity,
) : (String?) -> Unit {

    override fun invoke(message: String?) {
        when (kind) {
            0 -> {
                // An empty string skips loading, and a null message fails the non-null assertion.
                if (message!!.isNotEmpty()) {
                    Glide.with(activity)
                        .load(message)
                        .into((activity.binding as ItemInflater).image)
                }
            }
            1 -> {
                (activity.binding as ItemInflater).label.text = "Version: $message"
            }
            else -> {
                activity.navigationProvider
                    .showMessage(message!!, activity::exit)
            }
        }
    }
}
