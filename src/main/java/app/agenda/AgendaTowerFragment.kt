/*
 * Hosts the tower list of agenda activities. bindViews builds the adapter, attaches a paging
 * scroll listener and observes each tower view model event, mapping it to navigation, callbacks or
 * messages. It then seeds the search state from the arguments and requests the first page. In
 * agenda mode, onCreate also listens for results from child screens and reloads the reported
 * activity through loadActivity. The tower view model is scoped to this fragment, while the agenda
 * view model is shared with the parent fragment and must already hold a search projection.
 */
package app.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.callbacks.ActionListener
import app.callbacks.ActivityActions
import app.callbacks2.ViewModelRunnable
import app.media.ResourceProvider
import app.rx.RxBindings
import app.ui.binding.ListPanelBinding
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import dagger.hilt.android.AndroidEntryPoint
import data.contracts.UserPreferences
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import javax.inject.Inject

/**
 * Lists the agenda activities of a tower, loads further pages while scrolling
 * and routes the view model's events to navigation and messages.
 */
@AndroidEntryPoint
class AgendaTowerFragment : AppNavigator() {

    @Inject
    lateinit var handoffPref: UserPreferences

    @Inject
    lateinit var navigationProvider: ActionListener

    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Created in bindViews, so it is not available before the view is bound.
     */
    lateinit var mAdapter: AgendaAdapter

    /**
     * Read by PagingScrollListener to hold off another page request while one is in flight; it is
     * set true when a page is requested.
     */
    var loading = false

    /**
     * Once true, PagingScrollListener reports it through isRefreshing.
     */
    var endReached = false

    /**
     * Zero-based index of the last page requested; the request offset is pageNum * 10.
     */
    var pageNum = 0

    val towerViewModel: ProjectTowerViewModel by viewModels()

    /**
     * Resolved against the parent fragment, so both fragments share one instance.
     */
    val agendaViewModel: ProjectAgendaViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->

            val isForAgenda = bundle.getBoolean("FOR_AGENDA")

