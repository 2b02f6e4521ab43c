/*
 * Keeps the activity details screen in step with its tab pager. Each selection records the page
 * index and hides both action buttons on the Progress tab. On any other tab it sets the submit and
 * edit live values to their current values, so their observers run again.
 */
package app.callbacks2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.TabPagerBinding3

class ActivityPageChangeListener(val owner: ActivityDetailsFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(t: Int) {
        owner.pageIndex = t
        // Any exception from the binding and adapter casts or the tabs lookup is dropped, so the
        // super call below still runs.
        try {
        if (((owner.binding as TabPagerBinding3).pager.adapter as ActivityTabsAdapter).tabs[t] == "Progress") {
            (owner.binding as TabPagerBinding3).apply {
                fab.visibility = View.GONE
                secondFab.visibility = View.GONE
            }
        } else {
            // Re-emit the current values so observers refresh for the selected tab
            owner.viewModel.apply {
                canSubmitLiveData.value?.let { canSubmitLiveData.value = it }
                canEditLiveData.value?.let { canEditLiveData.value = it }
            }
        }
       }catch (e: Exception) { }
        super.onPageSelected(t)
    }
}
