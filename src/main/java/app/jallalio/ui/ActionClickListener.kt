/*
 * Routes a click to one of five handlers picked by position; each casts the untyped first, second
 * and third arguments to the types that case expects. An adapter or dialog supplies the listener
 * or view model that receives the event, while the other two arguments carry the clicked item and
 * its holder or chip. Arguments that do not fit the position fail with a ClassCastException only
 * when the view is clicked.
 */
package app.jallalio.ui

import android.view.View
import app.notifications.ui.NotificationsAdapter
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.attachments.AttachmentAdapter
import app.ticket.form.FormAdapter
import app.ticket.location.LocationPickerDialog
import app.ui.about.CallbackDispatcher
import app.ui.about.ViewCallback
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.ticket.FileAttachment
import com.cytatec.handoff.models.ticket.TicketFormField
import com.google.android.material.chip.Chip

// Five click listeners sharing one class; branch on position.
class ActionClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val position: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                val adapter = first as JallaLioAdapter
                val holder = second as JallaLioAdapter.SnagViewHolder
                val snag = third as Snag
                // The holder's position is read at click time, so it reflects the list as it
                // stands when tapped.
                adapter.clickListener.onSnagPositionChanged(holder.absoluteAdapterPosition, snag)
            }
            1 -> {
                val adapter = first as NotificationsAdapter
                val notification = second as Notify
                val holder = third as NotificationsAdapter.NotificationViewHolder
                holder.absoluteAdapterPosition
                adapter.listener.onItemClick(notification)
            }
            2 -> {
                val dialog = first as LocationPickerDialog
                val block = second as LocationItem
                val chip = third as Chip
                val model = dialog.viewModel
                // The block is found by equality in the view model's list and removed, then
                // blocksHeld reports whether any remain, so removing the last block posts false.
                val index = model.blockItems.indexOf(block)
                model.blockItems.removeAt(index)
                model.blocksHeld.postValue(model.blockItems.isNotEmpty())
                // The chip is removed too, so the chip group matches the list.
                dialog.binding.chipGroup.removeView(chip)
            }
            3 -> {
                val adapter = first as AttachmentAdapter
                val attachment = second as FileAttachment
                val holder = third as AttachmentAdapter.AttachmentViewHolder
                // Both callbacks wrap the same holder and differ only in the integer passed to
                // them.
                adapter.listener.downloadAttachment(
                    attachment,
                    ViewCallback(holder, 17),
                    CallbackDispatcher(holder, 12),
                )
            }
            else -> {
                val fields = first as List<Any>
                val holder = second as AttachmentFieldViewHolder
                val listener = third as FormAdapter.FormPhotoFieldClickListener
                // The field at the holder's position must hold an ArrayList whose first element is
                // a map of photo data; a null value or an empty list makes no call.
                val field = fields[holder.absoluteAdapterPosition] as TicketFormField
                val existing = field.value
                if (existing != null) {
                    val values = existing as ArrayList<*>
                    if (values.isNotEmpty()) {
                        @Suppress("UNCHECKED_CAST")
                        val photos = values[0] as Map<String, Any?>
                        listener.onFieldValueChanged(photos)
                    }
                }
            }
        }
    }
}
