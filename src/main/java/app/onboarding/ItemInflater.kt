package app.onboarding

import app.tooltip.CancellableJob

/**
 * The tour tooltip's state listener (TooltipTourPresenter): when the user dismisses the tooltip of
 * [step], the presenter keeps where the tour stopped and the action that ends it (stoppedAt).
 */
class ItemInflater(
    val presenter: TooltipTourPresenter,
    val step: Int,
    val onCancel: () -> Unit
) : (CancellableJob, Int) -> Unit {
    override fun invoke(tooltip: CancellableJob, state: Int) {
        if (state == CancellableJob.STATE_DISMISSED) {
            presenter.stoppedAtStep = step
            presenter.stoppedAtAction = onCancel
            presenter.stopHolder = TooltipTourPresenter.StoppedAtHolder(presenter)
        }
    }
}
