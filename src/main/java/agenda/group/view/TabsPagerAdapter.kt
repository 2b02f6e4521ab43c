/*
 * Builds one fragment per tab for a ViewPager2. In mode 0 each tab is a group name passed to a
 * GroupedTabFragment. Otherwise each tab is a Parcelable unit type passed to a UnitListFragment.
 */
package agenda.group.view

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.evretro.unit.UnitListFragment

class TabsPagerAdapter(val tabs: List<Any?>, fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    // 0: grouped agenda tabs, 1: unit type tabs
    var mode: Int = 0
        private set

    /**
     * Choosing this constructor is the only way mode becomes 1.
     */
    constructor(tabs: List<Any?>, query: String, fragmentManager: FragmentManager, lifecycle: Lifecycle) : this(tabs, fragmentManager, lifecycle) {
        mode = 1
    }

    override fun createFragment(position: Int): Fragment {
        return when (mode) {
            0 -> {
                GroupedTabFragment().apply {
                    arguments = Bundle().apply {
                        // The cast throws if a mode 0 tab is not a String.
                        putString("GROUPED_TAB", tabs[position] as String)
                    }
                }
            }
            else -> {
                UnitListFragment().apply {
                    arguments = Bundle().apply {
                        // A null tab is passed through as null; a non-null tab that is not
                        // Parcelable throws.
                        putParcelable("UNIT_TYPE", tabs[position] as Parcelable?)
                    }
                }
            }
        }
    }

    override fun getItemCount() = tabs.size
}
