/*
 * Shows a checkbox-style option list for a multi-select field and keeps the field's value in sync
 * with the checked options. bind builds one OptionValues per option string, using the string as
 * both id and name, and marks it selected if it appears in the current value. It then installs a
 * fresh MultiSelectAdapter whose callback adds names to, or removes them from, one shared selected
 * list.
 */
package app.ticket.adapter

import app.ticket.form.FormAdapter
import app.ticket.form.CheckboxOptionAdapter as MultiSelectAdapter
import app.ui.binding.RecyclerTextBinding
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TicketFormField

class MultiSelectFieldViewHolder(
    private val binding: RecyclerTextBinding,
    formFieldClickListener: FormAdapter.FormFieldClickListener
) : TicketFormViewHolder(binding.root) {

    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        binding.recyclerView.isSelected = false
        // When the value is null, a new list is used, and it is written into the field only once
        // an option is toggled. Otherwise the field's own list is mutated in place.
        val selected: ArrayList<String> =
            if (formFieldsList[absoluteAdapterPosition].value == null) ArrayList() else formFieldsList[absoluteAdapterPosition].value as ArrayList<String>
        if (formFieldsList[absoluteAdapterPosition].required) {
            binding.textView.text = formFieldsList[absoluteAdapterPosition].name.plus(" *")
        } else {
            binding.textView.text = formFieldsList[absoluteAdapterPosition].name
        }
        val options = ArrayList<OptionValues>()
        formFieldsList[absoluteAdapterPosition].options?.forEach {
            // Selection is matched by string equality, so repeated option strings are all shown
            // checked together.
            options.add(OptionValues(hashMapOf("id" to it, "name" to it), selected.contains(it)))
        }
        val adapter = MultiSelectAdapter(
            options,
            formFieldsList[absoluteAdapterPosition].readOnly,
            object : MultiSelectAdapter.OptionCheckListener {
                override fun onOptionChecked(values: OptionValues) {
                    if (values.isSelected) {
                        // A missing name falls back to an empty string, so "" is what gets added
                        // or removed.
                        selected.add(values.option["name"] ?: "")
                        formFieldsList[absoluteAdapterPosition].value = selected
                    } else {
                        selected.remove(values.option["name"] ?: "")
                        formFieldsList[absoluteAdapterPosition].value = selected
                    }
                }
            })
        binding.recyclerView.adapter = adapter

    }
}
