/*
 * Glide request listener for one row's preview: on failure it shows the extension label with a
 * fixed message, and on success it hides that label again.
 */
package app.ticket.attachments

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AttachmentImageListener(private val viewHolder: AttachmentAdapter.AttachmentViewHolder) :
    RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        viewHolder.binding.extensionLabel.visibility = View.VISIBLE
        viewHolder.binding.extensionLabel.text = "Multiple files with same filename found, check your Downloads folder"
        // Returning false in both callbacks lets Glide still run its normal handling and update
        // the target itself.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        viewHolder.binding.extensionLabel.visibility = View.GONE
        return false
    }
}
