/*
 * Suspends while the block built by compressFileBlock from the JPEG preset, context and file runs
 * on the IO dispatcher.
 */
package imaging

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun compressFile(context: Context?, file: File?) =
    withContext(
        context = Dispatchers.IO,
        block = compressFileBlock(AddJpegPresetAction, context, file)
    )
