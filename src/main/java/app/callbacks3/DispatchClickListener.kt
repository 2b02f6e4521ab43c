/*
 * Dispatches clicks the same way as ActionClickListener, by an integer type chosen at
 * construction, but with its own numbering and targets; for instance, the agenda fragment is code
 * 1 here rather than 2. Every branch casts owner and payload unchecked, so a mismatched pair
 * throws only on click.
 */
package app.callbacks3

import android.view.MenuItem
import android.view.View
import app.agenda.callbacks.ProjectAgendaFragment
import app.checklist.ChecklistDetailFragment
import app.dialog.BottomSheetFragment
import app.history.FileHistoryAdapter
import app.snag.AttachmentAdapter
import kotlin.jvm.internal.Ref

class DispatchClickListener(private val type: Int, private val owner: Any?, private val payload: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val viewHolder = owner as LogViewHolder.PhotoViewHolder
                val photoUrl = payload as String
                viewHolder.listener.onPhotoClick(photoUrl)
            }

            1 -> {
                val fragment = owner as ProjectAgendaFragment
                val menuItem = payload as MenuItem
                fragment.onMenuAction(menuItem)
            }

            2 -> {
                val fragment = owner as ChecklistDetailFragment
                val menuItem = payload as MenuItem
                fragment.optionsItemSelected(menuItem)
            }

            3 -> {
                // This is the snag AttachmentAdapter from the import; code 5 below names the
                // history one by its full package path.
                val adapter = owner as AttachmentAdapter
                val attachment = payload as String
                adapter.listener.onImageClicked(attachment)
            }

            4 -> {
                val adapter = owner as FileHistoryAdapter
                val attachmentRef = payload as Ref.ObjectRef<Map<String, String>>
                // The element is read when the click happens, so a value stored in the Ref after
                // the listener is built is the one passed on.
                val attachment = attachmentRef.element
                adapter.onClickListener.onResult(attachment as Map<String?, Any?>)
            }

            5 -> {
                val adapter = owner as app.history.AttachmentAdapter
                val attachment = payload as MutableMap<String, String>
                adapter.formPhotoFieldClickListener.onFieldValueChanged(attachment)
            }

            else -> {
                val action = owner as (BottomSheetFragment) -> Unit
                val sheet = payload as BottomSheetFragment
                action(sheet)
            }
        }
    }

}
