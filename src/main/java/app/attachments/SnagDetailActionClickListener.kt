/*
 * Click listener for the snag detail actions, chosen by kind. Kind 0 opens the edit sheet. Kind 1
 * logs an add-attachment event, starts the photo flow and collapses the app bar on API 29 and
 * below. Any other kind only starts the photo flow.
 */
package app.attachments

import android.os.Build
import android.view.View

class SnagDetailActionClickListener(private val fragment: SnagDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.run {
                viewModel.logScreenEvent("CLICK_EDIT")
                // SnagSaveCallback receives the edited values when the sheet saves. The last
                // lambda ignores its argument.
                navigationProvider.showSnagEditSheet(
                    viewModel.currentSnag,
                    viewModel.isAddSnagPhotoNeeded(viewModel.currentSnag.rowId.orEmpty()),
                    SnagSaveCallback(this),
                    { _: String? -> }
                )
            }
            1 -> fragment.run {
                viewModel.logScreenEvent("CLICK_ADD_ATTACHMENT")

                takePhoto()

                if (Build.VERSION.SDK_INT <= 29) {
                    binding.appBar.setExpanded(false, true)
                }
            }
            else -> fragment.run { takePhoto() }
        }
    }
}
