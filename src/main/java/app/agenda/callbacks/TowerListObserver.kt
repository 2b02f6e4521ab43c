/*
 * Drives the agenda's tab pager from observed values chosen by kind. Kind 0 takes a list of
 * TowerData: an empty list swaps the pager for an empty-state label. A non-empty or null list
 * shows the pager, builds a new AgendaPagerAdapter and reattaches the tab mediator. The two
 * listener fields persist across calls, so each new emission removes the observer or page callback
 * added by the previous one before adding its own. Other kinds set the title, open an activity or
 * toggle the title text.
 */
package app.agenda.callbacks

import app.support.attachMediator
import android.view.View
import app.config.ConfigCompletionListener
import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.TowerData

class TowerListObserver(
    val owner: ProjectAgendaFragment,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Holds the last registered page-change callback, which is unregistered before a new one is
     * added so callbacks do not pile up over repeated list updates.
     */
    private var pageChangeListener: AgendaPageChangeListener? = null
    /**
     * Holds the last loading observer added in the empty state, kept for the same reason as
     * pageChangeListener.
     */
    private var loadingObserver: ProjectAgendaFragment.FunctionObserver? = null

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = p1 as List<TowerData>?

                when {
                    // Null is not treated as empty; it falls through to the else branch, which
                    // shows the pager with a null adapter.
                    list != null && list.isEmpty() -> {
                        val bindingCopy = owner.binding as TabPagerBinding
                        bindingCopy.secondLabel.visibility = View.VISIBLE
                        bindingCopy.includedLayout.root.visibility = View.VISIBLE
                        bindingCopy.pager.visibility = View.GONE
                        bindingCopy.tabLayout.visibility = View.GONE
                        // The summary counts are zeroed because there is no tower data to count.
                        owner.agendaViewModel.updateSummary(0, 0)
                        val viewModel = owner.agendaViewModel
                        val projection = viewModel.searchProjection
                        // The list counts as truly empty only when the query is null or blank and
                        // all five filters are empty. Otherwise the empty result comes from the
                        // search, and the search field stays enabled.
                        val isFilterEmpty =
                            projection.query.isNullOrBlank() &&
                                    projection.floorFilter.isEmpty() &&
                                    projection.unitTypeFilter.isEmpty() &&
                                    projection.activityStatusFilter.isEmpty() &&
                                    projection.activityTypeFilter.isEmpty() &&
                                    projection.userNameFilter.isEmpty()

                        if (isFilterEmpty) {
                            val empty = owner.getString(R.string.no_activities_snack_bar)
                            bindingCopy.secondLabel.text = empty
                            // With no query or filters there is nothing to search, so the field is
                            // disabled and the screen closes once loading reports false.
                            bindingCopy.searchEdit.isEnabled = false
                            val liveData = owner.agendaViewModel.isLoadingLiveData
                            owner.viewLifecycleOwner.apply {
                                // Removing the previous observer first keeps a single closing
                                // observer on isLoadingLiveData, tied to the view lifecycle
                                // through observe(this, ...).
                                loadingObserver?.let { liveData.removeObserver(it) }
                                val listener = ProjectAgendaFragment.FunctionObserver { p1 ->
                                    if (!(p1 as Boolean))
                                        owner.navigationProvider.closeScreen()
                                    Unit
                                }
                                loadingObserver = listener
                                liveData.observe(this, listener)
                            }
                        }
                    }

                    else -> {
                        val binding = owner.binding as TabPagerBinding
                        binding.secondLabel.visibility = View.GONE
                        binding.includedLayout.root.visibility = View.GONE
                        binding.tabLayout.visibility = View.VISIBLE
                        binding.pager.visibility = View.VISIBLE

                        if (list != null) {
                            // list[0] is reached here only for a non-empty list, because empty
                            // lists took the first branch. The summary uses the first tower's unit
                            // count and activity count.
                            val data: TowerData? = list[0]
                            if (data != null)
                                owner.agendaViewModel.updateSummary(data.unitCount, list[0].activityCount)
                        }

                        val agendaPagerAdapter: AgendaPagerAdapter?
                        if (list != null) {
                            val assignedToMe = owner.agendaViewModel.assignedToMe
                            val fm = owner.childFragmentManager
                            val lifecycle = owner.lifecycle
                            agendaPagerAdapter = AgendaPagerAdapter(list, assignedToMe, fm, lifecycle)
                        } else
                            agendaPagerAdapter = null

                        // The adapter is stored on the fragment as helper, which
                        // FragmentResultListener2 reads when it forwards results to each tab.
                        owner.helper = agendaPagerAdapter
                        binding.pager.adapter = owner.helper
                        pageChangeListener?.let { binding.pager.unregisterOnPageChangeCallback(it) }
                        val listener = AgendaPageChangeListener(owner)
                        pageChangeListener = listener
                        binding.pager.registerOnPageChangeCallback(listener)

                        val listener2 = ConfigCompletionListener(1, owner, list)

                        binding.tabLayout.attachMediator(binding.pager, listener2)

                        if(!owner.tutorialPref.isConnected())
                            owner.showTutorial()
                    }
                }
                Unit
            }

            1 -> {
                p1 as Unit
                val nav = owner.navigationProvider
                val title = owner.getString(R.string.title_assignment_update)
                nav.showTitle(title)
                Unit
            }

            2 -> {
                p1 as CouchbaseActivity
                val nav = owner.navigationProvider
                // Unlike the default kind of InspectionCallback, this opens the activity with the
                // first flag set to true.
                nav.openActivity(p1.id, true, false, false)
                Unit
            }

            else -> {
                p1 as String

                val binding = owner.binding as TabPagerBinding

                // An empty title hides the view entirely instead of leaving it visible and blank.
                if (p1.isNotEmpty())
                    binding.titleText.visibility = View.VISIBLE
                else
                    binding.titleText.visibility = View.GONE
                Unit
            }

        }
    }
}
