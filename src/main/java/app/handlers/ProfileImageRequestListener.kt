/*
 * Glide listener that switches the drawer header between the avatar and the divider when the
 * profile photo load ends. Both callbacks return false, so Glide still goes on to set the loaded
 * image, or its error handling, on the target.
 */
package app.handlers

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cytatec.handoff.project.screens.ProjectActivity

/** The drawer header's profile photo load: exactly one of the avatar and the divider stays visible. */
class ProfileImageRequestListener(private val activity: ProjectActivity) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // A failed load hides the avatar and leaves the divider in its place.
        activity.headerBinding.avatar.visibility = View.GONE
        activity.headerBinding.divider.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.headerBinding.avatar.visibility = View.VISIBLE
        activity.headerBinding.divider.visibility = View.GONE
        return false
    }
}
