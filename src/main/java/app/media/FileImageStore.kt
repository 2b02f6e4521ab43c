/*
 * Manages image files in an AppImages folder beside the provider's files directory. It creates
 * uniquely named empty files, strips that folder from paths, chooses a local or remote location
 * for a stored name, decodes bitmaps upright using EXIF data, and copies content URIs into the
 * cache directory. Paths and the config asset all come from the ResourceProvider, so the image
 * folder follows whatever files directory it reports.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import splash.ArrayHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Properties

class FileImageStore(
        private val provider: ResourceProvider
) : ImageStore {

    /**
     * Recomputed on every access. A files directory of /x/files gives /x/AppImages/, and the
     * trailing slash lets a file name be appended directly.
     */
    override val imageDirectory: String
        get() = provider.getFilesDir2().parent + "/AppImages/"

    override fun toRelativePath(imagePath: String): String =
            if (imagePath.isNotEmpty()) {
                // replace removes every occurrence of the folder, not only a leading one. A path
                // outside the folder comes back unchanged.
                imagePath.replace(imageDirectory, "")
            } else imagePath

    override fun createImageFile(id: String, extension: String): String {
        // mkdirs creates the folder and any missing parents on first use. Its result is ignored,
        // so a failure surfaces at createNewFile.
        File(imageDirectory).apply { if (!exists()) mkdirs() }
        // Milliseconds are part of the name, so two calls in the same second still get different
        // names. The default locale decides how the digits are written.
        val timestamp = SimpleDateFormat(
                "yyyy-MM-dd_HH-mm-ss_SSS",
                Locale.getDefault()
        ).format(Date())
        // With id "42" and ".jpeg" this gives IMG_42_<timestamp>.jpeg. An empty id drops both the
        // id and its underscore.
        val filename = if (id.isEmpty()) "IMG_$timestamp$extension" else "IMG_${id}_$timestamp$extension"
        // createNewFile leaves an existing file of that name untouched and its false result is
        // ignored, so the path is returned either way.
        val file = File(imageDirectory + filename).apply { createNewFile() }
        return file.absolutePath
    }

    override fun getImageUrl(fileName: String): String {
        if (fileName.isNotEmpty()) {
            val file = File("${imageDirectory}$fileName")
            // The local path is used only for a readable regular file; otherwise the name is
            // appended to a fixed remote upload URL.
            return if (file.exists() && file.isFile && file.canRead()) {
                imageDirectory + fileName
            } else {
                "https://s3.ap-south-1.amazonaws.com/example-bucket/uploads/$fileName"
            }
        }
        // An empty name yields an empty string rather than a URL.
        return ""
    }

    override fun loadConfig(): Properties {
        val props = Properties()
        try {
            // use closes the asset stream even if load throws. A missing or unreadable asset is
            // only logged, leaving an empty Properties.
            provider.getAssets2().open("config.properties").use { props.load(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return props
    }

    override fun getMimeType(extension: String): String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"

    override fun decodeBitmap(path: String?): Bitmap? {
        // decode with sample size
        val originalBitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            // A sample size of 2 halves both dimensions, so a 4000x3000 image decodes as
            // 2000x1500.
            inSampleSize = 2
        })
        // rotate based on EXIF
        val matrix = Matrix()
        // If the EXIF data cannot be read, orientation falls back to -1. That matches no branch
        // and leaves the matrix as identity.
        val exif = try { ExifInterface(path!!) } catch (e: IOException) { e.printStackTrace(); null }
        val orientation = exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) ?: -1
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }
        // A file that fails to decode returns null. Otherwise the matrix is applied with
        // filtering, so a 2000x1500 image tagged rotate-90 comes back as 1500x2000.
        return originalBitmap?.let {
            Bitmap.createBitmap(
                    it, 0, 0,
                    it.width, it.height,
                    matrix, true
            )
        }
    }

    override fun copyUriToCache(context: ArrayHelper, uri: Uri): Pair<File, String?>? {
        val uriPath = uri.path ?: return null
        val pathParts = uriPath.split("/")
        val mimeType = context.contentResolver.getType(uri)
        // The resolver's MIME type picks the extension, for example image/png gives png. ext is
        // null when the type is unknown.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        // read the display name when the uri has a path
        val resolvedPath = uri.path?.let { File(it).absolutePath }
        // The display name comes from a resolver query. When the query returns no cursor, the raw
        // URI path is used instead.
        val displayName = resolvedPath?.let {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            if (cursor == null) {
                uri.path.toString()
            } else cursor.use {
                cursor.moveToFirst()
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
        // Without a display name, the last path segment plus the extension is used: a path ending
        // in 1234 with image/png becomes 1234.png.
        val filename = displayName ?: (pathParts.last() + (ext?.let { ".$it" } ?: ""))
        // keep only the last path segment so the copy stays inside the cache directory
        val cacheFile = File(context.cacheDir, File(filename).name).apply { createNewFile() }

        return try {
            // Copies in 8 KB chunks until read returns 0 or -1. If openInputStream gives null,
            // nothing is copied and the empty cache file is still returned.
            FileOutputStream(cacheFile).use { out ->
            context.contentResolver.openInputStream(uri)?.use { inp ->
                val buffer = ByteArray(8 * 1024)
                var read: Int
                while (inp.read(buffer).also { read = it } > 0) {
                    out.write(buffer, 0, read)
                }
            }
            out.flush()
            }
            Pair(cacheFile, ext)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
