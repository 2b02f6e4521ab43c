package app.handlers

import com.google.android.material.progressindicator.BaseProgressIndicator

/** Progress helpers of the countdown dialog (DismissCountdownTimer). */
object ProgressBarUtil {
    /** Shows [progress] on the indicator, moving to it smoothly. */
    @JvmStatic
    fun setProgress(indicator: BaseProgressIndicator<*>, progress: Int) {
        indicator.setProgressCompat(progress, true)
    }
}
