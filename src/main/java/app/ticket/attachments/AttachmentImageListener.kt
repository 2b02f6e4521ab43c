package app.ticket.attachments

import I.a_2
import a0.f
import android.graphics.drawable.Drawable
import android.view.View
import b0.h

/**
 * Shows or hides the extension label on the row this listener was built for.
 */
class AttachmentImageListener(private val viewHolder: AttachmentAdapter.AttachmentViewHolder) :
    f<Drawable> {

    /**
     * Reuses the extension label to show a duplicate-filename message instead of the preview.
     */
    override fun a(model: Any?, target: h<Drawable>) {
        viewHolder.binding.extensionLabel.visibility = View.VISIBLE
        viewHolder.binding.extensionLabel.text = "Multiple files with same filename found, check your Downloads folder"
    }

    override fun b(resource: Drawable?, model: Any?, target: h<Drawable?>?, dataSource: a_2?) {
        viewHolder.binding.extensionLabel.visibility = View.GONE
    }
}
