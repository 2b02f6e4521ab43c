/*
 * Handles the values from the snag edit sheet. It uploads each listed attachment file, writes the
 * new description and attachments onto the current snag, records an add operation and saves the
 * snag. The save runs on the io scheduler and delivers on the main thread. Completion calls
 * saveComplete, and failure goes to SnagAttachmentsConsumer.
 */
package app.attachments

import app.rx.bind
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.oplog.Operation

class SnagSaveCallback(private val fragment: SnagDetailFragment) : (String?, String?, String, List<Attachment>?) -> Unit {
    override fun invoke(title: String?, description: String?, image: String, images: List<Attachment>?) {
        fragment.run {
            // Every file named in images is passed to awsUtils.uploadAttachment before the snag is saved.
            if (!images.isNullOrEmpty()) {
                images.forEach { viewModel.awsUtils.uploadAttachment(it.fileName) }
            }

            // The fields change in memory before the save. If saving fails they stay changed, and
            // the error consumer republishes them to the screen.
            viewModel.currentSnag.description = description
            viewModel.currentSnag.attachment = image
            // A null images list is stored as an empty list.
            viewModel.currentSnag.attachmentV2 = images.orEmpty()

            // The operation is recorded before the save starts, so it stays recorded even if the
            // save later fails.
            viewModel.recordOperation(Operation.SNAG_ADD.value, null)

            viewModel.projectRepository.saveSnag(viewModel.currentSnag)
                .subscribeOn(viewModel.rxSchedulerProvider.io())
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
                .doOnComplete { viewModel.saveComplete() }
                .doOnError(SnagAttachmentsConsumer(viewModel, 0))
                .bind(viewModel.rxBinder)
        }
    }
}
