/*
 * Handles clicks for ActivityDetailsFragment. Kind 0 logs a screen event, then launches the form
 * through navigationProvider with analytics params taken from the view model. Other kinds open
 * owner.imagePath through dialogHelper with the flag false.
 */
package app.callbacks2

import android.view.View
import app.base.BaseViewModel
import app.callbacks.ActionListener

class ProjectDetailsClickListener(
    private val kind: Int,
    private val owner: ActivityDetailsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (owner.viewModel as BaseViewModel).logScreenEvent("EVENT_CLICK_LAUNCH_FORM_FRAGMENT")
                ActionListener.ActionDefaults.launchForm(
                    owner.navigationProvider,
                    owner.viewModel.buildAnalyticsParams()
                )
            }
            else -> {
                // requireActivity() throws if the fragment is not attached when the click arrives.
                owner.dialogHelper.openWithFlag(owner.requireActivity(), owner.imagePath,
                    false)
            }
        }
    }
}
