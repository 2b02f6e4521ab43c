package app.callbacks

import com.cytatec.handoff.models.cb.Attachment

import app.snag.SnagActionDialog as SnagAdapter

/**
 * Both listener calls of the snag action sheet (SnagActionDialog) go straight to the given
 * lambdas.
 */
class SnagImageCallback(
    @JvmField val submitAction: (String?, String?, String, List<Attachment>?) -> Unit,
    @JvmField val previewAction: (String?) -> Unit
) : SnagAdapter.SnagActionListener {
    override fun onPathSelected(previewUrl: String) {
        previewAction.invoke(previewUrl)
    }

    override fun onSubmit(remarks: String, comment: String, snagImage: String, attachments: MutableList<Attachment>) {
        submitAction.invoke(remarks, comment, snagImage, attachments)
    }
}
