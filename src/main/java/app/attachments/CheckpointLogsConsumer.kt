/*
 * Rx consumer whose kind chooses its role: kind 0 stores the loaded checkpoint logs on the view
 * model and sets the review flag, and any other kind logs the value as an error.
 */
package app.attachments

import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

class CheckpointLogsConsumer(private val model: SnagDetailViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> run {
                val logs = t as CheckpointLogs
                model.checkpointLogs = logs
                // Review is allowed only when the current snag's id appears in the log's snag id
                // list.
                model.canReview.value = logs.snagIdList.contains(model.currentSnag.id)
            }
            else -> model.logError((t as Throwable))
        }
    }
}
