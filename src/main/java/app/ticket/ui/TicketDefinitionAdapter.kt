/*
 * Shows each TicketDefinition as one text row and hands a tapped row's definition to the listener
 * through onDefinitionClick. The list is fixed at construction, so the item count is always its
 * size.
 */
package app.ticket.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextItemBinding
import com.cytatec.handoff.models.ticket.TicketDefinition

class TicketDefinitionAdapter(
   private val definitions: List<TicketDefinition>,
   val listener: TicketDefinitionSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   override fun getItemCount(): Int = definitions.size

   override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
   ): RecyclerView.ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      val binding =
         TextItemBinding.inflate(inflater, parent, false)
      return DefinitionViewHolder(binding)
   }

   override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // The cast holds because onCreateViewHolder builds a DefinitionViewHolder for every view
      // type.
      val viewHolder = holder as DefinitionViewHolder
      val definition = definitions[position]
      viewHolder.binding.nameText.text = definition.name
      // Set again on each bind so a recycled row reports the definition now at its position.
      viewHolder.binding.nameText.setOnClickListener {
         listener.onDefinitionClick(definition)
      }
   }


   inner class DefinitionViewHolder(val binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

   interface DefinitionClickListener {
      fun onDefinitionClick(ticketDefinition: TicketDefinition)
   }
}
