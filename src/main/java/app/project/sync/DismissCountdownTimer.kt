/*
 * Moves the dialog's progress indicator forward in 50 ms ticks. At the end, it notifies the
 * listener and closes the dialog, reading its state back from the fragment it was given.
 */
package app.project.sync

import android.os.CountDownTimer
import app.handlers.ProgressBarUtil

class DismissCountdownTimer (
    private val dialog: CountdownDialogFragment,
    durationMillis: Long
) : CountDownTimer(durationMillis, 50L) {
    override fun onTick(tick: Long) {
        val duration = dialog.DURATION.toInt()
        // Progress counts up as time runs down: with DURATION 3000 and 1200 ms left, progress is
        // 1800.
        val millisRemaining = tick.toInt()
        ProgressBarUtil.setProgress(
            dialog.binding.progressIndicator,
            duration - millisRemaining
        )
    }

    override fun onFinish() {
        ProgressBarUtil
            .setProgress(
                dialog.binding.progressIndicator,
                dialog.DURATION.toInt()
            )
        // nothing happens until the unread count is known
        val count = dialog.projectViewModel.unreadCount.value ?: return
        if (count > 0)
            dialog.listener?.onCountdownFinished()
        // Cancels the dialog's current timer, which matters when setEndAction calls onFinish
        // early.
        dialog.countDownTimer?.cancel()
        if (dialog.isAttached)
            dialog.dismissAllowingStateLoss()
    }
}
