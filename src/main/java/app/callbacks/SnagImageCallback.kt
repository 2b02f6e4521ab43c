package app.callbacks

import com.cytatec.handoff.models.cb.Attachment

import snag.SnagAdapter

/**
 * Both listener calls go straight to the given lambdas; snagImage is the only argument that cannot
 * be null.
 */
class SnagImageCallback(
    @JvmField val submitAction: (String?, String?, String, List<Attachment>?) -> Unit,
    @JvmField val previewAction: (String?) -> Unit
) : SnagAdapter.SnagActionListener {
    override fun onPreview(previewUrl: String?) {
        previewAction.invoke(previewUrl)
    }

    override fun onSubmit(remarks: String?, comment: String?, snagImage: String, attachments: List<Attachment>?) {
        submitAction.invoke(remarks, comment, snagImage, attachments)
    }
}
