/*
 * Click listener that runs one of several screen actions, chosen by caseIndex, using the captured
 * owner and argument. Each case casts both values to the types it expects and reads them when the
 * click happens, not when the listener is created. The ticket case walks the ticket definition's
 * feature config and the customer reference data to build assignee options. It opens a picker only
 * when that walk yields at least one option.
 */
package app.callbacks

import com.cytatec.handoff.models.activityhistory.SelvaVo
import android.view.MenuItem
import android.view.View
import app.agenda.callbacks.DetailsCallbackHandler
import app.base.BaseViewModel
import app.callbacks2.ActivityDetailsFragment
import app.dialog.BottomSheetFragment
import app.form.AttachedPhotosAdapter
import app.history.AttachmentActionCallback
import app.history.AttachmentAdapter
import app.history.AttachmentDialogFragment
import app.ticket.details.TicketDetailsFragment
import app.ticket.ui.TicketHomeFragment
import com.cytatec.handoff.models.ticket.OptionValues
import com.google.android.material.timepicker.MaterialTimePicker
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [caseIndex] selects which action runs
 * with the captured [owner] and [argument].
 */
class ClickDispatcher(
    val caseIndex: Int,
    val owner: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (caseIndex) {
            // The picker's hour and minute are read at click time and passed to the owner
            // function.
            0 -> (owner as (Int, Int) -> Unit).invoke((argument as MaterialTimePicker).hour, (argument as MaterialTimePicker).minute)
            1 -> {
                val fragment = owner as ActivityDetailsFragment
                // The event is logged before the dialog opens. FROM_AGENDA is false when the
                // fragment has no arguments or the key is absent.
                fragment.viewModel.logScreenEvent("EVENT_CLICK_REJECT_HISTORY")
                fragment.navigationProvider.showSelvaVoDialog(
                    (argument as Pair<*, *>).second as List<SelvaVo>,
                    fragment.arguments?.getBoolean("FROM_AGENDA") ?: false
                )
            }

            // The reference's element is read on each click, so the value most recently stored in
            // it is the one reported.
            2 -> {
                (owner as AttachedPhotosAdapter).itemListener.onPhotoClicked((argument as Ref.ObjectRef<*>).element as String)
            }

            3 -> {
                (owner as TicketHomeFragment).handleMenuItem(argument as MenuItem)
            }

            4 -> {
                val dialog = owner as AttachmentDialogFragment
                val adapter = argument as AttachmentAdapter
                val callback = AttachmentActionCallback(0, dialog, adapter)
                // A null view throws here. The picked result is forwarded to an
                // AttachmentActionCallback built with case 0 for this dialog and adapter.
                dialog.formPhotoFieldClickListener.onPhotoPicked(view!!) { callback(it) }
            }

            5 -> {
                val fragment = owner as TicketDetailsFragment
                val model = fragment.ticketDetailsViewModel
                val optionsList = ArrayList<OptionValues>()
                // Assignee options come from the customer reference data of the task's target pool,
                // preferring the entry for the signed-in account over the "default" one.
                run fillOptions@{
                    // Options are filled only if
                    // featureConfig["editableAssignee"]["isEditable"][taskKey] exists and its text
                    // parses as true. targetPool[taskKey] then names the entry in the customer
                    // reference data.
                    if (model.ticketDefinition?.featureConfig?.containsKey("editableAssignee") == true) {
                        val isEditable = model.ticketDefinition?.featureConfig?.get("editableAssignee")?.get("isEditable")
                        if (isEditable != null && isEditable.containsKey(model.taskDocument?.taskDefinitionKey)
                            && model.ticketDefinition?.featureConfig?.get("editableAssignee")?.get("isEditable")
                                ?.get(model.taskDocument?.taskDefinitionKey).toString().toBoolean()
                        ) {
                            val targetPool = model.ticketDefinition?.featureConfig?.get("editableAssignee")?.get("targetPool")
                            if (targetPool != null && targetPool.containsKey(model.taskDocument?.taskDefinitionKey)) {
                                val subFieldReferenceKey = model.ticketDefinition?.featureConfig?.get("editableAssignee")
                                    ?.get("targetPool")?.get(model.taskDocument?.taskDefinitionKey)
                                val customerData = model.customer?.customerReferenceData?.get(subFieldReferenceKey) as Map<*, *>?
                                if (customerData != null) {
                                    val preferences = model.handoffPref
                                    // The entry for the signed-in account name wins, and the
                                    // labelled return skips the default fallback below.
                                    if (customerData.containsKey(preferences.getAccountName())) {
                                        val data = (customerData[preferences.getAccountName()] as Map<String, Any>)["data"] as ArrayList<Map<String, String>>
                                        for (item in data) {
                                            // A missing id or name becomes an empty string instead
                                            // of failing.
                                            optionsList.add(OptionValues(hashMapOf("id" to (item["id"] ?: ""), "name" to (item["name"] ?: ""))))
                                        }
                                        return@fillOptions
                                    }
                                }
                                // The default entry is used only when the account has no entry of
                                // its own.
                                if (customerData != null && customerData.containsKey("default")) {
                                    val data = (customerData["default"] as Map<String, Any>)["data"] as ArrayList<Map<String, String>>
                                    for (item in data) {
                                        optionsList.add(OptionValues(hashMapOf("id" to (item["id"] ?: ""), "name" to (item["name"] ?: ""))))
                                    }
                                }
                            }
                        }
                    }
                }
                // With no options collected, the click does nothing.
                if (optionsList.size > 0) {
                    fragment.navigationProvider.showOptionPickerDialog(optionsList, DetailsCallbackHandler(3, argument as Pair<*, *>, fragment))
                }
            }

            else -> {
                val dialog = owner as BottomSheetFragment
                val action = argument as () -> Unit
                // The sheet is dismissed only when its params allow it, but the action runs in
                // both cases.
                if (dialog.params.positiveDismissAllowed) {
                    dialog.dismiss()
                }
                action.invoke()
            }
        }
    }
}
