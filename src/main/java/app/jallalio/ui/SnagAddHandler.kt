/*
 * Applies the results of an edit form to the captured snag: it uploads each attachment, sets the
 * image, description and attachment list, logs SNAG_ADD, saves the snag on the io scheduler with
 * callbacks on the ui scheduler, and then logs an EDIT action.
 */
package app.jallalio.ui

import app.jallalio.ui.ViewModelUpdateTask as UpdateSnagListener
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.oplog.Operation

class SnagAddHandler(
    val owner: JallaLioFragment,
    val snag: Snag
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ) {
        // The first argument is only type-checked as a String.
        p1 as String
        val description = p2 as String
        val image = p3 as String
        val attachments = p4 as List<Attachment>

        val viewModel = owner.jallaLioViewModel
        // Each attachment's file is uploaded through awsUtil before the list is stored on the snag.
        if (attachments.isNotEmpty()){
            for (i in attachments){
                viewModel.awsUtil.uploadAttachment(i.fileName)
            }
        }
        snag.attachment = image
        snag.description = description
        snag.attachmentV2 = attachments

        // SNAG_ADD is logged before the save starts. Completion runs UpdateSnagListener with the
        // snag, and errors go to JallaLioConsumer with index 0.
        viewModel.logOperation(Operation.SNAG_ADD.value, snag, null)
        val completable = viewModel.projectRepository.saveSnag(snag)
        val schedulerProvider = viewModel.rxSchedulerProvider
        RxBindings.bindCompletable(
            completable.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnComplete(UpdateSnagListener(viewModel, snag, 0))
                .doOnError(JallaLioConsumer(viewModel, 0)),
            viewModel.rxBinder
        )

        // The EDIT log receives the description and image with an empty status, without waiting
        // for the save.
        owner.activityDetailsViewModel.logSnagAction(
            snag,
            description,
            image,
            "",
            "EDIT"
        )
    }
}
