/*
 * Shows attachments as images in a RecyclerView, one image item per entry of the attachments list.
 * When an item is bound, its file name becomes a readable file under savePath if one exists, or
 * else the same name under a remote base address. Glide loads that path into the item's image, and
 * a tap passes the same path to the listener. Assigning attachments does not refresh the list by
 * itself.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.handlers.ProjectDataHelper
import app.ui.binding.ImageItemBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Attachment
import java.io.File

class AttachmentAdapter(
    val savePath: String,
    val listener: ProjectDataHelper?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var attachments = emptyList<Attachment>()

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image, parent, false).run {
                AttachmentViewHolder(ImageItemBinding.bind(this))
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val defaultImageUrl = "https://files.example/attachments/"
        // The cast holds because onCreateViewHolder only ever creates AttachmentViewHolder.
        val viewHolder = holder as AttachmentViewHolder
        val attachment = attachments[position];
        var path = ""

        // With an empty file name, path stays empty, so Glide and a later tap both receive an
        // empty string.
        if(attachment.fileName.isNotEmpty()){
            val file = File("$savePath${attachment.fileName}")
            // The remote address is used when the local file is missing, is a directory or can't
            // be read. savePath is joined to the name directly, so it must end with a separator.
            if(file.exists() && file.isFile && file.canRead())
                path = "$savePath${attachment.fileName}"
            else
                path = "$defaultImageUrl${attachment.fileName}";
        }


        Glide.with(viewHolder.binding.iconImage.context)
            .load(path)
            .into(viewHolder.binding.iconImage)
        viewHolder.binding.iconImage.setOnClickListener {
            listener?.openAttachment(path)
        }


    }

    inner class AttachmentViewHolder(
        val binding: ImageItemBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout)
}
