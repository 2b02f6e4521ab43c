/*
 * Dispatches one of three click actions on the checklist detail fragment by kind: 0 logs and
 * launches the form, 1 resets the search, and any other kind swaps the bottom sheet from the value
 * label to the name input.
 */
package app.checklist

import android.view.View
import app.callbacks.ActionListener

class ChecklistClickListener(private val fragmentRef: ChecklistDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(fragmentRef) {
                    viewModel.logScreenEvent("EVENT_CLICK_LAUNCH_FORM_FRAGMENT")
                    ActionListener.launchForm(navigationProvider, viewModel.analyticsParams)
                }
            }
            1 -> {
                with(fragmentRef) {
                    // Clearing runs text, icon, event, then filter; clearFilter gets the
                    // show-previous checkbox state so the unfiltered list keeps honouring it.
                    binding.searchEditText.setText("")
                    binding.clearSearchIcon.visibility = View.GONE
                    viewModel.logScreenEvent("EVENT_CLICK_CHECKLIST_SEARCH_RESULT_CLEAR")
                    viewModel.clearFilter(binding.chkboxShowPreviousChecklist.isChecked)
                }
            }
            else -> {
                with(fragmentRef) {
                    viewGetStartBottomSheet.valueLabel.visibility = View.GONE
                    viewGetStartBottomSheet.inputLayout.visibility = View.VISIBLE
                    viewGetStartBottomSheet.nameLabel.visibility = View.VISIBLE
                }
            }
        }
    }
}
