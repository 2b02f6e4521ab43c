/*
 * Draws a list of attachment maps as card rows, newest entry first, and keeps no copy of the list:
 * the caller changes the same ArrayList and then calls notifyDataSetChanged, as
 * AttachmentDialogFragment and action 0 of AttachmentActionCallback do. Each row builds a download
 * URL from filePathName, customerId, fileId and version, and it loads that URL through Glide for
 * image types or shows the extension otherwise. Taps go to the form listeners, and the file menu
 * goes through onFileAction.
 */
package app.history

import com.cytatec.handoff.R
import app.ui.binding.CardItemBinding
import app.callbacks2.ActionDispatcher
import app.ticket.form.FormAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy as ImageCacheStrategy

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

/**
 * filePathName is the prefix of every download URL (the dialog passes its fieldId); a null
 * attachments list shows no rows.
 */
class AttachmentAdapter(
    val readOnly: Boolean,
    val attachments: ArrayList<Map<String, Any?>>?,
    val formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
    private val formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    val removeListener: OnRemoveListener,
    val replaceListener: OnReplaceListener,
    val filePathName: String,
    val customerId: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class AttachmentViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
       return  attachments?.size?:0

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // asReversed is a view, so with three maps position 0 reads index 2; the empty map is used
        // only when attachments is null.
        val item =
            attachments?.asReversed()?.get(position)
                ?: emptyMap<String, Any>()

        // A Double such as 3.0 becomes 3, and any other value goes through its text, so "3" gives
        // 3 while the text "3.0" throws NumberFormatException; a missing key gives null, which
        // shows as versionId=null and (vnull).
        val version: Int? = if(item.get("version") is Double) (item.get("version") as Double).toInt() else item.get("version")?.toString()?.toInt()


            val binding = (holder as AttachmentViewHolder).binding



            if (readOnly) binding.actionIcon.visibility = View.GONE else binding.actionIcon.visibility = View.VISIBLE


            /**
             * File Type
             */
            val isImage = item["fileType"].toString()
                .equals("jpeg", false) || item["fileType"].toString().equals("png", false) ||
                    item["fileType"].toString().equals("jpg", false)

            val urlv3 = "$filePathName/files/download/v3?customerName=$customerId&" +
                    "fileId=${item["fileId"]}&versionId=$version"

         // equals with ignoreCase false is case-sensitive, so only lowercase jpeg, png and jpg
         // count; a PNG file shows its extension text instead.
         if (isImage){
                binding.badgeIcon.visibility = View.VISIBLE
                binding.bodyText.visibility = View.GONE

                // ALL keeps both the downloaded original and the resized result in Glide's disk
                // cache, keyed by the full URL including versionId.
                Glide.with(binding.badgeIcon.context)
                    .load(urlv3)
                    .diskCacheStrategy(ImageCacheStrategy.ALL)
                    .into(binding.badgeIcon)
            } else {
                binding.badgeIcon.visibility = View.GONE
                // The extension set below is the last non-empty piece after splitting on dots:
                // report.pdf gives pdf, a.tar.gz gives gz, and a name with no dot gives empty
                // text.
                binding.bodyText.visibility = View.VISIBLE
            }


            // Extension of the file name: the last non-empty part after a dot
            binding.bodyText.text = if (item["fileName"].toString()
                    .split(".").size > 1 && (item["fileName"].toString()
                    .split(".").lastOrNull { it.length > 0 } ?: "").isNotEmpty()
            ) item["fileName"].toString()
                .split(".").lastOrNull { it.length > 0 } else ""


            // The span starts at the name's length, so only the version suffix is tinted; for
            // a.pdf (v3) it covers characters 5 to 10, the text " (v3)".
            val formattedText: String = "${item["fileName"]} (v${version})"
            val span = SpannableString(formattedText)
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        binding.titleText.context,
                        R.color.colorPrimaryDark10
                    )
                ), item["fileName"].toString().length, formattedText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.titleText.text = span

            //sub title
            binding.dateText.text = "${item["formattedDate"]}"


            // Badge and thumbnail taps both open the preview with the same URL that the image load
            // uses.
            binding.badgeIcon.setOnClickListener {

                when {
                    item != null -> {
                        formPhotoFieldClickListener.onPhotoPreview(urlv3)

                    }
                    else -> {}
                }

            }

            binding.thumbImage.setOnClickListener {

                when {
                    item != null -> {
                        formPhotoFieldClickListener.onPhotoPreview(urlv3)

                    }
                    else -> {}
                }

            }



            // A tap elsewhere on the card hands the whole map to onFieldValueChanged.
            binding.root.setOnClickListener {
                when {
                    item != null -> {

                        formPhotoFieldClickListener.onFieldValueChanged(item)

                    }
                    else -> {}
                }

            }

            // This menu call passes readOnly, so the menu opens disabled in read-only mode.
            binding.iconImage.setOnClickListener {
                when {
                    item != null -> {
                        onFileAction(it, item, readOnly)
                    }
                    else -> {}
                }
            }
            // The action icon is hidden when readOnly, so this menu call happens only while the
            // list is editable and keeps the default false.
            binding.actionIcon.setOnClickListener {
                when {
                    item != null -> {
                        onFileAction(it, item)
                    }
                    else -> {}
                }
            }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return AttachmentViewHolder(CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The file's actions menu; a deleted file leaves the list (removeListener), a revised one
     * replaces it (replaceListener). disabled is the menu's read-only flag (the more click,
     * callbacks3.ActionClickListener 4, passes readOnly).
     */
    fun onFileAction(anchor: View, item: Map<String, Any?>, disabled: Boolean = false) {
        // Each call hands the menu a new ActionDispatcher as its callback, holding this adapter
        // and the tapped map.
        formPhotoFieldMoreClickListener.onPhotoMoreClicked(anchor, item, disabled, ActionDispatcher(2, this, item))
    }

    interface OnRemoveListener {
        fun onRemove(item: Map<String, Any?>)
    }

    interface OnReplaceListener {
        fun onReplace(item: Map<String, Any?>)
    }


}
