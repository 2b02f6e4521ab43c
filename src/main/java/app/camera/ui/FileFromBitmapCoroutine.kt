/*
 * Writes a bitmap to a file as full-quality JPEG, then hands the file's path to the camera screen
 * on the main thread.
 */
package app.camera.ui

import android.graphics.Bitmap
import androidx.core.graphics.BitmapCompat
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveBitmapToFile(bitmap: Bitmap, file: File, activity: FBCameraXActivity) {
    val bos = ByteArrayOutputStream()
    // The whole JPEG is encoded into memory first, so the file is opened only after the bytes are
    // ready.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)

    val bitmapSize = (BitmapCompat.getAllocationByteCount(bitmap) / 1e6f).toString()

    try {
        FileOutputStream(file).use { fos ->
            fos.write(bos.toByteArray())
            fos.flush()
        }

        val fileSize = (file.length() / 1e6f).toString()
    } catch (e: IOException) {
        e.printStackTrace()
        // After a write failure the screen is never called and gets no path.
        return
    }

    // The activity is called on the main thread once the file is written.
    withContext(Dispatchers.Main) {
        activity.handleCapturedImage(file.absolutePath)
    }
}
