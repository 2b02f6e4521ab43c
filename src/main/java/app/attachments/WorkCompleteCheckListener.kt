/*
 * Checked-change listener whose kind chooses its role. Kind 0 treats self as SnagDetailFragment
 * and handles the work complete switch. Any other kind treats self as a ToggleItem and forwards
 * the checked state to its listener. For the switch, the label and flag update at once, and the
 * snag is saved only when its tracker status actually changes.
 */
package app.attachments

import android.widget.CompoundButton
import app.rx.bind
import app.support.hideKeyboard
import app.toggle.ToggleItem
import com.cytatec.handoff.models.cb.SnagTrackerStatus
import com.cytatec.handoff.models.oplog.Operation

/**
 * self must match the kind, or the cast throws ClassCastException.
 */
class WorkCompleteCheckListener(private val self: Any?, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> (self as SnagDetailFragment).run {
            // Nothing is logged or saved before the snag is loaded, but the keyboard is still
            // hidden.
            if (viewModel.isSnagInitialized()) {
                viewModel.analytics.logEventWithParams("SNAG_DETAIL_SCREEN", "CLICK_WORK_COMPLETE_SWITCH", mapOf(Pair("Toggle", isChecked)))
                val value = if (isChecked) "YES" else "NO"
                viewModel.workComplete.value = isChecked
                // The label is set to YES or NO here, unlike the resource strings used when the
                // snag loads.
                viewModel.workStatusLabel.value = value
                val status = if (isChecked) SnagTrackerStatus.WORK_COMPLETE.value else SnagTrackerStatus.WORK_PROGRESS.value
                // This compare ignores case, so toggling to the status the snag already has skips
                // the save. For example, checking the switch when trackerStatus already holds the
                // work complete value does nothing more.
                if (!viewModel.currentSnag.trackerStatus.equals(status, true)) {
                    viewModel.currentSnag.trackerStatus = status
                    viewModel.recordOperation(Operation.WORK_PROGRESS.value, null)

                    // On completion, refresh receives the YES or NO value. On failure the error is
                    // only logged, and trackerStatus stays changed in memory.
                    viewModel.projectRepository.saveSnag(viewModel.currentSnag)
                        .subscribeOn(viewModel.rxSchedulerProvider.io())
                        .observeOn(viewModel.rxSchedulerProvider.mainThread)
                        .doOnComplete { viewModel.refresh(value) }
                        .doOnError(ErrorResetConsumer(viewModel, 1))
                        .bind(viewModel.rxBinder)
                }
            }

            // This runs on every kind-0 change, whether or not a save happened.
            activity?.hideKeyboard()
        }
            else -> (self as ToggleItem).listener.onCheckedChange(isChecked)
        }
    }
}
