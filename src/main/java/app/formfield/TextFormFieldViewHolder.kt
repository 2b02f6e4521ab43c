/*
 * Binds a date-time form field whose text is not typed but set by a picker. It shows the label
 * with its unit and mandatory mark, dims and disables read-only fields, and shows the edited value
 * if there is one, otherwise the stored value. Clicking the field starts the date and then time
 * picker flow through FormFieldClickHandler type 0.
 */
package app.formfield

import app.ui.binding.SearchInputBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class TextFormFieldViewHolder(val binding: SearchInputBinding) :
    FormFieldViewHolder(binding.root) {
    override fun bind(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener,
    ) {
        binding.apply {
            editText.isEnabled = formFieldsList[absoluteAdapterPosition].fieldEditable
            if (!formFieldsList[absoluteAdapterPosition].fieldEditable) {
                root.alpha = .5f;
            }else{
                root.alpha = 1f;
            }
            label.text = formFieldsList[absoluteAdapterPosition].description ?: ""
            // An input type of 0 keeps the soft keyboard closed, so a click opens the pickers
            // instead of typing.
            editText.inputType = 0
            var labelText: String = formFieldsList[absoluteAdapterPosition].label ?: ""
            if (formFieldsList[absoluteAdapterPosition].measurementType?.isNotEmpty() == true) {
                labelText = StringBuilder().append(labelText).append(" [ ")
                    .append(formFieldsList[absoluteAdapterPosition].measurementType)
                    .append(" ]").toString()
            }
            // Mandatory fields get a trailing " *"; for example, "Due [ h ]" becomes "Due [ h ]
            // *".
            labelText = if (formFieldsList[absoluteAdapterPosition].isMandatory == true) {
                labelText + " *"
            } else {
                labelText
            }
            inputLayout.hint = labelText
            val inputValue: CharSequence? =
                formFieldsList[absoluteAdapterPosition].newInputValue?.apply {
                    formFieldsList[absoluteAdapterPosition].newInputValue
                } ?: formFieldsList[absoluteAdapterPosition].inputValue
            editText.setText(inputValue)
            // The handler is created with this holder, which TimePickedCallback later uses to find
            // the field it writes.
            editText.setOnClickListener(
                FormFieldClickHandler(
                    this@TextFormFieldViewHolder,
                    formFieldClickListener,
                    formFieldsList,
                    0
                )
            )}
    }
}
