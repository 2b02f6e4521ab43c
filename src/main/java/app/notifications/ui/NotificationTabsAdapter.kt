/*
 * Supplies one NotificationsFragment per tab title to a ViewPager2 and passes the page index as
 * the NOTIFICATION_POSITION argument, which the fragment reads to choose the list it shows.
 */
package app.notifications.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class NotificationTabsAdapter(private val tabs: List<String>, fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = tabs.size
    override fun createFragment(position: Int): Fragment = NotificationsFragment().also {
        it.arguments = bundleOf("NOTIFICATION_POSITION" to position)
    }

}
