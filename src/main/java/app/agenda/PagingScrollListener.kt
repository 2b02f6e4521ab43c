/*
 * Pages agenda activities into the list as it scrolls, using the loading, end and page flags held
 * on the fragment.
 */
package app.agenda

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InfiniteScrollListener

/**
 * Scroll listener that pages in the agenda activities of [fragment], ten at a time.
 */
class PagingScrollListener(
    val fragment: AgendaTowerFragment,
    layoutManager: RecyclerView.LayoutManager?,
) : InfiniteScrollListener(layoutManager as LinearLayoutManager) {

    override fun isRefreshing(): Boolean {
        return fragment.endReached
    }

    override fun isLoading(): Boolean {
        return fragment.loading
    }

    /**
     * Marks loading before the request; pageNum 0 becomes 1 for offset 10, then 2 for offset 20.
     */
    override fun loadNextPage() {
        fragment.loading = true
        fragment.pageNum++
        fragment.towerViewModel.loadAgendaPage(fragment.pageNum * 10)
    }
}
