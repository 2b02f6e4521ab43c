/*
 * Routes taps on form rows through one View.OnClickListener that is chosen by mode. The
 * image-holder constructor fixes mode 1, and the attachment-holder constructor fixes mode 3, which
 * falls into the else branch. Mode 0 asks the listener to show a date picker and forwards the
 * picked value to FormFieldCallback mode 0. Mode 2 selects a single option, and the else branch
 * requests a photo upload for multi-photo fields.
 */
package app.formfield

import android.view.View
import app.callbacks.SwitchCallback
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.details.OptionsAdapter
import app.ticket.form.FormAdapter
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TicketFormField
import com.google.android.material.datepicker.MaterialDatePicker
import ui.formfield.FormFieldAdapter
import java.util.Date

class FormFieldTapHandler : View.OnClickListener {
    val owner: Any
    val listener: Any
    val fields: Any
    val mode: Int

    constructor(
        owner: ImageFieldViewHolder,
        formFieldsList: List<FormFieldConfig>,
        listener: FormFieldAdapter.FormFieldClickListener
    ) {
        this.owner = owner
        this.listener = listener
        this.fields = formFieldsList
        this.mode = 1
    }

    constructor(
        owner: Any,
        listener: Any,
        fields: Any,
        mode: Int
    ) {
        this.owner = owner
        this.listener = listener
        this.fields = fields
        this.mode = mode
    }

    constructor(
        formFieldsList: List<TicketFormField>,
        owner: AttachmentFieldViewHolder,
        listener: FormAdapter.FormFieldClickListener
    ) {
        this.owner = owner
        this.listener = listener
        this.fields = formFieldsList
        this.mode = 3
    }

    override fun onClick(view: View?) {
        when (this.mode) {
            0 -> {
                val dateFieldViewHolder = this.owner as DateFieldViewHolder
                var time = 0L
                val formClickListener = this.listener as FormFieldAdapter.FormFieldClickListener
                val formFieldsList = this.fields as List<FormFieldConfig>
                val binding = dateFieldViewHolder.binding
                // An empty field opens on today; otherwise the picker starts the day after the current value
                if (binding.editText.text.toString().length == 0) {
                    time = MaterialDatePicker.todayInUtcMilliseconds()
                } else {
                    // 86400000 ms is 24 hours. Text that Date(String) cannot parse throws an
                    // IllegalArgumentException here.
                    time = Date(binding.editText.text.toString()).time + 86400000
                }
                // The restricted range comes from the tapped field. The lambda builds a new
                // FormFieldCallback for each result, passing the same holder, list and listener.
                formClickListener.onDatePicked(time, formFieldsList[dateFieldViewHolder.absoluteAdapterPosition].restrictedRange,
                    { FormFieldCallback(dateFieldViewHolder, formFieldsList, formClickListener, 0).invoke(it) })
            }
            1 -> {
                this.owner as ImageFieldViewHolder
                this.fields as List<FormFieldConfig>
                this.listener as FormFieldAdapter.FormFieldClickListener
                this.owner.showAttachments(this.fields, this.listener)
            }
            2 -> {
                this.owner as OptionsAdapter
                this.listener as OptionsAdapter.OptionViewHolder
                this.fields as OptionValues
                // The adapter's selected position is set before the listener is called. The "id"
                // and "name" entries are converted with toString, so a missing key arrives as
                // "null".
                this.owner.selectedPosition = this.listener.absoluteAdapterPosition
                val pos = this.listener.absoluteAdapterPosition
                val data: HashMap<String, String> = hashMapOf("id" to this.fields.option["id"].toString(), "name" to this.fields.option["name"].toString())
                this.owner.listener?.onOptionSelected(data, pos)
            }
            else ->{
            this.fields as List<TicketFormField>
            this.owner as AttachmentFieldViewHolder
            this.listener as FormAdapter.FormFieldClickListener
            val field = this.fields[this.owner.absoluteAdapterPosition]
            val params = field.params
            // Only fields whose params exist and allow multiple files respond. For any other field
            // the tap does nothing.
            if (params != null && params.multiple) {
                this.listener.onPhotoUploadRequested(
                    this.fields[this.owner.absoluteAdapterPosition].readOnly,
                    this.fields[this.owner.absoluteAdapterPosition].name,
                    this.fields[this.owner.absoluteAdapterPosition].value as ArrayList<Any>?,
                    SwitchCallback(8, this.fields, this.owner as AttachmentFieldViewHolder)
                )
            }

            }
        }
    }
}
