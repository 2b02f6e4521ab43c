/*
 * Shows a dialog that previews an image, loaded with Glide from a file path, in the preview_image
 * layout. Ok runs the caller's action and then closes the dialog.
 */
package app.ticket.details

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.cytatec.handoff.R

class ImagePreviewDialog(
    val context: Context,
) {
    fun show(filePath: String, action: () -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.preview_image, null)
        // The cast requires the root of preview_image to be a ConstraintLayout; any other root
        // type throws ClassCastException.
        val layout = view as ConstraintLayout
        Glide.with(context)
            .load(filePath)
            .into(layout.findViewById<ImageView>(R.id.preview_image_view)!!)
        AlertDialog.Builder(context).setView(layout).setPositiveButton(
            "Ok",
            ActionClickListener(action)
        ).setNegativeButton("Cancel", CancelClickListener())
            .show()
    }
}
