/*
 * Holds the property-selection screen's project list and error text as LiveData and reports
 * PROPERTY_SELECTION as its screen name. Its rxBinder is reset when the view model is built and
 * disposed in onCleared before the base class runs its own cleanup.
 */
package com.cytatec.handoff.project.screens.propertyselection

import androidx.lifecycle.MutableLiveData
import aws.AwsUtils
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.Project
import app.di.AppComponents
import logging.Logger2
import app.repository2.DatabaseRepository
import app.rx.RxBinder

class ProjectPropertySelectionViewModel(
    analytics: Logger2,
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val awsUtils: AwsUtils
) : BaseViewModel(analytics) {

    val projects = MutableLiveData<List<Project>?>()
    val errorMessage = MutableLiveData<String>()

    init {
        rxBinder.reset()
    }

    override fun getScreenName(): String {
        return "PROPERTY_SELECTION"
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }
}
