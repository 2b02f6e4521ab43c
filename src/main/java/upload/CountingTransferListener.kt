/*
 * Tallies each transfer that ImageUploader.uploadPending starts, with one listener per file name.
 * On COMPLETED it increments the uploader's completedCount. On FAILED it adds the name to
 * prefs.recentItems, which later uploadPending calls subtract, and increments failedCount.
 */
package upload

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

class CountingTransferListener(
    private val uploader: ImageUploader,
    private val file: String
) : TransferListener {

    override fun a(state: TransferState?) {
        when (state) {

            TransferState.COMPLETED -> uploader.completedCount
                .apply { value = value?.plus(1) }

            TransferState.FAILED -> {
                // A copy of the set is edited and then assigned back, so the preference setter
                // receives the whole new set.
                uploader.prefs.recentItems.toMutableSet()
                    .apply {add(file)}.also {
                        uploader.prefs.recentItems = it
                    }
                uploader.failedCount
                    .apply { value = value?.plus(1) }
            }
            else -> {}
        }
    }

    override fun b(bytesCurrent: Long, bytesTotal: Long) {}
    override fun c(ex: Exception?) {}
}
