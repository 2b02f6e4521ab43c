/*
 * Lists a ticket's comment history inside the parent ticket details fragment. The
 * TicketDetailsViewModel comes from the parent's ViewModelStore, so both fragments share one
 * instance. createViewBinding inflates a recycler layout. bindViewModel builds a
 * TicketHistoryAdapter and copies each commentHistoryLive emission into it. handoffPref must be
 * set before bindViewModel, since its userId goes to the adapter.
 */
package app.tickets.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.ActionListener
import app.callbacks.NavigationHelper
import app.media.ImageStore
import app.ui.binding.RecyclerLayoutBinding
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import data.contracts.UserPreferences

class TicketDetailsFragment
    : AppNavigator<RecyclerLayoutBinding>() {


    lateinit var sessionStore: NavigationHelper
    lateinit var navigator: ActionListener


    lateinit var handoffPref: UserPreferences
    lateinit var settingsStore: ImageStore

    internal lateinit var mAdapter: TicketHistoryAdapter
    // The owner is the ticket details screen that hosts this tab (as for the attachments tab), so
    // the tab reads the TicketDetailsViewModel that screen loads.
    private val owner = lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    // Creation extras and factory come from the parent when it supplies defaults; otherwise empty
    // extras and this fragment's own factory are used.
    private val viewModel by createViewModelLazy(
        TicketDetailsViewModel::class,
        { owner.value.viewModelStore },
        {
            owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory }
    )

    override fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): RecyclerLayoutBinding =
        RecyclerLayoutBinding.inflate(inflater, group, false)

    override fun bindViewModel() {
        viewModel
            .commentHistoryLive
            .run { observe(viewLifecycleOwner) { history -> mAdapter.items.apply { clear(); addAll(history) }; mAdapter.notifyDataSetChanged() } }

        // Ticket and moduleDocument are read once here; later changes reach the adapter only
        // through a new bindViewModel.
        mAdapter = TicketHistoryAdapter(
            handoffPref.userId,
            viewModel.ticket,
            viewModel.moduleDocument
        )
        binding.recyclerView.adapter = mAdapter
        // With false, the RecyclerView may resize as its item count changes.
        binding.recyclerView.setHasFixedSize(false)
    }

}
