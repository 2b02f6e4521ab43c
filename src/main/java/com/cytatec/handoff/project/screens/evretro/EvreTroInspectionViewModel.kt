/*
 * Builds the list of inspection form fields from the matching form configuration and fills each
 * one from the inspection's stored input data, counting how many fields and how many mandatory
 * fields are filled. It then writes edited values back into that input data. prepareInspection
 * finds the FormConfigData in formConfigs whose id matches the inspection's form, keeps only
 * supported input types, and records the result in inspectionState and formId. saveFormInputs
 * depends on that state: it writes only when formId matches the inspection's form, and prepares
 * first when nothing has been prepared. buildFormInputData turns the field list back into a map
 * keyed by field id, preferring newly entered values over loaded ones.
 */
package com.cytatec.handoff.project.screens.evretro

import app.di.AppComponents
import app.base.BaseViewModel
import app.rx.RxBinder
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldAction
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.models.cb.InspectionDetails
import app.repository2.DatabaseRepository
import app.support.ValueFormatter
import logging.Logger2
import app.media.ImageStore
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class EvreTroInspectionViewModel(
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: AppComponents,
    private val fileUtils: ImageStore,
    val rxBinder: RxBinder,
    private val dateAndTimeUtils: ValueFormatter,
    analytics: Logger2
) : BaseViewModel(analytics) {

    /**
     * Fields whose inputType is not in this list are dropped before counting, so they add to
     * neither total and are never shown or saved.
     */
    private val supportedInputTypes = arrayListOf(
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
     * The last result of prepareInspection: the field list, then (total, filled), then (mandatory,
     * mandatory filled). saveFormInputs reads the field list from here.
     */
    var inspectionState: Triple<List<FormFieldConfig>, Pair<Int, Int>, Pair<Int, Int>>? =
        null
    /**
     * Must be set before prepareInspection. If it is empty or has no matching formId, the prepared
     * list is empty and every count is zero.
     */
    var formConfigs: List<FormConfigData> = emptyList()
    /**
     * Holds the form id from the last prepareInspection call. It is null only when that inspection
     * had no form config.
     */
    var formId: String? = null

    init {
        // Clears any bindings the binder holds before this view model uses it.
        rxBinder.reset()
    }

    override fun getScreenName(): String {
        return "EVRETRO_INSPECTION_DIALOG_SCREEN"
    }

    /**
     * Walks each supported field once and updates four counters. For example, 5 supported fields
     * with 3 holding values give Pair(5, 3). Fields are mutated in place, so the returned list
     * holds the same config objects found in formConfigs.
     */
    fun prepareInspection(selectedInspection: InspectionDetails): Triple<List<FormFieldConfig>, Pair<Int, Int>, Pair<Int, Int>> {
        var totalFields = 0
        var totalFilled = 0

        var mandatoryFields = 0
        var mandatoryFilledFields = 0

        val currentInspection = ArrayList<FormFieldConfig>()
        val currentForm: FormDetails? = selectedInspection.formConfigData
        if (currentForm != null) {
            // When no config matches, the counters stay at zero. formId is still set below.
            formConfigs.firstOrNull {
                it.formId == currentForm.formId
            }?.let {
                // formFields is a map, so field order follows the map's own iteration order.
                val fields = it.formFields.values.filter { config ->
                    config.inputType in supportedInputTypes
                }

                totalFields = fields.size

                fields.forEach { field ->
                    if (field.inputType == FormFieldInputType.PHOTO.type) {
                        // A photo field with no stored entry gets an empty list and does not count
                        // as filled.
                        if (currentForm.formInputData?.get(field.id) == null) {
                            field.imageFiles = ArrayList()
                        } else {
                            // Older data may hold a plain string where an image list is expected
                            if (currentForm.formInputData?.get(field.id)!!::class.simpleName == "String") {
                                // Writes into the inspection's own formInputData, so the stored
                                // value itself is replaced by an empty list.
                                currentForm.formInputData?.put(field.id, ArrayList<String>())
                            }
                            // This is a hard cast: a stored value that is neither a String nor an
                            // ArrayList throws ClassCastException here.
                            field.imageFiles =
                                currentForm.formInputData?.get(field.id) as ArrayList<String>
                            if (field.imageFiles.orEmpty().size > 0) {
                                // Only the first image is previewed. The local path is
                                // imageDirectory plus the relative path, and an unreadable local
                                // file falls back to a remote URL built from the same relative
                                // path.
                                val imageUrl =
                                    fileUtils.imageDirectory + field.imageFiles?.get(0)?.let { fileUtils.toRelativePath(it) }
                                val file = File(imageUrl)
                                if (!file.exists() || !file.isFile() || !file.canRead()) {
                                    field.firstImageAttached =
                                        "https://files.example/inspections/" + field.imageFiles?.get(0)?.let { fileUtils.toRelativePath(it) }
                                } else {
                                    field.firstImageAttached = imageUrl
                                }
                            }

                            // A photo field counts as filled once it has at least one image.
                            totalFilled = if (field.imageFiles.isNullOrEmpty()) {
                                totalFilled
                            } else {
                                totalFilled + 1
                            }
                        }
                    } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                        // A missing signature clears userSignature and does not count as filled.
                        if (currentForm.formInputData?.get(field.id) == null) {
                            field.userSignature = UserSignature()
                        } else {
                            // A string is replaced by an empty map, which has no "file" key and so
                            // yields an empty signature below.
                            if (currentForm.formInputData?.get(field.id)!!::class.simpleName == "String") {
                                currentForm.formInputData?.put(field.id, emptyMap<String, Any?>())
                            }
                            val userSign = currentForm.formInputData?.get(field.id) as? Map<*, *>

                            if (userSign?.get("file") == null || userSign["file"].toString().length <= 0) {
                                field.userSignature = UserSignature()
                            } else {
                                // Uses the same local-then-remote fallback as photos, but the
                                // stored file value is appended without toRelativePath.
                                var imageUrl = fileUtils.imageDirectory + userSign["file"]

                                val file = File(imageUrl)
                                if (!file.exists() || !file.isFile() || !file.canRead()) {
                                    imageUrl =
                                        "https://files.example/inspections/" + userSign["file"]
                                }

                                // A missing timeStamp becomes an empty string. A missing message
                                // becomes the text "null" through toString.
                                field.userSignature = UserSignature(
                                    userSign["file"].toString(),
                                    userSign["timeStamp"]?.toString().orEmpty(),
                                    userSign["message"].toString(),
                                    imageUrl
                                )

                                totalFilled += 1
                            }
                        }
                    } else {
                        if (currentForm.formInputData?.get(field.id) == null) {
                            field.inputValue = null
                            field.newInputValue = null
                        } else {
                            // Any stored value is kept as its toString form. newInputValue is
                            // cleared, so a later save uses inputValue unless the user edits the
                            // field.
                            field.inputValue = currentForm.formInputData?.get(field.id).toString()
                            field.newInputValue = null

                            // Counts as filled only when the text is non-empty. A stored 0 becomes
                            // "0" and counts, while "" does not.
                            totalFilled = if (currentForm.formInputData?.get(field.id).toString().length > 0) {
                                totalFilled + 1
                            } else {
                                totalFilled
                            }
                        }
                    }
                    // With form action RW, each field is editable unless its control's action is
                    // exactly "R". A field with no control gives null.equals, which is false, so
                    // the field is editable. Otherwise a field is editable only when formAction is
                    // set and is not READ, compared ignoring case.
                    if (currentForm.formAction != null && currentForm.formAction!! == FormFieldAction.RW.value) {
                        field.fieldEditable =
                            !currentForm.fieldControls?.get(field.id)?.fieldAction.equals(
                                FormFieldAction.R.value,
                                false
                            )
                    } else {
                        field.fieldEditable =
                            currentForm.formAction != null && !currentForm.formAction.equals(
                                FormFieldAction.READ.value,
                                true
                            )
                    }


                    // Empty mandatory fields still count as filled when their field action is "R"
                    if (field.isMandatory == true && field.fieldEditable) {
                        // Only mandatory fields that are also editable enter the mandatory totals.
                        // Read-only mandatory fields are not counted at all.
                        mandatoryFields += 1
                        if (field.inputType == FormFieldInputType.PHOTO.type) {
                            // A stored value that is not an ArrayList is treated as an empty image
                            // list.
                            val imageList = currentForm.formInputData?.get(field.id) as? ArrayList<*>
                            if (imageList.isNullOrEmpty()) {
                                if (currentForm.fieldControls?.get(field.id)?.fieldAction == "R") {
                                    mandatoryFilledFields += 1
                                }
                            } else {
                                mandatoryFilledFields += 1
                            }
                        } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                            val userSign =
                                currentForm.formInputData?.get(field.id) as? Map<String, Any?>

                            if (userSign?.get("file") == null || userSign["file"].toString().length <= 0) {
                                if (currentForm.fieldControls?.get(field.id)?.fieldAction == "R") {
                                    mandatoryFilledFields += 1
                                }
                            } else {
                                mandatoryFilledFields += 1
                            }
                        } else {
                            // A null value or one whose string is empty counts as unfilled.
                            if (currentForm.formInputData?.get(field.id)?.toString()
                                    .isNullOrEmpty()
                            ) {
                                if (currentForm.fieldControls?.get(field.id)?.fieldAction == "R") {
                                    mandatoryFilledFields += 1
                                }
                            } else {
                                mandatoryFilledFields += 1
                            }
                        }
                    }
                    // Every supported field is added whether or not it is filled.
                    currentInspection.add(field)
                }
            }

            // Set even when no config matched, so a later save compares against this form id.
            formId = currentForm.formId
        } else {
            formId = null
        }

        // inspectionState shares the same list instance as the returned Triple.
        inspectionState = Triple(
            currentInspection,
            Pair(totalFields, totalFilled),
            Pair(mandatoryFields, mandatoryFilledFields)
        )

        return Triple(
            currentInspection,
            Pair(totalFields, totalFilled),
            Pair(mandatoryFields, mandatoryFilledFields)
        )
    }

    /**
     * Writes only when the prepared formId equals this inspection's form id and the prepared list
     * is non-empty. When nothing has been prepared, it prepares this inspection, which sets formId
     * from this form, and then calls itself again.
     */
    fun saveFormInputs(selectedInspection: InspectionDetails) {
        val currentForm: FormDetails? = selectedInspection.formConfigData
        if (currentForm != null) {
            if (formId != null) {
                if (currentForm.formId == formId) {
                    inspectionState?.first?.takeIf { it.isNotEmpty() }?.let {
                        // Replaces the whole formInputData map, so entries for fields outside the
                        // prepared list are not carried over.
                        currentForm.formInputData = buildFormInputData(it) as HashMap<String, Any>
                    }
                }
            } else {
                prepareInspection(selectedInspection)
                saveFormInputs(selectedInspection)
            }
        }
    }

    /**
     * Builds one entry per field id. A duplicate id keeps the entry from the later field.
     */
    fun buildFormInputData(formDataList: List<FormFieldConfig>): HashMap<String, Any?> {
        val formInputData = HashMap<String, Any?>()
        formDataList.forEach {
            when (it.inputType) {
                FormFieldInputType.PHOTO.type -> {
                    // Prefers newImageFiles, then imageFiles. Otherwise it stores an empty list so
                    // the key is still written.
                    if (it.newImageFiles != null) {
                        formInputData[it.id] = it.newImageFiles
                    } else if (it.imageFiles != null) {
                        formInputData[it.id] = it.imageFiles
                    } else {
                        formInputData[it.id] = ArrayList<String>()
                    }
                }
                FormFieldInputType.USER_DIGI_SIGN.type -> {
                    // The saved message comes from customMessage, not from the loaded signature's
                    // message.
                    if (it.userSignature?.file != null) {
                        formInputData[it.id] = mapOf(
                            Pair("file", it.userSignature?.file),
                            Pair("timeStamp", it.userSignature?.timeStamp),
                            Pair("message", it.customMessage)
                        )
                    } else {
                        formInputData[it.id] = emptyMap<String, Any?>()
                    }
                }
                FormFieldInputType.DATE.type, FormFieldInputType.DATETIME.type, FormFieldInputType.TIME.type -> {
                    // Date, time and datetime values are passed through formatDateTime, with the
                    // new value taking priority. With no value, an empty string is stored.
                    if (!it.newInputValue.isNullOrEmpty() && it.newInputValue.orEmpty().length > 0) {
                        formInputData[it.id] =
                            dateAndTimeUtils.formatDateTime(it.newInputValue.orEmpty())
                    } else if (!it.inputValue.isNullOrEmpty() && it.inputValue.orEmpty().length > 0) {
                        formInputData[it.id] =
                            dateAndTimeUtils.formatDateTime(it.inputValue.orEmpty())
                    } else {
                        formInputData[it.id] = ""
                    }
                }
                else -> {
                    // A non-null new value wins even when it is empty. For example, newInputValue
                    // "" overwrites a loaded "12" with "".
                    if (it.newInputValue != null) {
                        formInputData[it.id] = it.newInputValue.orEmpty()
                    } else {
                        formInputData[it.id] = it.inputValue.orEmpty()
                    }
                }
            }
        }
        return formInputData
    }

    override fun onCleared() {
        // Disposes the binder's subscriptions before the base class finishes clearing.
        rxBinder.dispose()
        super.onCleared()
    }

}
