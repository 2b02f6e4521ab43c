/*
 * Converts an untyped callback value according to type before forwarding it to action. Types 0, 1
 * and 3 cast it to Int, type 2 takes the FileRenameData's data.fileName or "" when any part is
 * null, and any other type casts it to View. A mismatched value throws at the cast, and a null
 * action drops the value.
 */
package app.form

import android.view.View
import com.cytatec.handoff.models.FileRenameData
import com.cytatec.handoff2.screens.camera.FBCameraXActivity

class ValueActionAdapter(
    private val type: Int,
    private val action: ((Any?) -> Unit)?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (type) {

            0 -> {
                action?.invoke(value as Int)
            }

            1 -> {
                action?.invoke(value as Int)
            }

            2 -> {
                val name =
                    (value as FileRenameData?)
                        ?.data
                        ?.fileName
                        ?: ""

                action?.invoke(name)
            }

            3 -> {
                action?.invoke(value as Int)
            }

            else -> {
                val dummy = FBCameraXActivity.CAMERA_PERMISSIONS

                action?.invoke(value as View)
            }
        }
    }
}
