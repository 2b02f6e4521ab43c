/*
 * Binds a signature field as a read-only text input with a preview image. The row is dimmed when
 * the field is not editable, and the hint gets a mandatory marker when needed. When a signature
 * file exists, the preview is loaded with Glide. Text taps go to DispatchClickListener mode 1 and
 * image taps go to FormFieldActionHandler mode 0. Each bind ends by reporting whether the whole
 * form can be saved.
 */
package app.formfield

import android.annotation.SuppressLint
import android.widget.ImageView
import app.jallalio.ui.DispatchClickListener
import app.ui.binding.ImageTextFormBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class SignatureFieldViewHolder(val binding: ImageTextFormBinding) : FormFieldViewHolder(binding.root) {
    @SuppressLint("SetTextI18n")
    override fun bind(formFieldsList : List<FormFieldConfig>, formFieldClickListener: FormFieldAdapter.FormFieldClickListener){
        var canSave: Boolean
        // Together with the next line, this stops the keyboard and touch focus, so the input only
        // acts as a tap target.
        binding.editText.inputType = 0
        binding.editText.isFocusableInTouchMode = false
        if (!formFieldsList[absoluteAdapterPosition].fieldEditable) {
            binding.root.alpha = 0.5f
        }
        else {
            binding.root.alpha = 1.0f
        }
        val descriptionText = formFieldsList[absoluteAdapterPosition].description
        binding.label.text = descriptionText ?: ""
        binding.editText.imeOptions = 1073741824
        if (formFieldsList[absoluteAdapterPosition].isMandatory == true) {
            binding.inputLayout.hint = formFieldsList[absoluteAdapterPosition].label+ " *"
        }
        else {
            binding.inputLayout.hint = formFieldsList[absoluteAdapterPosition].label
        }
        val signatureImage = binding.icon
        // A signature counts as present only when its file is set. The preview itself is loaded
        // from actualSignaturePath.
        if (formFieldsList[absoluteAdapterPosition].userSignature != null && formFieldsList[absoluteAdapterPosition].userSignature?.file != null) {
            binding.editText.setText("Signature Captured, click to re-sign")
            signatureImage.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(signatureImage.context).load(formFieldsList[absoluteAdapterPosition].userSignature?.
            actualSignaturePath).into(signatureImage)
        }
        else {
            binding.editText.setText("")
            // Clearing the image is needed because rows are recycled; otherwise a row without a
            // signature could keep showing an earlier row's image.
            Glide.with(signatureImage.context).clear(signatureImage)
        }

        binding.editText.setOnClickListener(DispatchClickListener(formFieldClickListener, formFieldsList, this, 1))
        signatureImage.setOnClickListener(FormFieldActionHandler(formFieldClickListener, formFieldsList, this, 0))
        
        if (formFieldsList[absoluteAdapterPosition].userSignature!=null &&
            formFieldsList[absoluteAdapterPosition].userSignature?.file != null) {
            // Any field with a signature file is marked changed on every bind and is never reset
            // here. This means it always takes part in the save check below.
            formFieldsList[absoluteAdapterPosition].isValueChanged = true

        }
        // The same check runs in FormFieldCallback mode 0: one changed field over its limit blocks
        // saving. Because it runs in bind, every rebind reports the state again.
        canSave = true
        for (field in formFieldsList) {
            if (field.isValueChanged && field.isLimitExceeded) {
                canSave = false
                break
            }
        }
        formFieldClickListener.onEditingChanged(canSave)
    }
}
