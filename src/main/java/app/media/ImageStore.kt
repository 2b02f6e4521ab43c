package app.media

import android.graphics.Bitmap
import android.net.Uri
import splash.ArrayHelper
import java.io.File
import java.util.Properties

/**
 * Stores, locates and decodes the app's image files.
 */
interface ImageStore {
    /** Directory where app images are stored. */
    val imageDirectory: String

    /** Load config.properties from the app's assets. */
    fun loadConfig(): Properties

    /** Removes [imageDirectory] from a non-empty [imagePath]; an empty one is returned as-is. */
    fun toRelativePath(imagePath: String): String

    /** Create a timestamped image file, returns its absolute path. */
    fun createImageFile(id: String = "", extension: String = ".jpeg"): String

    /** Build the URL to load an image either from local storage or S3. */
    fun getImageUrl(fileName: String): String


    /** Look up the MIME type for a file extension, defaulting to "application/octet-stream". */

    fun getMimeType(extension: String): String

    /** Decode a bitmap from a file path, rotating according to its EXIF orientation. */
    fun decodeBitmap(path: String?): Bitmap?

    /**
     * Copies the given [uri] into cache, returns Pair(cachedFile, extension).
     * Returns null when the uri has no path or copying fails.
     */
    fun copyUriToCache(context: ArrayHelper, uri: Uri): Pair<File, String?>?
}
