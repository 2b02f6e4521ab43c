/*
 * Shows each attachment as an image tile in a RecyclerView. Each bind works out a display path,
 * loads it with Glide, and attaches click handlers that carry that path to the tile and its action
 * button. A delete click on the action button reaches the listener through ClickDispatcher kind 0.
 */
package app.snag

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageButtonBinding
import selvavo.ActionHandler
import app.callbacks3.DispatchClickListener
import app.callbacks3.ViewInflater
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Attachment
import java.io.File

class AttachmentAdapter(val savePath: String, val listener: ActionHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list calls no notify method, so the shown tiles refresh only when one is
     * called elsewhere.
     */
    var attachments: List<Attachment> = emptyList()

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachmentViewHolder = holder as AttachmentViewHolder
        val attachment = attachments[position]

        val fileName = attachment.fileName

        var pathToDisplay = ""
        if (fileName.length > 0) {
            // Prefer the locally saved copy, otherwise load it from the remote store.
            val file = File("$savePath$fileName")
            // Example: savePath "/files/img/" and name "a.jpg" give "/files/img/a.jpg" when that
            // file exists and is readable; otherwise the name is appended to a fixed remote URL
            // prefix. savePath is joined directly to the name, so it needs its own trailing
            // separator.
            if (file.exists() && file.isFile && file.canRead()) {
                pathToDisplay = savePath + fileName
            } else {
                pathToDisplay = "https://s3.ap-south-1.amazonaws.com/example-bucket/attachments/" + fileName
            }
        }

        with(attachmentViewHolder.binding) {
            Glide.with(iconImage.context).load(pathToDisplay).into(iconImage)
            iconImage.setOnClickListener(
                DispatchClickListener(
                    3,
                    this@AttachmentAdapter,
                    pathToDisplay
                )
            )
            actionButton.setOnClickListener(ClickDispatcher(0, this@AttachmentAdapter, pathToDisplay))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ImageButtonBinding.bind(ViewInflater.inflate(parent, R.layout.layout_image_button, parent, false))
        return AttachmentViewHolder(binding)
    }

    inner class AttachmentViewHolder(val binding: ImageButtonBinding) :
        RecyclerView.ViewHolder(binding.root)
}
