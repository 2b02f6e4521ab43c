/*
 * Shows comments in a RecyclerView, with one CommentItemBinding per row. The owner assigns
 * comments and then notifies the adapter. onBindViewHolder reads the list by position and marks
 * rows written by userId with the own icon and the action bar. It loads any attachment image with
 * Glide, using a readable file under savePath when there is one and the remote copy otherwise.
 * Taps on an attachment go to callbacks, if set.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActivityActions
import app.ui.binding.CommentItemBinding
import com.bumptech.glide.Glide
import com.cytatec.handoff.models.cb.Comment
import java.io.File

class CommentAdapter(
    val userId: String,
    val savePath: String,
    val callbacks: ActivityActions?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning this does not notify the adapter, so callers must call a notify method after
     * setting it.
     */
    var comments: List<Comment> = arrayListOf()

    override fun getItemCount(): Int {
        return comments.count()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CommentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // No sorting happens here; the list is shown in the order the caller supplied.
        val sortedList = comments
        val item = sortedList[position]

        val binding = (holder as CommentViewHolder).binding

        // Every visibility is reset before the checks, because a recycled holder keeps the state
        // of the row it last showed.
        binding.actionsLayout.visibility = View.GONE

        binding.otherIcon.visibility = View.GONE
        binding.ownIcon.visibility = View.GONE
        if(userId == item.userId) {
            binding.actionsLayout.visibility = View.VISIBLE
            binding.ownIcon.visibility = View.VISIBLE
        }
        else {
            binding.otherIcon.visibility = View.VISIBLE
        }

        val attachmentPath = item.attachment

        // image related: prefer the local copy, else the remote one
        val attachment = binding.attachmentImage
        // Together the two checks mean non-null and non-empty; a null or empty attachment hides
        // the image view.
        if(!attachmentPath.isNullOrEmpty() && attachmentPath.isNotEmpty()) {
            // savePath is joined with no separator, so it must end with one: "/data/a/" plus
            // "x.jpg" gives "/data/a/x.jpg".
            var attachmentLink = savePath + item.attachment

            val localFile = File(attachmentLink)
            // Falls back to the remote base when the local file is missing, is not a regular file
            // or cannot be read.
            if(!localFile.exists() || !localFile.isFile || !localFile.canRead()) {
                attachmentLink = "https://storage.example/attachments/" + item.attachment
            }
            Glide.with(attachment.context).load(attachmentLink).into(attachment)
            // The listener captures the chosen link, so a click opens the same source the image
            // was loaded from.
            attachment.setOnClickListener {
                callbacks?.onFileClick(attachmentLink)
            }
            attachment.visibility = View.VISIBLE
        }
        else {
            attachment.visibility = View.GONE
        }

        binding.dateText.text = item.readableDate
        binding.dateAltText.text = item.readableDate
        binding.commentText.text = item.commentText
        binding.nameAltText.text = item.userName
        binding.nameText.text = item.userName
    }

    inner class CommentViewHolder(val binding: CommentItemBinding):
        RecyclerView.ViewHolder(binding.root)
}
