package app.base

import androidx.fragment.app.FragmentManager

/**
 * Refreshes the owning fragment's state whenever the back stack changes
 */
class BackStackListener(val owner: BaseFragment<*>) :
        FragmentManager.OnBackStackChangedListener {
    /**
     * Called for every back stack change in the activity's fragment manager, not only the owner's.
     */
    override fun onBackStackChanged() {
        owner.refreshState()
    }
}
