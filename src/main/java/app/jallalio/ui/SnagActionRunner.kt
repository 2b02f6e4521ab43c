/*
 * Acts as a no-argument action whose caseIndex selects one of four flows, each casting owner and
 * captured to the types that flow needs. Case 0 deletes a snag: it logs the operation, updates or
 * drops the matching pending checkpoint, deletes the ticket, decrements the activity's open count
 * and saves the activity, with each write on the io scheduler and its callbacks on the ui
 * scheduler. Case 1 shows an anchored search prompt, and case 2 refreshes a ticket view model and
 * answers a Flutter method call. Any other index downloads the attachment described by a map.
 */
package app.jallalio.ui

import com.cytatec.handoff.R
import app.jallalio.ui.ViewModelTask as DeleteSnagListener
import androidx.fragment.app.FragmentActivity
import app.agenda.callbacks.ProjectAgendaFragment
import app.agenda.callbacks.ShowPromptAction
import app.agenda.callbacks.ObserverCallback as SnagDialogCancelAction
import app.callbacks.ActionListener
import app.handlers.ObserverCallback as ResultLogger
import app.rx.RxBindings
import app.ticket.ui.TicketFlutterFragment
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.oplog.Operation
import io.flutter.plugin.common.MethodChannel
import taskui.PermissionLambda
import app.network.MappingFunction
import taskui.TicketDetailsFragment

