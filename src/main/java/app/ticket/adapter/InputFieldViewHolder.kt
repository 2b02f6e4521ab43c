/*
 * Binds a typed text-entry row of the ticket form. The field at this holder's
 * absoluteAdapterPosition sets the keyboard type, IME action, length limit and hint. Its value is
 * written back as text: decimals go through formatDecimal for grouping, and percentages get a
 * trailing sign. Taps and text changes go to handlers built with the integer code 6, this holder
 * and the whole field list.
 */
package app.ticket.adapter

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import app.callbacks.ViewCallbackRouter
import app.formfield.FormFieldClickHandler
import app.media.ResourceProvider
import app.support.setTextChangeListener
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldMoreClickListener
import app.ui.binding.TextInputBinding
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class InputFieldViewHolder(
    val binding: TextInputBinding,
    val resourceProvider: ResourceProvider
) : TicketFormViewHolder(binding.root) {

    var isFormatting: Boolean = false
    var cursorPosition: Int = 0

    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormFieldClickListener,
        formPhotoFieldClickListener: FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener
    ) {

        // Cleared first because holders are recycled; without this, a field with a null value
        // would show the previous row's text.
        binding.inputEdit.setText("")

        binding.inputEdit.isEnabled = !formFieldsList[absoluteAdapterPosition].readOnly

        if (formFieldsList[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
        } else {
            binding.root.alpha = 1f
        }

        if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.NUMERIC.type) {

            // Numeric fields accept a sign and a decimal point, integer fields only a sign, and
            // decimal fields only a decimal point. Percentage fields take no typing and no touch
            // focus.
            binding.inputEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            binding.inputEdit.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.inputEdit.isFocusableInTouchMode = true

        } else if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.INTEGER.type) {

            binding.inputEdit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            binding.inputEdit.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.inputEdit.isFocusableInTouchMode = true

        } else if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.DECIMAL.type) {

            binding.inputEdit.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            binding.inputEdit.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.inputEdit.isFocusableInTouchMode = true
        } else if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.TEXT.type) {

            binding.inputEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            binding.inputEdit.isFocusableInTouchMode = true
        } else if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.PERCENTAGE.type) {

            binding.inputEdit.inputType = InputType.TYPE_NULL
            binding.inputEdit.isFocusableInTouchMode = false
        }

        if (formFieldsList[absoluteAdapterPosition].value != null) {
            if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.DECIMAL.type) {
                // Decimal values are formatted for display, e.g. "1234.56" becomes "1,234.56";
                // every other type shows value.toString() as is.
                binding.inputEdit.setText(
                    formatDecimal(
                        formFieldsList[absoluteAdapterPosition].value.toString()
                    )
                )
            } else {
                binding.inputEdit.setText(formFieldsList[absoluteAdapterPosition].value
                    .toString())
            }
        }

        // Percentage values get " %" appended once: 15 becomes "15 %", while text that is empty or
        // already contains "%" is left alone.
        if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.PERCENTAGE.type &&
            binding.inputEdit.text != null && binding.inputEdit.text!!.isNotEmpty() &&
            binding.inputEdit.text != null && !binding.inputEdit.text!!.contains(
                "%",
                false
            )
        ) {
            binding.inputEdit.text?.append(" %")
        }

        // Only the three number types keep IME_ACTION_DONE; all others, including percentage and
        // text, replace it with the no-enter flag.
        if (formFieldsList[absoluteAdapterPosition].type !in listOf(
                TicketFormInputType.NUMERIC.type,
                TicketFormInputType.INTEGER.type,
                TicketFormInputType.DECIMAL.type
            )
        ) {
            binding.inputEdit.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
        }

        if (formFieldsList[absoluteAdapterPosition].type == TicketFormInputType.TEXT.type) {
            // Text fields cap input at 2000 characters, both in the counter and through a
            // LengthFilter that drops anything past the limit.
            binding.inputLayout.setCounterMaxLength(2000)
            binding.inputEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(2000)))
        }


        val name = formFieldsList[absoluteAdapterPosition].name

        // Runs after the text limit, so any field whose name contains "description", in any letter
        // case, ends up with 5000 instead, whatever its type.
        if (name.contains("description", true)) {
            binding.inputLayout.setCounterMaxLength(5000)
            binding.inputEdit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5000)))
        }

        binding.inputLayout.hint = if (formFieldsList[absoluteAdapterPosition].required) {
            "$name *"
        } else {
            "$name"
        }

        // Both handlers receive the full list and this holder rather than a single field, with the
        // same code 6.
        binding.inputEdit.setOnClickListener(FormFieldClickHandler(
            formFieldsList,
            this,
            formFieldClickListener,
            6
        ))

        binding.inputEdit.setTextChangeListener(
            ViewCallbackRouter(
                6,
                this,
                formFieldsList
            )
        )
    }

    /**
     * Returns the input unchanged when it is empty or not a valid BigDecimal, because the
     * exception is swallowed. Otherwise it formats the value with US separators, e.g. "-9876543.2"
     * gives "-9,876,543.2".
     */
    @SuppressLint("NewApi")
    fun formatDecimal(str: String): String {
        var result = str
        try {


            if (result.isEmpty()) return result

            val value = BigDecimal(result)
            val currencyFormat = NumberFormat.getInstance(Locale.US).apply {
                isGroupingUsed = true // Use thousands separator
                // The scale only caps the fraction digits; the minimum stays at its default, so
                // "1.50" (scale 2) is shown as "1.5".
                maximumFractionDigits = value.scale() // Keep the same number of decimals
            }
            result = currencyFormat.format(value)
        } catch (e: Exception) {

        }
        return result
    }

}
