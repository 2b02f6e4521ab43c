/*
 * Click listener chosen by kind. Kind 0 logs a delete event and shows a confirmation dialog, and
 * the fragment's deleteSnag runs only through that dialog. Other kinds open the image file
 * externally.
 */
package app.attachments

import android.view.View

class SnagDetailDeleteClickListener(private val fragment: SnagDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.run {
                viewModel.logScreenEvent("CLICK_DELETE")

                navigationProvider.showDeleteConfirmDialog(this::deleteSnag)
            }
            else -> fragment.run { projectExternalNavigationProvider.openWithFlag(requireActivity(), imageFile, false)
            }
        }
    }
}
