/*
 * Routes a click to one of nine branches picked by actionType, casting target and argument to the
 * types each branch expects. Most branches forward to a fragment's menu handler or an adapter's
 * listener. Case 7 checks the required fields of the current form, then either publishes the
 * chosen outcome or asks for a comment, through the ticket view model's live data. Any other
 * number dismisses a bottom sheet when allowed and then runs a callback.
 */
package app.checklist

import android.view.MenuItem
import android.view.View
import app.dialog.BottomSheetFragment
import app.propertyselection.ModuleAdapter
import app.propertyselection.PropertyActionHandler
import app.ticket.details.TabsAndOptionsHandler
import app.ticket.details.TicketDetailsFragment
import app.ticket.ui.AppliedSortFilterAdapter
import app.ticket.ui.TicketHomeFragment
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.fetchField
import com.cytatec.handoff.models.ticket.AppliedFilter
import com.cytatec.handoff.models.ticket.Outcome
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import taskui.FormFragment

class ClickDispatcher(
    private val actionType: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A target or argument of another type than the branch expects makes its cast throw
        // ClassCastException, so each constructor call must pair actionType with matching objects.
        when (actionType) {
            0 -> {
                (target as ChecklistDetailFragment).handleMenuItem(argument as MenuItem)
            }
            1 -> {
                (target as ModuleAdapter).apply {
                    moduleClickListener.onModuleClick(project, argument as Module)
                }
            }
            2 -> {
                (target as PropertyActionHandler).apply {
                    listener.onPropertyClick(project, argument as Property)
                }
            }
            3 -> {
                (target as AppliedSortFilterAdapter).apply {
                    listener.onFilterClicked(argument as AppliedFilter)
                }
            }
            4 -> {
                (target as TicketHomeFragment).handleMenuItem(argument as MenuItem)
            }
            5 -> {
                (target as TicketDetailsFragment).handleMenuItem(argument as MenuItem)
            }
            6 -> {
                (target as TicketDetailsFragment).apply {
                    // Hands this fragment's option list to the navigation provider's picker,
                    // together with a TabsAndOptionsHandler built on the same fragment.
                    navigationProvider.showOptionPickerDialog(
                            argument as ArrayList<OptionValues>,
                            TabsAndOptionsHandler(this, 2)
                    )
                }
            }
            7 -> {
                val mWrapper = argument as Outcome
                val viewModel = (target as FormFragment).viewModel as TicketDetailsViewModel
                // The outcome's name is the key looked up in outcomeMeta and published below; a
                // null name makes this cast fail.
                val outcomeKey = mWrapper.name as String

                // Validate form
                val formIsValid = viewModel.taskDocument?.form?.fields?.filter { it.required }.orEmpty().all {
                    // Only required fields are checked, and a missing document, form or field list
                    // gives an empty list, for which all() is true, so the form passes; each
                    // required field must pass the first case below that matches it.
                    when {
                        it.type.equals("dropdown", true) -> {
                            // A dropdown with a "$" placeholder passes only when a customer is
                            // loaded and fetchField, given the placeholder and account name,
                            // returns values containing the field's value; a null customer or null
                            // result fails it.
                            val placeholder = it.placeholder
                            // a dropdown whose placeholder holds no "$" reference needs no check
                            !(placeholder != null && placeholder.contains("$", false)) ||
                                (
                                    viewModel.customer?.let { customer ->
                                        customer.fetchField(
                                            it.placeholder ?: "",
                                            viewModel.handoffPref.accountName,
                                        )?.let { values -> values.contains(it.value) }
                                    } == true
                                    )
                        }
                        // Null or text: null fails and so does blank text such as "  ", while "A1"
                        // passes.
                        it.value == null || it.value is String ->
                            (it.value as String?).let { text -> text != null && !text.isBlank() }
                        // A map passes when it has at least one entry; a null value was already
                        // taken by the case above.
                        it.value is Map<*, *>? -> (it.value as Map<*, *>).isNotEmpty()
                        // A list passes when it is not empty; any other value type, such as a
                        // number, always passes.
                        it.value is ArrayList<*>? -> (it.value as ArrayList<*>).isNotEmpty()
                        else -> true
                    }
                }

                if (!formIsValid) {
                    // An invalid form publishes no outcome; only finishEventLive is set,
                    // synchronously through setValue, which LiveData allows only on the main
                    // thread.
                    viewModel.finishEventLive.setValue(Unit)
                } else {
                    // Check for mandatory comment change
                    val outcomeMeta = viewModel.ticket?.processVariables
                        ?.get("outcomeMeta") as Map<String, *>?
                    val isMandatoryCommentKey = !outcomeMeta?.keys?.firstOrNull {
                        it == outcomeKey
                    }.isNullOrEmpty()
                    // A key counts only when outcomeMeta holds it and it is non-empty. Example:
                    // outcomeMeta {"approve": {"mandatory_comment": true}} with outcomeKey
                    // "approve" gives true and takes the comment path, while "reject", or a
                    // mandatory_comment holding the string "true", gives false.
                    val requiresComment = if (isMandatoryCommentKey) {
                        val options = outcomeMeta?.get(outcomeKey) as Map<*, *>?
                        options?.get("mandatory_comment") == true
                    } else {
                        false
                    }
                    if (requiresComment) {
                        // postValue hands the pair to the main thread later, unlike the setValue
                        // above.
                        viewModel.downloadResultLive.postValue(Pair(outcomeKey, true))
                    } else {
                        viewModel.outcomeSelected.postValue(outcomeKey)
                    }
                }
            }
            else -> {
                (target as BottomSheetFragment).apply {
                    // The sheet is dismissed only when its params allow it, but the callback in
                    // argument runs either way, after any dismissal.
                    params.run { if (positiveDismissAllowed) dismiss() }
                }
                (argument as () -> Unit).invoke()
            }
        }
    }

        }
