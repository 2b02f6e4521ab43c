package app.tooltip

import android.animation.ValueAnimator

/** The tooltip's reveal: it fades in as the animator runs from 0 to 1. */
class AnimatorUpdateListener(val tooltip: CancellableJob) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        tooltip.view.alpha = animation.animatedValue as Float
    }
}
