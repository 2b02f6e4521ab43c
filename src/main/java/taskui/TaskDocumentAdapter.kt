/*
 * Shows each TaskDocument as a card with its name and an assignee chip, and shows or hides claim
 * and release links based on the candidate and assignee lists. Taps are debounced and go to the
 * listener: the card goes to onTaskOpen, the info text goes through TaskDocumentAction to onClaim,
 * and the footer goes to onRelease. Only one view type is used.
 */
package taskui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.support.toPascalCase
import app.ui.binding.CardTextBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.TaskDocument

class TaskDocumentAdapter(actionListener: TaskActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The TaskActionListener passed in is held as a TaskDocumentListener.
     */
    val listener: TaskDocumentListener = actionListener
    var data: List<TaskDocument> = ArrayList()
    inner class ViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = data[position]
        viewHolder.binding.subtitleText.text = item.name
        // A single assignee gets a visible chip with the pascal-cased taskAssignee; otherwise the
        // chip gets the plain chip background and empty text.
        if (item.assignee.size == 1) {
            viewHolder.binding.titleText.visibility = View.VISIBLE
            viewHolder.binding.titleText.setBackgroundResource(R.drawable.blue_rounded_background)
            viewHolder.binding.titleText.text = toPascalCase(item.taskAssignee)
        } else {
            viewHolder.binding.titleText.setBackgroundResource(R.drawable.chip_background)
            viewHolder.binding.titleText.text = ""
        }
        // Claim shows when several candidates are all assignees and the current user is one of
        // them, e.g. candidates [u1, u2], assignees [u1, u2], user u1.
        if (item.candidateUsersList.size > 1 && item.candidateUsersList.size == item.assignee.size && item.candidateUsersList.contains(item.currentUserId)){
            viewHolder.binding.infoText.visibility = View.VISIBLE
        } else {
            viewHolder.binding.infoText.visibility = View.GONE
        }
        // Release shows when the current user is the only assignee among several candidates, e.g.
        // candidates [u1, u2], assignees [u1], user u1; claim then stays hidden, since 1 ≠ 2.
        if (item.candidateUsersList.size > 1 && item.assignee.size == 1 && item.assignee.contains(item.currentUserId)){
            viewHolder.binding.footerText.visibility = View.VISIBLE
        } else {
            viewHolder.binding.footerText.visibility = View.GONE
        }
        // All three listeners are created again on each bind, so every rebind starts with fresh
        // debounce state.
        viewHolder.binding.footerText.setDebouncedClickListener {
            listener.onRelease(item)
        }
        viewHolder.binding.infoText.setDebouncedClickListener(TaskDocumentAction(this, viewHolder, item, 0))
        viewHolder.binding.cardView.setDebouncedClickListener {
            listener.onTaskOpen(item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bind = CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(bind)
    }
}
