/*
 * Reacts to a task being opened, claimed or released on the ticket details screen, working through
 * the fragment's TicketDetailsViewModel. Opening selects the matching task in allTasks and shows
 * the task sheet with the fragment's listeners. Claim and release both change the assignee list on
 * the passed task and on its first match in tasks, save the passed task in the background, hand an
 * oplog to oplogInterface and post the tasks list. The local changes and the oplog happen straight
 * away, whether or not the save later fails.
 */
package taskui

import app.rx.bind
import app.ticket.details.ErrorConsumer
import app.ticket.details.IgnoreErrorConsumer2
import com.cytatec.handoff.models.oplog.ClaimUnclaimBundle
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.fetchStringifyUsernames

class TaskActionListener(private val fragment: TicketDetailsFragment) : TaskDocumentListener {

    override fun onTaskOpen(taskDocument: TaskDocument) {
        val requiredUsernames = taskDocument.candidateUsersList.size
        val usernames = taskDocument.assignee.size
        // Opening is skipped when there are several candidates, the assignee count equals the
        // candidate count and the current user is a candidate. For example, candidates [a, b],
        // assignees [a, b] and user a return here, while a single candidate always passes.
        if (requiredUsernames > 1 && (requiredUsernames == usernames && taskDocument.candidateUsersList.contains(
                taskDocument.currentUserId))) return
        val viewModel = fragment.viewModel
        val id = taskDocument.id
        // the last task with a matching id becomes the selected one
        for (task in viewModel.allTasks) {
            if (task.id == id) {
                viewModel.taskDocument = task
            }
        }
        // The sheet receives the task as it was passed in, not the one picked from allTasks above.
        fragment.navigationProvider.showTaskDocumentSheet(
           fragment.parentFragmentManager,
            taskDocument, fragment.fieldListener,
            fragment.fileListener,
            fragment.menuListener)
    }

    override fun onClaim(task: TaskDocument) {
        // Claiming makes the current user the only assignee, both here and on the first task in
        // tasks with the same id; when nothing matches, tasks is left unchanged.
        task.assignee = arrayListOf(fragment.viewModel.handoffPref.userId)

        val localTask = fragment.viewModel.tasks.firstOrNull { it.id == task.id }
        localTask?.let {
            it.assignee = arrayListOf(fragment.viewModel.handoffPref.userId)
            it.taskAssignee = fragment.viewModel.ticket?.fetchStringifyUsernames(it.assignee).toString()
        }

        // Errors are reported to handleError and logged, then turned into completion by
        // onErrorComplete so the chain ends without an error; rxBinder holds the subscription.
        fragment.viewModel
                .projectRepository
                .saveTaskDoc(task)
                .subscribeOn(fragment.viewModel.rxSchedulerProvider.io)
                .observeOn(fragment.viewModel.rxSchedulerProvider.mainThread)
                .doOnError(fragment.viewModel::handleError)
                .doOnError(ErrorConsumer.LOGGING)
                .onErrorComplete()
                .bind(fragment.viewModel.rxBinder)

        val bundle = ClaimUnclaimBundle(
                "claim_task",
                task.id.toString(),
                task.ticketId,
                task.projectId,
                moduleId = fragment.viewModel.moduleDocument?.id ?: "",
                userId = fragment.viewModel.handoffPref.userId
        )

        val oplog = Oplog(fragment.viewModel.generalUtils.generateId(), bundle)
        // The claim is recorded by passing the oplog, which has a freshly generated id, to
        // onOplogFailed.
        fragment.viewModel.oplogInterface.onOplogFailed(oplog)

        // postValue lets observers of taskDocumentsLive see the edited tasks list; the cast
        // expects tasks to be an ArrayList.
        fragment.viewModel.taskDocumentsLive.postValue(fragment.viewModel.tasks as ArrayList<TaskDocument>)
    }

    override fun onRelease(task: TaskDocument) {
        // Releasing puts the assignee list back to all candidate users, which is the state
        // onTaskOpen skips when there are several candidates and the user is one of them.
        task.assignee = task.candidateUsersList

        val localTask = fragment.viewModel.tasks.firstOrNull { it.id == task.id }
        localTask?.let {
            it.assignee = task.candidateUsersList
            it.taskAssignee = fragment.viewModel.ticket?.fetchStringifyUsernames(it.assignee).toString()
        }

        // Same save path as onClaim, except that errors go to IgnoreErrorConsumer2 instead of the
        // logging consumer.
        fragment.viewModel
                .projectRepository
                .saveTaskDoc(task)
                .subscribeOn(fragment.viewModel.rxSchedulerProvider.io)
                .observeOn(fragment.viewModel.rxSchedulerProvider.mainThread)
                .doOnError(fragment.viewModel::handleError)
                .doOnError(IgnoreErrorConsumer2)
                .onErrorComplete()
                .bind(fragment.viewModel.rxBinder)

        val bundle = ClaimUnclaimBundle("unclaim_task", task.id.toString(), task.ticketId,
                task.projectId,
                moduleId = fragment.viewModel.moduleDocument?.id ?: "",
                userId = fragment.viewModel.handoffPref.userId)

        val oplog = Oplog(
                fragment.viewModel.generalUtils.generateId(),
                bundle
        )
        fragment.viewModel.oplogInterface.onOplogFailed(oplog)

        fragment.viewModel.taskDocumentsLive.postValue(fragment.viewModel.tasks as ArrayList<TaskDocument>)
    }
}
