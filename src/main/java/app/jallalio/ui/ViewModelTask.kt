/*
 * Performs one of three view-model mutations chosen by kind. Kind 0 removes a snag, rebuilds
 * filters and posts the removed id; kind 1 signals that saving started, wraps the form values in a
 * form-update bundle and hands it as an oplog entry to the oplog interface; other kinds append a
 * ticket comment with formatted date to a copy of the comment history and post that copy.
 */
package app.jallalio.ui

import app.base.BaseViewModel
import app.checklist.ChecklistTask
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.oplog.FormDataBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.ticket.CommentHistory
import com.cytatec.handoff.models.ticket.TicketComment
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import java.util.ArrayList

/**
 * Owner and payload must match the kind, otherwise the casts throw ClassCastException; kind 1 also
 * needs a HashMap payload.
 */
class ViewModelTask(val owner: BaseViewModel, val payload: Any?, val kind: Int) : ChecklistTask {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner as ProjectJallaLioViewModel
                val snag = payload as Snag
                // remove mutation
                viewModel.allSnags.remove(snag)
                viewModel.buildFilters(viewModel.allSnags)
                viewModel.statusMessage.postValue(snag.id)
            }
            1 -> {
                val viewModel = owner as FormViewModel
                val formDataValueMap = payload as HashMap<String, Any?>
                viewModel.saveStarted.value = Unit

                val activityDoc: CouchbaseActivity = viewModel.activityDoc
                val activityId = activityDoc.id
                // The bundle links to the activity's prevOperationId and is stamped with the
                // current time in stored form.
                val oplog = FormDataBundle(
                    activityId,
                    Operation.FORM_UPDATE.value,
                    activityDoc.currentUserId,
                    activityDoc.unitId,
                    viewModel.dateAndTimeUtils.nowAsStored(false),
                    activityDoc.formData?.formId,
                    formDataValueMap,
                    activityDoc.prevOperationId
                )
                // Each oplog entry gets a freshly generated id before it is handed on.
                val op = Oplog(viewModel.generalUtils.generateId(), oplog)

                // add to queue
                viewModel.oplogInterface.onOplogApplied(op)
            }
            else -> {
                val viewModel = owner as TicketDetailsViewModel
                val mComment = payload as TicketComment
                // add item
                val newList = ArrayList<CommentHistory>()

                // A new list is built so observers receive a different instance; a null history
                // starts the copy empty.
                val current = viewModel.commentHistoryLive.value
                if (current != null) {
                    newList.addAll(current)
                }

                val userDate = viewModel.dateAndTimeUtils.formatWithMillis(mComment.createdAt)
                mComment.formattedDate = userDate.first
                // The second value of the formatted pair is converted to a Long and kept as the
                // comment's time in milliseconds.
                mComment.timeInMillis = userDate.second.toLong()

                newList.add(mComment)
                // postValue allows a call off the main thread; several posts before delivery may
                // collapse so only the last list arrives.
                viewModel.commentHistoryLive.postValue(newList)
            }
        }
    }

}
