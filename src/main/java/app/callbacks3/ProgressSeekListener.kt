/*
 * Checks each finished drag of the dialog's progress seek bar against the dialog's progress rules,
 * then updates the dialog to match. While the thumb moves, it is redrawn to show the current
 * value. On release, the drag is logged and the new value is accepted or rejected. An accepted
 * value stores the added amount on the view model and sets canSubmit true. A rejected value sets
 * canSubmit false and shows a toast. Either way, updateSubmitButton is called afterwards so that
 * canSubmit is combined with the comment and photo requirements.
 */
package app.callbacks3

import android.widget.SeekBar

import java.util.LinkedHashMap

class ProgressSeekListener(private val dialog: ProjectProgressUpdateDialog) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // A new thumb bitmap is built on every progress step, including steps set by code, so the
        // number drawn always matches the bar.
        seekBar.thumb = dialog.createThumbDrawable(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {

        // LinkedHashMap keeps the parameters in insertion order for the logged event.
        val params = LinkedHashMap<String, Any>()
        params["progress_value"] = seekBar.progress
        dialog.viewModel.logEventWithParams(
            "EVENT_DRAG_SEEKBAR",
            params
        )
        val updatedProgressValue = seekBar.progress
        // When reverse progress is allowed, only the minimum is enforced, so addedProgress can be
        // negative: actual 60, drag to 50, minimum 30 gives 50 - 60 = -10.
        if (dialog.viewModel.isAddReverseProgressAllowed) {
            if (updatedProgressValue < dialog.viewModel.miniumumPercentageRequired) {
                dialog.canSubmit = false
                dialog.updateSubmitButton()
                dialog.showToast("Minimum Progress update should be ${dialog.viewModel.miniumumPercentageRequired}%")
            } else {
                // An Int minus a Float gives a Float: actual 40f, drag to 55 gives 15f.
                dialog.viewModel.addedProgress = updatedProgressValue - dialog.viewModel.actualProgressValue
                dialog.canSubmit = true
                dialog.updateSubmitButton()
            }
        } else if (dialog.viewModel.actualProgressValue == 0f && updatedProgressValue < dialog.viewModel.miniumumPercentageRequired) {
                dialog.canSubmit = false
                dialog.updateSubmitButton()
                dialog.showToast("Minimum Progress update should be ${dialog.viewModel.miniumumPercentageRequired}%")
                // This early return skips the label update below, so the button text stays as it
                // was after a rejected first update.
                return
            }
             else {
                // Without reverse progress, any drag below the recorded value is refused, and
                // addedProgress keeps the value from the last accepted drag.
                if (updatedProgressValue.toFloat() < dialog.viewModel.actualProgressValue) {
                    dialog.canSubmit = false
                    dialog.updateSubmitButton()
                    dialog.showToast("Can't decrease progress")
                } else {
                    dialog.viewModel.addedProgress =
                        updatedProgressValue - dialog.viewModel.actualProgressValue
                    dialog.canSubmit = true
                    dialog.updateSubmitButton()
                }
        }
        // Both branches pass the same value; updateProgressLabel itself picks the text for 100 or
        // for below 100.
        if (updatedProgressValue == 100) {
            dialog.updateProgressLabel(updatedProgressValue)
        } else {
            dialog.updateProgressLabel((updatedProgressValue))
        }
    }

}
