/*
 * Loads one activity document with its form configuration and hands the combined result to
 * FormDataLoader, then writes the user's field values back into that activity and saves it. The
 * save reads the document through activityDoc, which throws while currentActivity is still null.
 * Both chains do repository work on the io scheduler and deliver on the main thread. They are
 * bound to rxBinder, which is reset at construction and disposed in onCleared. Outcomes reach
 * observers through LiveData: success or error after a save, plus the rules map and the user's
 * check-in status.
 */
package com.cytatec.handoff.project.screens.form

import androidx.lifecycle.MutableLiveData
import app.form.FormDataCombiner
import app.form.FormDataLoader
import app.jallalio.ui.ViewModelTask
import app.rx.bind
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.FormFieldInputType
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

    /**
     * Set by loadForm from fromAgenda and passed into FormDataLoader.
     */
    var editMode = false
    lateinit var currentFormKey: String
    var currentActivity: CouchbaseActivity? = null
    val fieldConfigs = MutableLiveData<ArrayList<FormFieldConfig>>()
    val loading = MutableLiveData<Unit>()
    val success = MutableLiveData<Unit>()
    val error = MutableLiveData<Unit>()
    val success2 = MutableLiveData<Unit>()
    val message = MutableLiveData<String>()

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
     * Runs once at construction, before any chain can be bound to the binder.
     */
    init {
        rxBinder.reset()
    }

    /**
     * Disposes the binder every chain here was bound to, then lets the base class clear.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    override fun getScreenName(): String {
        return "FORM_SCREEN"
    }

    fun handleError(error: Throwable) = logError(error)

    // The form screen's load and save (FormFragment, ViewModelTask kind 1)
    val saveStarted: MutableLiveData<Unit> get() = loading

    /**
     * Rereads currentActivity on each access and throws NullPointerException when it is null.
     */
    val activityDoc: CouchbaseActivity get() = currentActivity!!

    /**
     * The activity with its form config, filled into the fields by FormDataLoader; opened from the
     * agenda the form is editable (editMode), as its fields' controls allow.
     */
    fun loadForm(activityId: String, fromAgenda: Boolean) {
        // Assigned before the chain is built because FormDataLoader(this, editMode) captures the
        // value at that moment, not when the result arrives.
        editMode = fromAgenda
        // Fetches the activity, then the config for its form id, and merges both with
        // FormDataCombiner, so one failure in either step reaches doOnError.
        projectRepository.getActivity(activityId)
            .flatMap { activity ->
                projectRepository.getFormConfig(activity.formData?.formId.orEmpty()).map { FormDataCombiner.apply(activity, it) }
            }
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnSuccess(FormDataLoader(this, editMode))
            .doOnError { handleError(it) }
            .bind(rxBinder)
    }

    /** The fields' values go out as a FORM_UPDATE oplog and into the activity's form data. */
    fun validateAndSaveForm(fields: List<FormFieldConfig>?) {
        val values = HashMap<String, Any?>()
        // A null list yields an empty map, and the save below still runs.
        fields.orEmpty().forEach { field ->
            values[field.id] = when (field.inputType) {
                FormFieldInputType.PHOTO.type -> field.imageFiles
                FormFieldInputType.USER_DIGI_SIGN.type -> field.userSignature?.let { mapOf("file" to it.file, "timeStamp" to it.timeStamp, "message" to it.message) }
                else -> field.newInputValue ?: field.inputValue
            }
        }
        ViewModelTask(this, values, 1).run()
        // Null values are skipped, so earlier entries for those ids stay; if formData or
        // formInputData is null nothing is copied, yet the document is still saved.
        values.forEach { (key, value) -> if (value != null) activityDoc.formData?.formInputData?.put(key, value) }
        projectRepository.saveActivityDoc(activityDoc)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnComplete { success.value = Unit }
            .doOnError {
                handleError(it)
                error.value = Unit
            }
            .bind(rxBinder)
    }

    fun updateToolbar(toolbarInfo: ToolbarInfo) = projectRepository.updateToolbar(toolbarInfo)

    /** The form's field rules by field id (FormFragment hides each rule's target on submit). */
    val rules = HashMap<String, app.form.FieldRule>()
    val fieldRules = MutableLiveData<Map<String, app.form.FieldRule>>()

    /** The user's check-in state on this form (CHECKED_IN / CHECKED_OUT). */
    val userStatus = MutableLiveData<String>()

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun updateUserStatus(status: String) {
        userStatus.value = status
    }
}
