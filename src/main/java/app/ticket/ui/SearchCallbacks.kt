/*
 * Groups search callbacks for TicketHomeFragment, picked by kind: 0 starts a new search from a
 * projection, 1 shows the title text only while the query is non-empty, and other kinds apply a
 * chosen sort. Both the search and the sort path go through the view model, which holds the
 * current projection and its LiveData.
 */
package app.ticket.ui

import android.view.View
import app.handlers.ErrorConsumer
import app.handlers.ViewModelConsumer
import app.rx.RxBindings
import app.ui.binding.EditorScreenBinding
import com.cytatec.handoff.models.sort.Sort
import com.cytatec.handoff.models.ticket.TicketSearchProjection

internal class SearchCallbacks(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val searchProjection = arg as TicketSearchProjection
                // Resets the scroll position and load flags and empties the adapter before
                // searching, so tickets from the earlier query are not mixed into the new list.
                owner.scrollPosition = 0
                owner.isRefreshing = false
                owner.isFirstLoad = true
                val adapter = owner.mAdapter
                adapter.tickets.clear()
                adapter.notifyDataSetChanged()
                owner.getTicketHomeViewModel().let { viewModel ->
                    if (viewModel.sortsLoaded) {
                        // Projects are reloaded only once sorts are loaded. The work runs on the
                        // computation scheduler, results arrive on the main thread, and RxBindings
                        // ties the Single to the view model's rxBinder.
                        val projectsSingle = viewModel.projectRepository.assignedProjects(
                            viewModel.assignToMe
                        )
                            .subscribeOn(viewModel.rxSchedulerProvider.computation)
                            .observeOn(viewModel.rxSchedulerProvider.mainThread)
                            .doOnSubscribe(SyncEventValidator)
                            .doOnSuccess(ViewModelConsumer(viewModel, 8))
                            .doOnError { viewModel.logError(it) }
                        RxBindings.bindSingle(projectsSingle, viewModel.rxBinder)
                    }
                    viewModel.searchTickets(searchProjection, 0)
                }
            }

            1 -> {
                val query = arg as String
                val binding = owner.binding as EditorScreenBinding
                if (query.isNotEmpty()) {
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    binding.titleText.visibility = View.GONE
                }
            }

            else -> {
                val sort = arg as Sort
                owner.getTicketHomeViewModel().let { viewModel ->
                    viewModel.selectSort(sort, false)
                    val searchProjection = viewModel.searchProjectionLiveData
                    // Puts a copy carrying the new sort id into the LiveData, then keeps that same
                    // object as the view model's projection so both stay in step.
                    val projection = viewModel.searchProjection.copy()
                    projection.sortType = viewModel.selectedSort.id
                    searchProjection.value = projection
                    viewModel.searchProjection = searchProjection.value!!
                }
            }
        }
    }
}
