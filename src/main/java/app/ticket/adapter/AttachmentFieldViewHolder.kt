/*
 * Binds an attachment row of the ticket form: a text box that cannot be typed in, showing either
 * an attachment count or the first file's name and version, plus four icons. The icons appear or
 * hide depending on whether the field is read-only, allows multiple files and already holds files.
 * Every value comes from the field at this holder's absoluteAdapterPosition in the shared list.
 * The text box and each icon get their own click handler, built from the list and this holder and,
 * for some, one of the photo listeners and an integer code.
 */
package app.ticket.adapter

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import app.formfield.FormFieldActionHandler
import app.formfield.FormFieldClickHandler
import app.formfield.FormFieldTapHandler
import app.handoff.callbacks.MultiActionCallback
import app.media.ResourceProvider
import app.jallalio.ui.ActionClickListener
import app.jallalio.ui.DispatchClickListener
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldMoreClickListener
import app.ui.binding.InputIconsBinding
import com.cytatec.handoff.models.ticket.TicketFormField

class AttachmentFieldViewHolder(
        val binding: InputIconsBinding,
        val resourceProvider: ResourceProvider,
        val onItemClick: MultiActionCallback
    ) : TicketFormViewHolder(binding.root) {

    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormFieldClickListener,
        formPhotoFieldClickListener: FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener
    ) {

        // Holders are recycled, so drawables, input mode and text are reset before the current
        // field is applied; TYPE_NULL together with no touch focus keeps the keyboard from
        // opening.
        binding.inputEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        binding.inputEdit.inputType = InputType.TYPE_NULL
        binding.inputEdit.isFocusableInTouchMode = false
        binding.inputEdit.setText("")

        // Read-only rows are dimmed to half opacity and lose the first and fourth icons. The first
        // icon is shown again only in the editable branch, and the value branch below may still
        // hide it.
        if (formField[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
            binding.firstIcon.setVisibility(View.GONE)
            binding.fourthIcon.setVisibility(View.GONE)
        } else {
            binding.root.alpha = 1f
            binding.firstIcon.setVisibility(View.VISIBLE)
        }

        val params = formField[absoluteAdapterPosition].params

        // Multiple-file fields hide the second, third and fourth icons. Otherwise a non-empty
        // value list shows the second and third icons, hides the first, and shows the fourth only
        // when the row is editable; an empty or null value hides all three.
        if (params != null && params.multiple != null && params.multiple == true) {
            binding.thirdIcon.setVisibility(View.GONE)
            binding.secondIcon.setVisibility(View.GONE)
            binding.fourthIcon.setVisibility(View.GONE)
        } else if (!(formField[absoluteAdapterPosition].value as ArrayList<Any?>?).isNullOrEmpty() || formField[absoluteAdapterPosition].value as ArrayList<Any?>? != null && (formField[absoluteAdapterPosition].value as ArrayList<Any?>).size > 0
        ) {
            binding.thirdIcon.setVisibility(View.VISIBLE)
            binding.secondIcon.setVisibility(View.VISIBLE)
            binding.firstIcon.setVisibility(View.GONE)
            if (!formField[absoluteAdapterPosition].readOnly) {
                binding.fourthIcon.setVisibility(View.VISIBLE)
            }
        } else {
            binding.thirdIcon.setVisibility(View.GONE)
            binding.secondIcon.setVisibility(View.GONE)
            binding.fourthIcon.setVisibility(View.GONE)
        }

        binding.inputEdit.imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION


        if (formField[absoluteAdapterPosition].value != null) {
            val encodedItems: ArrayList<Any?> =
                formField[absoluteAdapterPosition].value as ArrayList<Any?>
            if (!encodedItems.isEmpty()) {
                if (formField[absoluteAdapterPosition].params != null && formField[absoluteAdapterPosition].params!!.multiple == true) {
                    // Multiple-file fields show only a count, e.g. three entries give "3
                    // attachments".
                    binding.inputEdit.setText(encodedItems.size.toString() + " attachments")
                } else {
                    // The first entry is read as a map. Its version may arrive as a Double, which
                    // is truncated, or as another value parsed from its string, so version 2.0
                    // with fileName "report.pdf" shows "report.pdf (v2)".
                    val extention: Int? = if ((encodedItems[0] as Map<*, *>).get("version") is Double)
                        ((encodedItems[0] as Map<*, *>).get("version") as Double?)!!.toInt()
                    else (encodedItems[0] as Map<*, *>).get("version")?.toString()?.toInt()
                    binding.inputEdit.setText((encodedItems[0] as Map<*, *>).get("fileName")
                        .toString() + " (v" + extention + ")")
                }
            }
        }

        binding.inputEdit.setOnClickListener(FormFieldTapHandler(formField, this, formFieldClickListener))

        // Required fields get a trailing asterisk in the hint, e.g. "Photos" becomes "Photos *".
        val name = if (formField[absoluteAdapterPosition].required) {
            "${formField[absoluteAdapterPosition].name} *"
        } else {
            formField[absoluteAdapterPosition].name
        }

        binding.inputLayout.hint = name

        binding.secondIcon.setOnClickListener(
            ActionClickListener(
                formField,
                this,
                formPhotoFieldClickListener,
                4
            ))

        binding.firstIcon.setOnClickListener(
            DispatchClickListener(
                formPhotoFieldClickListener,
                formField,
                this,
                9
            ))

        binding.thirdIcon.setOnClickListener(
            FormFieldActionHandler(
                formField,
                this,
                formPhotoFieldMoreClickListener
            ))


        binding.fourthIcon.setOnClickListener(
            FormFieldClickHandler(
                formField,
                this,
                formPhotoFieldClickListener,
                5
            ))
    }
}
