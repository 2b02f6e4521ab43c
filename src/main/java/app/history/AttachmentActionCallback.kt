/*
 * Runs one of several actions, chosen by actionId, on a single value, and casts data, receiver and
 * context to whatever that action needs; every branch returns Unit. Action 0 adds a picked
 * attachment to an AttachmentDialogFragment, action 1 records a download result, action 2 checks
 * the rejection remarks, action 3 passes a renamed file's name on, and any other id runs an action
 * and closes a sheet. A cast that does not match the id throws ClassCastException.
 */
package app.history

import android.view.View
import app.dialog.BottomSheetFragment
import com.cytatec.handoff.models.FileRenameData
import com.cytatec.handoff.models.ticket.FileAttachment
import app.ui.binding.RecyclerListBinding
import app.dispatch.DispatchRunnable
import app.ticket.attachments.AttachmentsFragment
import handoff.dialog.HandoffDialogNavigator
import taskui.TicketDetailsFragment
import app.ticketrequest.DeferredAction

// Several callbacks in one class; actionId selects the one to run.
class AttachmentActionCallback(private val actionId: Int, private val receiver: Any?, private val context: Any?) :
    (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        return when (actionId) {
            0 -> {
                (data as ArrayList<Map<String, Any?>>).let {

                    // The copy becomes the fragment's list only when it had none; otherwise only
                    // its first map is appended. For example, two maps arriving while attachments
                    // is null leave attachments with two entries and add one to
                    // selectedAttachments. An empty list throws IndexOutOfBoundsException at
                    // newList[0].
                    val newList = it.toMutableList() as ArrayList<Map<String, Any?>>
                    if (((receiver as? AttachmentDialogFragment)?.let { (receiver as AttachmentDialogFragment).attachments }) == null){
                        (receiver as AttachmentDialogFragment).attachments = newList
                    }else ((receiver as AttachmentDialogFragment).attachments?.add(newList[0]))
                    (receiver as AttachmentDialogFragment).selectedAttachments.add(newList[0])
                    // Visibility follows attachments, while the title count below follows
                    // selectedAttachments.
                    if ((receiver as AttachmentDialogFragment).attachments.isNullOrEmpty()) {
                        ((receiver as AttachmentDialogFragment).binding as RecyclerListBinding).recyclerView.visibility = View.GONE
                        ((receiver as AttachmentDialogFragment).binding as RecyclerListBinding).subtitle.visibility = View.VISIBLE
                    } else {
                        ((receiver as AttachmentDialogFragment).binding as RecyclerListBinding).recyclerView.visibility = View.VISIBLE
                        ((receiver as AttachmentDialogFragment).binding as RecyclerListBinding).subtitle.visibility = View.GONE
                    }

                    ((receiver as AttachmentDialogFragment).binding as RecyclerListBinding).title.text =
                        "Attachments (${(receiver as? AttachmentDialogFragment)?.selectedAttachments?.size})"

                    (context as AttachmentAdapter).notifyDataSetChanged()
                    (receiver as? AttachmentDialogFragment)?.onAttachmentsChanged?.invoke((receiver as? AttachmentDialogFragment)?.selectedAttachments)
                }
                Unit
            }

            1 -> {
                (data as Boolean).let {
                    // The flag and status text are set before the update is posted; when the
                    // fragment has no activity, the runnable is not posted at all.
                    if (it) {
                        (receiver as FileAttachment).downloadSuccess = true
                        (receiver as FileAttachment).downloadStatus = "downloaded"
                    } else {
                        (receiver as FileAttachment).downloadSuccess = false
                        (receiver as FileAttachment).downloadStatus = "download failed"
                    }

                    (context as AttachmentsFragment).activity?.runOnUiThread(
                        DispatchRunnable(11, context, receiver)
                    )
                }
                Unit
            }

            2 -> {
                (data as BottomSheetFragment).let { dialog ->
                    (receiver as TicketDetailsFragment)
                    // The bare cast above smart-casts receiver, so the lines below read it as
                    // TicketDetailsFragment; context carries the button title.
                    val buttonTitle = context as String
                    val remarksString =
                        receiver.remarksMandatoryDialog.editText.text.toString()
                    // isBlank is also true for an empty string, so the blank check alone decides:
                    // "  " shows the message, and " ok " goes to the confirmation, whose lambda
                    // runs DeferredAction with the untrimmed remarks.
                    if (remarksString.isNotEmpty() && !remarksString.isBlank()) {
                        (receiver.navigationProvider.showConfirmation(
                            "Are you sure you want to reject?", dialog,
                            { DeferredAction(receiver, remarksString, buttonTitle, 1)() }
                        ))
                    } else (receiver.navigationProvider.showMessage("Remarks can't be empty/blank. Please fill remarks"))
                    Unit
                }
            }

            3 -> {
                (data as FileRenameData?).let {
                    (context as TicketDetailsFragment).viewModel.run {
                        (receiver as (String) -> Any?).invoke(it?.data?.fileName ?: "")
                        // A null FileRenameData or file name passes "" to the receiver, and
                        // refresh() runs after that call in either case.
                        refresh()

                    }
                }
                Unit
            }

            else -> {
                (data as BottomSheetFragment).let {
                    (receiver as () -> Any?).invoke()
                    // The receiver's action runs before the sheet is dismissed, and the
                    // navigator's dialog builder is reset last.
                    it.dismiss()
                    (context as HandoffDialogNavigator).dialogBuilder.reset()
                }
                Unit
            }
        }
    }
}
