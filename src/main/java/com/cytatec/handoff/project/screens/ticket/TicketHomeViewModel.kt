/*
 * Holds the state of a ticket list screen and publishes it through LiveData fields. On creation it
 * syncs the project and loads ticket definitions. initialize then builds fixed sort options and
 * loads permissions together with the module document to build the filtered views. selectView and
 * applyFilters each write a new searchProjection and post it through searchProjectionLiveData,
 * while searchTickets formats a page of results before posting it. Every Rx chain is bound to
 * rxBinder. selectedSort must be set before buildAppliedList runs, and mModuleDocument must be
 * loaded before searchTickets formats priorities, because both are lateinit and throw if they are
 * read first.
 */
package com.cytatec.handoff.project.screens.ticket

import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.base.BaseViewModel
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.sort.FilteredView
import com.cytatec.handoff.models.sort.Sort
import com.cytatec.handoff.models.ticket.AppliedFilter
import com.cytatec.handoff.models.ticket.AppliedSort
import com.cytatec.handoff.models.ticket.AppliedSortFilter
import com.cytatec.handoff.models.ticket.AssignToMe
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.handoff.models.ticket.getPriorityValue
import data.contracts.UserPreferences
import app.di.AppComponents
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.zipWith
import kotlinx.coroutines.rx3.rxSingle
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bindCompletable
import app.rx.bindSingle
import app.support.ValueFormatter
import app.ticket.ui.TicketErrorConsumer
import app.ticket.ui.TicketHomeConsumer

