/*
 * Fills the snag detail view model from a loaded snag and its activity, then decides which actions
 * the user may take. The input must be the Pair that SnagActivityZip builds. Labels, comments,
 * attachments and dates are published first, then the edit and read-only flags, then per-user
 * action permissions parsed from the activity's action map. For an open snag that passes the node
 * rules, a checkpoint log request is also started, and its result sets canReview through
 * CheckpointLogsConsumer.
 */
package app.attachments

import app.rx.bind
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.ActivityActionMapKeys
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.cb.SnagTrackerStatus
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The three constructor flags are fixed per instance. A true isEditable makes isReadOnly true and
 * skips all action parsing.
 */
class SnagDetailLoadConsumer(
    private val viewModel: SnagDetailViewModel,
    private val isSubmitted: Boolean,
    private val isCloseAllowed: Boolean,
    private val isEditable: Boolean
) : Consumer<Any> {
    override fun accept(t: Any) {
        // The unchecked cast throws ClassCastException if a non-Pair value reaches this consumer.
        // Wrong element types fail only later, on first use.
        val result: Pair<Snag, CouchbaseActivity> = t as Pair<Snag, CouchbaseActivity>
        // The timer starts before any field is set. The same key is passed to setUserProperty at
        // the end of the method.
        viewModel.analytics.startTimer("LOAD_SNAG_DETAIL_TIME_DELTA")

        viewModel.currentSnag = result.first
        viewModel.currentActivity = result.second

        // commentText and snagTitle use postValue, so they update later on the main thread. The
        // fields after them use value and update at once.
        viewModel.commentText.postValue("${viewModel.currentActivity.unitLabel} > ${viewModel.currentActivity.activityName}")
        viewModel.snagTitle.postValue(viewModel.currentSnag.description.orEmpty())
        viewModel.snagStatus.value = viewModel.currentSnag.inspectionItemTitle.orEmpty()
        viewModel.snagDateRaised.value = "${viewModel.currentSnag.roomName.orEmpty()} > ${viewModel.currentSnag.categoryTitle.orEmpty()}"
        // Any status that contains close, ignoring case, is shown as CLOSED. For example, closed
        // and Close both become CLOSED, while Open is shown as it is.
        if (viewModel.currentSnag.status.orEmpty().contains("close", true)) {
            viewModel.message.value = "CLOSED"
        } else {
            viewModel.message.value = viewModel.currentSnag.status.orEmpty()
        }
        // Only comments without a readable date are filled in. A comment with no createTime gets a
        // null readableDate.
        viewModel.currentSnag.comments.forEach { comment ->
            if (comment.readableDate.isNullOrEmpty()) comment.readableDate = when {
                comment.createTime != null -> viewModel.dateAndTimeUtils.formatCommentTime(comment.createTime!!)
                else -> null
            }
        }
        viewModel.comments.value = viewModel.currentSnag.comments
        viewModel.attachments.value = viewModel.currentSnag.attachmentV2

        // Closed snags show the closing date and other snags show the raised date. Each date falls
        // back to the sync timestamp when it is null or empty.
        if (viewModel.currentSnag.status.equals(SnagStatus.CLOSE.value, true)) {
            viewModel.snagDescription.value = viewModel.dateAndTimeUtils.formatDateField (
                when {
                    result.first.dateClosed != null && result.first.dateClosed!!.isNotEmpty() -> result.first.dateClosed
                    else -> result.first.syncUT
                }.toString()
            )
        } else {
            viewModel.snagDescription.value = viewModel.dateAndTimeUtils.formatDateField (
                when {
                    result.first.dateRaised != null && result.first.dateRaised!!.isNotEmpty() -> result.first.dateRaised
                    else -> result.first.syncCT
                }.toString()
            )
        }

        // This compare is case-sensitive, so any other value, including null or a different case,
        // counts as work in progress.
        if (viewModel.currentSnag.trackerStatus.equals(SnagTrackerStatus.WORK_COMPLETE.value, false)) {
            viewModel.workStatusLabel.value = viewModel.resourceProvider.getString(R.string.label_work_completed)
            viewModel.workComplete.value = true
        } else {
            viewModel.workStatusLabel.value = viewModel.resourceProvider.getString(R.string.label_work_in_progress)
            viewModel.workComplete.value = false
        }

        // Editing needs all three conditions: the activity is not tagged submitted (in any case),
        // isSubmitted is true and the snag is not closed. For example, an open snag on an
        // unsubmitted activity with isSubmitted true is editable.
        val isSnagEditable = (!viewModel.currentActivity.submitTag.equals("submitted", true) && isSubmitted && !viewModel.currentSnag.status.equals(SnagStatus.CLOSE.value, true))
        viewModel.canEdit.value = isSnagEditable
        // isReadOnly is true when isEditable is set or when editing is not allowed, so it is not
        // simply the inverse of canEdit.
        viewModel.isReadOnly.value = isEditable || !isSnagEditable

        // Action parsing runs only for an editable snag when isEditable is false. Otherwise
        // canClose and the other action flags are left untouched here.
        if (isSnagEditable && !isEditable) {
            // Multi-user action maps keep a separate action per user
            val actions = when {
                viewModel.currentActivity.currentActionMap.equals("multi-check", true) ||
                        viewModel.currentActivity.currentActionMap.equals("multi-fix", true) ||
                        viewModel.currentActivity.currentActionMap.equals("multi-ver", true) -> {
                    // If the user has no entry, the result is an empty string. That splits into
                    // one element and grants no actions.
                    viewModel.currentActivity.userActionMapV3?.get(viewModel.handoffPref.userId)?.action.orEmpty()
                }
                else -> {
                    viewModel.currentActivity.currentActionMap
                }
            }.split("|")
            // The part after the first | holds underscore-separated action keys. For example,
            // a|b_c yields the keys b and c, and a string with no | grants nothing.
            if (actions.size > 1) {
                val userActions = actions[1].split("_")
                if (!viewModel.currentSnag.status.equals(SnagStatus.CLOSE.value, true)) {
                    // The checkpoint log is fetched either when both isSubmitted and
                    // isCloseAllowed are true or when the activity's current node equals the
                    // snag's workflow node, and in either case only for an open snag.
                    if ((isSubmitted && isCloseAllowed) ||

                        viewModel.currentActivity.currentNode == viewModel.currentSnag.workFlowNode) {
                        if (viewModel.currentSnag.status.equals(SnagStatus.OPEN.value, true)) {
                            // The request runs on the io scheduler and delivers on the main
                            // thread. Success sets canReview through CheckpointLogsConsumer,
                            // failure resets canReview to false through ErrorResetConsumer, and
                            // the chain is handed to the view model's rxBinder.
                            viewModel.projectRepository.getCheckpointLog(viewModel.currentActivity.id, viewModel.currentSnag.rowId.orEmpty())
                                .subscribeOn(viewModel.rxSchedulerProvider.io())
                                .observeOn(viewModel.rxSchedulerProvider.mainThread)
                                .doOnSuccess(CheckpointLogsConsumer(viewModel, 0))
                                .doOnError(ErrorResetConsumer(viewModel, 0))
                                .bind(viewModel.rxBinder)
                        }
                    }
                    // Each action key can only set a flag to true. Flags that are already true are
                    // never cleared here, and unknown keys are ignored.
                    if (isSubmitted) {
                        userActions.forEach { action ->
                            when (ActivityActionMapKeys.getValue(action)) {
                                // Close (CL) is permitted unless the snag is for review.
                                // For review (FR) is permitted unless the snag is open.
                                ActivityActionMapKeys.KEY_CL -> if (!viewModel.currentSnag.status.equals(SnagStatus.FOR_REVIEW.value, true)) {
                                    viewModel.canClose.value = true
                                }
                                ActivityActionMapKeys.KEY_FR -> if (!viewModel.currentSnag.status.equals(SnagStatus.OPEN.value, true)) {
                                    viewModel.canMarkForReview.value = true
                                }
                                ActivityActionMapKeys.FOR_ELIMINATE -> viewModel.canDelete.value = true
                                ActivityActionMapKeys.KEY_HOLD -> viewModel.canHold.value = true
                                else -> Unit
                            }
                        }
                    }
                }
            }
        }
        // Because isAutoDelegate is text, toBoolean gives true only for true in any case, and
        // other text gives false.
        viewModel.autoDelegate.postValue(viewModel.currentActivity.isAutoDelegate.toBoolean())
        // These analytics calls run on every load, whether or not the action parsing ran.
        viewModel.analytics.logEventWithParams("SNAG_DETAIL_SCREEN", "LOAD_SNAG_DETAIL", mapOf("snagId" to viewModel.currentSnag.id))
        viewModel.analytics.setUserProperty("SNAG_DETAIL_SCREEN", "LOAD_SNAG_DETAIL_TIME_DELTA")
    }
}
