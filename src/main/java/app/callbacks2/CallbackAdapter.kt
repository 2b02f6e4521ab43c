package app.callbacks2

import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayout

/** Titles the activity details tabs with the labels their pages were built from. */
class CallbackAdapter(val owner: ActivityDetailsFragment, val tabs: List<String>) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = tabs[position]
    }
}
