/*
 * Kind 0 creates and shows a progress dialog with the given message. Any other kind passes an
 * upload response to a DispatchTask that runs on the activity's UI thread. The dialog is stored on
 * the fragment, where ErrorDialogHandler kind 0 dismisses it.
 */
package app.ticket.details

import android.app.ProgressDialog
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import app.upload.DispatchTask

class UploadProgressHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val message = payload as String
                run { fragment.activity?.let { activity ->
                    fragment.progressDialog = ProgressDialog(activity)
                    fragment.progressDialog?.max = 100
                    fragment.progressDialog?.setIndeterminate(true)
                    fragment.progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    fragment.progressDialog?.setCancelable(false)
                    fragment.progressDialog?.setCanceledOnTouchOutside(false)
                } }
                fragment.progressDialog?.setMessage(message)
                fragment.progressDialog?.show()
            }
            else -> {
                val fileUploadResponseModel = payload as FileUploadResponse
                (fragment.activity)?.let { activity ->
                    activity.runOnUiThread(
                        DispatchTask(
                            activity,
                            fragment,
                            fileUploadResponseModel,
                            4
                        )
                    )
                }
            }
        }
    }
}
