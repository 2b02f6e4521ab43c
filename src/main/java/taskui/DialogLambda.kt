/*
 * Dispatches a dialog result by kind: 0 shows an editable remarks prompt for a ticket, 1 navigates
 * back, and any other kind puts user names on file history entries and shows them with a download
 * listener. The value's type depends on kind and is cast without checks, so a mismatch throws
 * ClassCastException.
 */
package taskui

import app.history.AttachmentActionCallback
import app.ui.binding.EditOnlyBinding
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.models.ticket.fetchUsername

class DialogLambda(
    val fragment: TicketDetailsFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val ticketId = (value as Pair<*, *>).first as String
                // The binding is stored on the fragment before the prompt shows its root with an
                // AttachmentActionCallback for the ticket id.
                fragment.remarksMandatoryDialog = EditOnlyBinding.inflate(fragment.layoutInflater)
                fragment.navigationProvider.showCustomViewPrompt(
                    fragment.remarksMandatoryDialog.root,
                    AttachmentActionCallback(2, fragment, ticketId)
                )
            }
            1 -> {
                fragment.requireActivity().onBackPressed()
            }
            else -> {
                val list = value as List<FileHistoryData?>
                for (fileHistory in list) {
                    if (fileHistory != null) {
                        val ticket = fragment.viewModel.ticket
                        // Entries are updated in place; null entries are skipped, and userName
                        // becomes null when the view model has no ticket.
                        fileHistory.userName =
                            if (ticket != null) ticket.fetchUsername(fileHistory.userId.toString()) else null
                    }
                }
                fragment.navigationProvider.showFileHistoryDialog(list, TicketDetailsFragment.DownloadListener(fragment))
            }
        }
    }
}
