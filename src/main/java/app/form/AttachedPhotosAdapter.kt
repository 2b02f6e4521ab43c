/*
 * Shows each attached photo name in a RecyclerView row and loads it with Glide from the local save
 * directory, or from a remote URL built from the same name when that file can't be read. Taps go
 * to a PhotoActionListener: the image passes the resolved path or URL, and the action button
 * passes the raw list entry for removal. The list is read on every bind and count but never
 * changed here.
 */
package app.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageButtonRowBinding
import com.bumptech.glide.Glide
import java.io.File

/**
 * Adapter listing attached photos, each with an optional remove button
 */
class AttachedPhotosAdapter(
    val attachedPhotos: ArrayList<String>,
    private val savePath: String,
    private val showRemove: Boolean,
    val itemListener: PhotoActionListener
) : RecyclerView.Adapter<AttachedPhotosAdapter.PhotoViewHolder>() {

    inner class PhotoViewHolder(val binding: ImageButtonRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Bind views, set image / action to views and init listeners
     */
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val binding = holder.binding
        val ctx: Context = binding.iconImage.context

        if (!showRemove) binding.actionButton.visibility = View.GONE
        var filePath: String = ""
        if (attachedPhotos[holder.absoluteAdapterPosition].isNotEmpty()) {
            // The local path is savePath plus the entry, e.g. "/photos/" plus "a.jpg" gives
            // "/photos/a.jpg", so savePath needs a trailing separator.
            val savePath = "${savePath}${attachedPhotos[holder.absoluteAdapterPosition]}"
            val file = File(savePath)

            // use the remote copy when the local file is not readable
            filePath = if (!(file.exists() && file.isFile && file.canRead())) {
                "https://storage.example/files/" + attachedPhotos[holder.absoluteAdapterPosition]
            } else savePath

            // An empty entry clears whatever Glide loaded into this recycled row, so a stale photo
            // is not shown.
            Glide
                .with(ctx)
                .load(filePath)
                .into(binding.iconImage)
        } else Glide.with(ctx).clear(binding.iconImage)

        /**
         * Captures filePath as resolved in this bind, so the tap reports the same source that was
         * loaded.
         */
        binding.iconImage.setOnClickListener { itemListener.onPhotoClicked(filePath) }
        binding.actionButton.setOnClickListener {
            // The position is read again at tap time, and NO_POSITION is ignored so the list is
            // never indexed with -1.
            holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { itemListener.onRemoveClicked(attachedPhotos[it]) }
        }
    }

    /**
     * Inflate item layout
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(
            ImageButtonRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = attachedPhotos.size

    interface PhotoActionListener {
        fun onPhotoClicked(file: String)
        fun onRemoveClicked(file: String)
    }
}
