/*
 * Runs one of two deferred actions on a fragment, chosen by kind, with arg and extra carrying that
 * action's data. Kind 0 records a get-started operation for the activity shown in
 * ActivityDetailsFragment. It builds an oplog from the comment text and the selected attachment
 * URLs, hands the oplog to the view model's oplog processor, and then reloads the activity so that
 * the loaded result and any error reach the view model's handlers. Any other kind uploads a file
 * from TicketDetailsFragment with the fragment's current query.
 */
package app.callbacks2

import app.base.BaseFragment
import app.rx.RxBindings
import com.cytatec.handoff.models.oplog.GetStartedOplogBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import taskui.TicketDetailsFragment
import java.io.File
import java.io.Serializable

class GetStartedAction(
    private val fragment: BaseFragment<*>,
    private val arg: Any?,
    private val extra: Serializable?,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activityDetailsFragment = fragment as ActivityDetailsFragment
                val commentText = arg as String
                val selectedUrls = extra as ArrayList<String>

                val viewModel = activityDetailsFragment.viewModel
                // A missing arguments bundle or key yields an empty id. That empty id is still
                // used both for the oplog and for the reload below.
                val activityId = activityDetailsFragment.arguments?.getString("ACTIVITY_ID") ?: ""
                val activity = viewModel.activity

                // The oplog is queued only when the view model already holds an activity. The
                // reload below runs either way.
                activity?.let {
                    // previous_oplog_key chains this operation to the activity's previous
                    // operation id, and current_stage records the node the activity was at.
                    val oplogBundle = GetStartedOplogBundle(
                        activity_id = activityId,
                        opAction = Operation.GET_STARTED.value,
                        current_user = viewModel.preference.getUserId(),
                        current_stage = it.currentNode,
                        unit_id = it.unitId,
                        get_start_comment = commentText,
                        get_start_attachment = selectedUrls,
                        previous_oplog_key = it.prevOperationId
                    )
                    val oplog = Oplog(
                        opId = viewModel.generalUtils.generateId(),
                        bundle = oplogBundle
                    )
                    viewModel.oplogProcessor.addOplog(oplog)

                }

                // Reload the activity in the background and deliver the result on the observing scheduler
                val activitySingle = viewModel.projectRepository.fetchActivity(activityId)
                    .subscribeOn(viewModel.rxSchedulerProvider.getIo())
                    .observeOn(viewModel.rxSchedulerProvider.getMainThread())
                // The success handler (kind 1) sees the loaded activity first. The error consumer
                // (kind 2) wraps that stage, so it receives load failures and also any exception
                // thrown by the success handler.
                val loadedSingle = SingleDoOnSuccess(activitySingle, ActivityResultHandler(viewModel, 1))
                RxBindings.bindSingle(
                    SingleDoOnError(loadedSingle, ActivityDetailsErrorConsumer(viewModel, 2)),
                    viewModel.rxBinder
                )
            }

            else -> {
                val ticketDetails = fragment as TicketDetailsFragment
                val file = arg as File
                // Only the pair's second string is passed to the upload. Its first string is not
                // read.
                val pair = extra as Pair<String, String>
                ticketDetails.uploadFile(file,
                    pair.second,ticketDetails.currentQuery)
            }

        }

    }
}
