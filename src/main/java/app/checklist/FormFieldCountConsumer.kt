/*
 * Counts how many of a form's displayable fields hold input and whether every mandatory field is
 * satisfied, then publishes the result to the view model. accept takes a FormConfigData and
 * rebuilds viewModel.formFields from the entries whose input type is in allowedInputTypes. It then
 * reads inputDetails.formInputData for each field, replacing String placeholders for photo and
 * signature fields in place. Finally it sets snagProgress to (filled, total), sets hasLoaded to
 * whether all mandatory fields count as filled, and sets titleText from formDetails.formAction
 * when that is present.
 */
package app.checklist

import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class FormFieldCountConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val formDetails: FormDetails,
    private val inputDetails: FormDetails,
) : Consumer<Any> {
    override fun accept(result: Any) {
        val it = (result as FormConfigData)
        // A fresh list replaces formFields on each call, so the counts never include fields from
        // an earlier form.
        viewModel.formFields = ArrayList()
        it.formFields.forEach { entry ->
            if (entry.value.inputType in viewModel.allowedInputTypes) {
                (viewModel.formFields as ArrayList<FormFieldConfig>).add(entry.value)
            }
        }
        var isEnabled = false
        var enabledCount = 0
        var requiredCount = 0
        var enabledRequiredCount = 0
        for (formField: FormFieldConfig in viewModel.formFields) {
            if (formField.inputType.equals(FormFieldInputType.PHOTO.type, ignoreCase = false)) {
                // A photo value stored as a String is replaced by an empty list in formInputData,
                // which changes inputDetails and keeps the ArrayList cast below from throwing.
                if (inputDetails.formInputData?.get(formField.id)?.let { it::class.simpleName } == "String") {
                    inputDetails.formInputData?.put(formField.id, arrayListOf<String>())
                }
                // A photo field counts as filled when its list has at least one entry, and a
                // missing value counts as size 0.
                if (((inputDetails.formInputData?.get(formField.id) as ArrayList<String>?)?.size ?: 0) > 0) {
                    enabledCount++
                }
            } else if (formField.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                if (inputDetails.formInputData?.get(formField.id) != null) {
                    // A signature stored as a String becomes an empty map, whose missing "file"
                    // key leaves the field unfilled.
                    if (inputDetails.formInputData?.get(formField.id)?.let { it::class.simpleName } == "String") {
                        inputDetails.formInputData?.put(formField.id, mapOf<String, Any>())
                    }
                    val value =
                        (inputDetails.formInputData?.get(formField.id) as? Map<String, Any>)?.get(
                            "file"
                        )
                    if (value != null && value.toString().length > 0) {
                        enabledCount++
                    }
                }
            } else {
                // Other field types count as filled when the key exists and its toString is
                // non-empty; a key mapped to null yields "null", which counts.
                if (inputDetails.formInputData != null && inputDetails.formInputData!!.isNotEmpty() && inputDetails.formInputData!!.containsKey(
                        formField.id
                    )
                ) {
                    if (inputDetails.formInputData?.get(formField.id)
                            .toString().length > 0
                    ) {
                        enabledCount++
                    }
                }
            }
            if (formField.isMandatory == true) {
                requiredCount += 1
                // A mandatory field counts as filled when it holds a value or its field action is "R".
                isEnabled = if (formField.inputType == FormFieldInputType.PHOTO.type) {
                    (inputDetails.formInputData?.get(formField.id) as? ArrayList<String>)?.isNotEmpty() == true || inputDetails.fieldControls?.get(
                        formField.id
                    )?.fieldAction == "R"
                } else if (formField.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                    ((inputDetails.formInputData?.get(formField.id) as? Map<String, Any?>)?.get(
                        "file"
                    )?.toString()?.length)?.let { it > 0 } == true || inputDetails.fieldControls?.get(
                        formField.id
                    )?.fieldAction == "R"
                } else {
                    // Here a null value makes the safe call return null, so isNullOrEmpty is true
                    // and the field is unfilled unless its action is "R", unlike in the enabled
                    // count above.
                    !inputDetails.formInputData?.get(formField.id)
                        ?.toString().isNullOrEmpty() || inputDetails.fieldControls?.get(formField.id)?.fieldAction == "R"
                }
                if (isEnabled) {
                    enabledRequiredCount++
                }
            }
        }
        // For example, five kept fields with three filled give (3, 5).
        viewModel.snagProgress.value = Pair(
            enabledCount,
            viewModel.formFields.size
        )
        // With no mandatory fields both counts stay 0, so hasLoaded is true.
        viewModel.hasLoaded = (requiredCount == enabledRequiredCount)
        formDetails.formAction?.let { viewModel.titleText.value = it }
    }
}
