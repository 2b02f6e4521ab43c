/*
 * Acts as one function object covering several UI updates, chosen by kind and fed by value, with
 * target and extra cast per branch to fragments, views, adapters or lists. The branches dismiss a
 * sheet after an action, reflect connection status in a view model and timer, show an unread
 * badge, load floor options for a chosen block, show a count, rename an attachment, post a
 * drawable action to the UI thread and write values back into form field lists. Kind and argument
 * types must match, because every cast is unchecked at compile time and fails at runtime
 * otherwise.
 */
package app.callbacks

import com.cytatec.handoff.R
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import app.agenda.callbacks.ProjectAgendaFragment
import app.checklist.ChecklistDetailFragment
import app.dialog.BottomSheetFragment
import app.callbacks3.DispatchClickListener
import app.dispatch2.DispatchRunnable
import app.history.AttachmentAdapter
import app.jallalio.ui.SortComparator
import app.support.setTextChangeListener
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.DropdownViewHolder
import app.ticket.attachments.ActionRunnable
import app.ticket.attachments.AttachmentsFragment
import app.ticket.ui.TicketHomeFragment
import app.ui.about.ViewCallback
import app.ui.binding.CreateUnitBinding
import com.cytatec.handoff.models.ticket.TicketFormField
import createunit.CreateUnitFragment
import createunit.FloorNumberWatcher

/**
 * Single callback class that runs one of several behaviours, picked by [kind].
 */
class SwitchCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // The action runs first, then the sheet is dismissed, then the navigator's builder
                // is notified.
                value as BottomSheetFragment
                (target as () -> Unit).invoke()
                value.dismiss()
                (extra as AppNavigatorImpl).dialogBuilder.onDismissed()
            }

            1 -> {
                val statusPair = value as Pair<*, *>
                val status = statusPair.first as String
                // Only the "Offline" case reads this second element, casting it to Boolean there,
                // so a null or non-Boolean second element throws only for that status.
                val canRecord = statusPair.second
                val fragment = target as ProjectAgendaFragment
                val tvTimer = extra as TextView
                // The timer is shown only for "Online"; every other status hides it. An unknown
                // status clears both flags.
                when (status) {
                    "Online" -> {
                        fragment.projectViewModel.isUnauthorized = false
                        fragment.projectViewModel.isTrackingPaused = false
                        tvTimer.text = fragment.projectViewModel.count.value.toString()
                        tvTimer.setTextColor(fragment.resourceProvider.getColor(R.color.neutral_default))
                        tvTimer.visibility = View.VISIBLE
                    }
                    "Offline" -> {
                        // When recording is allowed only isTrackingPaused is set, leaving
                        // isUnauthorized as it was.
                        if (canRecord as Boolean) {
                            fragment.projectViewModel.isTrackingPaused = true
                        } else {
                            fragment.projectViewModel.isUnauthorized = false
                            fragment.projectViewModel.isTrackingPaused = false
                        }
                        tvTimer.visibility = View.GONE
                    }
                    "Stopped" -> {
                        fragment.projectViewModel.isUnauthorized = false
                        fragment.projectViewModel.isTrackingPaused = true
                        tvTimer.visibility = View.GONE
                    }
                    "Unauthorized" -> {
                        fragment.projectViewModel.isUnauthorized = true
                        fragment.projectViewModel.isTrackingPaused = false
                        tvTimer.visibility = View.GONE
                    }
                    else -> {
                        fragment.projectViewModel.isTrackingPaused = false
                        fragment.projectViewModel.isUnauthorized = false
                        tvTimer.visibility = View.GONE
                    }
                }
            }

            2 -> {
                val unreadCount = value as Int
                val menu = target as Menu
                val fragment = extra as ChecklistDetailFragment
                // When the menu has no such item nothing changes.
                val menuItem = menu.findItem(R.id.action_messages)
                if (menuItem != null) {
                    // Example: a count of 3 shows the item with "3" and a click listener; 0 or a
                    // negative count hides it.
                    if (unreadCount > 0) {
                        menuItem.isVisible = true
                        menuItem.actionView?.findViewById<TextView>(R.id.tv_message_count)?.text = unreadCount.toString()
                        menuItem.actionView?.setOnClickListener(DispatchClickListener(2, fragment, menuItem))
                    } else {
                        menuItem.isVisible = false
                    }
                }
            }

            3 -> {
                val blockName = value as String
                val fragment = target as CreateUnitFragment
                // An empty name leaves the form untouched, including any error already shown on
                // the block field.
                if (blockName.isNotEmpty()) {
                    val binding = fragment.binding as CreateUnitBinding
                    binding.blockLayout.error = null
                    val blocks = extra as Map<Pair<String, String>, List<Pair<Int, String>>>
                    // Keys are pairs whose second element is the shown name; the first match wins,
                    // and no match gives null, which also makes floorOptions null.
                    fragment.viewModel.selectedBlock = blocks.keys.firstOrNull { label -> label.second == blockName }
                    fragment.viewModel.floorOptions = blocks[fragment.viewModel.selectedBlock]
                    binding.floorLayout.setEndIconOnClickListener(null)

                    // Options are sorted, then reduced to their labels; null options give an empty
                    // dropdown.
                    val list = fragment.viewModel.floorOptions?.sortedWith(SortComparator(2))?.map { floor -> floor.second } ?: emptyList()
                    val adapter = ArrayAdapter(binding.floorField.context, R.layout.item_dropdown_text, list)

                    binding.floorField.setDropDownBackgroundResource(R.color.neutral_default)
                    binding.floorField.setAdapter(adapter)
                    binding.floorField.setTextChangeListener(FloorNumberWatcher(fragment, 1))
                }
            }

            4 -> {
                val peopleCount = value as Int
                val fragment = target as TicketHomeFragment
                val tvTimer = extra as TextView
                // The first element of the connection state is compared case-sensitively to
                // "Online"; a null state never matches, so the count is written only while online.
                if ((fragment.projectViewModel.connectionState.value?.first as String?).equals("Online", false)) {
                    tvTimer.text = peopleCount.toString()
                    tvTimer.setTextColor(fragment.ticketDialogHelper.getColor(R.color.neutral_default))
                }
            }

            5 -> {
                val fileName = value as String
                val adapter = target as AttachmentAdapter
                val attachment = extra as Map<String, *>

                // The candidate's fileId is compared to the string form of the attachment's
                // fileId, so a candidate storing it as another type does not match.
                val attachmentMap = adapter.attachments?.firstOrNull { candidate -> candidate["fileId"] == attachment["fileId"].toString() }
                attachmentMap?.entries?.forEach { entry ->
                    // Only rename when the entry can be written to
                    if (entry.key == "fileName" && entry is MutableMap.MutableEntry<*, *>) {
                        (entry as MutableMap.MutableEntry<Any?, Any?>).setValue(fileName)
                    }
                }
                // The refresh is posted to the main looper so it runs on the UI thread whichever
                // thread invoked this.
                Handler(Looper.getMainLooper()).post(DispatchRunnable(adapter, 15))
            }

            6 -> {
                val drawableId = value as Int
                val fragment = target as AttachmentsFragment
                val action = extra as ViewCallback

                // When the fragment has no activity the action is dropped without running.
                fragment.activity?.runOnUiThread(ActionRunnable(action, drawableId))
            }

            7 -> {
                val fieldValue = value as String
                val viewHolder = target as DropdownViewHolder
                val fieldList = extra as List<TicketFormField>

                // Text changes arriving while the input lacks focus are ignored, so only edits
                // made in the focused field reach the list.
                if (viewHolder.binding.valueInput.hasFocus()) {
                    // The holder's absolute position indexes the list, so it must be in range or
                    // this throws.
                    fieldList[viewHolder.absoluteAdapterPosition].value = fieldValue
                }
            }

            else -> {
                // Covers every kind above 7; null paths are stored as null and the label shows 0
                // attachments.
                val attachmentPaths = value as ArrayList<String>?
                val fieldList = target as List<TicketFormField>
                val viewHolder = extra as AttachmentFieldViewHolder
                fieldList[viewHolder.absoluteAdapterPosition].value = attachmentPaths
                viewHolder.binding.attachmentCount.setText("${attachmentPaths?.size ?: 0} attachments")
            }
        }
    }
}
