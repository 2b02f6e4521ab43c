package app.handoff.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.form.PhotoUpdateDialog

/**
 * Camera results of the form's photo sheet (kind 7, PhotoUpdateDialog): a taken photo is queued for
 * upload and shown in the sheet's list.
 */
class ActivityResultHandler(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val dialog = target as PhotoUpdateDialog
        val path = dialog.pendingLink
        if (result.resultCode == Activity.RESULT_OK && path != null) {
            val image = dialog.viewModel.fileUtils.toRelativePath(path)
            dialog.viewModel.awsUtils.enqueueFile(image)
            dialog.resultImages.add(image)
            dialog.viewModel.photoPaths.postValue(dialog.resultImages)
        }
    }
}
