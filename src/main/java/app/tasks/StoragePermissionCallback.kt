/*
 * Finishes a pending file write once the storage permission result arrives. Only its own request
 * code is handled. On a grant it writes the held bytes using the stored name, MIME type and
 * directory, and results are reported through callback. On a denial it sends a PERMISSION_DENIED
 * error to callback. In every case it then posts a kind 0 DeferredTask to the main thread,
 * carrying replicatorListener and itself.
 */
package app.tasks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.plugin.binding.ReplicatorListenerOwner
import app.plugin.listener.PermissionResultListener
import callbacks.AppNavigator

class StoragePermissionCallback(
    private val callback: (Result<Unit>) -> Unit,
    private val fileBytes: ByteArray,
    private val fileName: String,
    private val mimeType: String,
    private val directory: String,
    private val description: String,
    private val context: Context,
    private val replicatorListener: ReplicatorListenerOwner
) : PermissionResultListener {

    override fun onRequestPermissionsResult(requestedPermissionId: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        // Any other request code returns false and is left unhandled here; this code returns true
        // whatever the outcome.
        if (requestedPermissionId != 449612150) {
            return false
        }

        try {
            if (!permissions.contentEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                permissions.joinToString()
            }

            // An empty grantResults array falls through to the denial branch.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                UnitListAdapter.writeToStorage(fileBytes, fileName, mimeType, directory, callback, description, context)
            } else {
                AppNavigator.sendError(callback, "PERMISSION_DENIED", "Write to external storage permission request has been denied.", null)
            }
        } finally {
            // Being in finally, this post runs even when the write or the error path throws.
            Handler(Looper.getMainLooper()).post(DeferredTask(0, replicatorListener, this))
        }

        return true
    }
}
