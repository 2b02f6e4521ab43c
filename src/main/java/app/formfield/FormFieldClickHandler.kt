/*
 * Handles clicks for several list rows, choosing the behaviour by the type code. Type 0 turns a
 * text field's "date :: time" text into a starting date, hour and minute and opens the date
 * picker; types 1 and the fallback open a number picker for percentage fields. Types 2 to 4
 * forward a notification, project or layout-map item to the adapter's listener, and type 5 queries
 * the first attachment of a photo field. The owner, listener and data arguments are untyped, so
 * each branch casts them to the types its code expects.
 */
package app.formfield

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.agenda.callbacks.ActionClickHandler
import app.notifications.ui.NotificationsAdapter
import app.propertyselection.ProjectAdapter
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.InputFieldViewHolder as TicketInputFieldViewHolder
import app.ticket.form.FormAdapter
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.FormFieldInputType
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType
import com.cytatec.handoff.project.screens.snagaction.LayoutMapAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import ui.formfield.FormFieldAdapter
import java.util.Calendar
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FormFieldClickHandler(
    val owner: Any,
    val formFieldClickListener: Any,
    val formFields: Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Takes the list first and the view holder second, then reorders them so that the holder
     * becomes owner and the list becomes formFields.
     */
    constructor(
        formFields: MutableList<*>,
        holder: RecyclerView.ViewHolder,
        formFieldClickListener: Any,
        type: Int
    ) : this(holder, formFieldClickListener, formFields, type)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder: TextFormFieldViewHolder = owner as TextFormFieldViewHolder
                val clickListener: FormFieldAdapter.FormFieldClickListener =
                    formFieldClickListener as FormFieldAdapter.FormFieldClickListener
                val formFields: MutableList<FormFieldConfig> =
                    formFields as MutableList<FormFieldConfig>
                var hourOfDay = 0
                var min = 0
                val text = holder.binding.editText.text.toString()
                var date = 0L
                // Expects text in the form written by TimePickedCallback, "<date> :: h:mm AM/PM".
                // If the text has no "::", reading it[1] throws, and if Date cannot parse the date
                // part, the Date constructor throws.
                if (text.isNotEmpty()) {
                    text.split("::").let {
                        // Parses the date part with the legacy Date(String) parser and adds
                        // 86400000 ms, which is one day, before passing the value to the picker.
                        date = Date(it[0].trim()).time + 86400000
                        val time = it[1].trim()
                        // Splits on colons and spaces. For example, "3:07 PM" gives ["3", "07",
                        // "PM"], so min is 7 and hourOfDay is 3 + 12 = 15. "12:05 AM" gives hour 0
                        // and "12:30 PM" gives hour 12.
                        val timeArr = time.split("[: ]+".toRegex())
                        min = timeArr[1].toInt()
                        hourOfDay = if (timeArr[2].equals("am", ignoreCase = true)) {
                            if (timeArr[0].equals("12")) {
                                0
                            } else {
                                timeArr[0].toInt()
                            }
                        } else {
                            if (timeArr[0].equals("12")) {
                                12
                            } else {
                                timeArr[0].toInt() + 12
                            }
                        }
                    }
                } else {
                    // An empty field starts at today's date in UTC milliseconds and the current
                    // local hour and minute.
                    date = MaterialDatePicker.todayInUtcMilliseconds()
                    hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    min = Calendar.getInstance().get(Calendar.MINUTE)
                }
                clickListener.onDatePicked(
                    date,
                    formFields[holder.absoluteAdapterPosition].restrictedRange,
                    DatePickedCallback(
                        clickListener,
                        hourOfDay,
                        min,
                        holder,
                        formFields
                    )
                )
            }
            1 -> {
                val formFields: MutableList<FormFieldConfig> =
                    formFields as MutableList<FormFieldConfig>
                val holder: InputFieldViewHolder = owner as InputFieldViewHolder
                val clickListener: FormFieldAdapter.FormFieldClickListener =
                    formFieldClickListener as FormFieldAdapter.FormFieldClickListener
                // Acts only on percentage fields, and other input types ignore the click.
                if (formFields[holder.absoluteAdapterPosition].inputType == FormFieldInputType.PERCENTAGE.type) {
                    val binding = holder.binding
                    clickListener.onPercentageChanged(
                        if (binding.inputEdit.text.toString().isNotEmpty()) {
                            // Takes the first space-separated token as the number, so "45 %" gives
                            // 45, and an empty field starts at 0. A token that is not an integer
                            // makes toInt throw.
                            binding.inputEdit.text.toString().split(" ")[0].toInt()
                        } else {
                            0
                        }, ActionClickHandler(holder, formFields, clickListener, 1)
                    )
                }
            }
            2 -> {
                val adapter: NotificationsAdapter =
                    owner as NotificationsAdapter
                val notifyItem: Notify = formFieldClickListener as Notify
                val holder = formFields as NotificationsAdapter.AdminMessageViewHolder
                val currentPosition = holder.absoluteAdapterPosition
                adapter.listener.onItemClick(notifyItem)
            }
            3 -> {
                val adapter: ProjectAdapter = owner as ProjectAdapter
                val project1: Project = formFieldClickListener as Project
                val holder = formFields as ProjectAdapter.ProjectViewHolder
                val projectPosition = holder.absoluteAdapterPosition
                // Passes the project together with the row position read at click time.
                adapter.host.onProjectClicked(project1, projectPosition)
            }
            4 -> {
                val adapter: LayoutMapAdapter =
                    owner as LayoutMapAdapter
                val holder: LayoutMapAdapter.LayoutMapViewHolder =
                    formFieldClickListener as LayoutMapAdapter.LayoutMapViewHolder
                val item: LayoutMapAdapter.LayoutMapItem =
                    formFields as LayoutMapAdapter.LayoutMapItem
                val index = holder.absoluteAdapterPosition
                // Passes the row's adapter position along with the item bound to it.
                adapter.listener.onItemClick(index, item)
            }
            5 -> {
                val formFields: MutableList<TicketFormField> =
                    formFields as MutableList<TicketFormField>
                val holder: AttachmentFieldViewHolder = owner as AttachmentFieldViewHolder
                val clickListener: FormAdapter.FormPhotoFieldClickListener =
                    formFieldClickListener as FormAdapter.FormPhotoFieldClickListener
                (formFields[holder.absoluteAdapterPosition].value as ArrayList<Map<String, Any>?>?)
                    ?.let { photoValues ->
                        if (photoValues.size > 0) {
                            // The query result is forwarded to an ActionClickHandler of kind 4,
                            // which also holds the photo list and the form fields.
                            val renamed = ActionClickHandler(photoValues, formFields, holder, 4)
                            clickListener
                                .onAddressQuery(
                                    photoValues[0]?.get("fileId").toString(),
                                    photoValues[0]?.get("fileName").toString()
                                ) { renamed(it) }
                        }
                    }
            }
            else -> {
                val formFields: MutableList<TicketFormField> =
                    formFields as MutableList<TicketFormField>
                val holder: TicketInputFieldViewHolder = owner as TicketInputFieldViewHolder
                val clickListener: FormAdapter.FormFieldClickListener =
                    formFieldClickListener as FormAdapter.FormFieldClickListener
                // Ticket form fields use the same percentage parsing as type 1, but the chosen
                // number is written straight into the field's value.
                if (formFields[holder.absoluteAdapterPosition].type == TicketFormInputType.PERCENTAGE.type) {
                    val binding = holder.binding
                    clickListener.onNumberFieldClicked(
                        if (binding.inputEdit.text.toString().isNotEmpty()) {
                            binding.inputEdit.text.toString().split(" ")[0].toInt()
                        } else {
                            0
                        }
                    ) {
                        // The position is read again when the callback runs rather than at click
                        // time, so the value goes to whatever field the holder is bound to by
                        // then.
                        holder.absoluteAdapterPosition.let { position ->
                            formFields[position].value = it
                        }
                    }
                }
            }
        }

    }
}