class TicketHomeViewModel(
    val rxBinder: RxBinder,
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: AppComponents,
    val dateAndTimeUtils: ValueFormatter,
    val handoffPref: UserPreferences,
    analytics: Logger2
) : BaseViewModel(analytics) {

    /** The permissions load's error: logged for this screen. */
    fun handleError(error: Throwable) = logError(error)
    val ticketsLiveData = MutableLiveData<List<Ticket>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val specialCaseLiveData = MutableLiveData<Boolean>()
    val appliedSortFiltersLiveData = MutableLiveData<List<AppliedSortFilter>>()
    val searchProjectionLiveData = MutableLiveData<TicketSearchProjection>()
    val progressLiveData = MutableLiveData<Unit>()
    val selectedTicketLiveData = MutableLiveData<Ticket>()
    val refreshLiveData = MutableLiveData<Unit>()
    val openedTicketIdLiveData = MutableLiveData<String>()
    val filteredViewsLiveData = MutableLiveData<List<FilteredView>>()
    val errorMessageLiveData = MutableLiveData<String>()
    /**
     * Set by selectView and kept for the screen, while filteredViews marks the same view through
     * its isSelected flags.
     */
    var selectedView: FilteredView? = null
    val sortOptions = ArrayList<Sort>()
    var searchProjection = TicketSearchProjection()
    var ticketDefinitions = emptyList<TicketDefinition>()
    val filteredViews = ArrayList<FilteredView>()
    lateinit var mModuleDocument: ModuleDocument
    /**
     * Every key and value in this map has its selection flags reset by clearSelections, and
     * applyFilters receives the chosen subset separately.
     */
    var allFilters = mutableMapOf<FilterKey, List<FilterValue>>()
    /**
     * Holds only the filters in force, and its entries become the AppliedFilter chips that
     * buildAppliedList appends after the assign and sort chips.
     */
    var appliedFilters = mutableMapOf<FilterKey, List<FilterValue>>()
    lateinit var selectedSort: Sort
    var sortsLoaded = false
    var assignToMe = true
    /**
     * lastQuery is kept beside query, but selectView and initialize reset only the projection's
     * query and leave both of these fields alone.
     */
    var query = ""
    var lastQuery = ""

    init {
        // The binder is reset before the two loads below are bound to it.
        rxBinder.reset()

        // A successful sync only triggers a refresh, and a failed one is printed and goes no
        // further.
        projectRepository.syncProject()
            .subscribeOn(rxSchedulerProvider.computation)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSubscribe {}
            .doOnSuccess { refreshLiveData.postValue(Unit) }
            .doOnError { it.printStackTrace() }
            .doOnDispose {}
            .bindSingle(rxBinder)

        // On failure ticketDefinitions keeps its previous value, the empty list unless a load has
        // already succeeded.
        projectRepository.getTicketDefinitions()
            .subscribeOn(rxSchedulerProvider.computation)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess { ticketDefinitions = it }
            .doOnError { logError(it) }
            .bindSingle(rxBinder)
    }

    override fun getScreenName(): String {
        return "MATERIAL"
    }

    fun initialize(assignToMe: Boolean) {
        this.assignToMe = assignToMe

        // assignToMe is stored first because searchProjection and buildAppliedList both read it.
        clearFilters(searchProjection)
        searchProjection.query = null
        searchProjection.assignToMe = assignToMe

        sortOptions.clear()
        clearSelections()
        sortsLoaded = true
        // The seven options have ids 1 to 7 in this order, so index 6 is "Last Received" with id
        // 7, the default sort.
        sortOptions.add(Sort(1, "A-Z", false))
        sortOptions.add(Sort(2, "Z-A", false))
        sortOptions.add(Sort(3, "Priority", false))
        sortOptions.add(Sort(4, "Status", false))
        sortOptions.add(Sort(5, "Created Date", false))
        sortOptions.add(Sort(6, "Due Date", false))
        sortOptions.add(Sort(7, "Last Received", false))
        val item = sortOptions[6]
        item.isSelected = true
        // fetchData is true, so the early return in selectSort cannot skip this call even when the
        // same sort is already selected.
        selectSort(item, true)

        loadModuleDocument()
    }

    fun loadModuleDocument() {
        // A null permissions result throws inside the coroutine and arrives here as an error,
        // which is logged and then passed on, so the zip below fails and doOnError logs it a
        // second time.
        rxSingle { projectRepository.fetchPermissions()!! }
            .onErrorResumeNext { error ->
                logError(error)
                Single.error(error)
            }
            .zipWith(projectRepository.getModule())
            .subscribeOn(rxSchedulerProvider.computation)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSubscribe { progressLiveData.postValue(Unit) }
            .doOnSuccess { result ->
                mModuleDocument = result.second
                // Cleared so that calling this again rebuilds the list instead of appending
                // duplicates.
                filteredViews.clear()
                val config = mModuleDocument.featureConfig?.get(handoffPref.accountName) as Map<*, *>? // keyed by the project (as the module's other feature config)
                val filteredViewsConfig = config?.get("filteredViews") as Map<*, *>?
                val hideAllConfig = filteredViewsConfig?.get("hideAllTicketsView") as Map<*, *>?
                if ((hideAllConfig?.get("hidden") as Boolean?) != true) {
                    filteredViews.add(
                        FilteredView(
                            "allTickets",
                            "All Tickets",
                            false
                        )
                    )
                }
                // Each key of "views" is a view id, and its value map's "name" becomes the title,
                // so a view without a name map gets the text "null" from toString.
                val list = filteredViewsConfig?.get("views") as Map<*, *>?

                if (list != null) {
                    for (entry in list.entries) {
                        val specialCondition = filteredViewsConfig?.get("specialCondition") as Map<*, *>?
                        val specialCase = specialCondition?.containsKey(entry.key) ?: false
                        val permissionResponse = result.first
                        // Without a resource list every view is shown, otherwise only the permitted ones
                        if (permissionResponse.data != null && permissionResponse.data?.resourcedList != null) {
                            // For example, with views a and b and a resource list of ["b"], the
                            // list ends up as All Tickets followed by b.
                            if (permissionResponse.data?.resourcedList?.contains(entry.key.toString()) == true) {
                                filteredViews.add(
                                    FilteredView(
                                        entry.key.toString(),
                                        (entry.value as Map<*, *>?)?.get("name").toString(),
                                        false,
                                        specialCase
                                    )
                                )
                            }
                        } else {
                            filteredViews.add(
                                FilteredView(
                                    entry.key.toString(),
                                    (entry.value as Map<*, *>?)?.get("name").toString(),
                                    false,
                                    specialCase
                                )
                            )
                        }
                    }
                }

                // The first view is All Tickets unless config hides it, in which case it is the
                // first permitted configured view.
                if (filteredViews.isNotEmpty()) {
                    // The first view is selected by default. Selecting it resets the query and the
                    // filters.
                    selectView(filteredViews[0])
                }

                // Set directly rather than posted, because this runs on the main thread after
                // selectView has already marked the chosen view.
                filteredViewsLiveData.value = filteredViews
            }
            .doOnError { t: Throwable ->
                errorMessageLiveData.value = t.message
                logError(t)
            }
            .doFinally { refreshLiveData.postValue(Unit) }
            .bindSingle(rxBinder)
    }

    fun selectSort(sort: Sort, fetchData: Boolean) {
        // Returns early only when the same sort is already selected and fetchData is false, so any
        // other sort, or fetchData true, is always reapplied.
        if (::selectedSort.isInitialized && selectedSort.id == sort.id && !fetchData) return

        // Leaves exactly one option marked, the one whose id matches.
        sortOptions.forEach { it.isSelected = it.id == sort.id }

        selectedSort = sort
        appliedSortFiltersLiveData.value = buildAppliedList()
    }

    fun applyFilters(appliedFilter: MutableMap<FilterKey, List<FilterValue>>) {
        // The caller's map is kept by reference, so clearSelections below clears that same map
        // when it is empty.
        appliedFilters = appliedFilter
        val liveData = searchProjectionLiveData
        // The new filter lists are written on a copy, and that copy then replaces
        // searchProjection, keeping its query, assignToMe and filteredView.
        val projection = searchProjection.copy()

        clearFilters(projection)

        if (appliedFilter.isEmpty()) {
            clearSelections()
        } else {
            for (key in appliedFilter.keys) {
                // Keys are matched by title, and any other title is ignored. Status and request
                // type filter by value titles, while the other three flatten value ids, so values
                // with ids [a, b] and [c] give [a, b, c].
                when(key.keyTitle) {
                    "Status" -> {
                        val statusVals = appliedFilter[key]?.map { val1 ->
                            val1.title
                        }?.toMutableList() ?: ArrayList()
                        projection.statusFilter = statusVals
                    }
                    "Request Type" -> {
                        val requestVals = appliedFilter[key]?.map { filterVal ->
                            filterVal.title
                        }?.toMutableList() ?: ArrayList()
                        projection.requestTypeFilter = requestVals
                    }
                    "Priority" -> {
                        val priorityVals = appliedFilter[key]?.map { filterVal ->
                            filterVal.ids
                        }?.flatten()?.toMutableList() ?: ArrayList()
                        projection.priorityFilter = priorityVals
                    }
                    "Assigned To" -> {
                        val assignedVals = appliedFilter[key]?.map { filterVal ->
                            filterVal.ids
                        }?.flatten()?.toMutableList() ?: ArrayList()
                        projection.assigneeFilter = assignedVals
                    }
                    "Created By" -> {
                        val createdVals = appliedFilter[key]?.map { filterVal ->
                            filterVal.ids
                        }?.flatten()?.toMutableList() ?: ArrayList()
                        projection.createdByFilter = createdVals
                    }
                }
            }
        }

        appliedSortFiltersLiveData.value = buildAppliedList()
        liveData.value = projection
        // LiveData's value was set synchronously on the line above, so this reads back the same
        // projection.
        searchProjection = liveData.value!!
    }

    fun clearSelections() {
        appliedFilters.clear()
        // Resets the parent flags as well as the values, so no key shows a partial selection
        // afterwards.
        for ((key, values) in allFilters) {
            key.isSelected = false
            key.isAnyChildValueSelected = false
            for (value: FilterValue in values) value.isSelected = false
        }
    }

    /**
     * The order is fixed: the assign chip at index 0, the sort at index 1, then one chip per value
     * in map order. For example, assignToMe true, the sort "Last Received" and Status [Open,
     * Closed] give four entries.
     */
    fun buildAppliedList(): ArrayList<AppliedSortFilter> {
        val appliedList = ArrayList<AppliedSortFilter>()

        appliedList.add(
            0,
            AssignToMe(assignToMe)
        )
        appliedList.add(1, AppliedSort(selectedSort.title))
        appliedFilters.forEach { parent ->
            parent.value.forEach { child ->
                appliedList.add(AppliedFilter(child.parentTitle, child.title))
            }
        }
        return appliedList
    }

    fun searchTickets(searchProjection: TicketSearchProjection, page: Int) {
        // Inside run, computation and mainThread resolve to rxSchedulerProvider's members, and
        // bindSingle is applied to the chain that run returns.
        rxSchedulerProvider.run {
            projectRepository.searchTicketPage(searchProjection, page)
                .subscribeOn(computation)
                .observeOn(mainThread)
                .doOnSubscribe { progressLiveData.postValue(Unit) }
                .doOnSuccess {

                    // Tickets are changed in place before the list is posted, so observers receive
                    // them already formatted.
                    it.forEach { ticket ->
                        if(ticket.dueDate == null) {
                            ticket.formattedDueDate = "NA"
                        }
                        else {
                            // toDisplayDateAndMillis returns a pair. Its second half feeds the due date,
                            // and its first half is used directly as the last-updated text below.
                            ticket.formattedDueDate = dateAndTimeUtils.formatTimestamp(
                                dateAndTimeUtils.toDisplayDateAndMillis(
                                    ticket.dueDate ?: ""
                                ).second
                            )
                        }
                        ticket.formattedLastUpdatedDate = dateAndTimeUtils.toDisplayDateAndMillis(
                            ticket.lastUpdated ?: ""
                        ).first
                        // Reads mModuleDocument, so a page that succeeds before loadModuleDocument
                        // has set it throws instead of posting.
                        ticket.formattedPriority =
                            mModuleDocument.getPriorityValue(ticket.priority)
                    }

                    ticketsLiveData.postValue(it)

                }
                .doOnError { it.printStackTrace() }
                .doOnDispose {}
                .doFinally { refreshLiveData.postValue(Unit) }
        }.bindSingle(rxBinder)
    }

    /**
     * Assigns new empty lists rather than clearing the existing ones, and leaves query, assignToMe
     * and filteredView untouched.
     */
    fun clearFilters(projection: TicketSearchProjection) {
        projection.apply {
            priorityFilter = ArrayList()
            statusFilter = ArrayList()
            assigneeFilter = ArrayList()
            createdByFilter = ArrayList()
            requestTypeFilter = ArrayList()
        }
    }

    fun openTicket(ticket: Ticket) {
        // The stored ticket is looked up by id, or by "" when the id is null, and saved with isNew
        // false. Errors on this path are swallowed.
        projectRepository.observeUnit(ticket.id ?: "")
            .flatMapCompletable {
                it.isNew = false
                projectRepository.saveTicket(it)
            }
            .subscribeOn(rxSchedulerProvider.computation)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnDispose {}
            .doOnError {}
            .bindCompletable(rxBinder)

        // The in-memory ticket is cleared at once, without waiting for the save above, so the list
        // can update immediately.
        ticket.isNew = false
        // Nothing is posted for a ticket without an id.
        ticket.id?.let { openedTicketIdLiveData.postValue(it) }
    }

    /**
     * Opens the ticket of a notification: the ticket is looked up by id and posted to
     * selectedTicketLiveData, whose observer opens its details.
     */
    fun openNotification(ticketId: String) {
        projectRepository.observeUnit(ticketId)
            .subscribeOn(rxSchedulerProvider.computation)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess(TicketHomeConsumer(this, 0))
            .doOnError(TicketErrorConsumer(this, 0))
            .bindSingle(rxBinder)
    }

    fun selectView(appliedView: FilteredView) {
        selectedView = appliedView
        // Published first, so the screen knows the view type before the new projection arrives.
        specialCaseLiveData.value = appliedView.isSpecialCase
        clearFilters(searchProjection)
        searchProjection.query = null
        searchProjection.assignToMe = assignToMe
        // The sort options and the picked sort stay (the sort chip's sheet lists them).
        clearSelections()
        appliedSortFiltersLiveData.value = buildAppliedList()
        filteredViews.forEach { it.isSelected = it.id == appliedView.id }

        val liveData = searchProjectionLiveData
        val projection = searchProjection.copy()
        // The assignee list was just emptied by clearFilters, so a special-case view ends up
        // filtering on exactly [current user id], and any other view on none.
        if (appliedView.isSpecialCase) projection.apply {
            assigneeFilter = assigneeFilter + handoffPref.getUserId()
        } else projection.apply { assigneeFilter = ArrayList() }
        // The view id travels in the projection, so a search run with it is scoped to the selected
        // view.
        projection.filteredView = appliedView.id
        liveData.value = projection
        searchProjection = liveData.value!!
    }

    /** The last loaded tickets and whether there were any. */
    var tickets: MutableList<Ticket> = mutableListOf()
    val hasTickets = MutableLiveData<Boolean>()
}
