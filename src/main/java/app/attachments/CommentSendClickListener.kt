/*
 * Click listener for the snag detail screen whose kind chooses the action. Kind 0 sends the typed
 * comment as a text attachment. Any other kind deletes the file at the fragment's imageFile path
 * and resets the confirm view.
 */
package app.attachments

import android.os.Build
import android.view.View
import android.widget.Toast
import com.cytatec.handoff.models.cb.CommentAttachmentType
import java.io.File

class CommentSendClickListener(private val fragment: SnagDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.run {
                viewModel.logScreenEvent("CLICK_SEND_COMMENT")
                viewModel.addComment(binding.searchInput.text.toString(), "", CommentAttachmentType.ATTACHMENT_TEXT.value)
                // The input is cleared only after its text has been read for addComment, so this
                // order must be kept.
                binding.searchInput.text?.clear()

                // Collapsing the app bar is limited to API level 29 and below.
                if (Build.VERSION.SDK_INT <= 29) {
                    binding.appBar.setExpanded(false, true)
                }
            }
            else -> fragment.run {
                val bindingInner = confirmBinding
                val file = File(imageFile)
                val isDeleted = file.delete()
                // On success the preview and details are hidden, the name label is shown and
                // imageFile is emptied so no stale path remains. On failure only a toast is shown
                // and imageFile keeps its path.
                if (isDeleted) {
                    Toast.makeText(requireContext(), "File deleted!", Toast.LENGTH_SHORT).show()
                    bindingInner.leadingIcon.setImageBitmap(null)
                    bindingInner.detailsGroup.visibility = View.GONE
                    bindingInner.nameLabel.visibility = View.VISIBLE
                    imageFile = ""
                } else {
                    Toast.makeText(requireContext(), "File delete failed!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
