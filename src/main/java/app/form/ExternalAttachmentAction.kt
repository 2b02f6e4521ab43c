/*
 * Resolves the primary location for a list of attachment names and forwards it, the full list and
 * the int argument to onChanged. The first name is appended to the view model's image directory;
 * that path is used if it is a readable regular file, otherwise the remote prefix plus the name,
 * and an empty list gives "".
 */
package app.form

import app.formfield.AttachmentsChangedAction
import java.io.File

class ExternalAttachmentAction(
    private val frag: FormFragment,
    private val onChanged: AttachmentsChangedAction
) : (
    ArrayList<String>,
    Int
) -> Unit {

    override fun invoke(
        files: ArrayList<String>,
        ts: Int
    ) {

        val primary =
            if (files.isNotEmpty()) {
                val local =
                    frag.viewModel.fileUtils.imageDirectory +
                            files[0]

                val file =
                    File(local)

                if (file.exists() &&
                    file.isFile &&
                    file.canRead()
                )
                    local
                else
                    "https://storage.example/attachments/" + files[0]

            } else ""

        onChanged.invoke(
            primary,
            files,
            ts
        )
    }
}
