/*
 * Acts as a five-argument callback that runs one of three flows chosen by caseIndex, with owner
 * and captured supplying the fragment and the object the callback was built for. Case 0 applies a
 * comment and status and tracker changes to a snag through a shared Ref, logs the operations, then
 * saves the snag on the io scheduler. Case 1 loads the tickets of an agenda activity and hands the
 * result to WorkProgressConsumer, and any other index forwards its arguments to startActivityFlow.
 * A cast throws ClassCastException when an argument or the captured value has a different type
 * than its case expects.
 */
package app.jallalio.ui

import app.jallalio.ui.SnagUpdateTask as SnagUpdateCompleteAction
import app.jallalio.ui.JallaLioConsumer as SnagUpdateErrorConsumer
import app.agenda.AgendaTowerFragment
import app.agenda.TowerStateConsumer
import app.agenda.WorkProgressConsumer
import app.base.BaseFragment
import app.evretro.activity.ActivitySelectionFragment
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.Comment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.cb.SnagTrackerStatus
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import java.util.Locale
import kotlin.jvm.internal.Ref

class ProjectActionHandler(
    val owner: BaseFragment<*>, // JallaLioFragment, AgendaTowerFragment or ActivitySelectionFragment
    val captured: Any?,      // Snag, AgendaActivity or Triple of activity, activity type and flag
    val caseIndex: Int       // 0 = snag update, 1 = tower activity, else activity selection
) : Function5<Any?, Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?) {
        when (caseIndex) {
            0 -> {
                p1 as Snag
                val comment = p2 as String
                val attachment = p3 as String
                val checkedSnagStatus = p4 as String
                val isAddComment = p5 as Boolean

                val jallaLioFragment = owner as JallaLioFragment
                val snag = captured as Snag
                val viewModel = jallaLioFragment.jallaLioViewModel
                // The Ref is shared with SnagUpdateTask, so the completion callback sees the same
                // snag object that this branch mutates below.
                val observableObjectRef = Ref.ObjectRef<Snag>().also { it.element = snag }

                // Either a text comment or an attachment path is enough to create a Comment, and
                // an attachment is uploaded before the comment that refers to it is built.
                if (comment.isNotEmpty() || attachment.isNotEmpty()) {
                    if (attachment.isNotEmpty()) {
                        viewModel.awsUtil.uploadAttachment(attachment)
                    }
                    val snagRowList = snag.comments
                    val dateAndTimeUtils = viewModel.dateAndTimeUtils
                    val sessionManager = viewModel.preference
                    // The id pads the current comment count to two digits: snag S1 with 3 comments
                    // gets S1_CMT_03, and with 12 comments gets S1_CMT_12; a count of 100 or more
                    // gives three digits.
                    val snagComment = Comment(
                        "${snag.id}_CMT_${if (snagRowList.size < 10) "0" else ""}${snagRowList.size}",
                        attachment,
                        snag.attachmentType,
                        comment,
                        dateAndTimeUtils.locale,
                        dateAndTimeUtils.nowAsStored(false),
                        sessionManager.userName,
                        sessionManager.userId,
                        snag.id,
                        snag.activityId,
                        snag.unitId,
                        snag.blockId,
                        snag.propertyId,
                    )
                    snagComment.createTime = dateAndTimeUtils.nowAsStored(false)
                    // COMMENT_ADD is logged against the snag before the comment is appended to
                    // snag.comments.
                    viewModel.logOperation(
                        Operation.COMMENT_ADD.value,
                        snag,
                        snagComment
                    )
                    snag.comments.add(snagComment)
                    observableObjectRef.element = snag
                }

                // The status is trimmed and uppercased before it is stored, and a blank selection
                // leaves the snag's current status unchanged.
                val snagStatus = checkedSnagStatus.trim().uppercase(Locale.getDefault())
                // This check uses the raw, untrimmed checkedSnagStatus and compares it
                // case-sensitively with SnagStatus.CLOSE.value.
                val isWorkCompleted = checkedSnagStatus.equals(
                    SnagStatus.CLOSE.value, false
                )
                // True when dateClosed is null or empty, so no close date has been recorded yet.
                val isNotClosedYet = snag.dateClosed.isNullOrEmpty()

                if (snagStatus.isNotEmpty()) {
                    observableObjectRef.element!!.status = snagStatus
                }
                // When this update adds a comment to a snag whose tracker is at WORK_COMPLETE
                // (compared ignoring case), the tracker moves back to WORK_PROGRESS.
                if (isAddComment && SnagTrackerStatus.WORK_COMPLETE.value.equals(
                        observableObjectRef.element!!.trackerStatus, true
                    )
                ) {
                    observableObjectRef.element!!.trackerStatus = SnagTrackerStatus.WORK_PROGRESS.value
                }

                // dateClosed is set only on the first close, so closing an already closed snag
                // again keeps its original close date.
                if (isWorkCompleted && isNotClosedYet) {
                    observableObjectRef.element!!.dateClosed =
                        viewModel.dateAndTimeUtils.nowAsStored(false)
                }
                viewModel.logOperation(
                    Operation.SNAG_UPDATE.value,
                    observableObjectRef.element!!,
                    null
                )
                val currentSnag = observableObjectRef.element!!

                // saveSnag runs on the io scheduler and its completion and error callbacks run on
                // the ui scheduler. The chain is passed to RxBindings together with rxBinder.
                val completable = viewModel.projectRepository.saveSnag(currentSnag)
                val schedulerProvider = viewModel.rxSchedulerProvider
                RxBindings.bindCompletable(
                    completable.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnComplete(SnagUpdateCompleteAction(viewModel, observableObjectRef, 0))
                        .doOnError(SnagUpdateErrorConsumer(viewModel, 0)),
                    viewModel.rxBinder
                )
                // logSnagAction does not wait for the save to finish, and it receives the raw
                // status text with the action UPDATE.
                jallaLioFragment.activityDetailsViewModel.logSnagAction(
                    snag,
                    comment,
                    attachment,
                    checkedSnagStatus,
                    "UPDATE"
                )

            }

            1 -> {
                val description = p1 as String?
                val attachment = p2 as String?
                val commentID = p3 as String?
                val images = p4 as ArrayList<String>
                val type = p5 as HashMap<String?, String?>?

                val fragment = owner as AgendaTowerFragment
                val viewModel = fragment.towerViewModel
                val activity = captured as AgendaActivity

                // The ticket lookup is keyed by the agenda activity's id. On success
                // WorkProgressConsumer receives this call's images and commentID, and errors go to
                // TowerStateConsumer with index 1.
                val apiClient = viewModel.projectRepository.observeTicketsByUnit(activity.id)
                val schedulerProvider = viewModel.rxSchedulerProvider
                val existingSnags = apiClient.subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doOnSuccess(
                        WorkProgressConsumer<Any>(
                            images,
                            commentID,
                            viewModel
                        )
                    )
                RxBindings.bindSingle(
                    existingSnags
                        .doOnError(TowerStateConsumer(viewModel, 1)),
                    viewModel.rxBinder
                )

            }
            else -> {
                val snagStatus = p1 as String?
                val checkedSnagStatus2 = p2 as String?
                val remark = p3 as String?
                val images = p4 as ArrayList<String>
                val snagStatus1 = p5 as HashMap<String, Any>?

                val fragment = owner as ActivitySelectionFragment
                val payload = captured as Triple<*, *, *>
                val viewModel = fragment.viewModel

                // The Triple holds the activity, its activity type and an optional flag; a null or
                // false third value passes false. The eighth argument is always false.
                viewModel.startActivityFlow(payload.first as CouchbaseActivity, payload.second as ActivityTypeModel, remark, images, snagStatus, checkedSnagStatus2,snagStatus1, false,payload.third as Boolean? == true)
            }
        }
    }

}
