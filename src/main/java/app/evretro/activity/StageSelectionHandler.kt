/*
 * Kind 0 filters the adapter with a query, kinds 1 and 2 show titles, and any other kind builds
 * the stages a CouchbaseActivity may jump to and opens a unit selection dialog. Stages come from
 * allInspectionStages, keeping only keys listed in allowedJumpStages. Each kept stage becomes an
 * InspectionDetails of node index, label and optional form config. The dialog's result goes to
 * InspectionSelectionCallback, which starts the inspection flow.
 */
package app.evretro.activity

import app.callbacks2.HistoryComparator
import app.rx.ResponseUtils
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.evretro.ActivityTypeModel

internal class StageSelectionHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> owner.adapter.activityFilter.filter(value as String)
            1 -> owner.navigationProvider.showTitle(owner.getString(R.string.already_submitted_prompt))
            2 -> {
                val str = value as String
                // An empty message is skipped, so no empty title is shown.
                if (str.isNotEmpty()) {
                    owner.navigationProvider.showTitle(str)
                }
            }
            else -> {
                val pair = value as Triple<*, *, *>
                val fragment = owner
                val selectedActivity = pair.first as CouchbaseActivity
                val inspectionStages = selectedActivity.allInspectionStages
                val availableStages = ArrayList<InspectionDetails>()
                // A null stage map leaves the list empty, and then no dialog opens.
                if (inspectionStages != null) {
                    for (entry in inspectionStages.entries) {
                        val allowedJumpStages = selectedActivity.allowedJumpStages
                        var selectedStage: String? = null
                        // Linear search per stage; a stage key absent from allowedJumpStages is
                        // skipped entirely.
                        for (allowedStage in allowedJumpStages) {
                            if (allowedStage == entry.key) {
                                selectedStage = allowedStage
                                break
                            }
                        }
                        if (selectedStage != null) {
                            val stage = entry.value as HashMap<String, Any?>?
                            val label = stage?.get("label")
                            // A missing or empty label falls back to the stage key, so a stage
                            // whose label is "" shows its key.
                            val labelText = if (label != null) {
                                val labelValue = label.toString()
                                if (labelValue.isEmpty()) entry.key else labelValue
                            } else {
                                entry.key
                            }

                            // starting_node may arrive as a number or as text
                            val stage2 = entry.value as HashMap<String, Any?>?
                            val startingNodeValue = stage2?.get("starting_node")
                            // For example, "4" gives 4 and 2.0 gives 2; a Long passes through text
                            // and Double, and a missing or other value gives 0. A String that is
                            // not an integer throws NumberFormatException.
                            val nodeIndex = when (startingNodeValue) {
                                is String -> startingNodeValue.toInt()
                                is Int -> startingNodeValue
                                is Double -> startingNodeValue.toInt()
                                is Long -> startingNodeValue.toString().toDouble().toInt()
                                else -> 0
                            }

                            val stage3 = entry.value as HashMap<String, Any?>?
                            val formConfigValue = stage3?.get("form_config")
                            // The value is converted with toString, and that text is parsed into
                            // FormDetails by the Gson from ResponseUtils.createGson; no
                            // form_config gives null.
                            val formConfig = formConfigValue?.let {
                                val gson = ResponseUtils.createGson()
                                gson.fromJson(it.toString(), FormDetails::class.java) as FormDetails?
                            }

                            availableStages.add(InspectionDetails(nodeIndex, labelText, formConfig))
                        }
                    }
                }
                // Sorting is skipped for zero or one stage, where the order cannot change.
                if (availableStages.size > 1) {
                    availableStages.sortWith(HistoryComparator(3))
                }
                val isLoading = fragment.viewModel.isLoading
                if (availableStages.isNotEmpty()) {
                    val navigation = fragment.navigationProvider
                    // The activity id reaches the dialog only when the Triple's Boolean is true;
                    // otherwise it is null.
                    val itemId = if (pair.third as Boolean) selectedActivity.id else null
                    val selectedActivityType = pair.second as ActivityTypeModel
                    val onCallback = InspectionSelectionCallback(fragment, pair, isLoading)
                    // Same rule as the start dialog: submit is shown only when allowed and the
                    // type has no activityName.
                    val shouldShowSubmit = fragment.viewModel.isSubmitAllowed && selectedActivityType.activityName == null
                    // The form value from the dialog is cast to a HashMap before it reaches the
                    // callback.
                    navigation.showUnitSelectionDialog(
                        availableStages,
                        itemId,
                        selectedActivityType.unitName ?: "",
                        selectedActivityType.activityTitle,
                        shouldShowSubmit,
                        isLoading
                    ) { stage, tag, message, form -> onCallback(stage, tag, message, form as HashMap<String, Any>?) }
                }
            }
        }
    }
}
