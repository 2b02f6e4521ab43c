package media

import android.content.Context
import imaging.compressFile
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Resizes a picked or captured image in place before it is uploaded (callbacks.CallbackDispatcher's
 * picker and camera results): the file at the path is compressed with the app's JPEG preset
 * (imaging.compressFile) and replaced by the result, then [onResized] runs on the main thread. A
 * failed compression leaves the file as it was and still runs [onResized].
 */
class ImageResizer(val context: Context) {

    fun resize(path: String, onResized: () -> Any?) {
        CoroutineScope(Dispatchers.Main).launch {
            val file = File(path)
            runCatching {
                val compressed = compressFile(context, file)
                if (compressed.absolutePath != file.absolutePath) compressed.copyTo(file, overwrite = true)
            }
            onResized()
        }
    }
}
