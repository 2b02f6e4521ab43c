package app.jallalio.ui

import android.animation.Animator
import android.animation.ObjectAnimator

/**
 * Animation listener that reports the end of an open or close animation
 * and then removes the animator's listeners.
 */
class PanelAnimatorListener(
    val endCallback: ChecklistTabFragment.SwipeRevealCallback?,
    val stage: ChecklistTabFragment.SwipeRevealState,
    val animator: ObjectAnimator
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    /**
     * A null callback, or a stage other than OPEN or CLOSE, reports nothing. The listeners are
     * still removed.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (endCallback != null) {
            if (stage === ChecklistTabFragment.SwipeRevealState.OPEN) {
                endCallback.onOpenEnd()
            } else if (stage === ChecklistTabFragment.SwipeRevealState.CLOSE) {
                endCallback.onCloseEnd()
            }
        }
        // Removing the listeners keeps a reused animator from firing this listener again.
        animator.removeAllListeners()
    }

    /**
     * A cancelled animator still calls onAnimationEnd, so the cleanup happens there.
     */
    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
