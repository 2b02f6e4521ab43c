/*
 * Backs a unit picker with block and floor filters. Creation reads the latest project.
 * applySelection loads every filter key and value into filterMap and copies the selected ones into
 * appliedFilters. applyFilters saves the applied values as JSON in the lastOpenedForm preference
 * and turns the "By Floor" and "By Block" keys into a SearchProjection. That projection is
 * published on searchProjection and kept as currentProjection. loadFilterOptions rebuilds the
 * projection from the saved JSON, and fetchFilteredUnits queries units with a projection.
 */
package com.cytatec.handoff.project.screens.evretro.unit

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.evretro.UnitModel
import com.google.gson.reflect.TypeToken
import data.contracts.UserPreferences as HandoffPref
import app.abtesting.ABTesting
import javax.inject.Inject
import app.repository2.DatabaseRepository
import app.rx.ResponseUtils
import app.rx.RxBinder
import app.rx.bindSingle
import app.evretro.unit.UnitFilterConsumer
import app.agenda.callbacks.ProjectEventConsumer
import app.di.AppComponents as SchedulerProvider
import logging.Logger2 as HAnalytics

class UnitSelectionViewModel @Inject constructor(
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: SchedulerProvider,
    val rxBinder: RxBinder,
    val handoffPref: HandoffPref,
    val abTesting: ABTesting,
    analytics: HAnalytics
) : BaseViewModel(analytics) {

    override fun getScreenName() = "EVRETRO_UNIT_SELECTION_SCREEN"

    /** The load streams' error consumer: the error is logged for this screen. */
    fun handleError(error: Throwable) = logError(error)

    val unitTypes = MutableLiveData<List<UnitType>>()
    val searchProjection = MutableLiveData<SearchProjection>()
    val filterTitle = MutableLiveData<String>()
    val filterError = MutableLiveData<String>()
    val unitSelection = MutableLiveData<Unit>()
    val unitError = MutableLiveData<Unit>()
    val errorMessage = MutableLiveData<String>()
    val unitsByType = MutableLiveData<Pair<String, Int>>()
    /**
     * Set true when the project load subscribes, and back to false on success or error.
     */
    val loading = MutableLiveData<Boolean>()
    /** The applied block and floor filters as shown in the selection label (SearchProjectionHandler). */
    val blockFilters = MutableLiveData<String>()
    val floorFilters = MutableLiveData<String>()

    var unitsByTypeAndGroup: Map<UnitType, Map<String, List<UnitModel>>> = mapOf()
    var placeholderTitle: String = "Select a Unit"
    var selectedTitle: String? = null
    var currentProjection: SearchProjection = SearchProjection()
    /**
     * Replaced as a whole by each applySelection result; clearSelection resets its flags in place.
     */
    var filterMap: MutableMap<FilterKey, List<FilterValue>> = mutableMapOf()
    var appliedFilters: MutableMap<FilterKey, List<FilterValue>> = mutableMapOf()
    val selectedValues = mutableSetOf<String>()
    val selectedKeys = mutableSetOf<String>()
    var searchText: String = ""

    init {
        rxBinder.reset()
        projectRepository.observeLatest()
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSubscribe {
                loading.value = true
            }
            .doOnSuccess { project ->
                // The project's permissions pick the blocks and unit types, then the saved
                // filters are read and the units loaded (ProjectEventConsumer 4).
                ProjectEventConsumer(this, 4).accept(project)
                loading.value = false
            }
            .doOnError {
                loading.value = false
                logError(it)
                errorMessage.value = it.message
            }
            .bindSingle(rxBinder)
    }

    /**
     * Returns the first key whose title equals s, or null when no key matches or the map is empty.
     */
    fun findFilterKey(s: String): FilterKey? {
        for (key in filterMap.keys) {
            if (s == key.keyTitle) {
                return key
            }
        }
        return null
    }

    fun loadFilterOptions() {
        // Clearing first means that when nothing is saved, the published projection ends up with
        // empty block and floor lists.
        clearSelection()
        clearFilters(currentProjection)
        // Restore the filter values that were saved when filters were last applied
        val fromJson: List<FilterValue>? = ResponseUtils.createGson().fromJson(
            handoffPref.lastOpenedForm,
            object : TypeToken<List<FilterValue>>() {}.type
        )
        if (fromJson != null) {
            // Only values under "By Floor" and "By Block" are restored, and other saved values are
            // ignored. For example, saved values {title "3", parent "By Floor"} and {title "A",
            // parent "By Block"} give floorFilter ["3"] and blockFilter ["A"].
            val floorList = fromJson.filter { it.parentTitle == "By Floor" }
            currentProjection.floorFilter = floorList.map { it.title }.toMutableList()
            val blockList = fromJson.filter { it.parentTitle == "By Block" }
            currentProjection.blockFilter = blockList.map { it.title }.toMutableList()
        }
        // Published even when nothing was restored.
        searchProjection.value = currentProjection
    }

    /**
     * The picked selection (CallbackDispatcher 8): its keys and values replace the ones
     * applySelection searches with, then the search runs.
     */
    fun updateSelection(selection: Map<String?, String?>) {
        selectedKeys.clear()
        selectedValues.clear()
        selection.forEach { (key, value) ->
            key?.let { selectedKeys.add(it) }
            value?.let { selectedValues.add(it) }
        }
        applySelection()
    }

    /**
     * Sends the picked values and keys to the repository and replaces filterMap with the result.
     * This method neither publishes a projection nor saves preferences.
     */
    fun applySelection() {
        projectRepository.observeSearchResults(selectedValues.toList(), selectedKeys.toList())
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess { filterMap ->
                this.filterMap = filterMap as MutableMap<FilterKey, List<FilterValue>>
                var filters = mutableMapOf<FilterKey, List<FilterValue>>()
                filterMap.forEach {
                    // Only keys with at least one selected child are kept.
                    if (it.key.isAnyChildValueSelected)
                        filters[it.key] = it.value

                }
                filters.forEach {
                    // Each kept key's values are narrowed to the selected ones and merged into
                    // appliedFilters, while keys absent from the result stay. For example, "By
                    // Floor" with values 1 (selected) and 2 becomes [1].
                    appliedFilters[it.key] = it.value.filter { it.isSelected }
                }
            }
            .doOnError {
                logError(it)
                errorMessage.value = it.message
            }
            .bindSingle(rxBinder)
    }

    /**
     * The caller's map becomes appliedFilters itself, not a copy.
     */
    fun applyFilters(appliedFilter: MutableMap<FilterKey, List<FilterValue>>) {
        appliedFilters = appliedFilter
        // All values of all keys are flattened into one JSON list, which is what loadFilterOptions
        // reads back.
        val toJson = ResponseUtils.createGson().toJson(appliedFilter.values.flatten())
        toJson?.let {
            handoffPref.setLastOpenedForm(it)
        }
        val props = mutableMapOf<String, Any?>()
        // The copy is edited, so currentProjection is only replaced by the assignment at the end.
        val projection = currentProjection.copy()
        if (appliedFilter.isEmpty()) {
            clearFilters(projection)
            clearSelection()
        } else {
            clearFilters(projection)
            // Only "By Floor" and "By Block" change the projection, but every key is saved to
            // preferences. For example, "By Block" with A and B gives blockFilter ["A", "B"] and
            // an empty floorFilter.
            appliedFilter.keys.forEach {
                if (it.keyTitle == "By Floor") {
                    projection.floorFilter =
                        appliedFilter[it]?.map { filterVal -> filterVal.title }?.toMutableList() ?: arrayListOf()
                    props["By Floor"] = projection.floorFilter
                } else if (it.keyTitle == "By Block") {
                    projection.blockFilter =
                        appliedFilter[it]?.map { filterVal -> filterVal.title }?.toMutableList() ?: arrayListOf()
                    props["By Block"] = projection.blockFilter
                }
            }
        }
        searchProjection.value = projection
        // currentProjection now refers to the object that was just published.
        currentProjection = searchProjection.value!!
    }

    /**
     * Unflags the matching applied key and its values, then reapplies only the keys still flagged.
     * For example, clearing "By Floor" while "By Block" is applied reapplies "By Block" alone and
     * empties floorFilter. If no key matches, the flagged keys are reapplied unchanged.
     */
    fun clearFilter(s: String) {
        val filter = appliedFilters.keys.find { s == it.keyTitle }
        filter?.let { key ->
            appliedFilters[key]?.forEach {
                it.isSelected = false
            }
            key.isAnyChildValueSelected = false
            key.isSelected = false
        }
        val f = appliedFilters.filter { it.key.isAnyChildValueSelected }.toMutableMap()
        applyFilters(f)
    }

    /**
     * Resets the selection flags in place on every key and value in filterMap and empties
     * appliedFilters.
     */
    fun clearSelection() {
        appliedFilters.clear()
        filterMap.forEach { entry ->
            entry.key.isSelected = false
            entry.key.isAnyChildValueSelected = false
            entry.value.forEach {
                it.isSelected = false
            }
        }
    }

    /** The units the projection finds; UnitFilterConsumer posts them with the query's match count. */
    fun fetchFilteredUnits(projection: SearchProjection) {
        // loading goes true on subscribe, and doFinally sets it back to false after either success
        // or error.
        projectRepository.observeUnitsByType(projection)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSubscribe { loading.value = true }
            .doOnSuccess(UnitFilterConsumer(projection, this))
            .doOnError {
                logError(it)
                errorMessage.value = it.message
            }
            .doFinally { loading.value = false }
            .bindSingle(rxBinder)
    }

    /** The filter sheet's options and its current selection (the unit screen's filter click). */
    val options get() = filterMap
    val selectedOption get() = appliedFilters

    /** Loads the units of the current projection again. */
    fun loadData() = fetchFilteredUnits(currentProjection)

    /** Drops the loaded units before a reload. */
    fun resetPaging() {
        unitsByTypeAndGroup = mapOf()
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Assigns new empty lists rather than clearing the old ones, so any other object still
         * holding the old lists keeps their contents.
         */
        fun clearFilters(projection: SearchProjection) {
            projection.floorFilter = arrayListOf()
            projection.blockFilter = arrayListOf()
        }
    }
}
