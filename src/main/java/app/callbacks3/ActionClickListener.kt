/*
 * Turns one View.OnClickListener class into several unrelated click handlers, picking the branch
 * from the integer type fixed at construction. Each branch casts owner and payload to the types it
 * expects and calls into that object, so all three arguments must be built as a matching set. A
 * wrong pairing surfaces as a ClassCastException only when the view is clicked.
 */
package app.callbacks3

import android.view.MenuItem
import app.ui.binding.InputButtonBinding
import android.view.View
import app.agenda.callbacks.ProjectAgendaFragment
import app.dialog.BottomSheetFragment
import app.history.AttachmentAdapter
import app.history.FileNameFragment
import selvavo.SelvaVoAdapter

class ActionClickListener(private val type: Int, private val owner: Any?, private val payload: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val viewHolder = owner as LogViewHolder.PhotoCommentViewHolder
                val photoUrl = payload as String
                viewHolder.listener.onPhotoClick(photoUrl)
            }

            1 -> {
                val adapter = owner as SelvaVoAdapter
                val photoUrl = payload as String
                adapter.listener?.onImageClicked(photoUrl)
            }

            2 -> {
                val fragment = owner as ProjectAgendaFragment
                val menuItem = payload as MenuItem
                fragment.onMenuAction(menuItem)
            }

            3 -> {
                val fragment = owner as FileNameFragment
                val extension = payload as String
                // The name is read from the input at click time. For example, 'report' with
                // extension 'pdf' becomes 'report.pdf' and '  notes ' becomes 'notes.pdf', while
                // 'a.b' gets the dot error and '   ' gets the generic one.
                val fileName = (fragment.binding as InputButtonBinding).inputEdit.text.toString()
                val isValid = fileName.isNotEmpty()
                        && !fileName.isBlank()
                        && !fileName.contains(".")

                if (isValid) {
                    val fullFileName = fileName.trim().toString()+ "." +extension
                    fragment.listener.onNameSelected(fullFileName)
                    fragment.dialog?.dismiss()
                } else if (fileName.contains(".")) {
                    (fragment.binding as InputButtonBinding).inputEdit.error = "Please enter a valid file name, '.' " +
                            "is not allowed"
                } else {
                    (fragment.binding as InputButtonBinding).inputEdit.error = "Please enter a valid file name"
                }
            }

            4 -> {
                val adapter = owner as AttachmentAdapter
                val attachment = payload as MutableMap<String, String>
                // view is asserted non-null here, so a null view throws.
                adapter.onFileAction(view!!, attachment, adapter.readOnly)
            }

            5 -> {
                val sheet = owner as BottomSheetFragment
                val action = payload as () -> Unit
                // Dismissal happens first and only when the sheet's params allow it; the action
                // runs either way.
                if (sheet.params.positiveDismissAllowed) sheet.dismiss()
                action()

            }

            else -> {
                // Codes other than 0 to 5 land here, with the roles of owner and payload reversed:
                // owner is the callback and payload is the sheet.
                val action = owner as (BottomSheetFragment) -> Unit
                val sheet = payload as BottomSheetFragment
                action(sheet)
            }
        }
    }

}
