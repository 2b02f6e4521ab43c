package app.results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ticketrequest.DeferredAction
import app.ticketrequest.NewRequestFragment
import java.io.File
import java.io.IOException

/**
 * The new-request form's document picker result: the picked document is copied into the app's
 * cache under its name and uploaded as the form's attachment (DeferredAction 0). A cancelled pick
 * or an unreadable document uploads nothing. kind names the launcher.
 */
class PickerResultCallback(private val fragment: NewRequestFragment, val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        val context = fragment.context ?: return
        val name = uri.lastPathSegment?.substringAfterLast('/') ?: return
        val file = File(context.cacheDir, name)
        try {
            val input = context.contentResolver.openInputStream(uri) ?: return
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
        } catch (e: IOException) {
            return
        } catch (e: SecurityException) {
            return
        }
        DeferredAction(fragment, file, Pair(uri.toString(), name), 0)()
    }
}
