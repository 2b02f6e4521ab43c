package app.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** The reveal has ended: the tooltip is shown (state 2). */
class AnimatorEndListener(val tooltip: CancellableJob) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        tooltip.animator = null
        tooltip.setState(CancellableJob.STATE_REVEALED)
    }
}
