/*
 * Handles three fragment events, chosen by kind. Kind 0 forwards a back press to the activity's
 * back dispatcher. Kind 1 takes the filter dialog's selection, stores it as activeFilters, and
 * replaces the snags LiveData with allSnags run through filterSnags. Any other kind takes a Triple
 * of checkpoint logs, a project-details flag and a filters string. It builds a fresh
 * JallaLioAdapter, attaches it to the recycler, and starts observing snags, whose emissions
 * SnagStatusCallback kind 1 pushes into that adapter.
 */
package app.jallalio.ui

import androidx.recyclerview.widget.DefaultItemAnimator
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue

class JallaLioCallback(private val owner: JallaLioFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(typedArg: Any?): Any? {
        when (kind) {
            0 -> {
                typedArg as Unit
                owner.activity?.onBackPressedDispatcher?.onBackPressed()
                return Unit
            }

            1 -> {
                val filterSelection = typedArg as Map<FilterKey, List<FilterValue>>
                val viewModel = owner.jallaLioViewModel
                viewModel.activeFilters = filterSelection
                // allSnags must really be an ArrayList or the cast throws. The filtered result
                // reaches the adapter through the snags observer set up in the last branch.
                viewModel.snags.value = viewModel.filterSnags(viewModel.allSnags as ArrayList<Snag>)
                return Unit
            }

            else -> {
                // A null logs list becomes an empty list and a null filters string becomes an
                // empty string. swipeHelper must already be non-null here, or the !! throws.
                val (checkpointLogs, showProjectDetails, filtersActive) =
                    typedArg as Triple<List<CheckpointLogs>?, Boolean, String?>
                val isDefaultList = owner.jallaLioViewModel.isDefaultList
                val resourceProvider = owner.resourceProvider

                owner.jallaLioAdapter = JallaLioAdapter(
                    isDefaultList,
                    filtersActive.orEmpty(),
                    showProjectDetails,
                    resourceProvider,
                    checkpointLogs.orEmpty(),
                    owner.swipeHelper!!,
                    SnagSwipeMenuListener(owner),
                    SnagItemClickListener(owner)
                )

                (owner.binding as SnagCloseBinding).snagRecyclerView.apply {
                    adapter = owner.jallaLioAdapter
                    itemAnimator = DefaultItemAnimator()
                    setHasFixedSize(false)
                    // Each list emission binds the list again: the swipe helper is taken off first so it is on once.
                    owner.swipeHelper?.let { removeOnItemTouchListener(it); addOnItemTouchListener(it) }
                }
                val statusCallback = SnagStatusCallback(owner, 1)
                // Each call adds another observer tied to viewLifecycleOwner; LiveData removes it
                // when that lifecycle is destroyed.
                owner.jallaLioViewModel.snags.observe(owner.viewLifecycleOwner) {
                    statusCallback.invoke(it)
                }
                return Unit
            }
        }
    }
}
