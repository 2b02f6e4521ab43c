/*
 * Handles a permission result for a NewRequestFragment. Kind 0 takes a Boolean grant. If it is
 * granted and hasPendingRefresh is set, the system document picker opens; otherwise, when a
 * context exists, a media file is created and the external detail screen is launched with its
 * path. A denial shows a toast. Any other kind triggers the activity's back press.
 */
package app.ticketrequest

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import app.media.ImageStore

class StoragePermissionHandler(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val isGranted = p1 as Boolean
                if (isGranted) {
                    // hasPendingRefresh chooses between picking an existing document and writing
                    // into a newly created file.
                    if (owner.hasPendingRefresh) {
                        val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setType("*/*")
                        try {
                            // If no activity can handle the picker, the error is logged and
                            // the user is shown a message.
                            owner.attachmentPickerLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                            Toast.makeText(owner.context, "No app available to pick a file", Toast.LENGTH_LONG).show()
                        }
                    } else if (owner.context != null) {
                        // Prepare a new media file and hand its path to the external screen
                        owner.mediaPath = owner.fileUtil.createImageFile(owner.viewModel.generalUtils.generateId())

                        // requireContext does not throw here, because the context was checked just
                        // above, and the path stored in mediaPath is the one passed to the intent.
                        val permissionRequest: Intent = owner.projectExternalNavigationProvider.createDetailIntent(owner.requireContext(), owner.mediaPath)
                        owner.documentLauncher.launch(permissionRequest)
                    }
                } else {
                    Toast.makeText(owner.context, "All Permission not granted", Toast.LENGTH_LONG).show()
                }
                return Unit
            }

            else -> {
                owner.requireActivity().onBackPressed()
                return Unit
            }

        }
    }
}
