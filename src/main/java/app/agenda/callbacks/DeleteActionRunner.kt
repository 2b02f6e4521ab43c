/*
 * Runs one of three deferred actions on a fragment, chosen by kind, and returns Unit so it fits
 * where a no-argument function is expected. Kind 0 shows an anchored tooltip warning that
 * unsubmitted snags will be lost. Kind 1 removes a photo path from a PhotoUpdateDialog. Any other
 * kind removes an image from a SnagActionDialog and recomputes whether submit is allowed. The
 * argument is cast by kind: a FragmentActivity for kind 0 and a path String otherwise, so a
 * mismatched kind and argument throws ClassCastException.
 */
package app.agenda.callbacks

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.snag.SnagActionDialog
import app.form.PhotoUpdateDialog
import app.base.BaseViewModel
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.Attachment

class DeleteActionRunner(val fragment: Fragment, val argument: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(kind) {
            0 -> (fragment as ProjectAgendaFragment)
                .navigationProvider
                .showAnchoredTooltip(
                    fragment.requireContext(),
                    (argument as FragmentActivity).findViewById(R.id.viewDialogContainer)!!,
                    fragment.resources.getString(R.string.unsubmitted_snags_will_be_lost),
                    false,
                    fragment.resources.getString(R.string.unsubmitted_snags_message),
                    5,
                    5,
                    R.dimen.prompt_focal_radius,
                    ObserverCallback(0),
                    ObserverCallback(1)
                )
            1 -> {
                val dialog = fragment as PhotoUpdateDialog
                dialog.resultImages.remove(argument as String)
                val model = dialog.viewModel
                val pref = model.handoffPref
                // The tag set is copied and rewritten only when it holds the path, so an absent
                // path causes no preference write.
                if (pref.getTags().contains(argument)) {
                    val tags = pref.getTags().toMutableSet()
                    tags.remove(argument)
                    pref.setTags(tags)
                }
                // Posting the whole remaining list lets observers of photoPaths redraw after the
                // removal.
                dialog.viewModel.photoPaths.postValue(dialog.resultImages)
            }
            else -> {
                val dialog = fragment as SnagActionDialog
                val imagePath = argument as String

                val model = dialog.viewModel
                BaseViewModel.logScreenEvent(model, "EVENT_CLICK_DELETE_IMAGE")
                // An empty path counts as a failed delete: it only shows the failure toast and
                // changes nothing else.
                if (imagePath.isNotEmpty()) {
                    Toast.makeText(dialog.requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                    dialog.resultImages.add(imagePath)

                    val model = dialog.viewModel
                    val fileUtils = model.fileUtils
                    val attachment = Attachment(fileUtils.toRelativePath(imagePath))
                    val latestAttachments = ArrayList<Attachment>()
                    val currentAttachments = model.attachments.value
                    if (currentAttachments != null) {
                        latestAttachments.addAll(currentAttachments.toMutableList())
                    }
                    // Removal works on a fresh copy of the current attachments, or an empty list
                    // when there are none, and the copy then replaces the stored value.
                    latestAttachments.remove(attachment)

                    val relativePath = fileUtils.toRelativePath(imagePath)
                    val pref = model.handoffPref

                    if (pref.getTags().contains(relativePath)) {
                        val tags = pref.getTags().toMutableSet()
                        tags.remove(relativePath)
                        pref.setTags(tags)
                    }

                    model.attachments.value = latestAttachments
                    dialog.photoPath = ""

                    // When editing, if the remaining attachments equal the snag's saved
                    // attachmentV2, nothing has changed and submit is disabled; otherwise submit
                    // is enabled unless a photo is mandatory.
                    if (dialog.action == "EDIT") {
                        val currentImages =
                            dialog.viewModel.attachments.value ?: emptyList()
                        if (currentImages == dialog.viewModel.snag.attachmentV2) {
                            dialog.setSubmitEnabled(false)
                            return Unit
                        }
                    }

                    if (!dialog.photoMandatory) {
                        dialog.setSubmitEnabled(true)
                        return Unit
                    }
                    dialog.setSubmitEnabled(false)
                } else {
                    Toast.makeText(dialog.requireContext(), "File delete failed!", Toast.LENGTH_SHORT)
                        .show()
                }

            }
        }
        return Unit
    }
}
