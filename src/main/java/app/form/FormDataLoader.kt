/*
 * Fills a FormViewModel from an activity and form configuration pair, as an RxJava consumer. It
 * keeps only fields whose input type is in viewModel.fieldTypes, copies each field's saved value
 * from the activity's formInputData into its config, and resolves photo and signature files to a
 * readable local path or a remote URL. When editable is true it also sets each field's
 * editability. Last, it publishes the fields and description and logs analytics.
 */
package app.form

import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FieldControls
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormFieldAction
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.project.screens.form.FormViewModel
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class FormDataLoader<T>(private val viewModel: FormViewModel, private val editable: Boolean): Consumer<T> {
    override fun accept(item: T) {
        // Unchecked cast: an item that isn't a Pair throws ClassCastException here.
        val result = item as Pair<CouchbaseActivity, FormConfigData>
        val activity = result.first
        viewModel.currentActivity = activity
        viewModel.currentFormKey = activity.formData?.formAction ?: ""

        // The template turns a null formAction into the text "null" in the logged parameter.
        val fb: Map<String, Any> = mapOf("formEdit" to  "${activity.formData?.formAction}" )
        viewModel.analytics.logEventWithParams(screenName = "FORM_SCREEN", action = "FORM_EDITABLE", params = fb)

        val formData = result.second
        for ((_, formFieldConfig: FormFieldConfig) in formData.formFields) {
            // Fields with other input types are dropped and never get input values.
            if (viewModel.fieldTypes.contains(formFieldConfig.inputType)) {
                viewModel.visibleFields.add(formFieldConfig)
            }
        }
        val updatedFields: ArrayList<FormFieldConfig> = ArrayList()
        for (formFieldConfig: FormFieldConfig in viewModel.visibleFields) {
            if (formFieldConfig.inputType == FormFieldInputType.PHOTO.type) {
                if (activity.formData?.formInputData?.get(formFieldConfig.id) != null) {
                    // A stored String is replaced in formInputData by an empty list, so the cast
                    // below succeeds and imageFiles is the very list held in the map.
                    if (activity.formData?.formInputData?.get(formFieldConfig.id) is String) {
                        activity.formData?.formInputData?.put(formFieldConfig.id, ArrayList<String>())
                    }
                    formFieldConfig.imageFiles = activity.formData?.formInputData?.get(formFieldConfig.id) as ArrayList<String>
                    if ((formFieldConfig.imageFiles?.size ?: 0) > 0) {
                        // Only the first photo is resolved: its relative name is appended to
                        // imageDirectory, and firstImageAttached gets that path if readable, else
                        // a remote URL with the same name.
                        val path = "${viewModel.fileUtils.imageDirectory}${formFieldConfig.imageFiles?.get(0)?.let { viewModel.fileUtils.toRelativePath(it) }}"
                        val file = File(path)
                        formFieldConfig.firstImageAttached = "${
                            if(file.exists() && file.isFile && file.canRead())
                                path
                            else
                                "https://storage.example/files/${formFieldConfig.imageFiles?.get(0)?.let { viewModel.fileUtils.toRelativePath(it) }}"
                        }"
                    }
                } else {
                    // With no stored value imageFiles is still set to an empty list.
                    formFieldConfig.imageFiles = ArrayList()
                }
            } else if (formFieldConfig.inputType == FormFieldInputType.USER_DIGI_SIGN.type) {
                if (activity.formData?.formInputData?.get(formFieldConfig.id) != null) {
                    if (activity.formData?.formInputData?.get(formFieldConfig.id) is String) {
                        // An empty map then has no "file" entry, so it leads to the blank
                        // UserSignature branch.
                        activity.formData?.formInputData?.put(formFieldConfig.id,  emptyMap<String, Any>())
                    }
                    // The safe cast makes any non-map value null, which also gives a blank
                    // UserSignature.
                    val sign = activity.formData?.formInputData?.get(formFieldConfig.id) as? Map<String, Any?>
                    if (sign?.get("file") != null && "${sign["file"]}".isNotEmpty()) {
                        val path = "${viewModel.fileUtils.imageDirectory}${sign["file"]}"
                        val fd = File(path)
                        // Arguments are file name, timestamp (empty if absent), message and the
                        // readable local path or remote URL.
                        formFieldConfig.userSignature = UserSignature("${sign["file"]}",
                                sign["timeStamp"]?.toString().orEmpty(),
                            "${sign["message"]}",
                            "${if (fd.exists() && fd.isFile && fd.canRead())
                                path
                            else
                                "https://storage.example/files/${sign["file"]}"}"
                            )
                    } else {
                        formFieldConfig.userSignature = UserSignature()
                    }
                } else {
                    formFieldConfig.userSignature = UserSignature()
                }
            } else {
                if (activity.formData?.formInputData?.get(formFieldConfig.id) != null) {
                    // Other types store the value's string form, e.g. 5 becomes "5"; with no value
                    // inputValue is left as it was.
                    formFieldConfig.inputValue = "${activity.formData?.formInputData?.get(formFieldConfig.id)}"
                }
            }

            // When editable is false, fieldEditable is not touched and keeps its existing value.
            if (editable) {
                /* Determine editable based on field or from form level */
                if (viewModel.currentFormKey != null &&
                    viewModel.currentFormKey == FormFieldAction.RW.value) {
                    // With an RW key a field is editable unless its control's fieldAction equals R
                    // exactly; no control entry yields null, which is not equal, so the field
                    // stays editable.
                    val controls: FieldControls? =
                        activity.formData?.fieldControls?.get(formFieldConfig.id)
                    formFieldConfig.fieldEditable =
                        !controls?.fieldAction.equals(FormFieldAction.R.value, ignoreCase = false)
                } else {
                    // Any other key makes all fields read-only only when it equals READ ignoring
                    // case.
                    formFieldConfig.fieldEditable = !viewModel.currentFormKey.equals(FormFieldAction.READ.value, ignoreCase = true)
                }
            }

            updatedFields.add(formFieldConfig)
        }

        var fields: MutableList<String> = mutableListOf()
        for (f: FormFieldConfig in viewModel.visibleFields) {
            fields.add("$f")
        }

        viewModel.analytics.logEventWithParams(screenName = "FORM_SCREEN", action = "LOAD_FORM_DATA", params = mapOf("form" to fields))

        // updatedFields holds the same objects as visibleFields, in the same order, already filled
        // in.
        viewModel.fieldConfigs.value = updatedFields
        viewModel.message.value = "${formData.description}"

        viewModel.analytics.setUserProperty("FORM_SCREEN", "LOAD_FORM_DATA_DELTA_TIME")
    }
}
