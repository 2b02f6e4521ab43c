/*
 * Handles the result of the attachments screen for an image field row. It first checks whether the
 * returned list holds the same files as the list the screen was opened with, and returns early if
 * so. Otherwise it stores the list as the row's pending images, updates the "+N" counter, and
 * marks whether the field changed. It then rescans every field for a changed field over its limit,
 * reports the result through onEditingChanged, and redraws the thumbnail.
 */
package app.formfield

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class AttachmentsChangedAction(
    private val initialImageFiles: ArrayList<String>?,
    private val formFieldsList: List<FormFieldConfig>,
    private val viewHolder: ImageFieldViewHolder,
    private val clickListener: FormFieldAdapter.FormFieldClickListener
) : Function3<String, ArrayList<String>, Int, Unit> {
    override fun invoke(
        attachment: String,
        attachments: ArrayList<String>,
        index: Int
    ){
        // Compares the lists as sets in both directions, so order and duplicates are ignored; [a,
        // b] against [b, a] counts as the same. A null initial list is never the same, so every
        // callback then updates the row.
        val isSameList = initialImageFiles?. let { initialList ->
            attachments.containsAll(initialList) && initialList.containsAll(attachments)
        } ?: false
        if (isSameList) return

        formFieldsList[viewHolder.absoluteAdapterPosition].newImageFiles = attachments
        val newImagesSize = formFieldsList[viewHolder.absoluteAdapterPosition].newImageFiles?.size ?: 0
        viewHolder.binding.apply {
            if (newImagesSize > 1) {
                helperText.visibility = View.VISIBLE
                // Counts the files beyond the first shown in the thumbnail: three files give "+2".
                val additionText = "+${(formFieldsList[viewHolder.absoluteAdapterPosition].newImageFiles?.size ?: 0)-1}"
                helperText.text = additionText
            } else {
                helperText.visibility = View.GONE
            }
        }
        // Uses ArrayList equality, which is order-sensitive, unlike the set check above; [b, a]
        // against a saved [a, b] counts as a change.
        formFieldsList[viewHolder.absoluteAdapterPosition].isValueChanged =
            formFieldsList[viewHolder.absoluteAdapterPosition].newImageFiles != null &&
                    (formFieldsList[viewHolder.absoluteAdapterPosition].newImageFiles !=
                            formFieldsList[viewHolder.absoluteAdapterPosition].imageFiles)
        // Stays true unless some changed field also has isLimitExceeded; an empty field list
        // leaves it true.
        var isLimitReached = true
        for (item in formFieldsList) {
            if(item.isValueChanged){
                if(item.isLimitExceeded){
                    isLimitReached = false
                    break
                }
            }
        }
        clickListener.onEditingChanged(isLimitReached)
        viewHolder.binding.iconImage.let {
            // An empty attachment string shows the add-document drawable, centred and unscaled,
            // instead of an image.
            if (attachment.isNotEmpty()){
                it.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(it.context).load(attachment).into(it)
            }else{
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE
                Glide.with(it.context)
                    .load(it.context.resources.getDrawable(R.drawable.ic_add_pdf))
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(it)
            }

        }

    }
}
