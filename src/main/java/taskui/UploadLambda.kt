/*
 * Kind 0 posts an upload response to a DispatchTask on the UI thread while the fragment is
 * attached; any other kind builds a new task adapter for a document list and attaches it to
 * tagList.
 */
package taskui

import app.upload.DispatchTask
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.ticket.TaskDocument

class UploadLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as FileUploadResponse
                val activity = fragment.activity
                if (activity != null) {
                    activity.runOnUiThread(DispatchTask(activity, response, fragment, 6))
                }
            }
            else -> {
                val list = value as ArrayList<TaskDocument>
                val taskDocumentAdapter = TaskDocumentAdapter(TaskActionListener(fragment))
                fragment.taskAdapter = taskDocumentAdapter
                // The list is assigned, not copied, before the adapter is set on tagList, so the
                // first layout already sees its items.
                taskDocumentAdapter.data = list
                fragment.binding.tagList.adapter = fragment.taskAdapter
            }
        }
    }
}
