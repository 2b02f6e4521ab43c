/*
 * Routes a view click to one of four actions chosen by kind, treating owner and context as
 * different types for each kind. Kind 0 reports the photo at the clicked row, kind 1 reports a
 * file name, kind 2 opens a time picker for a form field, and any other kind calls a handler
 * lambda with a bottom sheet. The caller must pass an owner and context that match the kind,
 * because every branch casts them without checking.
 */
package app.form

import android.os.SystemClock
import android.view.View
import app.attachments.CommentAdapter
import app.dialog.BottomSheetFragment
import app.ticket.adapter.SelectFieldViewHolder
import app.ticket.form.FormAdapter
import java.util.Calendar
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Only context is a constructor property; kind and owner are copied into their fields by the init
 * block at the end of the class.
 */
internal class ClickListener(kind: Int, owner: Any, private val context: Any) : View.OnClickListener {
    private val kind: Int
    private val owner: Any
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as AttachedPhotosAdapter
                val holder = context as AttachedPhotosAdapter.PhotoViewHolder
                // The holder's current adapter position is used as the index into the adapter's
                // photo list.
                val photo = adapter.attachedPhotos[holder.absoluteAdapterPosition]
                adapter.itemListener.onPhotoClicked(photo)
            }
            1 -> {
                val adapter = owner as CommentAdapter
                val actualImage = context as String
                adapter.callbacks?.onFileClick(actualImage)
            }
            2 -> {
                val holder = owner as SelectFieldViewHolder
                val formFieldClickListener = context as FormAdapter.FormFieldClickListener
                val binding = holder.binding
                val hour: Int
                val minute: Int
                // An empty field starts the picker at the device's current hour and minute.
                if (binding.inputEdit.text.toString().isEmpty()) {
                    val currentTime = Calendar.getInstance()
                    hour = currentTime.get(Calendar.HOUR_OF_DAY)
                    minute = currentTime.get(Calendar.MINUTE)
                } else {
                    // Text is expected as "hh:mm am" or "hh:mm pm"
                    val parts = binding.inputEdit.text.toString().split(Regex("[: ]+"))
                    // Splitting on runs of colons and spaces turns "07:30 pm" into 07, 30 and pm,
                    // giving minute 30 and hour 7 + 12 = 19.
                    minute = parts[1].toInt()
                    // This converts 12-hour time to 24-hour time: "12:15 am" gives hour 0, and
                    // "12:15 pm" keeps hour 12.
                    hour = if (parts[2] == "am") {
                        if (parts[0] == "12") 0 else parts[0].toInt()
                    } else {
                        if (parts[0] == "12") 12 else parts[0].toInt() + 12
                    }
                }
                // The picker starts at the parsed time, and the time the user picks is written
                // back into the holder.
                formFieldClickListener.onTimePicked(hour, minute) { selectedHour, selectedMinute ->
                    holder.setTime(selectedHour, selectedMinute)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val action = owner as (BottomSheetFragment) -> Unit
                action.invoke(context as BottomSheetFragment)
            }
        }
    }

    init {
        this.owner = owner
        this.kind = kind
    }
}
