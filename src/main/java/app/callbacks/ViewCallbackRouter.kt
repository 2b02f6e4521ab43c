/*
 * Routes one untyped callback argument to one of seven behaviours picked by variant: dismissing a
 * bottom sheet after an action, formatting a picked date, storing a captured signature, building
 * inspection stages for a multi-unit activity, showing tracking status on a ticket screen, storing
 * chosen attachments, and formatting decimal input. Each branch casts p1, primary and secondary to
 * the types it expects, so a caller must pair the variant with matching arguments or a
 * ClassCastException is thrown. Several branches write into a form-field list at the view holder's
 * absolute adapter position, so that position must be a valid index into that list.
 */
package app.callbacks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.dialog.BottomSheetFragment
import app.form.FormFragment
import app.formfield.SignatureFieldViewHolder
import app.evretro.activity.ActivitySelectionFragment
import app.evretro.activity.CreateMultiUnitActivityAction
import app.rx.ResponseUtils
import app.ticket.adapter.AttachmentFieldViewHolder
import app.ticket.adapter.InputFieldViewHolder
import app.ticket.ui.TicketHomeFragment
import com.bumptech.glide.Glide
import com.cytatec.handoff.R
import com.cytatec.handoff.models.UserSignature
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.TicketFormInputType
import java.util.Locale

/**
 * Several callbacks sharing one class; [variant] selects the behaviour and
 * decides what [primary] and [secondary] hold.
 */
