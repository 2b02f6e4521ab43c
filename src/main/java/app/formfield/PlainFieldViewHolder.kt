/*
 * Binds a read-only row whose value is set outside the keyboard, such as a time from
 * TimePickedAction. It shows the label, hint and current value from the FormFieldConfig at its
 * adapter position. Taps go to a DispatchClickListener.
 */
package app.formfield

import app.jallalio.ui.DispatchClickListener
import app.ui.binding.LabeledInputBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class PlainFieldViewHolder(
    val binding: LabeledInputBinding
) : FormFieldViewHolder(binding.root) {

    override fun bind(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener
    ) {

        // A null fieldEditable disables the field but leaves the row undimmed, since only an
        // explicit false lowers the alpha.
        binding.inputEdit.isEnabled = formFieldsList[absoluteAdapterPosition].fieldEditable ?: false

        if(formFieldsList[absoluteAdapterPosition].fieldEditable == false){
            binding.root.alpha = 0.5f
        }else{
            binding.root.alpha = 1.0f
        }

        binding.labelText.text = formFieldsList[absoluteAdapterPosition].description?:""

        // Input type 0 keeps the keyboard from opening, so a tap only runs the click listener.
        binding.inputEdit.inputType = 0
        var text = formFieldsList[absoluteAdapterPosition].label

        if(formFieldsList[absoluteAdapterPosition].measurementType?.isNotEmpty() == true){
            text += " [ " + formFieldsList[absoluteAdapterPosition].measurementType + " ]"
        }
        text = if(formFieldsList[absoluteAdapterPosition].isMandatory == true){
            "$text *"
        }else{
            text
        }

        binding.inputLayout.hint = text

        // A pending value, set for example by TimePickedAction, is shown in place of the saved
        // inputValue.
        if (formFieldsList[absoluteAdapterPosition].newInputValue != null) {
            binding.inputEdit.setText(formFieldsList[absoluteAdapterPosition].newInputValue)
        } else {
            binding.inputEdit.setText(formFieldsList[absoluteAdapterPosition].inputValue)
        }

        binding.inputEdit.setOnClickListener(
            DispatchClickListener(this, formFieldClickListener, formFieldsList, 2)
        )

    }
}
