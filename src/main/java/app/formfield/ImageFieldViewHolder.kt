/*
 * Binds an image-attachment row in the form list to the FormFieldConfig at its adapter position.
 * The row has a non-typing text field, a label and hint, and a thumbnail icon. The thumbnail shows
 * the first attached image or a gallery icon, with a "+N" counter that prefers pending files over
 * saved ones. Taps on the text go to ClickHandler, and taps on the icon go to FormFieldTapHandler.
 * showAttachments opens the attachments screen and passes an AttachmentsChangedAction that writes
 * the result back into the same config and redraws this row.
 */
package app.formfield

import android.annotation.SuppressLint
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import app.agenda.ClickHandler
import app.ui.binding.InputImageBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class ImageFieldViewHolder(
    val binding: InputImageBinding
) :
    FormFieldViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    override fun bind(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener
    ) {

        binding.inputEdit.apply {
            // Input type 0 with touch focus off means no keyboard opens, so a tap reaches the
            // click listener instead.
            inputType = 0
            isFocusableInTouchMode = false
        }

        // Only an explicit false dims the row; a null fieldEditable shows it at full opacity.
        if(formFieldsList[absoluteAdapterPosition].fieldEditable == false){
            binding.root.alpha = 0.5f
        }else{
            binding.root.alpha = 1.0f
        }

        // A null description shows an empty label rather than the text "null".
        binding.labelText.text = formFieldsList[absoluteAdapterPosition].description?: ""

        // A recycled row shows the gallery icon again until its own field's image is loaded.
        Glide.with(binding.iconImage).clear(binding.iconImage)
        binding.iconImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        binding.iconImage.setImageResource(R.drawable.ic_small_gallery)
        // Check If Attached Image Exist that are already attached
        formFieldsList[absoluteAdapterPosition].firstImageAttached?.let {
            binding.iconImage.apply {
                // An empty firstImageAttached leaves the gallery icon.
                if (it.isNotEmpty()){
                    // Already exists
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    Glide.with(context).load(formFieldsList[absoluteAdapterPosition].firstImageAttached).into(this)
                }
            }
        }
        // Show counter if more than 1 image
        binding.helperText.visibility = View.GONE
        // Both parts of the counter are reset first because a recycled row may still show another
        // field's count.
        binding.helperText.text = ""
        // A non-null newImageFiles wins even when empty: an empty pending list shows no counter
        // and does not fall back to imageFiles. Four files show "+3".
        if(formFieldsList[absoluteAdapterPosition].newImageFiles != null){
            formFieldsList[absoluteAdapterPosition].newImageFiles.let {
                if (!it.isNullOrEmpty()){
                    if ((formFieldsList[absoluteAdapterPosition].newImageFiles?.size ?: 0) > 1) {
                        binding.helperText.visibility = View.VISIBLE
                        val additionText = "+${(formFieldsList[absoluteAdapterPosition].newImageFiles?.size ?: 0)-1}"
                        binding.helperText.text = additionText
                    }
                }
            }
        }else if (formFieldsList[absoluteAdapterPosition].imageFiles != null){
            formFieldsList[absoluteAdapterPosition].imageFiles.also {
                if (!it.isNullOrEmpty()){
                    if ((formFieldsList[absoluteAdapterPosition].imageFiles?.size ?: 0) > 1) {
                        binding.helperText.visibility = View.VISIBLE
                        val additionText = "+${(formFieldsList[absoluteAdapterPosition].imageFiles?.size ?: 0)-1}"
                        binding.helperText.text = additionText
                    }
                }
            }
        }

        // Stops the keyboard from switching to full-screen extract mode in landscape.
        binding.inputEdit.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // The hint is the label, then " [ unit ]" if a measurement type is set, then " *" if
        // mandatory: "Photo", "cm", mandatory gives "Photo [ cm ] *".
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
            ClickHandler(this, formFieldsList, formFieldClickListener, 1)
        )

        binding.iconImage.setOnClickListener(
            FormFieldTapHandler(this, formFieldsList, formFieldClickListener)
        )
    }
    /**
     * Opens the attachments screen with this row's current files and editability.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun showAttachments(
        formFieldsList: List<FormFieldConfig>,
        formFieldClickListener: FormFieldAdapter.FormFieldClickListener) {
        // Uses the same precedence as bind: pending files if any list is set, otherwise the saved
        // ones.
        val savedAttachments = if (formFieldsList[absoluteAdapterPosition].newImageFiles != null) {
            formFieldsList[absoluteAdapterPosition].newImageFiles
        } else {
            formFieldsList[absoluteAdapterPosition].imageFiles
        }
        val isFiledEditable = formFieldsList[absoluteAdapterPosition].fieldEditable
        // The screen gets a new ArrayList, while the action keeps the original list to compare
        // against. A null list sends an empty one and makes every returned result count as new.
        formFieldClickListener.onAttachmentsClicked(
            ArrayList(
                savedAttachments ?: ArrayList()
            ),
            isFiledEditable,
            AttachmentsChangedAction(
                initialImageFiles = savedAttachments,
                formFieldsList = formFieldsList,
                viewHolder = this,
                clickListener = formFieldClickListener
            )
        )
    }
}
