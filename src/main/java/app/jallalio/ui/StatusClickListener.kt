/*
 * Handles clicks inside a SnagUpdateDialog. With `which` 0 it is the save button: it vibrates,
 * checks that a status radio is chosen, turns the choice into a status string and hands the
 * comments, a relative photo path and that status to the dialog's resultListener, then dismisses.
 * Any other `which` is a status option: it logs the label, hides the keyboard and enables submit.
 */
package app.jallalio.ui

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.widget.Toast
import com.cytatec.handoff.R
import app.support.hideKeyboard
import callbacks.VibrationHelper
import com.cytatec.handoff.models.cb.SnagStatus

class StatusClickListener(
    private val dialog: SnagUpdateDialog,
    private val which: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (which) {
            0 -> {
                dialog.viewModel.logScreenEvent("EVENT_CLICK_SAVE_UPDATE")
                val activity: Context? = dialog.activity
                if (activity != null) {
                    // API 26 and up take the duration from VibrationHelper; older devices vibrate
                    // for 150 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                            .vibrate(VibrationHelper.duration())
                    } else {
                        (activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(150L)
                    }
                }
                // Only these three radio ids count as a choice; anything else, including no choice
                // at all, disables submit and shows a toast instead of saving.
                if (dialog.binding.radioGroup.checkedRadioButtonId == R.id.status_closed || dialog.binding.radioGroup.checkedRadioButtonId == R.id.status_open || dialog.binding.radioGroup.checkedRadioButtonId == R.id.radio_two) {
                    val comments =
                        dialog.binding.editText.text.toString().trim()
                    dialog.binding.editText.isEnabled = false
                    dialog.binding.editText.isClickable = false
                    // True only when the snag is currently for review (case ignored) and radio_two
                    // is picked.
                    val status =
                        if (dialog.snagStatus.equals(
                                SnagStatus.FOR_REVIEW.value,
                                ignoreCase = true
                            ) && dialog.binding.radioGroup.checkedRadioButtonId == R.id.radio_two
                        ) true else false
                    // Mapping: status_closed sends FOR_REVIEW and status_open sends CLOSE. For a
                    // for-review snag radio_two sends OPEN, and radio_two on any other status
                    // sends an empty string.
                    val snagStatus: String?
                    if (dialog.binding.radioGroup.checkedRadioButtonId == R.id.status_closed) {
                        snagStatus = SnagStatus.FOR_REVIEW.value
                    } else if (dialog.binding.radioGroup.checkedRadioButtonId == R.id.status_open) {
                        snagStatus = SnagStatus.CLOSE.value
                    } else if (dialog.binding.radioGroup.checkedRadioButtonId == R.id.radio_two &&
                        dialog.snagStatus.equals(
                            SnagStatus.FOR_REVIEW.value,
                            ignoreCase = true
                        )
                    ) {
                        snagStatus = SnagStatus.OPEN.value
                    } else snagStatus = ""
                    val photoPathRelative = dialog.fileUtils.toRelativePath(dialog.photoPath)
                    val snagId = dialog.snagId
                    // With no snagId nothing is reported, but the dialog still dismisses.
                    if (snagId != null) {
                        dialog.resultListener?.onResult(
                            snagId,
                            comments,
                            photoPathRelative,
                            snagStatus,
                            status
                        )
                    }
                    dialog.dismiss()
                } else {
                    dialog.setSubmitEnabled(false)
                    Toast.makeText(dialog.requireContext(), "Please select an option", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Picking an option is enough to enable submit, whatever the comment holds.
                dialog.viewModel.logButtonClick((v as android.widget.TextView).text.toString())
                dialog.requireActivity().hideKeyboard()
                dialog.setSubmitEnabled(true)
            }
        }
    }
}
