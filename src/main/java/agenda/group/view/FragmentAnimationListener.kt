/*
 * Keeps the fragment's animation view at a repeat count of one: on start and on each repeat it
 * resets animationView.repeatCount through the fragment's binding, cast to AnimatedListBinding,
 * while end and cancel do nothing.
 */
package agenda.group.view

import android.animation.Animator
import app.ui.binding.AnimatedListBinding

class FragmentAnimationListener(private val fragment: GroupedActivityDetailsFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) = with(fragment.binding as AnimatedListBinding) {
        animationView.repeatCount = 1
    }

    override fun onAnimationEnd(animator: Animator) { }

    override fun onAnimationCancel(animator: Animator) { }

    override fun onAnimationRepeat(animator: Animator) = with(fragment.binding as AnimatedListBinding) {
        animationView.repeatCount = 1
    }

}
