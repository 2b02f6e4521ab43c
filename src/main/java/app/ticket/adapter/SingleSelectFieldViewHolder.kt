/*
 * Shows a radio-style option list for a single-select field whose value is one option string. bind
 * marks an option selected when it equals the current value. The SingleSelectAdapter callback
 * stores the chosen name in the field, then resets every option's flag so that only the chosen
 * position stays selected, and redraws the list.
 */
package app.ticket.adapter

import app.ticket.form.FormAdapter
import app.ticket.form.RadioOptionAdapter as SingleSelectAdapter
import app.ui.binding.RecyclerTextListBinding
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TicketFormField

class SingleSelectFieldViewHolder(private val binding: RecyclerTextListBinding) :
    TicketFormViewHolder(binding.root) {

    /**
     * Kept as a property so that the selection callback can reach the adapter it was passed to.
     */
    internal lateinit var adapter: SingleSelectAdapter
    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        binding.recyclerView.isSelected = false
        if (formFieldsList[absoluteAdapterPosition].required) {
            binding.textView.text = formFieldsList[absoluteAdapterPosition].name.plus(" *")
        } else {
            binding.textView.text = formFieldsList[absoluteAdapterPosition].name
        }
        val options = ArrayList<OptionValues>()
        formFieldsList[absoluteAdapterPosition].options?.forEach {
            // Options are compared to the value by equality, so a value that matches no option
            // leaves every option unselected.
            if (formFieldsList[absoluteAdapterPosition].value != null && formFieldsList[absoluteAdapterPosition].value == it) {
                options.add(OptionValues(hashMapOf("id" to it, "name" to it), true))
            } else {
                options.add(OptionValues(hashMapOf("id" to it, "name" to it), false))
            }
        }
        adapter = SingleSelectAdapter(options, formFieldsList[absoluteAdapterPosition].readOnly,
            object : SingleSelectAdapter.OptionSelectListener {
                override fun onOptionSelected(position: Int, values: OptionValues) {
                    formFieldsList[absoluteAdapterPosition].value = values.option["name"]
                    // For example, choosing position 2 of four options sets the flags to false,
                    // false, true, false before all rows are redrawn.
                    adapter.options?.forEachIndexed { index, p ->
                        p.isSelected = (index == position)
                        adapter.options?.set(index, p)
                    }
                    adapter.notifyDataSetChanged()
                }

            })
        binding.recyclerView.adapter = adapter

    }
}
