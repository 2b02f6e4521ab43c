/*
 * Binds tickets into rows showing assignee, dates, status, priority, type and a new-ticket badge,
 * and passes a tapped row's ticket to the listener. Rows of submitted tickets are dimmed, and the
 * priority label is tinted from a fixed level-to-color table or reset to its starting colors. Each
 * view holder keeps those starting colors so a recycled row can be restored.
 */
package app.ticket.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TicketItemBinding
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.fetchStringifyUsernames

class TicketListAdapter(
   private val listener: TicketSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   /**
    * Filled by callers, who must notify the adapter themselves; nothing in this class changes it.
    */
   val tickets = mutableListOf<Ticket>()

   override fun getItemCount(): Int = tickets.size

   override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
   ): RecyclerView.ViewHolder {
      val binding = TicketItemBinding.inflate(
         LayoutInflater.from(parent.context), parent, false
      )
      return TicketViewHolder(binding)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Holds because onCreateViewHolder only creates TicketViewHolder.
      val viewHolder = holder as TicketViewHolder
      val ticket = tickets.get(position)

      viewHolder.run {
         binding.run {
            root.alpha =
               if (ticket.isSubmitted == true) 0.5f else 1f
            // Any exception while resolving names falls back to showing "--", the same as an empty
            // result.
            try {
               val resolveUser = ticket.fetchStringifyUsernames(ticket.assignee)
               if (resolveUser.isNotEmpty()) {
                  assignee.text = resolveUser
               } else {
                  assignee.text = "--"
               }
            } catch (e: Exception) {
               assignee.text = "--"
               e.printStackTrace()
            }

            lastUpdated.text = "Last updated: " + ticket.formattedLastUpdatedDate
            dueDate.text = ticket.formattedDueDate
            statusTitle.text = ticket.statusTitle
            priority.apply {
               text = ticket.formattedPriority
               // Tint the text and its compound drawables with the priority's color
               if (priorityColors().containsKey(ticket.priority)) {
                  // For priority L2 this parses "#E67700" and applies it to the text and, below,
                  // to each non-null compound drawable.
                  setTextColor(Color.parseColor(priorityColors()[ticket.priority]?.get("color")))
                  compoundDrawablesRelative.forEach { drawable ->
                     drawable?.setTint(Color.parseColor(priorityColors()[ticket.priority]?.get("color")))
                  }
               } else {
                  // Recycled rows may still carry a previous ticket's tint, so priorities outside
                  // the table restore the saved colors and clear drawable tints.
                  setTextColor(defaultPriorityTextColors)
                  compoundDrawablesRelative.forEach { drawable ->
                     drawable?.setTintList(null)
                  }
               }
            }
            layout.visibility =
               if (ticket.isNew == true) View.VISIBLE else View.GONE

            title.text = ticket.title
            typeName.text = ticket.typeName
            binding.root.setOnClickListener {
               listener.onTicketClick(ticket)
            }


         }
      }
   }

   inner class TicketViewHolder(internal val binding: TicketItemBinding) : RecyclerView.ViewHolder(binding.root) {
      /**
       * Read when the holder is built, before any bind recolors the label.
       */
      internal val defaultPriorityTextColors = binding.priority.textColors

      /**
       * Returns a freshly built map on every call, keyed by priority level.
       */
      fun priorityColors(): HashMap<String, HashMap<String, String>> {
         return hashMapOf(
            "L1" to hashMapOf("color" to "#C92A2A"),
            "L2" to hashMapOf("color" to "#E67700"),
            "L3" to hashMapOf("color" to "#1864AB"),
            "L4" to hashMapOf("color" to "#22B8CF"),
            "L5" to hashMapOf("color" to "#868E96")
         )
      }
   }

   interface TicketClickListener {
      fun onTicketClick(ticket: Ticket)
   }
}
