/*
 * Works out how complete a form is once its FormConfigData arrives. Only config fields whose
 * inputType is in viewModel.fieldTypes are kept in viewModel.formFields, and each is checked
 * against formDetails.formInputData, counting filled fields overall and among mandatory ones. The
 * counts go to snagCountsLiveData as (completed, total), allMandatoryFieldsFilled tells whether
 * every mandatory field passed, and statusLiveData takes details.formAction or an empty string.
 * Photo and signature values stored as strings are rewritten in formInputData along the way, so
 * the call also changes the form data.
 */
package app.callbacks2

import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class FormCompletionHandler<T>(
    private val viewModel: ProjectActivityDetailsViewModel,
    private val details: FormDetails,
    private val formDetails: FormDetails
) : Consumer<Any?> {

    override fun accept(o: Any?) {
 val formConfigMap = o as FormConfigData
                    // A fresh list replaces formFields on each call, so repeated calls do not pile
                    // up fields.
                    viewModel.formFields =
                        ArrayList<FormFieldConfig>()
                    for (layoutConfig in formConfigMap.formFields.entries) {
                        if (viewModel.fieldTypes.contains(
                                layoutConfig.value.inputType
                            )
                        ) {
                            (viewModel.formFields as ArrayList<FormFieldConfig>).add(layoutConfig.value)
                        }
                    }
                    // Counts the filtered fields only, so five config fields of which three have
                    // accepted types give a total of 3.
                    val total = viewModel.formFields.size
                    var completed = 0
                    var mandatoryTotal = 0
                    var mandatoryCompleted = 0
                    for (field in viewModel.formFields) {
                        // Compared case-sensitively, like the signature check below.
                        if (field.inputType.equals(
                                FormFieldInputType.PHOTO.type,
                                false
                            )
                        ) {
                            // A photo field stored as a plain string is reset to an empty list
                            if (formDetails.formInputData?.get(field.id)?.let { it::class.simpleName } == "String") {
                                formDetails.formInputData?.put(field.id, ArrayList<Any>())
                            }
                            // Counts when the value is a non-empty list. Two stored images add 1,
                            // and an empty list adds nothing.
                            val formData: ArrayList<*>? =
                                formDetails.formInputData?.get(field.id) as ArrayList<*>?
                            if (formData != null && !formData.isEmpty()) {
                                completed += 1
                            }
                        } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                            if (formDetails.formInputData?.get(field.id) != null) {
                                // A signature stored as a plain string is reset to an empty map
                                if (formDetails.formInputData?.get(field.id)?.let { it::class.simpleName } == "String") {
                                    formDetails.formInputData?.put(
                                        field.id,
                                        emptyMap<String, Any>()
                                    )
                                }
                                val signature = formDetails.formInputData?.get(
                                    field.id
                                ) as? Map<*, *>
                                // Counts only when the map holds a "file" entry whose text is not
                                // empty. A map without "file" adds nothing.
                                if (signature?.get("file") != null &&
                                    signature["file"].toString().isNotEmpty()
                                ) completed += 1
                            }
                        } else {
                            // Any other field counts when its key is present with a non-null value
                            // whose string form is not empty.
                            if (!formDetails.formInputData.isNullOrEmpty() &&
                                    formDetails.formInputData?.containsKey(field.id) == true &&
                                    !formDetails.formInputData?.get(field.id)?.toString().isNullOrEmpty()
                            ) {
                                completed += 1
                            }
                        }
                        // A mandatory field passes when it is filled by the same tests as above,
                        // or when its fieldControls entry has fieldAction "R". continue skips the
                        // mandatoryCompleted increment for a field that fails.
                        if (field.isMandatory == true) {
                            mandatoryTotal += 1
                            if (field.inputType == FormFieldInputType.PHOTO.type
                            ) {
                                val formData = formDetails.formInputData?.get(
                                    field.id
                                ) as? ArrayList<*>
                                // An empty mandatory photo with fieldAction "R" still passes, but
                                // with any other action or no control it fails.
                                if (((formData == null || formData.isEmpty())
                                            && formDetails.fieldControls?.get(field.id)?.fieldAction != "R")
                                ) {
                                    continue
                                }
                            } else if (field.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                                val signature = formDetails.formInputData?.get(
                                    field.id
                                ) as? Map<*, *>
                                if (((signature?.get("file") == null || signature["file"].toString().isEmpty())
                                            && formDetails.fieldControls?.get(field.id)?.fieldAction != "R")
                                ) {
                                    continue
                                }
                            } else {
                                if ((formDetails.formInputData?.get(
                                        field.id
                                    )?.toString().isNullOrEmpty()
                                            && formDetails.fieldControls?.get(field.id)?.fieldAction != "R")
                                ) {
                                    continue
                                }
                            }
                            mandatoryCompleted += 1
                        }
                    }
                    viewModel.snagCountsLiveData.value = Pair(completed, total)
                    // With no mandatory fields both counts are 0, so this is true.
                    viewModel.allMandatoryFieldsFilled = mandatoryTotal== mandatoryCompleted
                    viewModel.statusLiveData.value = details.formAction ?: ""
    }
}
