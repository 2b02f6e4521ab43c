/*
 * Implements ResourceProvider by delegating every lookup to one Context. Colors, drawables and
 * fonts go through the AndroidX compatibility helpers, while strings, dimensions and display
 * metrics come from the context's Resources.
 */
package app.media

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.io.File

class ContextResourceProvider(
        private val context: Context
) : ResourceProvider {

    /**
     * Held as a field: getDimension, getString, getFormattedString and getDisplayMetrics2 all read
     * from this instance instead of calling context.resources again.
     */
    override val resources: Resources = context.resources

    override fun getColor(id: Int): Int =
            ContextCompat.getColor(context, id)


    override fun getFilesDir2(): File =
            context.filesDir

    override fun getDimension(id: Int): Float =
            resources.getDimension(id)

    override fun getAssets2(): AssetManager =
            context.assets

    override fun getDisplayMetrics2(): DisplayMetrics =
            resources.displayMetrics

    override fun getFormattedString(id: Int, vararg args: Any): String =
            resources.getString(id, *args)

    override fun getString(id: Int): String =
            resources.getString(id)

    /**
     * AppCompatResources gives null when the drawable cannot be loaded. That null becomes an
     * IllegalArgumentException with no message, so callers get either a non-null Drawable or an
     * exception.
     */
    override fun getDrawable(id: Int): Drawable =
            AppCompatResources.getDrawable(context, id) ?: throw IllegalArgumentException()

    /**
     * Unlike getDrawable, a null from ResourcesCompat is passed on to the caller.
     */
    override fun getFont(id: Int): Typeface? =
            ResourcesCompat.getFont(context, id)
}
