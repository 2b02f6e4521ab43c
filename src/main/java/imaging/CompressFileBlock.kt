package imaging

import android.content.Context
import app.image.ImageCompressor
import app.image.ImageList
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** compressFile's block: compresses file with the constraints preset adds. */
fun compressFileBlock(preset: (ImageList) -> Unit, context: Context?, file: File?): suspend CoroutineScope.() -> File =
    { ImageCompressor.compress(context!!, file!!, compressionPatch = preset) }
