/*
 * Backs a form that creates one unit. On construction it reads the block/floor grouping and the
 * unit types in one zipped load and publishes them as LiveData. The screen writes the picked type,
 * block and floor and the typed name and description into the public vars. submit checks those
 * values in a fixed order, asks the repository whether the trimmed name is already taken, and
 * saves only when it is not. saveUnit writes a CouchbaseUnit document and hands a create_unit
 * oplog entry to the oplog listener. Every stream is bound to rxBinder, which init resets and
 * onCleared disposes.
 */
package com.cytatec.handoff.project.screens.evretro.create_unit

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.oplog.CreateUnitBundle
import com.cytatec.handoff.models.oplog.Oplog
import createunit.BlockFloorGrouper
import createunit.ErrorLogger
import createunit.UniqueUnitTypeMapper
import createunit.UnitAddTask
import data.contracts.UserPreferences as HandoffPref
import data.contracts.OplogListener as OplogInterface
import javax.inject.Inject
import io.reactivex.rxjava3.kotlin.zipWith
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bindCompletable
import app.rx.bindSingle
import app.di.AppComponents as SchedulerProvider
import logging.Logger2 as HAnalytics
import app.support.IdProvider as GeneralUtils

class CreateUnitViewModel @Inject constructor(
    val projectRepository: DatabaseRepository,
    private val rxSchedulerProvider: SchedulerProvider,
    private val rxBinder: RxBinder,
    val generalUtils: GeneralUtils,
    private val oplogInterface: OplogInterface,
    private val handoffPref: HandoffPref,
    analytics: HAnalytics
) : BaseViewModel(analytics) {

    override fun getScreenName() = "CREATE_UNIT"

    /** The load streams' error consumer: the error is logged for this screen. */
    fun handleError(error: Throwable) = logError(error)

    /**
     * Keys are (block id, block name) pairs, because updateSelectedTitle matches a block id
     * against the first element. Values are the block's floors as (floor number, floor name)
     * pairs; saveUnit stores the name and puts the number in the oplog.
     */
    val blockFloorMap = MutableLiveData<Map<Pair<String, String?>, List<Pair<Int, String?>>>>()
    val unitTypes = MutableLiveData<List<UnitType>>()
    /**
     * Each error LiveData is only ever assigned in this class and is never cleared here.
     */
    val loadError = MutableLiveData<String>()
    val statusMessage = MutableLiveData<String>()
    val blockError = MutableLiveData<String>()
    val floorError = MutableLiveData<String>()
    val unitTypeError = MutableLiveData<String>()
    val nameError = MutableLiveData<String>()

    var selectedUnitType: UnitType? = null
    var selectedBlock: Pair<String, String>? = null
    var floorOptions: List<Pair<Int, String>>? = null
    var selectedFloor: Pair<Int, String>? = null
    var unitTitle: String? = null
    var unitDescription: String? = null
    val selectedTitles = arrayListOf<String>()

    init {
        // The binder is reset before the load stream is bound to it.
        rxBinder.reset()
        // Load the block/floor grouping together with the available unit types
        projectRepository.observeFilter("floor", true).map(BlockFloorGrouper)
            .zipWith(projectRepository.observeLatest().map(UniqueUnitTypeMapper))
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess { pair ->
                blockFloorMap.value = pair.first
                // zipWith emits only after both reads succeed, so both LiveData are assigned
                // together. If either read fails, only doOnError runs.
                unitTypes.value = pair.second
            }
            .doOnError {
                // it.message may be null, and in that case loadError is set to null.
                loadError.value = it.message
            }
            .bindSingle(rxBinder)
    }

    /**
     * Only the first missing value is reported. For example, with no unit type and no block
     * chosen, only unitTypeError is set and the method returns before checking the block. A name
     * made only of spaces counts as blank.
     */
    fun submit(createAnother: Boolean) {
        if (selectedUnitType == null) {
            unitTypeError.value = "Please select Unit Type"
            return
        } else if (selectedBlock == null) {
            blockError.value = "Please select block"
            return
        } else if (selectedFloor == null) {
            floorError.value = "Please select floor"
            return
        } else if (unitTitle.isNullOrBlank()) {
            nameError.value = "Please enter unit name"
            return
        }
        // The duplicate check uses the trimmed title, so " A1 " is looked up as "A1". Because
        // blank titles were rejected above, the "" fallback is not reached.
        projectRepository.observeTaskDoc(unitTitle?.trim() ?: "")
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess {
                // A true result means the name is taken. Either way the click is logged, with
                // isDuplicate matching the branch taken.
                if (it.not()) {
                    saveUnit(createAnother)
                    logCreateClick(false, createAnother)
                } else {
                    // The message shows the title as typed, without trimming.
                    nameError.value =
                        unitTitle + " already exist. Please give other name"
                    logCreateClick(true, createAnother)
                }
            }
            // If the duplicate check fails, the unit is saved anyway
            .doOnError { saveUnit(createAnother) }
            .bindSingle(rxBinder)
    }

    /**
     * Builds the unit from the current form state. A new id comes from generalUtils, and missing
     * selections become "". The type label "unit" and category "General" are fixed, and the
     * currency and user email are read from preferences.
     */
    private fun saveUnit(createAnother: Boolean) {
        val unit = CouchbaseUnit(
            generalUtils.generateId(),
            unitTitle?.trim() ?: "",
            selectedUnitType?.unitTypeId ?: "",
            "unit",
            selectedBlock?.first ?: "",
            selectedBlock?.second ?: "",
            selectedFloor?.second ?: "",
            "General",
            null,
            null,
            null,
            handoffPref.currencyCode,
            handoffPref.userEmail,
            "",
            "",
            "",
            false
        ).apply {
            // The description stays null if nothing was typed; otherwise it is trimmed.
            description = unitDescription?.trim()
        }
        // The write runs asynchronously on the io scheduler.
        projectRepository.toDocument(unit)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            // A unit with none to follow ends the screen with its result (UnitAddTask true); with
            // another to follow the form stays.
            .doOnComplete(UnitAddTask(this, unit, !createAnother))
            .doOnError(ErrorLogger)
            .bindCompletable(rxBinder)

        // The oplog is built and applied right after the write is subscribed, without waiting for
        // it to complete. Its floor is the numeric floor from selectedFloor, not the name stored
        // on the unit.
        val oplog = Oplog(
            generalUtils.generateId(),
            CreateUnitBundle(
                "create_unit", unit.id, unit.blockId,
                unit.unitType, unit.title, selectedFloor?.first, null, null, null,
                unit.description
            )
        )
        oplogInterface.onOplogApplied(oplog)
    }

    // The create-unit screen's handlers.
    fun onUnitNameTextChanged(name: String) {
        // Stored untrimmed on every change; trimming happens only at check and save time.
        unitTitle = name
    }

    fun onUnitDescTextChanged(description: String) {
        unitDescription = description
    }

    fun createUnit() = submit(false)

    /** Publishes the unit types (isUnitName) or the blocks' floors again, so the screen's pickers refill. */
    fun listUnits(isUnitName: Boolean) {
        // Assigning a LiveData its own value still notifies observers, which makes them receive
        // the current list again.
        if (isUnitName) unitTypes.value = unitTypes.value else blockFloorMap.value = blockFloorMap.value
    }

    /** The block whose id is [blockId] becomes the selected block. */
    fun updateSelectedTitle(blockId: String) {
        // The first block key with a matching id is used, and a null block name becomes "". If no
        // key matches, or the map has not loaded yet, selectedBlock becomes null.
        selectedBlock = blockFloorMap.value?.keys?.firstOrNull { it.first == blockId }?.let { Pair(it.first, it.second ?: "") }
    }

    override fun onCleared() {
        // Disposes the bound streams so that callbacks stop writing to LiveData after the view
        // model is cleared.
        rxBinder.dispose()
        super.onCleared()
    }

    private fun logCreateClick(isDuplicate: Boolean, createAnother: Boolean) {
        val mapOf = mapOf(
            "selectedUnitType" to (selectedUnitType?.unitTypeName
                ?: ""),
            "selectedBlock" to (selectedBlock?.second ?: ""),
            "selectedFloor" to (selectedFloor?.second ?: ""),
            "title" to (unitTitle ?: ""),
            "description" to (unitDescription
                ?: ""),
            "isDuplicate" to isDuplicate
        )
        // The same parameters go to one of two events, chosen by createAnother.
        if(createAnother)
            analytics.logEventWithParams(getScreenName(), "EVENT_CLICK_UNIT_CREATE_ANOTHER", mapOf)
        else
            analytics.logEventWithParams(getScreenName(), "EVENT_CLICK_UNIT_CREATE", mapOf)
    }
}
