/*
 * Drives a two-level location picker that shows blocks first and then the floors of a tapped
 * block. Blocks load from the database repository as soon as the view model is built. A tapped
 * block loads its floors into the same list, and rows on the floor level toggle their selection.
 * Both loads replace currentItems and post it to the blocks LiveData, and loadStarted marks each
 * load. currentLevel and the level LiveData track the depth, and navigateToLevel only returns to
 * depths already reached, reloading that depth's list and title.
 */
package com.cytatec.handoff.project.screens.ticket.location_picker

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.AppComponents
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bind
import com.cytatec.handoff.models.cb.LocationItem
import logging.Logger2

class LocationPickerViewModel(private val rxSchedulerProvider: AppComponents, private val rxBinder: RxBinder,
    analytics: Logger2, private val projectRepository: DatabaseRepository) : BaseViewModel(analytics){
    override fun getScreenName(): String = "LOCATION_PICKER"
    val blocks: MutableLiveData<List<LocationItem>> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    val level : MutableLiveData<Int> = MutableLiveData()
    /**
     * Keeps the last tapped block even after a return to level 0, which clears only selectedBlock;
     * navigateToLevel(1) reloads floors from it.
     */
    private var selectedItem :LocationItem? = null
    var selectedBlock :LocationItem? = null
    val floors: MutableLiveData<List<LocationItem>> = MutableLiveData()

    val blocksHeld: MutableLiveData<Boolean> = MutableLiveData()
    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Locations held as chips; removeItem drops them by id and reports through blocksHeld whether
     * any remain.
     */
    var blockItems : MutableList<LocationItem> = mutableListOf()
    /**
     * The list currently shown, blocks or floors; toggleSelection flips items inside it in place.
     */
    var currentItems : MutableList<LocationItem> = mutableListOf()
    val title : MutableLiveData<Triple<String,String,String>> = MutableLiveData()
    /**
     * 0 while blocks are shown and 1 once a block's floors are shown; navigateToLevel compares
     * targets against it.
     */
    var currentLevel = 0
    val loadStarted: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loadBlocks()
    }
    fun loadBlocks() {
        projectRepository.observeFilter("block", false).map { blocks->
            blocks.map {
                // Each block record becomes a row of type "block", named by its block name, with
                // its block id as the row id.
                LocationItem("block", it.blockName, it.blockId)
            }
        }
            .subscribeOn(rxSchedulerProvider.io())
            .observeOn(rxSchedulerProvider.ui())
            .doOnSubscribe { loadStarted.postValue(true)}
            .doOnSuccess {
                currentItems = it.toMutableList()
                blocks.postValue(currentItems)
            }
            .doOnError { logError(it) }
            .doFinally { loadStarted.postValue(false) }
            .bind(rxBinder)
    }
    fun loadFloors(blockId:String?) {
        projectRepository.observeFilter("floor", false).map { floors->
            floors.filter { it.blockId==blockId
            }.map {
                // Label and index are turned into text, so a floorIndex of 3 gives the row id "3".
                LocationItem("floor", "${it.floorLabel}", "${it.floorIndex}")
            }
        }
            .subscribeOn(rxSchedulerProvider.io())
            .observeOn(rxSchedulerProvider.ui())
            .doOnSubscribe { loadStarted.postValue(true)}
            .doOnSuccess {
                // Floors replace the current list shown by the picker
                currentItems = it.toMutableList()
                blocks.postValue(currentItems)
            }
            .doOnError { logError(it) }
            .doFinally { loadStarted.postValue(false) }
            .bind(rxBinder)
    }


    // Only levels that were already reached can be navigated to
    fun navigateToLevel(targetLevel: Int) {
        // A target above the reached depth is ignored: at currentLevel 0, a call with 1 does
        // nothing.
        if (targetLevel <= currentLevel) {
            when (targetLevel) {
                0 -> {
                    level.postValue(0)
                    loadBlocks()
                    currentLevel = 0
                    title.postValue(Triple("Block","Floor","Element"))
                    selectedBlock = null
                }
                1 -> {
                    val block = selectedItem
                    // Without a remembered block there is nothing to reload, so the level stays
                    // unchanged.
                    if (block != null) {
                        loadFloors(block.id)
                        level.postValue(1)
                        currentLevel = 1
                        title.postValue(Triple(selectedItem?.name.orEmpty(),"Floor","Element"))

                    }
                }
                2 -> {
                    // Level 2 only clears isLoading; currentLevel, the list and the title stay as
                    // they are.
                    isLoading.postValue(false)

                }
            }
        }
    }

    /** The check icon of a row: flips the item and shows the list again, so submit follows it. */
    fun toggleSelection(item: LocationItem) {
        item.isSelected = !item.isSelected
        // The same list object is posted again so that observers redraw the flipped row.
        blocks.postValue(currentItems)
    }

    /**
     * A tapped row: a block opens its floors (level 1); on the floor level the row is toggled like
     * its check icon.
     */
    fun selectLocation(item: LocationItem) {
        if (currentLevel == 0) {
            selectedItem = item
            selectedBlock = item
            // The floors arrive asynchronously, while the level and the title change at once.
            loadFloors(item.id)
            currentLevel = 1
            level.postValue(1)
            title.postValue(Triple(item.name, "Floor", "Element"))
        } else {
            toggleSelection(item)
        }
    }

    /** A chip closed: the location leaves the held ones, and the done button follows. */
    fun removeItem(item: LocationItem) {
        // Drops every held entry with this id, duplicates included.
        blockItems.removeAll { it.id == item.id }
        blocksHeld.postValue(blockItems.isNotEmpty())
    }
}