            // Result listeners are only registered when the fragment shows an agenda tab.
            if (isForAgenda) {

                // The tab name suffixes each result key, so tower lists for different tabs listen
                // on separate keys.
                val activityAgenda = bundle.getString("AGENDA_TAB") ?: ""

                // Each child screen reports back the activity to reload
                parentFragmentManager.setFragmentResultListener("JALLALIO" + activityAgenda, this) { _, result ->
                    loadActivity(result)
                }

                // Each listener is registered with this fragment as lifecycle owner, so it is
                // dropped when the fragment is destroyed.
                parentFragmentManager.setFragmentResultListener(
                    "CHECKLIST${activityAgenda}", this
                ) { _, result ->
                    loadActivity(result)
                }

                parentFragmentManager.setFragmentResultListener(
                    "GROUPED_ACTIVITY_DETAILS${activityAgenda}", this
                ) { _, result ->
                    loadActivity(result)
                }
            }
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ListPanelBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {

        val isForAgenda = arguments?.getBoolean("FOR_AGENDA") ?: false

        mAdapter = AgendaAdapter(isForAgenda, handoffPref, resourceProvider, ActivityActions(this, 0))

        val rv = binding<ListPanelBinding>().recyclerView
        rv.adapter = mAdapter
        // The RecyclerView's layout manager must be a LinearLayoutManager, since
        // PagingScrollListener casts it to one.
        val layoutManager = rv.layoutManager

        rv.addOnScrollListener(PagingScrollListener(this, layoutManager))

        // Each observer is bound to viewLifecycleOwner, so events stop when the view is destroyed
        // and are registered again on the next bindViews.
        towerViewModel.agendaUnits.observe(viewLifecycleOwner, Observer { newList ->
            UnitListCallback(this, 2)(newList)
        })

        towerViewModel.reviewActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            ActivityUpdateCallback(this, 0)(couchbaseActivity)
        })

        towerViewModel.fixActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            UnitListCallback(this, 0)(couchbaseActivity)
        })

        // An activity to inspect ("Inspection" in its action map, or an inspection just started) opens its checklist.
        towerViewModel.checkActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            navigationProvider.openChecklistActivity(couchbaseActivity.id, couchbaseActivity.checklistId, towerViewModel.isFiltered, false, false, false)
        })

        towerViewModel.openActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            ActivityNavCallback(this, 0)(couchbaseActivity)
        })

        towerViewModel.startWorkActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            ActivityStartCallback(this, 0)(couchbaseActivity)
        })

        towerViewModel.navigateBackEvent.observe(viewLifecycleOwner, Observer {
            navigationProvider.closeScreen()
        })

        towerViewModel.noAccessEvent.observe(viewLifecycleOwner, Observer { accessMessage ->
            ActivityUpdateCallback(this, 1)(accessMessage)
        })

        towerViewModel.delegateEvent.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            ActivityNavCallback(this, 1)(couchbaseActivity)
        })

        towerViewModel.inspectionAssignedEvent.observe(viewLifecycleOwner, Observer {
            InspectionStagesCallback(this, 2)(it)
        })

        towerViewModel.inspectionUnassignedEvent.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            UnitListCallback(this, 1)(couchbaseActivity)
        })

        towerViewModel.viewOnlyActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            ActivityStartCallback(this, 1)(couchbaseActivity)
        })

        towerViewModel.notPermittedEvent.observe(viewLifecycleOwner, Observer { permitMessage ->
            TextCallback(this, 2)(permitMessage)
        })

        towerViewModel.delegateDeniedEvent.observe(viewLifecycleOwner, Observer { delegateMessage ->
            showMessage(delegateMessage)
        })

        towerViewModel.errorMessage.observe(viewLifecycleOwner, Observer { error ->
            showError(error)
        })

        towerViewModel.navigateActivity.observe(viewLifecycleOwner, Observer { couchbaseActivity ->
            InspectionStagesCallback(this, 0)(couchbaseActivity)
        })

        towerViewModel.toastMessage.observe(viewLifecycleOwner, Observer { message ->
            showMessage(message)
        })

        // searchText must be set before the projection below, which copies it into blockName.
        towerViewModel.searchText = arguments?.getString("AGENDA_TAB") ?: ""
        towerViewModel.isFiltered = arguments?.getBoolean("FOR_AGENDA") ?: false
        // Needs the parent's projection to be set already; blockName is changed on the copy()
        // result, leaving the parent's value as it was.
        towerViewModel.searchProjection = agendaViewModel.searchProjectionLiveData.value!!.copy().apply {
            blockName = towerViewModel.searchText
        }
        // Only the unfiltered list gets this screen name; a filtered one keeps whatever the view
        // model holds.
        if (!towerViewModel.isFiltered) {
            towerViewModel.screenName = "PROJECT_STATUS_SCREEN"
        }

        // The first page starts at offset 0; later pages come from PagingScrollListener.
        towerViewModel.loadAgendaPage(0)

        towerViewModel.isEditable = agendaViewModel.isPaused

    }

    /**
     * Fetches the activity whose id the result [bundle] carries and keeps the
     * subscription in the tower view model.
     */
    fun loadActivity(bundle: Bundle) {
        // Without an ACTIVITY_ID the result is ignored.
        val activityId = bundle.getString("ACTIVITY_ID")
        if (activityId != null) {
            val viewModel = towerViewModel
            viewModel.timeTracker.start("LOAD_UNIT_DATA_TIME_DELTA")

            // Fetched on the io scheduler and delivered on the ui scheduler.
            val activity = viewModel.projectRepository
                .fetchActivity(activityId)
                .subscribeOn(viewModel.rxSchedulerProvider.io())
                .observeOn(viewModel.rxSchedulerProvider.ui())
            // Built from Rx internal operators in the same order as doOnSubscribe, doOnSuccess,
            // doOnError and doFinally; errors post their message to errorMessage and are logged.
            val mapped = SingleDoOnSubscribe(activity, TowerStateConsumer(viewModel, 0))
            val handled = SingleDoOnSuccess(mapped, TowerActivityConsumer(viewModel, 0))
            val withErrors = SingleDoOnError(handled, ProjectTowerEventHandler(viewModel, 1))
            RxBindings.bindSingle(SingleDoFinally(withErrors, ViewModelRunnable(viewModel, 1)), viewModel.rxBinder)
        }
    }

}
