/*
 * Upload callbacks for a NewRequestFragment, selected by kind: 0 dismisses the progress dialog if
 * it is showing, 1 sets its progress, and 2 turns a FileUploadResponse into an attachment entry
 * passed to attachmentsCallback, followed by a toast. Any other kind posts a DispatchRunnable with
 * the received Pair on the UI thread.
 */
package app.ticketrequest

import android.widget.Toast
import app.dispatch.DispatchRunnable
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse

class UploadCallbacks(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                if ((owner.progressDialog != null) && (owner.progressDialog?.isShowing() ?: false)) {
                    owner.progressDialog?.dismiss()
                }
                return Unit
            }

            1 -> {
                // A null progress value throws, and with no dialog the update is dropped.
                owner.progressDialog?.setProgress((p1 as Int?)!!)
                return Unit
            }

            2 -> {
                val pair = p1 as FileUploadResponse
                // Describe the uploaded file as a new attachment entry
                val selectedFileData: kotlin.collections.HashMap<String, Any?> = HashMap<String, Any?>()
                selectedFileData.put("fileId", pair.data.data.fileId)
                selectedFileData.put("fileName", pair.data.data.fileName)
                selectedFileData.put("fileType", pair.data.data.fileType)
                selectedFileData.put("fileStatus", pair.data.data.fileStatus)
                selectedFileData.put("version", pair.data.data.version)
                // The date shown is the device's current time when this callback runs, not a value
                // from the response.
                selectedFileData.put("formattedDate", owner.viewModel.dateAndTimeUtils.formatTimestamp(System.currentTimeMillis()))
                // The single entry is wrapped in a list; a null callback skips it, but the toast
                // still shows.
                owner.attachmentsCallback?.invoke(arrayListOf(selectedFileData))
                Toast.makeText(owner.activity, "Upload Completed", Toast.LENGTH_SHORT).show()
                return Unit
            }

            else -> {
                val pair = p1 as Pair<*, *>
                val activity = owner.activity
                if (activity != null) {
                    activity.runOnUiThread(DispatchRunnable(10, pair, activity))
                }
                return Unit
            }

        }
    }
}
