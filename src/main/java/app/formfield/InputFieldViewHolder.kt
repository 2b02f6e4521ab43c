/*
 * Binds a typed input row for numeric, text or percentage fields from the FormFieldConfig at its
 * adapter position. It sets the field's enabled state, opacity and keyboard type from the config,
 * and shows the pending value or else the original. Percentage values get a " %" suffix, and the
 * hint is built from label, unit and mandatory mark. The click handler and a FieldChangeHandler
 * text listener are attached last, so edits update the same config list. isWithinLimits is the
 * shared check FieldChangeHandler uses to decide whether editing may proceed.
 */
package app.formfield

import android.text.InputType
import android.view.inputmethod.EditorInfo
import app.support.setTextChangeListener
import app.ui.binding.InputFieldBinding
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import ui.formfield.FormFieldAdapter

class InputFieldViewHolder(
    val binding: InputFieldBinding
) : FormFieldViewHolder(binding.root) {

    override fun bind(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener
    ) {
        // A null fieldEditable disables the field, yet the row keeps full opacity, because only an
        // explicit false dims it.
        binding.inputEdit.isEnabled = formFieldsList[absoluteAdapterPosition].fieldEditable?: false

        if(formFieldsList[absoluteAdapterPosition].fieldEditable == false){
            binding.root.alpha = 0.5f
        }else{
            binding.root.alpha = 1.0f
        }

        binding.labelText.text = formFieldsList[absoluteAdapterPosition].description?:""

        if(formFieldsList[absoluteAdapterPosition].inputType == FormFieldInputType.NUMERIC.type){

            binding.inputEdit.apply {
                // Allows a decimal point and a minus sign, so values such as -2.5 can be typed.
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                imeOptions = EditorInfo.IME_ACTION_DONE
                isFocusableInTouchMode = true
            }

        }else if(formFieldsList[absoluteAdapterPosition].inputType == FormFieldInputType.TEXT.type){

            binding.inputEdit.apply {
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                isFocusableInTouchMode = true
            }

        }else if(formFieldsList[absoluteAdapterPosition].inputType == FormFieldInputType.PERCENTAGE.type){

            binding.inputEdit.apply {
                // Percentage fields take no keyboard input and cannot gain focus by touch, so taps
                // reach the click handler.
                inputType = InputType.TYPE_NULL
                isFocusableInTouchMode = false
            }

        }

        // A pending value, even an empty one, is shown over the original inputValue.
        if (formFieldsList[absoluteAdapterPosition].newInputValue != null) {
            binding.inputEdit.setText(formFieldsList[absoluteAdapterPosition].newInputValue)
        } else {
            binding.inputEdit.setText(formFieldsList[absoluteAdapterPosition].inputValue)
        }
        if (formFieldsList[absoluteAdapterPosition].inputType == FormFieldInputType.PERCENTAGE.type) {
            // Adds the suffix only to non-empty text without a "%": "50" becomes "50 %", while "50
            // %" and "" stay as they are.
            if (!binding.inputEdit.text.isNullOrEmpty() &&
                binding.inputEdit.text?.let { !it.contains("%", false) } == true) {
                binding.inputEdit.text?.append(" %")
            }
        }
        // Numeric fields keep the IME_ACTION_DONE set earlier; only other fields get this.
        if (formFieldsList[absoluteAdapterPosition].inputType != FormFieldInputType.NUMERIC.type) {
            binding.inputEdit.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
        if (formFieldsList[absoluteAdapterPosition].inputType == FormFieldInputType.TEXT.type) {
            // Matches the 2000-character limit that FieldChangeHandler enforces for text fields.
            binding.inputLayout.counterMaxLength = 2000
        }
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

        binding.inputEdit.setOnClickListener(
            FormFieldClickHandler(this, formFieldClickListener, formFieldsList, 1)
        )

        // Each bind attaches a new handler bound to this holder and list.
        binding.inputEdit.setTextChangeListener(
            FieldChangeHandler(
                viewHolder = this,
                formFieldsList = formFieldsList,
                clickListener = formFieldClickListener
            )
        )
    }

    companion object {
        @JvmStatic
        fun isWithinLimits(formFieldsList: List<FormFieldConfig>): Boolean {
            for (item in formFieldsList) {
                if (item.isValueChanged && item.isLimitExceeded) {
                    return false
                }
            }
            return true
        }
    }
}
