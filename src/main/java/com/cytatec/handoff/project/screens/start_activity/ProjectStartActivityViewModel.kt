/*
 * Builds and saves the state of a dynamic form used to start a project activity. refreshFormState
 * joins the field definitions in formConfigData with the saved values and access rules of
 * activityType's workflow node "0". For each field of a supported input type, it fills the value,
 * images or signature and sets whether the field is editable. It also counts total, filled,
 * mandatory and mandatory-filled fields, then publishes the result to both formState and
 * formStateLiveData. buildInputData works the other way, turning an edited field list into a map
 * of stored values keyed by field id. Callers set formConfigData and activityType before
 * refreshing.
 */
package com.cytatec.handoff.project.screens.start_activity

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.di.AppComponents
import app.media.ImageStore
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.support.IdProvider
import app.support.ValueFormatter
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormFieldAction
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import logging.Logger2
import aws.AwsUtils
import java.io.File

class ProjectStartActivityViewModel(
    val awsUtils: AwsUtils,
    val projectRepository: DatabaseRepository,
    private val rxSchedulerProvider: AppComponents,
    val dateAndTimeUtils: ValueFormatter,
    private val fileUtils: ImageStore,
    private val rxBinder: RxBinder,
    private val generalUtils: IdProvider,
    analytics: Logger2
) : BaseViewModel(analytics) {

    override fun getScreenName() = "PROJECT_START_ACTIVITY_SCREEN"

    /** The load streams' error consumer: the error is logged for this screen. */
    fun handleError(error: Throwable) = logError(error)

    /** Logs that the attached image was opened, with its path. */
    fun trackViewImageEvent(imagePath: String) =
        logEventWithParams("EVENT_CLICK_VIEW_IMAGE", mapOf("image_path" to imagePath))
    /**
     * The triple holds the visible fields, then (total fields, filled fields), then (mandatory
     * editable fields, mandatory editable fields counted as filled). It stays null until
     * refreshFormState first runs.
     */
    var formState: Triple<List<FormFieldConfig>, Pair<Int, Int>, Pair<Int, Int>>? = null

    /** The names the start sheet's listeners give the form state and the date formatter. */
    val selection get() = formState
    val formatter get() = dateAndTimeUtils
    /**
     * Supplies the field definitions that refreshFormState iterates over. The saved values do not
     * come from here but from activityType.
     */
    var formConfigData: FormConfigData? = null
    var activityType: ActivityTypeModel? = null

    /**
     * Receives a triple equal to formState on every refresh, built from the same field list
     * object.
     */
    val formStateLiveData = MutableLiveData<Triple<List<FormFieldConfig>, Pair<Int, Int>, Pair<Int, Int>>>()

    /**
     * Fields whose inputType is not in this list are dropped completely. They are neither counted
     * nor returned in the form state.
     */
    private val supportedInputTypes = arrayListOf("numeric", "text",
        "dropdown", "date", "time",
        "datetime", "percent",
        "photo", "user_digi_sign")

    /**
     * Paired with the dispose call in onCleared.
     */
    init {
        rxBinder.reset()
    }

    fun refreshFormState() {
        val formDataList = arrayListOf<FormFieldConfig>()
        var totalFormFieldsInProject = 0
        var totalFormFilledFieldsInProject = 0
        var totalFormMandatoryFields = 0
        var totalFormMandatoryFieldsFilled = 0
        // Node "0" carries the saved input values, the form-level action and the per-field
        // controls used below.
        val activityTypeEntry = activityType?.workflow?.nodes?.get("0")
        val activityTypeFormData = activityTypeEntry?.formConfigData
        // Both this node's form data and formConfigData must be non-null. Otherwise the published
        // state holds an empty list and all four counts are zero.
        if (activityTypeFormData != null) formConfigData?.also { data ->
            val visibleFormFields = arrayListOf<FormFieldConfig>()
            data.formFields.values.filterTo(visibleFormFields) { it.inputType in supportedInputTypes }
            visibleFormFields.forEach { field ->
                totalFormFieldsInProject++
                if (field.inputType == FormFieldInputType.PHOTO.type) {
                    // The cast returns the same list object that is stored in formInputData.
                    // Changes made through field.imageFiles therefore show up in the saved input
                    // map.
                    field.imageFiles = if (activityTypeFormData.formInputData?.get(field.id) == null) {
                        arrayListOf()
                    } else {
                        // A String stored for a photo field is replaced in formInputData itself by
                        // an empty list. This lets the following cast succeed, and the field then
                        // counts as unfilled.
                        if (activityTypeFormData.formInputData?.get(field.id)?.let{ it::class.simpleName } == "String") {
                            activityTypeFormData.formInputData?.set(field.id, arrayListOf<String>())
                        }
                        activityTypeFormData.formInputData?.get(field.id) as ArrayList<String>
                    }

                    if ((field.imageFiles?.size ?: 0) > 0) {
                        // The local path is imageDirectory plus the first image's relative path.
                        // If that file is missing or unreadable, the same relative path is
                        // appended to the remote upload prefix instead.
                        field.firstImageAttached = (fileUtils.imageDirectory + (field.imageFiles?.get(0)?.let {
                            fileUtils.toRelativePath(it) })).let { s ->
                            // Fall back to the remote copy when the local file can't be read
                            if (File(s).let { it.exists() && it.isFile && it.canRead() }) {
                                s
                            } else {
                                "https://storage.example/uploads/" + (field.imageFiles?.get(0)?.let {
                                    fileUtils.toRelativePath(it) })
                            }
                        }
                    }
                    if (!field.imageFiles.isNullOrEmpty()) {
                        totalFormFilledFieldsInProject++
                    }
                } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                    // When no value is stored, field.userSignature is left exactly as it was. It
                    // is not reset.
                    if (activityTypeFormData.formInputData?.get(field.id) != null) {
                        if (activityTypeFormData.formInputData?.get(field.id)?.let{ it::class.simpleName } == "String") {
                            // A String stored for a signature is rewritten in formInputData as an
                            // empty map. That empty map has no "file" entry, so the field gets a
                            // default UserSignature and is not counted as filled.
                            activityTypeFormData.formInputData?.set(field.id, mapOf<String, Any>())
                        }
                        val jsonObjData = activityTypeFormData.formInputData?.get(field.id) as? Map<String, Any>
                        field.userSignature = if (jsonObjData == null || jsonObjData["file"] == null || jsonObjData["file"].toString().isEmpty()) UserSignature() else {
                            // Unlike photos, the stored "file" value is appended to imageDirectory
                            // directly, without toRelativePath.
                            val fileUri = fileUtils.imageDirectory + jsonObjData["file"].let {
                                "$it" }
                            val fileObj = File(fileUri)
                            val attachedUri = if (
                                fileObj.let { it.exists() && it.isFile && it.canRead() }
                            ) {
                                fileUri
                            } else {
                                "https://storage.example/uploads/" + jsonObjData["file"].let { "$it" }
                            }
                            // A signature counts as filled only when its "file" entry is present
                            // and non-empty. A missing "message" becomes the text "null" through
                            // the string template, while a missing "timeStamp" becomes an empty
                            // string.
                            totalFormFilledFieldsInProject++
                            UserSignature(
                                "${jsonObjData["file"]}",
                                jsonObjData["timeStamp"]?.toString().orEmpty(),
                                "${jsonObjData["message"]}",
                                attachedUri
                            )
                        }
                    }
                } else {
                    if (activityTypeFormData.formInputData?.get(field.id) != null) {
                        // Any stored value is shown through toString(). For example, a stored 5
                        // becomes "5" and counts as filled because that text is non-empty.
                        field.inputValue = activityTypeFormData.formInputData?.get(field.id).toString()
                        if (activityTypeFormData.formInputData?.get(field.id).toString().isNotEmpty()) {
                            totalFormFilledFieldsInProject++
                        }
                    }
                }
                // Under the RW form action, a field is read-only only when its control's
                // fieldAction equals FormFieldAction.R.value exactly. A field with no control
                // entry compares null and stays editable. Under any other form action, a field is
                // editable only if formAction is non-null and is not READ, ignoring case.
                field.fieldEditable = if (activityTypeFormData.formAction == FormFieldAction.RW.value) {
                    !activityTypeFormData.fieldControls?.get(field.id)?.fieldAction.equals(
                        FormFieldAction.R.value, ignoreCase = false)
                } else {
                    activityTypeFormData.formAction?.equals(FormFieldAction.READ.value,
                        ignoreCase = true) == false
                }
                // A mandatory field that is not editable is left out of both mandatory counts.
                if (field.isMandatory == true && field.fieldEditable) {
                    totalFormMandatoryFields++
                    if (field.inputType == FormFieldInputType.PHOTO.type) {
                        // The cast yields null for a value that is not a list, so such a value is
                        // treated as empty. An empty field still counts as filled when its
                        // control's fieldAction is the literal "R".
                        if ((activityTypeFormData.formInputData?.get(field.id) as? ArrayList<String>).isNullOrEmpty()) {
                            if (activityTypeFormData.fieldControls?.get(field.id)?.fieldAction == "R") {
                                totalFormMandatoryFieldsFilled++
                            }
                        } else {
                            totalFormMandatoryFieldsFilled++
                        }
                    } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                        // This uses the same test as the signature branch above: "file" must be
                        // present and non-empty, unless the control's fieldAction is "R".
                        val signatureData = activityTypeFormData.formInputData?.get(field.id) as? Map<String, Any>
                        if (signatureData == null || signatureData["file"] == null || signatureData["file"].toString().isEmpty()) {
                            if (activityTypeFormData.fieldControls?.get(field.id)?.fieldAction == "R") {
                                totalFormMandatoryFieldsFilled++
                            }
                        } else {
                            totalFormMandatoryFieldsFilled++
                        }
                    } else {
                        // A missing value and a value whose text is empty are treated alike.
                        if (activityTypeFormData.formInputData?.get(field.id)?.toString().isNullOrEmpty()) {
                            if (activityTypeFormData.fieldControls?.get(field.id)?.fieldAction == "R") {
                                totalFormMandatoryFieldsFilled++
                            }
                        } else {
                            totalFormMandatoryFieldsFilled++
                        }
                    }
                }
                formDataList.add(field)
            }
        }

        // formState gives synchronous access to the latest state, while the LiveData notifies
        // observers. Because LiveData.value is set directly, this method must run on the main
        // thread.
        formState = Triple(
                        formDataList,
            Pair(totalFormFieldsInProject, totalFormFilledFieldsInProject),
            Pair(totalFormMandatoryFields, totalFormMandatoryFieldsFilled)
        )
        formStateLiveData.value = Triple(
                        formDataList,
            Pair(totalFormFieldsInProject, totalFormFilledFieldsInProject),
            Pair(totalFormMandatoryFields, totalFormMandatoryFieldsFilled)
        )
    }

    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    /**
     * For each field, a newly entered value is preferred over the one loaded by refreshFormState.
     * Photo fields map to a list of image paths and signature fields to a map. Date, date-time and
     * time fields map to whatever the formatter returns, and all other fields map to a String.
     */
    fun buildInputData(formDataList: List<FormFieldConfig>): HashMap<String, Any> {
        val resultMap = hashMapOf<String, Any>()
        formDataList.forEach { item ->
            when {
                item.inputType == FormFieldInputType.PHOTO.type -> {
                    // A non-null newImageFiles wins even when it is empty. With neither list
                    // present, an empty list is stored.
                    item.newImageFiles?.also {
                        resultMap[item.id] = it
                    } ?: kotlin.run {
                        item.imageFiles?.also {
                            resultMap[item.id] = it
                        } ?: kotlin.run {
                            resultMap[item.id] = arrayListOf<String>()
                        }

                    }
                }
                item.inputType == FormFieldInputType.USER_DIGI_SIGN.type -> {
                    // The message is taken from customMessage, not from the loaded signature's
                    // message. Without a file, an empty map is stored.
                    if (item.userSignature?.file != null) {
                        resultMap[item.id] =
                            hashMapOf("file" to item.userSignature?.file,
                                "timeStamp" to item.userSignature?.timeStamp,
                                "message" to item.customMessage)
                    } else {
                        resultMap[item.id] = mapOf<String, String>()
                    }
                }
                item.inputType == FormFieldInputType.DATE.type -> {
                    dateAndTimeUtils.let {
                        // This is called even when both values are null, in which case it receives
                        // an empty string.
                        resultMap[item.id] = it.toStoredDate(
                            item.newInputValue ?: item.inputValue ?: "")
                    }
                }

                // An empty newInputValue is skipped in favour of inputValue. If both are empty, an
                // empty string is stored.
                item.inputType == FormFieldInputType.DATETIME.type -> {
                    if (item.newInputValue?.isNotEmpty() == true) {
                        // Expects "date:: hour:minute suffix". At each position ":: " is tried
                        // before ":", so "D:: 10:30 PM" gives ["D", "10", "30 PM"] and
                        // toStoredDateTime(10, 30, "D", "PM"). Fewer parts or a non-numeric hour or
                        // minute throws.
                        val rawDateTime = item.newInputValue?.split(":: ", ":")
                        val rawDateTimeSegments = rawDateTime?.get(2)?.split(" ")
                        resultMap[item.id] =
                            dateAndTimeUtils.toStoredDateTime(
                                rawDateTime?.get(1)?.toInt() ?: 0, rawDateTimeSegments?.get(0)?.toInt() ?: 0, rawDateTime?.get(0) ?: "", rawDateTimeSegments?.get(1).toString()
                            )
                    } else if (item.inputValue?.isNotEmpty() == true) {
                        val rawDateTime = item.inputValue?.split(":: ", ":")
                        val rawDateTimeSegments = rawDateTime?.get(2)?.split(" ")
                        resultMap[item.id] =
                            dateAndTimeUtils.toStoredDateTime(
                                rawDateTime?.get(1)?.toInt() ?: 0, rawDateTimeSegments?.get(0)?.toInt() ?: 0, rawDateTime?.get(0) ?: "", rawDateTimeSegments?.get(1).toString()
                            )
                    } else {
                        resultMap[item.id] = ""
                    }
                }
                item.inputType == FormFieldInputType.TIME.type -> {
                    // Expects "hour:minute suffix". For example, "10:30 PM" gives toStoredTime(10, 30,
                    // "PM"). A missing suffix or a non-numeric part throws.
                    if (item.newInputValue?.isNotEmpty() == true) {
                        val rawTime = item.newInputValue?.split(":")
                        val rawTimeSegments = rawTime?.get(1)?.split(" ")
                        resultMap[item.id] =
                            dateAndTimeUtils.toStoredTime(
                                rawTime?.get(0)?.toInt() ?: 0, rawTimeSegments?.get(0)?.toInt() ?: 0, rawTimeSegments?.get(1).toString()
                            )
                    } else if (item.inputValue?.isNotEmpty() == true) {
                        val rawTime = item.inputValue?.split(":")
                        val rawTimeSegments = rawTime?.get(1)?.split(" ")
                        resultMap[item.id] =
                            dateAndTimeUtils.toStoredTime(
                                rawTime?.get(0)?.toInt() ?: 0, rawTimeSegments?.get(0)?.toInt() ?: 0, rawTimeSegments?.get(1).toString()
                            )
                    } else {
                        resultMap[item.id] = ""
                    }
                }
                else -> {
                    // Unlike the date-time and time branches, a non-null but empty newInputValue
                    // still takes precedence over inputValue.
                    item.newInputValue?.also {
                        resultMap[item.id] = it
                    } ?: kotlin.run {
                        resultMap[item.id] = item.inputValue ?: ""
                    }
                }
            }
        }
        return resultMap
    }
}
