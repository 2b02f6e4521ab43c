/*
 * Turns a file-data result into a confirmation prompt whose confirm action, FileOpenAction2, gets
 * the fragment and the file map.
 */
package app.ticketrequest

import app.history.FileDataCallback

class FileDownloadListener(private val owner: NewRequestFragment) : FileDataCallback {
    override fun onResult(file: Map<String?, Any?>) {
        owner.navigationProvider.showConfirmMessage("Are You sure want to download this file",
            FileOpenAction2(owner, file as Map<String, Any>)
        )
    }
}
