package app.snag

import android.view.View
import com.google.android.material.snackbar.Snackbar
import app.history.AttachmentAdapter as HistoryAttachmentAdapter
import app.ticket.details.FieldBindingHandler
import app.ticket.details.TicketDetailsFragment
import app.dialog.BottomSheetFragment

// The kind selects how target and payload are interpreted when the view is clicked.
class ClickDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0 to 3 pick a branch and every other value runs the bottom-sheet branch, so target
        // and payload must have the types that branch casts to or onClick throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val adapter = target as app.snag.AttachmentAdapter
                val bPath = payload as String
                adapter.listener.onDeleteImageClicked(bPath)
            }

            1 -> {
                val snackbar = target as Snackbar
                val listener = payload as View.OnClickListener
                // Snackbar's own action click (its internal lambda): the listener runs, then the
                // bar is dismissed.
                listener.onClick(v)
                snackbar.dismiss()
            }

            2 -> {
                val adapter = target as HistoryAttachmentAdapter
                val container = payload as Map<String, Any?>
                adapter.formPhotoFieldClickListener.onFieldValueChanged(container)
            }

            3 -> {
                val fragment = target as TicketDetailsFragment
                // FieldBindingHandler kind 1 passes its (due date text, changeable, field) triple.
                val selection = payload as Triple<*, *, *>
                // Only the first element is used, and it must be a String.
                fragment.navigationProvider.showDatePicker(
                    0L, selection.first as String, null,
                    FieldBindingHandler(fragment, 2),
                )
            }

            else -> {
                val fragment = target as BottomSheetFragment
                val runnable = payload as Function0<*>
                // The sheet is dismissed before the action runs, and only when its config asks for
                // it.
                if (fragment.params.positiveDismissAllowed) fragment.dismiss()
                runnable.invoke()
            }
        }
    }
}
