/*
 * Defines the four row holders of the work progress list as a sealed hierarchy, each wrapping one
 * view binding. Only the two photo holders carry a PhotoClickCallback, and their image taps are
 * forwarded to it.
 */
package app.callbacks3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import app.ui.binding.ImageTextPairBinding
import app.ui.binding.PairTextBinding
import app.ui.binding.TripleTextBinding

sealed class LogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class TextViewHolder(val binding: PairTextBinding) : LogViewHolder(binding.root)

    class CommentViewHolder(val binding: TripleTextBinding) : LogViewHolder(binding.root)

    class PhotoViewHolder(val binding: ImageTextPairBinding, val listener: PhotoClickCallback) :
        LogViewHolder(binding.root)

    class PhotoCommentViewHolder(val binding: DetailRowBinding, val listener: PhotoClickCallback)
        : LogViewHolder(binding.root)
}
