/*
 * Runs as a no-argument confirm action that starts a download of one attachment through the owning
 * screen's view model. The attachment map must hold a String "fileName", a String "fileId" and an
 * Int "version"; a missing or differently typed entry throws at its cast. The two branches differ
 * only in the fragment type they cast owner to and in the mapper and error handler they pass.
 */
package app.ticketrequest

import app.base.BaseFragment
import app.checklist.ChecklistDetailMapper
import app.jallalio.ui.BlockUnitTypesMapper
import taskui.ErrorLambda
import taskui.TicketDetailsFragment

// index 0 downloads for the new request screen, any other index for the ticket details screen
class FileOpenAction(private val owner: BaseFragment<*>, private val attachment: Map<String, Any?>, private val index: Int) :
    () -> Unit {
    override operator fun invoke() {
        when (index) {
            0 -> {
                // The last argument is ResultHandler kind 1's invoke, passed as a function
                // reference, so the download's result goes back to the same fragment.
                var attachmentDb = attachment

                (owner as NewRequestFragment).viewModel.downloadFile(
                    owner.requireActivity(),
                    attachmentDb["fileName"] as String,
                    attachmentDb["fileId"] as String,
                    attachmentDb["version"] as Int,
                    ChecklistDetailMapper(3),
                    ResultHandler(owner, 1)::invoke)
            }
            else -> {
                var attachmentData = attachment

                (owner as TicketDetailsFragment).viewModel.downloadFile(
                    owner.requireActivity(),
                    attachmentData["fileName"] as String,
                    attachmentData["fileId"] as String,
                    attachmentData["version"] as Int,
                    BlockUnitTypesMapper(2),
                    ErrorLambda(owner, 2)
                )
            }
        }
    }
}
