/*
 * Dispatches a click to one of ten handlers picked by position, casting the untyped first, second
 * and third arguments to the adapter, holder, item, listener or field list that case needs. Most
 * cases pass the clicked item, and sometimes its position, to a listener held by an adapter. The
 * form-field cases instead read the text already in the holder's input, turn it into a time or
 * date, and hand that to a listener with a callback object built from the holder and field list.
 * Arguments whose types do not fit the position fail with a ClassCastException on click.
 */
package app.jallalio.ui

import android.os.SystemClock
import android.view.View
import android.widget.Toast
import app.callbacks.ViewCallbackRouter
import app.formfield.PlainFieldViewHolder
import app.formfield.SignatureFieldViewHolder
import app.formfield.TimePickedAction
import app.inspection.InspectionAdapter
import app.notifications.ui.NotificationsAdapter
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.DatePickerCallback
import app.ticket.adapter.TextFieldViewHolder
import app.ticket.attachments.AttachmentAdapter
import app.ticket.form.FormAdapter
import app.ticket.location.LocationAdapter
import app.ticket.ui.TicketDefinitionAdapter
import com.cytatec.handoff.models.Notify
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.ticket.FileAttachment
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketFormField
import com.google.android.material.datepicker.MaterialDatePicker
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ui.formfield.FormFieldAdapter

// Ten click listeners sharing one class; branch on position.
class DispatchClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val position: Int,
) : View.OnClickListener {
    /**
     * The suppression covers the casts to generic List types, which cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                val adapter = first as JallaLioAdapter
                val holder = second as JallaLioAdapter.SnagViewHolder
                val snag = third as Snag
                // The position is read and discarded, as in cases 3, 5 and 6; only the item
                // reaches the listener.
                holder.absoluteAdapterPosition
                adapter.clickListener.onSnagChanged(snag)
            }
            1 -> {
                val listener = first as FormFieldAdapter.FormFieldClickListener
                val fields = second as List<Any>
                val holder = third as SignatureFieldViewHolder
                // The field is taken at the holder's position; with no signature yet, file and
                // time stamp are null, while the message and editable flag still come from the
                // config.
                val field = fields[holder.absoluteAdapterPosition] as FormFieldConfig
                // Build a UserSignature from the field's current signature and config.
                val copy = UserSignature(
                    field.userSignature?.file,
                    field.userSignature?.timeStamp,
                    field.customMessage,
                    isEditable = field.fieldEditable,
                )
                // The router carries the field list and holder with the integer 2; the photo case
                // at the end builds the same router with 5.
                listener.onSignatureChanged(
                    copy,
                    ViewCallbackRouter(2, fields, holder),
                )
            }
            2 -> {
                val viewHolder = first as PlainFieldViewHolder
                val listener = second as FormFieldAdapter.FormFieldClickListener
                val fields = third as List<FormFieldConfig>
                val binding = viewHolder.binding
                val currentText = binding.inputEdit.text.toString()
                var hour: Int
                val minute: Int
                // Empty text starts the picker at the current hour and minute; otherwise text such
                // as "3:45 pm" splits on colons and spaces into 3, 45 and pm, giving hour 15 and
                // minute 45.
                if (currentText.isEmpty()) {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    minute = Calendar.getInstance().get(Calendar.MINUTE)
                } else {
                    val time = currentText.split(Pattern.compile("[: ]+"))
                    minute = time[1].toInt()
                    // Twelve maps to 0 in the morning and stays 12 after noon, so "12:10 am" gives
                    // hour 0 and "12:10 pm" gives hour 12.
                    if (time[2] == "am") {
                        hour = if (time[0] == "12") 0 else time[0].toInt()
                    } else {
                        hour = if (time[0] == "12") 12 else 12 + time[0].toInt()
                    }
                }
                listener.onTimePicked(
                    hour,
                    minute,
                    TimePickedAction(viewHolder, fields, listener),
                )
            }
            3 -> {
                val adapter = first as NotificationsAdapter
                val notification = second as Notify
                val holder = third as NotificationsAdapter.NotificationViewHolder
                holder.absoluteAdapterPosition
                adapter.listener.onActionClick(notification)
            }
            4 -> {
                val adapter = first as InspectionAdapter
                val holder = second as InspectionAdapter.InspectionViewHolder
                val item = third as InspectionDetails
                // Unlike the neighbouring cases, this one passes the holder's position along with
                // the item.
                adapter.itemClickListener.onItemClick(holder.absoluteAdapterPosition, item)
            }
            5 -> {
                val adapter = first as TicketDefinitionAdapter
                val holder = second as TicketDefinitionAdapter.DefinitionViewHolder
                val item = third as TicketDefinition
                holder.absoluteAdapterPosition
                adapter.listener.onDefinitionClick(item)
            }
            6 -> {
                val adapter = first as LocationAdapter
                val holder = second as LocationAdapter.LocationViewHolder
                val item = third as LocationItem
                holder.absoluteAdapterPosition
                adapter.listener.onSelect(item)
            }
            7 -> {
                val attachment = first as FileAttachment
                val adapter = second as AttachmentAdapter
                val location = third as File
                // Matching is case-sensitive on the end of fileType, so only lower-case jpeg, png
                // or jpg open directly, from the file named inside location.
                if (attachment.fileType.endsWith("jpeg") ||
                    attachment.fileType.endsWith("png") ||
                    attachment.fileType.endsWith("jpg")
                ) {
                    adapter.listener.openFile("$location/${attachment.fileName}")
                } else {
                    // Files other than images already on disk must be opened in Downloads.
                    Toast.makeText(
                        adapter.context,
                        "File is already downloaded, please check in Downloads for the file",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
            8 -> {
                val viewHolder = first as TextFieldViewHolder
                val listener = second as FormAdapter.FormFieldClickListener
                val fields = third as List<TicketFormField>
                val currentText = viewHolder.binding.editText.text.toString()

                val hour: Int
                val minute: Int
                val dateMillis: Long
                // Non-empty text is expected as a date, then "::", then a time; the date is parsed
                // with the Date(String) constructor and 86,400,000 ms, one day, is added before
                // the time part is parsed as in the plain time field.
                if (currentText.length > 0) {
                    val parts = currentText.split("::")
                    val day = Date(parts[0].trim())
                    dateMillis = day.time + 86400000
                    val time = parts[1].trim().split(Pattern.compile("[: ]+"))
                    minute = time[1].toInt()
                    if (time[2] == "am") {
                        hour = if (time[0] == "12") 0 else time[0].toInt()
                    } else {
                        hour = if (time[0] == "12") 12 else 12 + time[0].toInt()
                    }
                } else {
                    // Empty text uses today's date at UTC midnight from MaterialDatePicker and the
                    // current local hour and minute.
                    dateMillis = MaterialDatePicker.todayInUtcMilliseconds()
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    minute = Calendar.getInstance().get(Calendar.MINUTE)
                }
                // Only the date goes to onDatePicked; hour, minute, holder and fields travel in
                // the callback.
                listener.onDatePicked(
                    dateMillis,
                    DatePickerCallback(listener, hour, minute, viewHolder, fields),
                )
            }
            else -> {
                val listener = first as FormAdapter.FormPhotoFieldClickListener
                val fields = second as List<Any>
                val holder = third as AttachmentFieldViewHolder
                // The clicked view is passed on, so this case requires a non-null view.
                listener.onPhotoPicked(v!!, ViewCallbackRouter(5, fields, holder))
            }
        }
    }
}
