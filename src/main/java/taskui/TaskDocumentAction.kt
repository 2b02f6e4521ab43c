/*
 * Handles two callbacks and casts owner, holder and payload according to kind. Kind 0 passes the
 * task document to the adapter listener's onClaim. Any other kind edits the attachment list held
 * in owner from a map with a delete entry, a revise entry or both. It then writes the list back
 * into the form field at the holder's position, updates the icons and calls the holder's
 * onItemClick.
 */
package taskui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ticket.adapter.AttachmentFieldViewHolder
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.TicketFormField

// kind 0: claim click on a task card; otherwise: attachment delete/revise event of a form field
class TaskDocumentAction(
    val owner: Any?,
    val holder: RecyclerView.ViewHolder,
    val payload: Any?,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val adapter = owner as TaskDocumentAdapter
                val viewHolder = holder as TaskDocumentAdapter.ViewHolder
                val document = payload as TaskDocument
                viewHolder.absoluteAdapterPosition
                adapter.listener.onClaim(document)
            }
            else -> {
                val map = value as Map<*, *>
                val holder = holder as AttachmentFieldViewHolder
                // fields must follow the adapter's order, because the holder's position is used as
                // the index into it.
                val fields = payload as List<*>
                val documents = owner as ArrayList<Map<*, *>>?

                if (map.containsKey("delete")) {
                    // Removes every entry whose fileId equals the deleted item's fileId,
                    // duplicates included; a null item or a null fileId matches entries that have
                    // no fileId.
                    val item = map["delete"] as Map<*, *>?
                    val iterator = documents?.iterator()
                    while (iterator != null && iterator.hasNext()) {
                        if (iterator.next()["fileId"] == item?.get("fileId")) {
                            iterator.remove()
                        }
                    }
                    // Once the list is empty, the first icon is shown again and the other two are
                    // hidden.
                    if (documents!!.size == 0) {
                        holder.binding.secondIcon.visibility = View.GONE
                        holder.binding.thirdIcon.visibility = View.GONE
                        holder.binding.firstIcon.visibility = View.VISIBLE
                    }
                    (fields[holder.absoluteAdapterPosition] as TicketFormField).value = documents
                }
                // When both keys are present, revise runs after delete. Entries with the revised
                // fileId are removed and the revised map is appended, or an empty map if it is
                // null. For example, [A, B, C] revised by B2 with B's fileId becomes [A, C, B2].
                if (map.containsKey("revise")) {
                    val iterator = documents?.iterator()
                    while (iterator != null && iterator.hasNext()) {
                        val fileId = iterator.next()["fileId"]
                        if (fileId == (map["revise"] as Map<*, *>?)?.get("fileId")) {
                            iterator.remove()
                        }
                    }
                    if (documents != null) {
                        documents.add((map["revise"] as Map<*, *>?) ?: HashMap<Any?, Any?>())
                    }
                    (fields[holder.absoluteAdapterPosition] as TicketFormField).value = documents
                }
                // Runs for every map, including a map with neither key.
                holder.onItemClick(holder.absoluteAdapterPosition)
            }
        }
    }
}
