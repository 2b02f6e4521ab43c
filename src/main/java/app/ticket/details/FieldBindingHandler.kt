/*
 * Binds ticket fields into the fragment's views, and the kind given to the constructor picks the
 * behaviour: 0 shows the loading view, 1 fills the due-date row from a (text, editable, field)
 * triple, 2 shows a picked timestamp and saves it through the view model, and any other kind fills
 * the assignees row from a (string list, editable) pair. Each branch casts the untyped payload to
 * the shape it expects, so a payload of the wrong shape throws ClassCastException.
 */
package app.ticket.details

import android.view.View
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.fetchStringifyUsernames

class FieldBindingHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                fragment.binding.loadingView.visibility = View.VISIBLE
            }
            1 -> {
                // The triple holds the display text, whether the user may change the value, and
                // the form field, which may be null. A hidden field hides the whole row and skips
                // the rest.
                val priorityPayload = payload as Triple<*, *, *>
                fragment.binding.dueDateValue.text = priorityPayload.first as CharSequence?
                val priorityField = priorityPayload.third as TicketFormField?
                if (priorityField != null && priorityField.isHidden) {
                    fragment.binding.dueDateLayout.visibility = View.GONE
                } else {
                    priorityField?.let { field ->
                        if (field.name != null && field.name!!.isNotEmpty()) {
                            fragment.binding.dueDateLabel.text = field.name
                        }
                    }
                    // An editable row gets black text and a click listener that receives the whole
                    // triple. A read-only row gets the light colour and keeps whatever listener it
                    // already had.
                    if (priorityPayload.second as Boolean) {
                        fragment.binding.dueDateValue.setTextColor(fragment.resourceProvider.getColor(R.color.black))
                        val dueDateClickListener = app.snag.ClickDispatcher(3, fragment, priorityPayload)
                        fragment.binding.dueDateLayout.setOnClickListener(dueDateClickListener)
                    } else {
                        fragment.binding.dueDateValue.setTextColor(fragment.resourceProvider.getColor(R.color.lightTextColor))
                    }
                }
            }
            2 -> {
                val timestamp = payload as Long
                fragment.binding.dueDateValue.text =
                    fragment.ticketDetailsViewModel.dateAndTimeUtils.formatDate(
                        timestamp
                    )
                // The view shows the formatted date, while the raw timestamp goes to the view
                // model under the dueDate key.
                fragment.ticketDetailsViewModel.updateCoreField(Pair("dueDate", timestamp))
            }
            else -> {
                val usersData = payload as Pair<*, *>
                fragment.binding.assigneesValue.text =
                    fragment.ticketDetailsViewModel.ticket?.fetchStringifyUsernames(
                        usersData.first as ArrayList<String>
                    )
                val canChange = usersData.second as Boolean
                if (canChange) fragment.binding.assigneesValue.setTextColor(
                    fragment.resourceProvider.getColor(
                        R.color.black
                    )
                )
                else fragment.binding.assigneesValue.setTextColor(
                    fragment.resourceProvider.getColor(
                        R.color.lightTextColor
                    )
                )
                // Unlike the due-date row, the edit button gets its listener whether or not the
                // user may change the assignees.
                val editIconClickListener = app.callbacks.ClickDispatcher(5, fragment, usersData)
                fragment.binding.editAssigneesButton.setOnClickListener(editIconClickListener)
            }
        }
    }
}
