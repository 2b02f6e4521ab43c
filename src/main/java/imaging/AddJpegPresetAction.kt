/*
 * Adds a BitmapCompressor constraint to an image list, with JPEG format and the fixed arguments
 * 612, 816 and 80.
 */
package imaging

import android.graphics.Bitmap
import app.image.BitmapCompressor
import app.image.ImageList

val AddJpegPresetAction: (ImageList) -> Unit = { imageList ->
    imageList.constraint(BitmapCompressor(612, 816, Bitmap.CompressFormat.JPEG, 80));
}
