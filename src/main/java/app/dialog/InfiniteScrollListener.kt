/*
 * Calls loadNextPage when a scroll leaves the last item visible, unless a load or refresh is
 * already running. For example, 5 visible children starting at position 15 of 20 items gives 20 >=
 * 20, so it loads.
 */
package app.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class InfiniteScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {



    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (!isRefreshing() && !isLoading()) {
            // findFirstVisibleItemPosition returns -1 when nothing is shown, and that case skips
            // loading.
            if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                loadNextPage()
            }
        }
    }

    abstract fun isLoading(): Boolean
    abstract fun isRefreshing(): Boolean
    abstract fun loadNextPage()
}
