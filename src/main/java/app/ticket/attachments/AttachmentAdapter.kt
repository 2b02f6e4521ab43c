/*
 * Binds file attachments to RecyclerView rows, choosing each row's look by whether a file with the
 * attachment's name already exists in the public Downloads directory. Existing image files get a
 * Glide preview, other existing files show their extension, and missing files show a download
 * icon. Each bind writes downloadSuccess and downloadStatus back onto the attachment, so those
 * fields reflect disk state as of the row's last bind. Rows are created by looking up every child
 * view by id, and the click listeners set on each bind receive the adapter together with the
 * attachment, holder or Downloads path.
 */
package app.ticket.attachments

import com.cytatec.handoff.R
import android.content.Context
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.cytatec.handoff.models.ticket.FileAttachment
import databinding.AttachmentItemBinding
import app.jallalio.ui.ActionClickListener
import app.jallalio.ui.DispatchClickListener
import app.tasks2.TaskCallbackHolder
import app.callbacks3.ViewInflater
import java.io.File

class AttachmentAdapter(activity: FragmentActivity, val listener: TaskCallbackHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = activity

    /**
     * getItemCount and onBindViewHolder read this list directly, so adapter positions always refer
     * to its current contents.
     */
    var attachments: ArrayList<FileAttachment> = arrayListOf()

    override fun getItemCount(): Int {
        return attachments.size
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever returns AttachmentViewHolder.
        val viewHolder = holder as AttachmentViewHolder
        val attachment = attachments[i]
        viewHolder.binding.fileName.text = attachment.fileName
        val rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The check uses the file name alone, so for "report.pdf" any file at Downloads/report.pdf
        // counts as downloaded.
        val fileExists = File("${rootPath}/${attachment.fileName}").exists()
        val downloadStatus = viewHolder.binding.status
        val downloadIcon = viewHolder.binding.downloadIcon
        val extensionLabel = viewHolder.binding.extensionLabel
        val preview = viewHolder.binding.preview

        if (fileExists) {
            attachment.downloadSuccess = true
            attachment.downloadStatus = "downloaded"

            // The match is a case-sensitive substring test, so "image/jpeg" takes the preview
            // branch while "image/JPEG" does not.
            if (attachment.fileType.contains("jpeg", false) || attachment.fileType.contains("png", false) || attachment.fileType.contains("jpg", false)) {
                val previewFile = "${rootPath}/${attachment.fileName}"
                if (attachment.downloadSuccess == true) {
                    Glide.with(preview.context)
                        .load(previewFile)
                        .listener(AttachmentImageListener(viewHolder))
                        .into(preview)
                }
                preview.visibility = View.VISIBLE
                extensionLabel.visibility = View.GONE
            } else {
                // Non-image attachments show their file extension instead of a preview
                val extension = attachment.fileName.split(".").last { it.isNotEmpty() }
                extensionLabel.text = extension
                extensionLabel.visibility = View.VISIBLE
                preview.visibility = View.GONE
            }
            downloadStatus.text = attachment.downloadStatus
            downloadIcon.visibility = View.GONE
        } else {
            attachment.downloadSuccess = false
            // An empty status leaves the status text blank, so the download icon is the row's only
            // cue.
            attachment.downloadStatus = ""
            downloadStatus.text = attachment.downloadStatus
            downloadIcon.visibility = View.VISIBLE
            preview.visibility = View.GONE
            extensionLabel.visibility = View.GONE
        }
        // The progress bar is hidden on every bind, so a recycled row does not keep the previous
        // attachment's progress state.
        viewHolder.binding.progressBar.visibility = View.GONE

        // Listeners are set again on every bind so that a recycled row acts on its current
        // attachment, not on an earlier one.
        downloadIcon.setOnClickListener(ActionClickListener(this, attachment, viewHolder, 3))
        preview.setOnClickListener(DispatchClickListener(attachment, this, rootPath, 7))
        extensionLabel.setOnClickListener(app.handlers.ActionClickListener(this, 12))
    }
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(viewGroup, R.layout.item_ticket_attachment, viewGroup, false)
        // missingId always holds the id being looked up, so the exception below names the first
        // view the layout lacks.
        var missingId = R.id.attachment_download_icon
        val downloadIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.attachment_download_icon)
        if (downloadIcon != null) {
            missingId = R.id.attachment_preview
            val preview = ViewBindings.findChildViewById<ImageView>(view, R.id.attachment_preview)
            if (preview != null) {
                missingId = R.id.attachment_file_name
                val fileName = ViewBindings.findChildViewById<TextView>(view, R.id.attachment_file_name)
                if (fileName != null) {
                    missingId = R.id.attachment_status
                    val status = ViewBindings.findChildViewById<TextView>(view, R.id.attachment_status)
                    if (status != null) {
                        missingId = R.id.attachment_progress
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.attachment_progress)
                        if (progressBar != null) {
                            missingId = R.id.attachment_extension
                            val extensionLabel = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.attachment_extension)
                            if (extensionLabel != null) {
                                // The layout root must be a FrameLayout, or this cast throws
                                // ClassCastException.
                                val binding = AttachmentItemBinding(
                                    view as FrameLayout, downloadIcon, preview, fileName, status, progressBar,
                                    extensionLabel
                                )
                                return AttachmentViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the findChildViewById lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    inner class AttachmentViewHolder(val binding: AttachmentItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
