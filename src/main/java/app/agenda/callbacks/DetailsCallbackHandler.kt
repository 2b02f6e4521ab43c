/*
 * Acts as a one-argument callback in which kind picks one of four branches, and each branch casts
 * p1, owner and arg to its own types, so a mismatched combination throws ClassCastException. Kind
 * 0 shows a minute count on an agenda label, kind 1 reveals checklist menu actions, kind 2 stores
 * a captured signature, and any other kind applies a new ticket assignee, starts the update, logs
 * it and shows the name.
 */
package app.agenda.callbacks

import com.cytatec.handoff.R
import actions.AssigneeUpdateAction
import android.view.Menu
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.checklist.ChecklistDetailFragment
import app.checklist.ClickDispatcher
import app.formfield.SignatureFieldViewHolder
import app.rx.RxBindings
import app.jallalio.ui.SnagUpdateTask
import app.ticket.details.ErrorConsumer
import app.ticket.details.TicketDetailsFragment
import app.ui.about.ViewCallback
import app.ui.binding.TicketDetailsBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.TaskAssigneeChangeBundle
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable

/** Routes small callback lambdas (agenda / checklist / signature / ticket details) through one class.
 *  kind selects the handler. */
class DetailsCallbackHandler(
    private val kind: Int,
    private val owner: Any,
    private val arg: Any?,
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val min = p1 as Int
                val f = owner as ProjectAgendaFragment
                val e1 = arg as TextView
                // A null status or null first value compares unequal, and the match is
                // case-sensitive, so "online" also leaves the label's text and colour unchanged.
                val isOnline = f.projectViewModel.networkStatus.value?.first.equals("Online", ignoreCase = false)
                if (isOnline) {
                    e1.text = min.toString()
                    e1.setTextColor(
                        f.resourceProvider.getColor(R.color.neutral_default)
                    )
                }
            }
            1 -> {
                val flag = p1 as Boolean
                val f = owner as ChecklistDetailFragment
                val menu = arg as Menu
                // A true flag does nothing; every menu change and the observer below run only on
                // false.
                if (!flag) {
                    // Surrounding whitespace is ignored, so " 11 " also shows the certify,
                    // conditional-certify and reject actions instead of submit.
                    if (f.viewModel.unitActivity.currentNode.trim() == "11") {
                        menu.findItem(R.id.action_certify)?.isVisible = true
                        menu.findItem(R.id.action_conditional_certify)?.isVisible = true
                        menu.findItem(R.id.action_reject)?.isVisible = true
                    } else {
                        val item = menu.findItem(R.id.action_submit_checklist)
                        if (item != null) {
                            item.isVisible = true
                            // Taps on the submit item's action view go to ClickDispatcher kind 0;
                            // a menu without this item skips it entirely.
                            item.actionView?.setOnClickListener(ClickDispatcher(0, f, item))
                        }
                    }
                    // A null current action counts as empty, so the skip item stays hidden.
                    if ((f.viewModel.currentAction ?: "").contains("skp")) {
                        menu.findItem(R.id.action_skip)?.isVisible = true
                    }
                    if (f.viewModel.showActionItem) {
                        menu.findItem(R.id.action_item)?.isVisible = true
                    }
                    // Bound to the view lifecycle owner, so menu updates reach ViewCallback kind 2
                    // only while the fragment's view exists.
                    f.viewModel.menuUpdates.observe(
                        f.viewLifecycleOwner,
                        Observer { ViewCallback(menu, 2)(it) }
                    )
                }
            }
            2 -> {
                val saved = p1 as UserSignature
                val fields = owner as List<FormFieldConfig>
                val vh = arg as SignatureFieldViewHolder
                // With no file the text and icon keep their old state, yet the signature below is
                // still stored.
                if (saved.file != null) {
                    val binding = vh.binding
                    binding.editText.setText("Signature Captured, click to re-sign")
                    binding.icon.scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(binding.icon.context)
                        .load(saved.actualSignaturePath)
                        .into(binding.icon)
                }
                // The holder's adapter position must be a valid index into the field list; the
                // stored copy takes file, timestamp and message from the saved signature.
                fields[vh.absoluteAdapterPosition].userSignature =
                    UserSignature(saved.file, saved.timeStamp, saved.message)
            }
            else -> { // user picked as the new assignee
                // Values go through toString, so a missing "id" or "name" becomes the text "null".
                val map = p1 as HashMap<String, Any>
                val f = arg as TicketDetailsFragment
                val selection = owner as Pair<*, *>
                // A non-empty value must also be an ArrayList whose first element is a String;
                // null or empty gives "" as the previous assignee.
                val previous = selection.first as Collection<*>?
                val previousId = if (previous != null && !previous.isEmpty()) {
                    (selection.first as ArrayList<*>)[0] as String
                } else {
                    ""
                }

                val vm = f.ticketDetailsViewModel
                val newUserId = map["id"].toString()
                // With no ticket this is skipped, and the ticket id below becomes "".
                vm.ticket?.assignee = arrayListOf(newUserId)
                val ticketId = vm.ticket?.id ?: ""
                // The unit stream is flat-mapped into AssigneeUpdateAction kind 6, so nothing runs
                // until the subscription below.
                val ticketSource = vm.projectRepository.observeUnit(ticketId)
                val update = SingleFlatMapCompletable(ticketSource, AssigneeUpdateAction(6, newUserId, vm))
                val schedulers = vm.rxSchedulerProvider
                // Kept in the view model's binder so the pending update can be disposed with it.
                RxBindings.bindCompletable(
                    update.subscribeOn(schedulers.getIo())
                        .observeOn(schedulers.getMainThread())
                        .doOnComplete(SnagUpdateTask(vm, newUserId, 1))
                        .doOnError(ErrorConsumer.LOGGING),
                    vm.rxBinder
                )

                // record the assignee change in the operation log
                val prefs = vm.handoffPref
                val projectId = prefs.getProjectId()
                val documentId = vm.moduleDocument?.id ?: ""
                val currentTicketId = vm.ticket?.id ?: ""
                // Only the first task id is logged; a null ticket or a null or empty task list gives "".
                val taskId = vm.ticket?.taskList?.getOrNull(0) ?: ""
                val userId = prefs.getUserId()
                val bundle = TaskAssigneeChangeBundle(
                    projectId, documentId, currentTicketId, taskId, "update_task",
                    previousId, newUserId, userId
                )
                val oplog = Oplog(opId = vm.generalUtils.generateId(), bundle = bundle)
                // Added without waiting for the update, so the entry exists even if the update
                // later fails.
                vm.oplogInterface.addOplog(oplog)

                (f.binding as TicketDetailsBinding).assigneeText.text = map["name"].toString()
            }
        }
    }
}
