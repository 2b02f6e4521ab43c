/*
 * Adapts a ProjectUpdateSnagDialog result to a function. onResult calls onSave with the snag
 * captured at construction, followed by the dialog's comment, attachment, status and flag.
 */
package app.callbacks

import com.cytatec.handoff.models.cb.Snag
import app.jallalio.ui.ProjectUpdateSnagDialog

class SnagCommentCallback(
    val onSave: (Snag, String, String, String, Boolean) -> Unit,
    val snag: Snag
) : ProjectUpdateSnagDialog.ResultCallback {

    override fun onResult(
        snagId: String,
        comment: String,
        attachment: String,
        checkedSnagStatus: String,
        permissionGranted: Boolean
    ) {
        onSave(snag, comment, attachment, checkedSnagStatus, permissionGranted)
    }
}
