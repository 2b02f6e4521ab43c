/*
 * Pages one fragment per tab name for a ViewPager2, asking FragmentFactory for each. The tab named
 * exactly "Progress" gets a ProjectProgressFragment, and every other tab gets a JallaLioFragment.
 */
package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callbacks3.ProjectProgressFragment
import app.jallalio.ui.JallaLioFragment

class ActivityTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val tabs: List<String>,
    private val fragmentFactory: FragmentFactory
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // The comparison is case-sensitive, so "progress" gets the default fragment.
        return if (tabs[position] == "Progress") {
            fragmentFactory.createProgressFragment()
        } else {
            fragmentFactory.createDefaultFragment()
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    // Define an interface for fragment creation
    interface FragmentFactory {
        fun createProgressFragment(): ProjectProgressFragment
        fun createDefaultFragment(): JallaLioFragment
    }
}
