package app.launch

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ticket.details.TicketDetailsFragment

/**
 * Kind 19: the ticket details screen's document picker. The picked file is copied into the app's
 * cache and uploaded as a media comment; a cancelled pick or an unreadable file does nothing.
 */
class ActivityResultRouter(private val fragment: TicketDetailsFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return
            val copied = fragment.ticketDetailsViewModel.fileUtils.copyUriToCache(fragment.requireContext(), uri) ?: return
            fragment.uploadFile(copied.first, null)
        }
    }
}