class SnagActionRunner(
    val caseIndex: Int,
    val owner: Any?,     // JallaLioFragment, ProjectAgendaFragment, TicketFlutterFragment or attachment map
    val captured: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val jallaLioFragment = owner as JallaLioFragment
                val snag = captured as Snag
                val viewModel = jallaLioFragment.jallaLioViewModel
                // The delete is logged before pendingOperations is searched and before any
                // repository call is made.
                viewModel.logOperation(
                    Operation.SNAG_DELETE.value,
                    snag,
                    null
                )
                val checkpointLogsList1 = viewModel.pendingOperations
                // The pending checkpoint is matched by the snag's rowId, not by its id. Each
                // element is cast to CheckpointLogs, so an element of another type throws.
                val checkpointdata = checkpointLogsList1.firstOrNull { (it as CheckpointLogs).checkpointId == snag.rowId }
                val checkpoint = checkpointdata as CheckpointLogs?
                val schedulerProvider = viewModel.rxSchedulerProvider

                if (checkpoint != null) {
                    // distinct snag ids of the checkpoint, including the deleted one
                    val mActivityLogsList =
                        arrayListOf<String?>().also {
                            it.addAll(checkpoint.snagIdList)
                        }.toMutableSet()
                    // Adding the deleted id makes the set size count the other snags as well. For
                    // example, ids [A, B] with A deleted give {A, B}, size 2, while [A] or an
                    // empty list give {A}, size 1.
                    listOf(snag.id).toCollection(mActivityLogsList)
                    if (mActivityLogsList.size > 1) {
                        // Other snags still belong to this checkpoint, so only this snag's id is
                        // removed and the checkpoint is saved again.
                        checkpoint.snagIdList = checkpoint.snagIdList - snag.id
                        val result = viewModel.projectRepository.saveCheckpointLogs(checkpoint)
                        RxBindings.bindCompletable(
                            result.subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .doOnComplete(ResultLogger())
                                .doOnError(JallaLioErrorConsumer(viewModel, 1)),
                            viewModel.rxBinder
                        )
                    } else {
                        // No other snag remains on the checkpoint, so saveTicketField receives the
                        // activity id and the snag's rowId, or an empty string when rowId is null.
                        val initPairUpdate = viewModel.activity.id.let {
                            viewModel.projectRepository.saveTicketField(
                                it,
                                snag.rowId?:""
                            )
                        }
                        RxBindings.bindCompletable(
                            initPairUpdate.subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                                .doOnComplete(ResultLogger())
                                .doOnError(
                                    JallaLioConsumer(
                                        viewModel,
                                        2
                                    )
                                ),
                            viewModel.rxBinder
                        )
                        // The checkpoint is removed from pendingOperations without waiting for
                        // saveTicketField to complete.
                        checkpointLogsList1.remove(checkpoint)
                    }
                }
                // The ticket is deleted by the snag's id whether or not a checkpoint matched.
                val initPairTicketDelete = viewModel.projectRepository.deleteTicket(snag.id)
                RxBindings.bindCompletable(
                    initPairTicketDelete.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnComplete(ResultLogger())
                        .doOnError(ViewModelConsumer(viewModel, 0)),
                    viewModel.rxBinder
                )

                // openSnagCount is decremented only when it is non-null; a null count stays null.
                viewModel.activity.snagFilterIds.remove(snag.id)
                viewModel.activity.openSnagCount =
                    viewModel.activity.openSnagCount?.minus(1)
                val doc = viewModel.activity
                val result = viewModel.projectRepository.saveActivityDoc(doc)
                // When the activity save completes, DeleteSnagListener runs with this snag.
                RxBindings.bindCompletable(
                    result.subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .doOnComplete(DeleteSnagListener(viewModel, snag, 0))
                        .doOnError(JallaLioErrorConsumer(viewModel, 0)),
                    viewModel.rxBinder
                )
                val jallaLio = snag
                val viewModel2 = jallaLioFragment.activityDetailsViewModel
                // The DELETE action is logged with empty comment, attachment and status strings.
                viewModel2.logSnagAction(jallaLio, "", "", "", "DELETE")
            }

            1 -> {
                val projectAgendaFragment = owner as ProjectAgendaFragment
                val fragmentActivity = captured as FragmentActivity
                val actionListener = projectAgendaFragment.navigationProvider
                val context = projectAgendaFragment.requireContext()
                // The prompt is anchored to the searchEdit view of the TabPagerBinding, and this
                // cast throws if the fragment's binding is of another type.
                val microphoneButton = (projectAgendaFragment.binding as TabPagerBinding).searchEdit
                val string = projectAgendaFragment.resources.getString(R.string.prompt_search_title)
                val string2 = projectAgendaFragment.resources.getString(R.string.prompt_search_description)
                val complete =
                    ShowPromptAction(projectAgendaFragment, fragmentActivity)
                val cancel = SnagDialogCancelAction(0)

                // ShowPromptAction runs when the prompt completes, and SnagDialogCancelAction(0)
                // runs when it is cancelled.
                ActionListener.ActionDefaults.showAnchoredDefault(
                    actionListener,
                    context,
                    microphoneButton,
                    string,
                    true,
                    string2,
                    2,
                    complete,
                    cancel
                )
            }

            2 -> {
                val ticketFlutterFragment= owner as TicketFlutterFragment
                val result= captured as MethodChannel.Result
                // refreshPending is cleared before refresh is called, and then the Flutter call is
                // answered with true. A MethodChannel.Result is meant to be answered only once.
                ticketFlutterFragment.projectViewModel.refreshPending = false
                ticketFlutterFragment.projectViewModel.refresh()
                result.success(true)
            }

            else -> {
                val attachments = owner as Map<String, Any?>
                val ticketDetailsFragment= captured as TicketDetailsFragment

                // version can arrive as a Double, so 2.0 becomes 2, or as another value parsed
                // from its text, so "3" becomes 3. A missing key gives null, and text that is not
                // an integer, such as "2.0", makes toInt throw NumberFormatException.
                val version = if (attachments["version"] is Double) {
                    (attachments["version"] as Double).toInt()
                } else {
                    attachments["version"]?.toString()?.toInt()
                }

                // fileName and fileId must be present as strings; a missing or non-string value
                // makes the cast throw.
                ticketDetailsFragment.viewModel.downloadFile(
                    ticketDetailsFragment.requireActivity(),
                    attachments["fileName"] as String,
                    attachments["fileId"] as String,
                    version,
                    MappingFunction(3),
                    PermissionLambda(ticketDetailsFragment, 2)
                )

            }
        }
    }

}
