package app.ticket.adapter

import android.text.InputType
import app.form.ClickListener
import app.media.ResourceProvider
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldMoreClickListener
import app.ui.binding.EditInputBinding
import com.cytatec.handoff.models.ticket.TicketFormField

class SelectFieldViewHolder(
    val binding: EditInputBinding,
    val resourceProvider: ResourceProvider
) : TicketFormViewHolder(binding.root) {
    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormFieldClickListener,
        formPhotoFieldClickListener: FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener) {

        // Reset first because holders are recycled; a chosen time (the field's value) is shown
        // again below.
        binding.inputEdit.setText("")
        field = formField[absoluteAdapterPosition]

        // readOnly rows are disabled and dimmed to half alpha.
        binding.inputEdit.isEnabled = !formField[absoluteAdapterPosition].readOnly

        if (formField[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
        } else {
            binding.root.alpha = 1f
        }

        // TYPE_NULL keeps the soft keyboard from editing the text; taps go through the
        // ClickListener below.
        binding.inputEdit.inputType = InputType.TYPE_NULL


        // Required fields get " *" on the hint, e.g. "Trade" becomes "Trade *".
        val name = if (formField[absoluteAdapterPosition].required) {
            "${formField[absoluteAdapterPosition].name} *"
        } else {
            formField[absoluteAdapterPosition].name
        }

        binding.inputLayout.hint = name

        if (formField[absoluteAdapterPosition].value is String) {
            binding.inputEdit.setText(formField[absoluteAdapterPosition].value as String?)
        }

        binding.inputEdit.setOnClickListener(ClickListener(
            2,
            this,
            formFieldClickListener
        ))

    }

    /** The bound row's field, which keeps the picked time. */
    private var field: TicketFormField? = null

    /** Shows the picked time as "hh:mm am" or "hh:mm pm", the form the time click parses back, and stores it on the field. */
    fun setTime(hour: Int, minute: Int) {
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        binding.inputEdit.setText(String.format(java.util.Locale.ENGLISH, "%02d:%02d %s", hour12, minute, if (hour < 12) "am" else "pm"))
        field?.value = binding.inputEdit.text.toString()
    }
}