class ViewCallbackRouter(
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : (Any?) -> Unit {
    /**
     * Dispatches on variant; any value other than 0 to 5 falls through to the text-input branch at
     * the end.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // Action first, then dismiss, then notify the owner's tracker, the same order the
                // dismiss callbacks use.
                val sheet = p1 as BottomSheetFragment
                @Suppress("UNCHECKED_CAST")
                val action = primary as () -> Unit
                val owner = secondary as SheetOwner
                action.invoke()
                sheet.dismiss()
                owner.sheetTracker.onSheetDismissed()
            }
            1 -> {
                // The picker selection must be a Long; it is formatted through the form's date
                // utilities, and only the resulting text is passed to the action.
                val millis = p1 as Long
                @Suppress("UNCHECKED_CAST")
                val action = primary as (Any?) -> Unit
                val formFragment = secondary as FormFragment

                action.invoke(formFragment.viewModel.dateAndTimeUtils.formatDate(millis))
            }
            2 -> {
                val signature: UserSignature = p1 as UserSignature
                @Suppress("UNCHECKED_CAST")
                val list = primary as List<FormFieldConfig>
                val viewHolder = secondary as SignatureFieldViewHolder

                // With no file the binding is left as it was, but the list entry below is still
                // replaced, so a signature without a file clears any file stored before.
                if (signature.file != null) {
                    viewHolder.binding.apply {
                        editText.setText("Signature Captured, click to re-sign")
                        icon.scaleType = ImageView.ScaleType.CENTER_CROP
                        Glide.with(icon.context)
                            .load(signature.actualSignaturePath)
                            .into(icon)
                    }
                }
                // A new UserSignature is built from file, timeStamp and message instead of storing
                // the received object; the entry is chosen by the holder's current adapter
                // position.
                list[viewHolder.absoluteAdapterPosition].userSignature =
                    UserSignature(signature.file, signature.timeStamp, signature.message)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedUnits = p1 as List<CouchbaseUnit>
                val fragment = primary as ActivitySelectionFragment
                val pair = secondary as Pair<*, *>

                // Builds one InspectionDetails per workflow stage that node "0" lists as an
                // allowed jump, sorts them by starting node and, only if at least one exists,
                // opens the unit selection dialog.
                fragment.run {
                    val multiViewModel = viewModel

                    val type = pair.second as ActivityTypeModel
                    val inspectionsList = ArrayList<InspectionDetails>()

                    // A null workflow or stage map leaves the list empty, and then no dialog is
                    // shown.
                    val stages = type.workflow?.allInspectionStages
                    if (stages != null) {
                        for ((stageKey, stageValue) in stages) {
                            // Only stages reachable from the first node are offered
                            val jumpStage = type.workflow?.nodes?.get("0")?.allowedJumpStage
                                ?.firstOrNull { it == stageKey }
                            // Stage keys not listed in node "0"'s allowedJumpStage are skipped; if
                            // node "0" or its list is missing, every stage is skipped.
                            if (jumpStage != null) {
                                // The stage value is treated as a map; a missing or blank label
                                // falls back to the stage key itself.
                                val stageConfig = stageValue as HashMap<*, *>?

                                val label = stageConfig?.get("label")?.toString()
                                    ?.takeIf { it.isNotEmpty() } ?: stageKey as String

                                // A missing or unrecognised starting_node gives index 0; for
                                // example 2.0 becomes 2 and "3" becomes 3, while a non-numeric
                                // string throws NumberFormatException.
                                val startNodeVal = stageConfig?.get("starting_node")

                                // The starting node may arrive as Int, String, Double or Long
                                val nodeIndex = when (startNodeVal) {
                                    is Int -> startNodeVal
                                    is String -> startNodeVal.toInt()
                                    is Double -> startNodeVal.toInt()
                                    is Long -> startNodeVal.toDouble().toInt()
                                    else -> 0
                                }

                                // form_config is turned back into text and read by Gson; when it
                                // is absent, config stays null in the InspectionDetails.
                                var config: FormDetails? = null
                                val rawConfig = stageConfig?.get("form_config")

                                if (rawConfig != null) {
                                    // Parse the raw config into FormDetails
                                    config = ResponseUtils.createGson()
                                        .fromJson(rawConfig.toString(), FormDetails::class.java) as FormDetails?
                                }

                                inspectionsList.add(InspectionDetails(nodeIndex, label, config))
                            }
                        }
                    }

                    // Orders dialog entries by node index, for example 3, 0, 2 become 0, 2, 3;
                    // sortBy is stable, so ties keep the stage map's iteration order.
                    inspectionsList.sortBy { it.startingNode }

                    val isLoading = multiViewModel.isLoading
                    // Zero or one selected unit gives no suffix; two or more append "s" after the
                    // group id in the dialog title.
                    val subText = if (selectedUnits.size <= 1) "" else "s"

                    if (inspectionsList.isNotEmpty()) {
                        // The view model's isLoading is handed both to the dialog and to
                        // CreateMultiUnitActivityAction, which also receives the fragment, the
                        // selected units and the original pair.
                        navigationProvider.showUnitSelectionDialog(
                            inspectionsList,
                            null,
                            type.unitName.orEmpty(),
                            "${type.activityTitle}\n(${selectedUnits.size}) ${multiViewModel.selectedGroupId}$subText",
                            false,
                            isLoading,
                            CreateMultiUnitActivityAction(fragment, selectedUnits, pair, isLoading),
                        )
                    }
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<String, Boolean>
                val fragment = primary as TicketHomeFragment
                val txtProjectStatus = secondary as TextView

                // The status string picks which project view model flags are set; only "Online"
                // shows the status text, with the count and green colour, and every other status
                // hides it.
                when (pair.first) {
                    "Offline" -> fragment.run {
                        // For "Offline", a true second value pauses tracking but leaves
                        // isUnauthorized untouched, while false clears both flags.
                        if (pair.second) {
                            projectViewModel.isTrackingPaused = true
                        } else {
                            projectViewModel.isUnauthorized = false
                            projectViewModel.isTrackingPaused = false
                        }
                        txtProjectStatus.visibility = View.GONE
                    }

                    "Stopped" -> fragment.run {
                        projectViewModel.isUnauthorized = false
                        projectViewModel.isTrackingPaused = true
                        txtProjectStatus.isVisible = false
                    }

                    "Online" -> fragment.run {
                        projectViewModel.isUnauthorized = false
                        projectViewModel.isTrackingPaused = false
                        txtProjectStatus.text = projectViewModel.count.value.toString()
                        txtProjectStatus.setTextColor(ticketDialogHelper.getColor(R.color.textGreen))
                        txtProjectStatus.isVisible = true
                    }

                    "Unauthorized" -> fragment.run {
                        projectViewModel.isUnauthorized = true
                        projectViewModel.isTrackingPaused = false
                        txtProjectStatus.isVisible = false
                    }

                    else -> fragment.run {
                        projectViewModel.isTrackingPaused = false
                        projectViewModel.isUnauthorized = false
                        txtProjectStatus.isVisible = false
                    }
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val selectedAttachments = p1 as ArrayList<Any>
                @Suppress("UNCHECKED_CAST")
                val list = primary as List<TicketFormField>
                val viewHolder = secondary as AttachmentFieldViewHolder

                // The field at the holder's position receives the selection; params.multiple
                // decides whether picks accumulate or replace the value.
                list[viewHolder.absoluteAdapterPosition].apply {
                    val isMultiple = params?.multiple == true
                    viewHolder.binding.apply {
                        if (isMultiple) {
                            // With an existing list, only the first picked attachment is appended
                            // and that list is changed in place; with none, the whole selection
                            // becomes the value. The existing value must be an ArrayList or the
                            // cast throws. Two stored plus one picked reads "3 attachments".
                            var attachments = selectedAttachments
                            @Suppress("UNCHECKED_CAST")
                            val existing = value as ArrayList<Any>?
                            if (existing != null) {
                                existing.add(selectedAttachments[0])
                                attachments = existing
                            }
                            value = attachments
                            inputEdit.setText("${attachments.size} attachments")
                        } else {
                            value = selectedAttachments
                            // Single mode reads the first attachment as a map, so an empty
                            // selection throws IndexOutOfBoundsException at this line.
                            val attachmentData = (selectedAttachments[0] as HashMap<*, *>)
                            // version may be a Double from parsed JSON or a value whose text
                            // parses as an integer; 2.0 shows as "v2", and a missing version shows
                            // as "vnull".
                            val version =
                                (attachmentData["version"] as? Double)?.toInt()
                                    ?: attachmentData["version"]?.toString()?.toInt()
                            inputEdit.setText(
                                "${attachmentData["fileName"]} (v$version)"
                            )

                            // With a selection present the three action icons are shown and
                            // firstIcon hidden; the other branch restores firstIcon alone.
                            if (selectedAttachments.isNotEmpty()) {
                                thirdIcon.isVisible = true
                                secondIcon.isVisible = true
                                fourthIcon.isVisible = true
                                firstIcon.isVisible = false
                            } else {
                                thirdIcon.isVisible = false
                                secondIcon.isVisible = false
                                fourthIcon.isVisible = false
                                firstIcon.isVisible = true
                            }
                        }
                    }
                }
            }
            else -> {
                val text = p1 as String
                val viewHolder = primary as InputFieldViewHolder
                @Suppress("UNCHECKED_CAST")
                val list = secondary as List<TicketFormField>

                with(viewHolder) {
                    // isFormatting is set while this code rewrites the text, so the setText below
                    // re-entering this callback returns here.
                    if (isFormatting) return
                    // Only edits made while the field has focus are stored, so text set on an
                    // unfocused field leaves the list unchanged.
                    if (binding.inputEdit.hasFocus()) {
                        // Non-decimal fields store the raw text; decimal fields are cleaned and
                        // reformatted first.
                        if (
                            list[viewHolder.absoluteAdapterPosition].type == TicketFormInputType.DECIMAL.type
                        ) {
                            isFormatting = true
                            // Everything but digits and dots is removed, for example "1,234.5"
                            // becomes "1234.5".
                            val cleanString = text.replace(Regex("[^\\d.]"), "")
                            if (cleanString.isNotEmpty()) {
                                val lastChar = cleanString.last()
                                // A trailing dot, as in "12.", leaves both the field text and the
                                // stored value untouched, so the list keeps its previous value.
                                if (lastChar != '.') {
                                    val formatted = formatDecimal(cleanString)

                                    val editText = binding.inputEdit
                                    val len = editText.text?.length ?: 0
                                    // The cursor is shifted by the change in length so it stays
                                    // beside the same digit: with text 4 long, the cursor at 4 and
                                    // formatted text 5 long, the cursor moves to 5.
                                    cursorPosition = editText.selectionStart
                                    val diff = formatted.length - len

                                    var length = cursorPosition + diff
                                    // Clamping keeps the selection between 0 and the formatted
                                    // length, since setSelection throws for an index outside the
                                    // text.
                                    if (length > formatted.length) {
                                        length = formatted.length
                                    } else if (length < 0) {
                                        length = 0
                                    }
                                    editText.setText(formatted)
                                    editText.setSelection(length)
                                    // More than two decimal places are rounded for storage, for
                                    // example "3.14159" is stored as "3.14", while the field keeps
                                    // formatDecimal's output; Locale.ROOT keeps a dot as the
                                    // separator.
                                    if (cleanString.count { it == '.' } > 0 && cleanString.split(
                                            "."
                                        )[1].length > 2
                                    ) {
                                        try {
                                            list[viewHolder.absoluteAdapterPosition].value =
                                                "%.2f".format(Locale.ROOT, cleanString.toDouble())
                                        } catch (e: Exception) {
                                            list[viewHolder.absoluteAdapterPosition].value =
                                                cleanString
                                        }
                                    } else {
                                        list[viewHolder.absoluteAdapterPosition].value =
                                            cleanString
                                    }
                                }
                            } else {
                                // Input with no digits or dots stores an empty string.
                                list[viewHolder.absoluteAdapterPosition].value = cleanString
                            }
                            // Cleared on every decimal path, including the empty and trailing-dot
                            // ones, so later edits are processed again.
                            isFormatting = false
                        } else {
                            list[viewHolder.absoluteAdapterPosition].value = text
                        }
                    }
                }
            }
        }
    }
}
