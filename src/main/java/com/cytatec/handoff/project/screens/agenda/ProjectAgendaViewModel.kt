/*
 * Holds the state of the agenda and project status list screens: sort options, filter selections
 * and a SearchProjection that observers receive through searchProjectionLiveData. switchScreenMode
 * resets query and filters, rebuilds the sort list and calls selectSort to publish the default
 * sort. selectSort, applyFilters and fireQueryChange each copy searchProjection, change the copy,
 * publish it and store it back, so each later edit builds on the last published projection. Calls
 * must follow that order, because buildAppliedFilters and updateSummary read the lateinit
 * selectedPrioritySort and throw until selectSort has set it. The repository subscription made in
 * init and the notification lookups are held by rxBinder and disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.agenda

import app.abtesting.ABTesting as IABTesting
import logging.Logger2 as AppAnalytics
import androidx.lifecycle.MutableLiveData
import app.aws.AwsUtils as IAwsUtils
import app.base.BaseViewModel
import app.agenda.callbacks.ProjectPermissionsConsumer
import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.TowerData
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.sort.Sort
import com.cytatec.handoff.models.ticket.AppliedFilter
import com.cytatec.handoff.models.ticket.AppliedSort
import com.cytatec.handoff.models.ticket.AppliedSortFilter
import com.cytatec.handoff.models.ticket.AssignToMe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import app.di.DispatcherProvider as CoroutineDispatcherProvider
import app.di.AppComponents as RxSchedulerProvider
import app.repository2.DatabaseRepository as ProjectRepository
import app.rx.RxBinder
import app.rx.bindSingle
import app.rx.subscribeAndBind
import data.contracts.UserPreferences as IHandoffPref
import data.contracts.OplogListener as OplogProcessor
import app.support.ValueFormatter as IDateUtils
import app.support.IdProvider as IGeneralUtils

class ProjectAgendaViewModel(
    val rxBinder: RxBinder,
    val rxSchedulerProvider: RxSchedulerProvider,
    val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    val projectRepository: ProjectRepository,
    val handoffPref: IHandoffPref,
    val awsUtils: IAwsUtils,
    val abTesting: IABTesting,
    val dateUtils: IDateUtils,
    val generalUtils: IGeneralUtils,
    val oplogProcessor: OplogProcessor,
    analytics: AppAnalytics
) : BaseViewModel(analytics) {

    var assignedToMe = false

    var sortInitialized = false

    /**
     * Set only by selectSort; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var selectedPrioritySort: Sort

    var isRefreshing = false

    val towersLiveData = MutableLiveData<List<TowerData>>()

    var isPaused = false

    val summaryLiveData = MutableLiveData<String>()
    val isLoadingLiveData = MutableLiveData<Boolean>(false)
    val appliedFiltersLiveData = MutableLiveData<List<AppliedSortFilter>>()
    val searchProjectionLiveData = MutableLiveData<SearchProjection>()
    val firstSortLiveData = MutableLiveData<Unit>()
    val secondSortLiveData = MutableLiveData<Unit>()
    val titleLiveData = MutableLiveData<String>()
    val activityLiveData = MutableLiveData<CouchbaseActivity>()
    val activityLiveData2 = MutableLiveData<CouchbaseActivity>()
    val activityLiveData3 = MutableLiveData<CouchbaseActivity>()
    val activityLiveData4 = MutableLiveData<CouchbaseActivity>()
    val activityLiveData5 = MutableLiveData<CouchbaseActivity>()
    val errorLiveData = MutableLiveData<String>()
    val navigationLiveData = MutableLiveData<Unit>()
    val sortNamesLiveData = MutableLiveData<List<String>>()
    val refreshLiveData = MutableLiveData<Unit>()

    var screenTitle = "Agenda"
    var screenType = ScreenType.AGENDA
    @get:JvmName("screenNameValue")
    var screenName: String = "AGENDA_SCREEN"
    override fun getScreenName() = screenName

    /**
     * Rebuilt in place by switchScreenMode; selectSort marks exactly the entries whose id matches
     * the chosen sort.
     */
    val sortOptions = ArrayList<Sort>()
    /**
     * Only switchScreenMode edits this object in place; every other change replaces it with a
     * published copy.
     */
    var searchProjection = SearchProjection()

    val queryLiveData = MutableLiveData<String>()

    /**
     * The filter keys and values whose selection flags resetFilterSelections clears; nothing in
     * this class fills it.
     */
    var filterMap: MutableMap<FilterKey, List<FilterValue>> = LinkedHashMap()

    /**
     * applyFilters stores the caller's map itself rather than a copy, so the clear in
     * resetFilterSelections empties that same map.
     */
    var appliedFilterMap: MutableMap<FilterKey, List<FilterValue>> = LinkedHashMap()


    init {
        // The binder is reset before the new subscription is bound to it; success and error both
        // go to ProjectPermissionsConsumer, told apart by the argument 0 or 1.
        rxBinder.reset()
        // Observe the project data; the subscription is held by rxBinder
        subscribeAndBind(
            SingleDoOnError(
                SingleDoOnSuccess(
                    projectRepository.observeLatest()
                        .subscribeOn(rxSchedulerProvider.io())
                        .observeOn(rxSchedulerProvider.mainThread), ProjectPermissionsConsumer(this, 0)
                ), ProjectPermissionsConsumer(this, 1)
            ), rxBinder
        )
    }

    /**
     * Assigning new empty lists, instead of clearing the old ones, leaves lists still referenced
     * by an earlier projection unchanged.
     */
    private fun clearFilterLists(projection: SearchProjection) {
        projection.floorFilter = ArrayList()
        projection.unitTypeFilter = ArrayList()
        projection.activityTypeFilter = ArrayList()
        projection.activityStatusFilter = ArrayList()
        projection.userNameFilter = ArrayList()
    }

    /**
     * The first two entries are fixed: assign-to-me and the sort title; filter chips follow in map
     * insertion order. With assignedToMe true, sort "By Priority" and a floor key holding values
     * "1" and "2", the result is AssignToMe(true), AppliedSort("By Priority"), then one
     * AppliedFilter for "1" and one for "2".
     */
    fun buildAppliedFilters(): ArrayList<AppliedSortFilter> {
        val appliedFilters = ArrayList<AppliedSortFilter>()
        appliedFilters.add(0, AssignToMe(assignedToMe))
        appliedFilters.add(1, AppliedSort(selectedPrioritySort.title))
        appliedFilterMap.forEach { applied ->
            applied.value.forEach {
                appliedFilters.add(AppliedFilter(it.parentTitle, it.title))
            }
        }
        return appliedFilters
    }


    /**
     * Query and filter lists are cleared on the current projection without publishing it;
     * selectSort with forceFilter true then publishes it even when the sort id is unchanged.
     */
    fun switchScreenMode(isAssignToMe: Boolean) {
        assignedToMe = isAssignToMe
        clearFilterLists(searchProjection)
        searchProjection.query = null
        searchProjection.forAgenda = isAssignToMe
        val currentSort = sortOptions
        currentSort.clear()
        resetFilterSelections()
        sortInitialized = true
        // Only this branch sets the screen name, type and title. In both modes "By Order A-Z" is
        // the default: index 0 here, index 1 behind "By Priority" below.
        if (!isAssignToMe) {
            screenName = "PROJECT_STATUS_SCREEN"
            screenType = ScreenType.PROJECT_STATUS
            screenTitle = "Project Status"
            currentSort.add(Sort(1, "By Order A-Z", false))
            currentSort.add(Sort(3, "By Order Z-A", false))
            currentSort[0].isSelected = true
            selectSort(currentSort[0], true)
        } else {
            // The loading indicator turns on only when the user is logged in.
            isLoadingLiveData.value = handoffPref.isLoggedIn()
            currentSort.add(Sort(2, "By Priority", false))
            currentSort.add(Sort(1, "By Order A-Z", false))
            currentSort.add(Sort(3, "By Order Z-A", false))
            currentSort.add(Sort(4, "By Last Received Date", false))
            currentSort[1].isSelected = true
            selectSort(currentSort[1], true)
        }
    }

    fun applyFilters(filterListMap: MutableMap<FilterKey, List<FilterValue>>) {
        // Applied before the projection is built, so the buildAppliedFilters call below lists the
        // new selections.
        appliedFilterMap = filterListMap
        val eventMap = mutableMapOf<String, Any>()
        val modifiedSearchProjection = searchProjection.copy()
        modifiedSearchProjection.apply {
            clearFilterLists(this)
            // An empty map clears every selection flag and logs no event, but an empty-filter
            // projection is still published.
            if (filterListMap.isEmpty()) {
                resetFilterSelections()
            } else {
                for (filter in filterListMap.keys) {
                    // Keys with any other title are skipped, so their values stay out of the
                    // projection.
                    when (filter.keyTitle) {
                        "By Activity Status" -> {
                            activityStatusFilter =
                                filterListMap[filter]?.map { it.title }?.toMutableList() ?: ArrayList()
                            eventMap["By Activity Status"] = activityStatusFilter
                        }

                        "By Activity" -> {
                            activityTypeFilter =
                                filterListMap[filter]?.map { it.title }?.toMutableList() ?: ArrayList()
                            eventMap["By Activity"] = activityTypeFilter
                        }

                        "By Floor" -> {
                            floorFilter =
                                filterListMap[filter]?.map { it.title }?.toMutableList() ?: ArrayList()
                            eventMap["By Floor"] = floorFilter
                        }

                        "By Users" -> {
                            userNameFilter =
                                filterListMap[filter]?.map {
                                    // The "Pending to be Picked" entry is sent as an empty user
                                    // name; other titles pass through as they are.
                                    if (it.title == "Pending to be Picked") "" else it.title
                                }?.toMutableList() ?: ArrayList()
                            eventMap["By Users"] = userNameFilter
                        }

                        "By Unit Type" -> {
                            unitTypeFilter =
                                filterListMap[filter]?.map { it.title }?.toMutableList() ?: ArrayList()
                            eventMap["By Unit Type"] = unitTypeFilter
                        }
                    }
                }
                // The event carries one entry per matched key title, each holding the list written
                // to the projection.
                logEventWithParams("CLICK_APPLY_FILTER", eventMap)
            }
            appliedFiltersLiveData.value = buildAppliedFilters()
            searchProjectionLiveData.value = this
            // setValue is synchronous on the main thread, so this reads back the copy just
            // published.
            searchProjection = searchProjectionLiveData.value!!
        }
    }

    fun resetFilterSelections() {
        // Clears the stored map and the selection flags; filterMap keeps all of its keys and
        // values.
        appliedFilterMap.clear()
        for ((filterKey, filterValueList) in filterMap) {
            filterKey.isSelected = false
            filterKey.isAnyChildValueSelected = false

            for (filterValue in filterValueList) {
                filterValue.isSelected = false
            }
        }
    }

    fun updateSummary(units: Int, activities: Int) {
        // Any id other than 1 to 4 falls back to the A-Z text. With units 12, activities 30 and id
        // 2, the summary reads "12 Units | 30 Activities | Sort by Priority".
        val sortText = when (selectedPrioritySort.id) {
            1 -> "Sort by A-Z"
            3 -> "Sort by Z-A"
            2 -> "Sort by Priority"
            4 -> "Sort by Last Received Date"
            else -> "Sort by A-Z"
        }
        summaryLiveData.value = "$units Units | $activities Activities | $sortText"
    }

    fun selectSort(selectedSort: Sort, forceFilter: Boolean) {
        // Picking the sort that is already selected does nothing unless forceFilter is true.
        if (!::selectedPrioritySort.isInitialized || selectedPrioritySort.id != selectedSort.id || forceFilter) {
            sortOptions.forEach {
                it.isSelected = it.id == selectedSort.id
            }
            selectedPrioritySort = selectedSort
            // The chips are rebuilt only after selectedPrioritySort is set, because
            // buildAppliedFilters reads its title.
            appliedFiltersLiveData.value = buildAppliedFilters()
            val modifiedSearchProjection = searchProjection.copy()
            modifiedSearchProjection.apply {
                sortType = selectedPrioritySort.id
                searchProjectionLiveData.value = this
                searchProjection = searchProjectionLiveData.value!!
            }
        }
    }

    /** A search text change: the projection is published again with the new query. */
    fun fireQueryChange(query: String) {
        // Working on a copy leaves the previously published projection unchanged for any observer
        // that still holds it.
        val projection = searchProjection.copy()
        projection.query = query
        searchProjectionLiveData.value = projection
        searchProjection = projection
    }

    /** The app bar title shows the query; tapping it clears the query. */
    fun handleAppbarClick() = fireQueryChange("")

    /**
     * A notification's activity: loaded by id and routed by ActivityEventHandler kind 1 (the start
     * sheet, checklist, details or an alert naming unitName).
     */
    fun getTasksUponNotification(activityId: String, unitName: String?) {
        // Bound to rxBinder so onCleared disposes it; a failed lookup is only logged, and the
        // handler never runs.
        projectRepository.getActivity(activityId)
            .subscribeOn(rxSchedulerProvider.io())
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess(app.jallalio.ui.ActivityEventHandler(this, unitName, 1))
            .doOnError { error -> logError(error) }
            .bindSingle(rxBinder)
    }

    override fun onCleared() {
        // Disposes every subscription bound to rxBinder, including the one made in init, before
        // the base class cleans up.
        rxBinder.dispose()
        super.onCleared()
    }
}
