/*
 * Rx error consumer for a failed snag save. Kind 0 logs the throwable and republishes the snag's
 * attachments and title, and other kinds only log it.
 */
package app.attachments

import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

class SnagAttachmentsConsumer(private val model: SnagDetailViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> run {
                model.logError(t as Throwable)
                // The values come from the in-memory currentSnag, so the screen shows what that
                // snag now holds even though the save failed.
                model.attachments.value = model.currentSnag.attachmentV2
                model.snagTitle.value = model.currentSnag.description.orEmpty()
            }
            else -> model.logError(t as Throwable)
        }
    }
}
