/*
 * Binds a dropdown form field. It shows the field's label and value, offers the field's prefill
 * entries as suggestions only when the field is editable, and attaches a FormTextChangeListener so
 * that typed changes are written back into the shared field list.
 */
package app.formfield

import android.widget.ArrayAdapter
import app.support.setTextChangeListener
import app.ui.binding.AutoCompleteFormBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class DropdownFormFieldViewHolder(val binding: AutoCompleteFormBinding) :
    FormFieldViewHolder(binding.root) {
    override fun bind(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener,
    ) {
        binding.apply {
            // Uses the unsaved newInputValue when it is set, and otherwise falls back to the
            // stored inputValue, so a value the user edited survives a rebind.
            val inputValue: CharSequence? = formFieldsList[absoluteAdapterPosition].newInputValue?.apply {
                formFieldsList[absoluteAdapterPosition].newInputValue
            } ?: formFieldsList[absoluteAdapterPosition].inputValue
            // An input type of 0 stops the soft keyboard from opening, so the field is filled by
            // picking from the dropdown.
            textviewItem.inputType = 0;

            label.text = formFieldsList[absoluteAdapterPosition].description ?: ""

            var labelText: String = formFieldsList[absoluteAdapterPosition].label ?: ""

            // Appends the unit in brackets; for example, label "Depth" with unit "mm" becomes
            // "Depth [ mm ]", and a mandatory field then shows "Depth [ mm ] *".
            if (formFieldsList[absoluteAdapterPosition].measurementType?.isNotEmpty() == true) {
                labelText =
                    StringBuilder().append(labelText).append(" [ ")
                        .append(formFieldsList[absoluteAdapterPosition].measurementType)
                        .append(" ]").toString()
            }

            var finalLabelText: String = if (formFieldsList[absoluteAdapterPosition].isMandatory == true) {
                labelText + " *"
            } else {
                labelText
            }

            inputLayout.hint = finalLabelText
            textviewItem.setText((inputValue ?: "").run { if (isEmpty()) "" else inputValue })

            val prefillData = formFieldsList[absoluteAdapterPosition].prefillData

            val prefillDataList = mutableListOf<String>()
            // Only editable fields get suggestions. A read-only field is disabled, shown at half
            // opacity and given an empty adapter.
            if (formFieldsList[absoluteAdapterPosition].fieldEditable) {
                inputLayout.isEnabled = true
                root.alpha = 1f;
                prefillData?.forEach {
                    prefillDataList.add(it)
                }


            } else {
                inputLayout.isEnabled = false
                root.alpha = 0.5f;
            }

            textviewItem.setAdapter(
                ArrayAdapter(
                    textviewItem.context,
                    R.layout.support_simple_spinner_dropdown_item,
                    prefillDataList
                )
            )
            // A new listener is attached on each bind, and it reads the holder's current adapter
            // position when it fires.
            textviewItem.setTextChangeListener(
                FormTextChangeListener(this@DropdownFormFieldViewHolder, formFieldsList, formFieldClickListener)
            )
        }
    }
}
