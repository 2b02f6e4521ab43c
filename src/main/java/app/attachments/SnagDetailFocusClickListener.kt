/*
 * Click listener chosen by kind. Kind 0 shows a delete-photo dialog wired to the fragment's
 * deletePhoto. Any other kind collapses the app bar when the clicked view has focus.
 */
package app.attachments

import android.os.Build
import android.view.View
import com.cytatec.handoff.R

class SnagDetailFocusClickListener(private val fragment: SnagDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.run {
                navigationProvider.showMessageResDialog(
                    R.string.title_delete_photo,
                    this::deletePhoto
                )
            }
            else -> fragment.run {
                // The collapse happens only if the view has focus, and only on API level 29 and
                // below.
                if (view.hasFocus() && Build.VERSION.SDK_INT <= 29) {
                    binding.appBar.setExpanded(false, true)
                }
            }
        }
    }
}
