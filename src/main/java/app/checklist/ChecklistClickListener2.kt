/*
 * Handles a click on the checklist detail screen in one of two ways picked by mode. A mode of 0
 * logs an event and opens a form through the fragment's navigation provider. Any other value
 * clears the search box, hides its clear icon and resets the filter.
 */
package app.checklist

import android.view.View
import app.callbacks.ActionListener

class ChecklistClickListener2(private val fragment: ChecklistDetailFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            0->{
                fragment.apply {
                    viewModel.logScreenEvent("EVENT_CLICK_LAUNCH_FORM_FRAGMENT")
                    ActionListener.launchForm(navigationProvider, viewModel.analyticsParams)
                }
            }
            else->{
                fragment.apply {
                    binding.etSearch.setText("")
                    binding.ivSearchClear.visibility = View.GONE
                    viewModel.logScreenEvent("EVENT_CLICK_CHECKLIST_SEARCH_CLEAR")
                    viewModel.clearFilter(binding.checkboxYourTasks.isChecked)
                }
            }
        }
    }

}
