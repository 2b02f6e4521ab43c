/*
 * Updates the status, title, attachment and priority controls of the ticket details screen, and
 * the kind given at construction picks one branch. Kind 0 and the default kind build option lists
 * of OptionValues, each holding an id/name map and a selected flag. They build these from the
 * definition's status list or from the module's priorities, and attach them to click listeners
 * when the user may change the value. Kind 1 sets whether the title can be edited and writes the
 * title only once, clearing the fragment's initialized flag. Kind 2 acts on a permission result
 * and opens either a document picker or the camera.
 */
package app.ticket.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import app.checklist.ClickDispatcher
import app.media.ImageStore
import app.sort.DelegatingClickListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.OptionValues
import com.cytatec.handoff.models.ticket.TicketFormField
import com.cytatec.handoff.models.ticket.getPriorityId
import com.google.gson.internal.LinkedTreeMap

class FieldStateHandler(private val fragment: TicketDetailsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                // The pair is (current status id, editable). The raw id is shown first and is
                // replaced by the matching status name if the definition's list contains that id.
                val pair = payload as Pair<*, *>
                fragment.binding.statusValue.text = pair.first as CharSequence?
                val optionList = ArrayList<OptionValues>()
                fragment.ticketDetailsViewModel.ticketDefinition?.statusList?.let { statusList ->
                    for (item in statusList) {
                        // Each status becomes a map with id and name keys. With no definition or
                        // no status list, the option list stays empty.
                        val map = HashMap<String, String>()
                        map["id"] = item.id
                        map["name"] = item.name
                        // Matching is by exact id. If several statuses share the id, each is
                        // marked selected and the last one's name stays on screen.
                        val isSelected = pair.first == item.id
                        if (isSelected) {
                            fragment.binding.statusValue.setText(item.name)
                        }
                        optionList.add(OptionValues(map, isSelected))
                    }
                }
                val canChange = pair.second as Boolean
                if (canChange) {
                    val mainTextColor: Int = fragment.resourceProvider.getColor(R.color.black)
                    fragment.binding.statusValue.setTextColor(mainTextColor)
                    // The listener gets the full option list built above, including the selected
                    // flags.
                    val optionListener = ClickDispatcher(
                        6, fragment,
                        optionList
                    )
                    fragment.binding.statusLayout.setOnClickListener(optionListener)
                } else {
                    val mainTextColor: Int = fragment.resourceProvider.getColor(R.color.lightTextColor)
                    fragment.binding.statusValue.setTextColor(mainTextColor)
                }

            }
            1 -> {
                val pair = payload as Pair<*, *>
                // The second element both enables the title editor and decides whether the label
                // shows the loop icon at its end. A 0 in a slot means that slot has no drawable.
                fragment.binding.titleInputLayout.editText?.isEnabled = pair.second as Boolean
                if (pair.second as Boolean) {
                    fragment.binding.titleLabel.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_loop_blue,
                        0
                    )
                } else {
                    fragment.binding.titleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The title is written only while initialized is true, and the flag is cleared
                // afterwards so later calls don't overwrite the editor. Clearing it after setText
                // matters for watchers that test the flag, such as SearchTextWatcher, which
                // returns early while it is set.
                if (fragment.initialized) {
                    val title = (pair.first as CharSequence?)
                    if (!title.isNullOrEmpty()) {
                        fragment.binding.titleInputLayout.editText?.setText(title)
                    }
                    fragment.initialized = false
                }
            }
            2 -> {
                // The payload says whether the requested permissions were all granted. If they
                // were, withStorage chooses the document picker over the camera.
                val status = payload as Boolean
                if (status) {
                    if (fragment.withStorage) {
                        // Any openable document of any MIME type may be picked, and read access to
                        // the returned URI is requested.
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = "*/*"
                        try {
                            fragment.galleryLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            // If no activity can handle the picker, the failure is logged and the
                            // user is shown a message.
                            e.printStackTrace()
                            Toast.makeText(fragment.context, "No app available to pick a file", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Without a context, nothing is launched and no message is shown.
                        if (fragment.context != null) {
                            val viewModel = fragment.ticketDetailsViewModel
                            // The image file is created from the ticket id, or from an empty
                            // string when no ticket is loaded. Its path is stored on the fragment
                            // before the camera intent is built from it.
                            fragment.mediaPath =
                                viewModel.fileUtils.createImageFile(viewModel.ticket?.id ?: "")
                            val cameraIntent: Intent =
                                fragment.navigator.createDetailIntent(
                                    fragment.requireContext(),
                                    fragment.mediaPath
                                )
                            fragment.cameraLauncher.launch(
                                cameraIntent
                            )
                        }
                    }
                }else{
                    Toast.makeText(fragment.context,"All Permission not granted",Toast.LENGTH_LONG).show()
                }
            }
            else -> {
                // The triple is (priority text, editable, form field). The text is also used to
                // look up a priority id, and the colour entry for that id in statusColors() tints
                // the value.
                val selectedPayload = payload as Triple<*, *, *>
                fragment.binding.priorityValue.text = selectedPayload.first as CharSequence?
                val priority = fragment.ticketDetailsViewModel.moduleDocument?.getPriorityId(selectedPayload.first as String)
                fragment.binding.priorityValue.setTextColor(
                    Color.parseColor(
                        fragment.ticketDetailsViewModel.statusColors()[priority]?.get("color")
                    )
                )
                val field = selectedPayload.third as TicketFormField?
                if (field != null && field.isHidden) {
                    // A hidden field hides the whole priority row. The colour has already been
                    // applied above by then.
                    fragment.binding.priorityLayout.visibility = View.GONE
                } else {
                    if (field != null) {
                        if (field.name != null && field.name!!.isNotEmpty()) {
                            fragment.binding.priorityLabel.text = field.name
                        }
                    }
                    if (selectedPayload.second as Boolean) {
                        // Allowed to change: offer the module's priorities as options
                        fragment.binding.priorityValue.setTextColor(
                            fragment.resourceProvider.getColor(
                                R.color.black
                            )
                        )

                        // Each priority entry is read as a map, and its id and title keys become
                        // the option's id and name. Other keys and null values are skipped.
                        val itemList = ArrayList<OptionValues>()
                        fragment.ticketDetailsViewModel.moduleDocument?.priorities?.values?.forEach { item ->
                            val priorityData = HashMap<String, String>()
                            (item as LinkedTreeMap<String, String>).entries.forEach { entry ->
                                if (entry.key == "id") {
                                    entry.value?.let { priorityData["id"] = it }
                                } else if (entry.key == "title") {
                                    entry.value?.let { priorityData["name"] = it }
                                }
                            }
                            // An option is selected when the shown text equals its name or its id,
                            // ignoring case. For example, the text "high" selects an option named
                            // "High".
                            val selectedName = selectedPayload.first as String?
                            itemList.add(
                                OptionValues(
                                    priorityData,
                                    selectedName.equals(
                                        priorityData["name"], true
                                    ) || selectedName.equals(
                                        priorityData["id"], true
                                    )
                                )
                            )
                        }
                        // The listener receives the option list. In the read-only case below, no
                        // listener is set and the value keeps the looked-up priority colour.
                        val spinnerListener = DelegatingClickListener(4, fragment, itemList)
                        fragment.binding.priorityLayout.setOnClickListener(spinnerListener)
                    } else {
                        // Not allowed to change
                        fragment.binding.priorityValue.setTextColor(
                            Color.parseColor(
                                fragment.ticketDetailsViewModel.statusColors()[priority]?.get("color")
                            ),
                        )
                    }
                }
            }
        }
    }
}
