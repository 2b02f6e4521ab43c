package app.onboarding

import app.tooltip.CancellableJob

/**
 * The tour tooltip's state listener (TooltipTourPresenter): when the user presses the target of
 * [step] through its tooltip, the tour stops there (its bar goes) and the presenter keeps where and
 * the step's way on (stoppedAt), which the screen runs when the user is back (invokeTapPromptAction).
 */
class ItemInflater(
    val presenter: TooltipTourPresenter,
    val step: Int,
    val onCancel: () -> Unit
) : (CancellableJob, Int) -> Unit {
    override fun invoke(tooltip: CancellableJob, state: Int) {
        if (state == CancellableJob.STATE_FOCAL_PRESSED) {
            presenter.navigationView?.let { it.cancelButton.visibility = android.view.View.GONE; it.nextButton.visibility = android.view.View.GONE }
            presenter.stoppedAtStep = step
            presenter.stoppedAtAction = onCancel
            presenter.stopHolder = TooltipTourPresenter.StoppedAtHolder(presenter)
        }
    }
}
