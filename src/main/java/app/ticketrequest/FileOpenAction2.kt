/*
 * Starts a download of an attachment, using the fileName, fileId and version from the map; version
 * must be a non-null Int or the cast throws.
 */
package app.ticketrequest

import app.network.MappingFunction

class FileOpenAction2(
    private val owner: NewRequestFragment,
    private val file: Map<String, Any>
) : Function0<Unit> {
    override fun invoke() {
        val fragment = owner
        fragment.viewModel.downloadFile(
            fragment.requireActivity(),
            file["fileName"] as String,
            file["fileId"] as String,
            file["version"] as Int,
            MappingFunction(3),
            ResultHandler(fragment, 1)::invoke
        )
    }
}
