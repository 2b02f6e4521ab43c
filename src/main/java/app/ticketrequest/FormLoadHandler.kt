/*
 * Loads ticket form fields into a NewRequestFragment or shows file history, selected by kind. For
 * kind 0 the incoming list becomes the fragment's formDataList and a new FormAdapter is built from
 * the fragment's listeners. Each field's value is then converted in place to its display form
 * according to its input type, and the list is bound to the itemList RecyclerView. Other kinds
 * open the file history dialog.
 */
package app.ticketrequest

import androidx.recyclerview.widget.LinearLayoutManager
import app.ticket.form.FormAdapter
import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType

class FormLoadHandler(private val owner: NewRequestFragment, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {

    override operator fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // The unchecked cast assumes an ArrayList of TicketFormField, and the list is
                // stored as it is, so the edits below change the fragment's own formDataList.
                val list: ArrayList<TicketFormField> = p1 as ArrayList<TicketFormField>
                owner.formDataList = list
                val provider = owner.resourceProvider
                val activity = owner.activity
                val formListener = owner.formFieldListener
                val attachmentListener = owner.attachmentListener
                val attachmentMenuListener = owner.attachmentMenuListener
                // A fresh adapter is built on each load, replacing any adapter the fragment held
                // before.
                owner.formAdapter = FormAdapter(formListener, attachmentListener, attachmentMenuListener, provider, activity)
                // Convert stored field values into their display form per input type
                owner.formDataList.forEach action@{ field ->
                    val text: String = if (field.value is String) field.value as String else ""
                    // text is empty when the value is not a String, so the date, datetime and time
                    // branches leave such values untouched.
                    val str: kotlin.String? = field.type
                    if (str == TicketFormInputType.DATE.type) {
                        if (text.length > 0) {
                            field.value = owner.viewModel.dateAndTimeUtils.formatDate(text)
                        }
                        // Returning from the labelled lambda ends only this field, and forEach
                        // moves on to the next one.
                        return@action Unit
                    }
                    if (str == TicketFormInputType.DATETIME.type) {
                        if (text.length > 0) {
                            field.value = owner.viewModel.dateAndTimeUtils.formatDateTime(text)
                        }
                        return@action Unit
                    }
                    if (str == TicketFormInputType.TIME.type) {
                        if (text.length > 0) {
                            field.value = owner.viewModel.dateAndTimeUtils.formatTime(text)
                        }
                        return@action Unit
                    }
                    if (str == TicketFormInputType.DROPDOWN.type) {
                        // A dropdown value stored as a map is reduced to its name entry, and a
                        // missing key gives null.
                        if (field.value is Map<*, *>) {
                            field.value = (field.value as Map<*, *>).get("name")
                        }
                        return@action Unit
                    }
                    if (str == TicketFormInputType.MULTI_SELECT.type) {
                        if (field.value is ArrayList<*>) {
                            field.value = field.value
                        }
                        return@action Unit
                    }
                    // Upload entries are copied into new maps with an added formattedDate, and a
                    // null value skips the loop.
                    if (str == TicketFormInputType.UPLOAD.type) {
                        val entries: ArrayList<Map<kotlin.String?, kotlin.Any?>?> = ArrayList<Map<String?, Any?>?>()
                        (field.value as ArrayList<*>?)?.forEach({ item ->
                            val map = item as Map<String?, Any?>
                            val data: kotlin.collections.MutableMap<String?, kotlin.Any?> = map.toMutableMap()
                            // A missing createdDate becomes the text null through toString and is
                            // still passed to formatDateTime.
                            data["formattedDate"] = owner.viewModel.dateAndTimeUtils.formatDateTime(map.get("createdDate").toString())
                            entries.add(data)
                            // Every pass assigns the same growing list, so after the loop the
                            // field holds all copied entries, while an empty list leaves the field
                            // unchanged.
                            field.value = entries
                        })
                    }
                }
                // The adapter receives the list only after every field is converted, and then the
                // RecyclerView is wired to it.
                owner.formAdapter.formFields = owner.formDataList
                owner.binding.itemList.setLayoutManager(LinearLayoutManager(owner.context))
                owner.binding.itemList.setAdapter(owner.formAdapter)
                return Unit
            }

            else -> {
                val list = p1 as List<*>
                // The dialog is given a FileDownloadListener bound to the same fragment.
                owner.navigationProvider.showFileHistoryDialog(list as List<FileHistoryData>, FileDownloadListener(owner))
                return Unit
            }

        }
    }
}
