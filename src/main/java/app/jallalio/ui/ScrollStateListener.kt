/*
 * Tracks whether the user is dragging the list and writes that flag into the owning fragment on
 * each scroll-state change.
 */
package app.jallalio.ui

import androidx.recyclerview.widget.RecyclerView

class ScrollStateListener(val owner: ChecklistTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Idle and settling both reset the flag to false; only dragging sets it.
        owner.userIsScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
    }
}
