/*
 * Writes typed dropdown text into the field at the holder's position and marks whether it now
 * differs from the stored value. It then tells the listener whether editing may continue.
 */
package app.formfield

import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class FormTextChangeListener(
    val holder: DropdownFormFieldViewHolder,
    val formFields: List<FormFieldConfig>,
    val clickListener: FormFieldAdapter.FormFieldClickListener,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Text set while the view lacks focus, such as the setText done in bind, is ignored, so
        // only user edits count as changes.
        if (holder.binding.textviewItem.hasFocus()) {
            formFields[holder.absoluteAdapterPosition].newInputValue = text
            formFields[holder.absoluteAdapterPosition].isValueChanged =
                formFields[holder.absoluteAdapterPosition].inputValue != formFields.get(
                    holder.absoluteAdapterPosition
                ).newInputValue
            // Editing stays allowed unless some changed field has also exceeded its limit.
            clickListener.onEditingChanged(!formFields.any { it.isValueChanged && it.isLimitExceeded })
        }
    }
}
