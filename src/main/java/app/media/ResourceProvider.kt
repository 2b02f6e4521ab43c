/*
 * Abstracts Android resource, asset and file-directory lookups so that code such as FileImageStore
 * depends on this interface instead of a Context. The annotations state which kind of resource id
 * each method expects.
 */
package app.media

import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import java.io.File

interface ResourceProvider {
    @ColorInt
    fun getColor(@ColorRes id: Int): Int
    fun getString(@StringRes id: Int): String
    fun getFormattedString(@StringRes id: Int, vararg args: Any): String
    fun getAssets2(): AssetManager
    fun getFilesDir2(): File
    fun getDimension(@DimenRes id: Int): Float
    fun getDrawable(@DrawableRes id: Int): Drawable
    fun getFont(@FontRes id: Int): Typeface?
    fun getDisplayMetrics2(): DisplayMetrics
    val resources: Resources

    /** The name the count dialog calls for getFormattedString; a null argument is formatted as null. */
    fun formatString(@StringRes id: Int, vararg args: Any?): String = resources.getString(id, *args)
}
