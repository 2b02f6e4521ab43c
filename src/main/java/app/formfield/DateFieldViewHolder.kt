/*
 * Binds one date form field to a text input. A field that cannot be edited is disabled and dimmed.
 * The hint is built from the label, an optional measurement type and a mandatory marker. The shown
 * text is the pending new value, or the stored one when there is none. Taps go to
 * FormFieldTapHandler in mode 0, which opens the date picker, and FormFieldCallback mode 0 writes
 * the picked date back.
 */
package app.formfield

import app.ui.binding.InputFormBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class DateFieldViewHolder(val binding: InputFormBinding) : FormFieldViewHolder(binding.root) {
    override fun bind(formFieldsList : List<FormFieldConfig>, formFieldClickListener: FormFieldAdapter.FormFieldClickListener){
        
        binding.editText.isEnabled = formFieldsList[absoluteAdapterPosition].fieldEditable
        if (!formFieldsList[absoluteAdapterPosition].fieldEditable) {
            binding.root.alpha = 0.5f
        }
        else {
            binding.root.alpha = 1.0f
        }
        val descriptionText = formFieldsList[absoluteAdapterPosition].description
        binding.label.text = descriptionText ?: ""

        // An input type of 0 keeps the soft keyboard from opening, so the value can only arrive
        // through the picker.
        binding.editText.inputType = 0

        var text = formFieldsList[absoluteAdapterPosition].label

        if (!formFieldsList[absoluteAdapterPosition].measurementType.isNullOrEmpty()) {
            // For example, label "Weight" with measurement type "kg" becomes "Weight [ kg ]". A
            // null or empty type leaves the label as it is.
            text = StringBuilder().append(text).append(" [ ").append(formFieldsList[absoluteAdapterPosition].measurementType).append(" ]").toString()
        }

        if (formFieldsList[absoluteAdapterPosition].isMandatory == true) {
            binding.inputLayout.hint = text + " *"
        }
        else {
            binding.inputLayout.hint = text
        }
        // newInputValue is preferred so an edit that is not yet saved survives when the row is
        // rebound.
        if (formFieldsList[absoluteAdapterPosition].newInputValue != null) {
            binding.editText.setText(formFieldsList[absoluteAdapterPosition].newInputValue)
        }
        else {
            binding.editText.setText(formFieldsList[absoluteAdapterPosition].inputValue)
        }

        binding.editText.setOnClickListener(FormFieldTapHandler(this, formFieldClickListener, formFieldsList, 0))


    }

}
