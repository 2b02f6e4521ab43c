/*
 * Holds the grouped units and the chosen unit type for the unit list screen. Its only stream
 * handling is resetting rxBinder on creation and disposing it in onCleared.
 */
package com.cytatec.handoff.project.screens.evretro.unit

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.evretro.UnitModel
import javax.inject.Inject
import app.rx.RxBinder
import logging.Logger2 as HAnalytics

class UnitListViewModel @Inject constructor(private val rxBinder: RxBinder, analytics: HAnalytics) : BaseViewModel(analytics) {

    override fun getScreenName() = "EVRETRO_UNIT_LIST_SCREEN"
    val unitsByGroup = MutableLiveData<Map<String, List<UnitModel>>>()

    var selectedUnitType: UnitType? = null

    init {
        rxBinder.reset()
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }
}
