package app.evretro.unit

import androidx.fragment.app.Fragment

/**
 * A pager host the unit-selection page may sit in: the page moves its pager through
 * viewPager2CallBacks. No screen of the app hosts the page in one, so there these clicks do
 * nothing (UnitSelectionFragment).
 */
open class AvatarSelectionFragment : Fragment() {

    var viewPager2CallBacks: ViewPager2CallBacks? = null

    interface ViewPager2CallBacks {
        fun updateViewPagerItem(position: Int, value: Any?)
        fun navigateToPrevious()
        fun navigateToNext()
        fun toggleCollapseLayout(id: String?)
    }
}
