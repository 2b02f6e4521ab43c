/*
 * Handles results for the fragment by kind. Kind 0 receives a permission outcome: when it is
 * granted, isFirstLoad chooses between opening a system file picker and launching an image capture
 * into a new file, and when it is denied a toast is shown. Kind 1 shows a non-null message as the
 * title, and any other kind posts the pair to a DeferredTask on the UI thread.
 */
package taskui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import app.media.ImageStore
import app.tasks.DeferredTask

class PermissionLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val granted = value as Boolean
                if (granted) {
                    if (fragment.isFirstLoad) {
                        // Asks for any openable document of any MIME type, with read access
                        // granted on the returned URI.
                        val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "*/*"
                        try {
                            fragment.fileChooserLauncher.launch(
                                intent
                            )
                        } catch (e: ActivityNotFoundException) {
                            // The launch throws when no app handles the picker intent; the trace
                            // is printed and the user sees a toast instead.
                            e.printStackTrace()
                            Toast.makeText(fragment.context, "No app available to pick a file", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Capture is skipped when the fragment is detached, because requireContext
                        // below would throw without a context.
                        if (fragment.context != null) {
                            val model = fragment.viewModel
                            // The path is stored on the fragment before the capture is launched;
                            // createImageFile receives the ticket id when a ticket is loaded.
                            fragment.mediaPath =
                                model.fileUtils.createImageFile(model.ticket?.id ?: "")
                            val imageTargetIntent =
                                fragment.projectExternalNavigationProvider.createDetailIntent(
                                    fragment.requireContext(),
                                    fragment.mediaPath
                                )
                            fragment.fileCaptureLauncher.launch(imageTargetIntent)
                        }
                    }
                } else {
                    Toast.makeText(fragment.context, "All Permission not granted", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val message = value as String?
                fragment.navigationProvider.showTitle(message!!)
            }
            else -> {
                val pair = value as Pair<*, *>
                val activity = fragment.activity
                if (activity != null) {
                    activity.runOnUiThread(DeferredTask(7, pair, activity))
                }
            }
        }
    }
}
