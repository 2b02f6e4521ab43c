package com.cytatec.handoff.project.screens.form

import androidx.lifecycle.MutableLiveData
import aws.AwsUtils
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormFieldConfig
import data.contracts.OplogListener
import app.di.AppComponents
import logging.Logger2
import app.media.ImageStore
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.support.IdProvider
import app.support.ValueFormatter

class FormViewModel(
    val rxBinder: RxBinder,
    val generalUtils: IdProvider,
    val dateAndTimeUtils: ValueFormatter,
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: AppComponents,
    val oplogInterface: OplogListener,
    val fileUtils: ImageStore,
    val awsUtils: AwsUtils,
    analytics: Logger2
) : BaseViewModel(analytics) {

    var editMode = false
    /**
     * Must be assigned before first read; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFormKey: String
    var currentActivity: CouchbaseActivity? = null
    val fieldConfigs = MutableLiveData<ArrayList<FormFieldConfig>>()
    val loading = MutableLiveData<Unit>()
    val success = MutableLiveData<Unit>()
    val error = MutableLiveData<Unit>()
    val success2 = MutableLiveData<Unit>()
    val message = MutableLiveData<String>()

    /**
     * A plain list, not LiveData, so changing it notifies no observer.
     */
    val visibleFields = ArrayList<FormFieldConfig>()

    val fieldTypes = arrayListOf(
        "numeric",
        "text",
        "dropdown",
        "date",
        "time",
        "datetime",
        "percent",
        "photo",
        "user_digi_sign"
    )

    /**
     * The binder is reset when the view model is built and disposed in onCleared.
     */
    init {
        rxBinder.reset()
    }

    /**
     * The binder is disposed before the base class is cleared.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    override fun getScreenName(): String {
        return "FORM_SCREEN"
    }

    fun handleError(error: Throwable) = logError(error)
}
