/*
 * Handles two clicks by kind: kind 0 opens the work progress update screen with the activity's
 * progress logs, and any other kind deletes the captured image file and resets the bottom sheet.
 */
package app.checklist

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import java.io.File

class ProgressClickListener(private val fragmentRef: ChecklistDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(fragmentRef) {
                    viewModel.logScreenEvent("EVENT_CLICK_WORK_PROGRESS")
                    // A missing progressTrack, history or log list falls back to an empty list, so
                    // navigation still happens.
                    val logs = viewModel.couchbaseActivity.progressTrack?.progressHistory?.logs ?: emptyList()
                    viewModel.couchbaseActivity.progressTrack?.progressHistory?.totalProgress?.actualValue
                    navigationProvider.work_progress_update(logs)
                }
            }
            else -> {
                val file = File(fragmentRef.imagePath)
                val contentBinding = fragmentRef.viewGetStartBottomSheet
                // File.delete also returns false when the file is absent, in which case only the
                // failure toast shows and the preview stays as it is.
                if (file.delete()) {
                    Toast.makeText(fragmentRef.requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                    contentBinding.leadingIcon.setImageBitmap(null)
                    contentBinding.detailsGroup.isVisible = false
                    contentBinding.nameLabel.isVisible = true
                } else {
                    Toast.makeText(fragmentRef.requireContext(), "File delete failed!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
