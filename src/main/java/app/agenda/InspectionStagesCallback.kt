/*
 * In mode 0, builds the inspection stages a user may jump to for an activity and opens the stage
 * selection dialog; mode 1 and any other mode only show a fixed message. Stages come from the
 * activity's allInspectionStages map, filtered by allowedJumpStages. Each entry's untyped map is
 * parsed into a label, a starting node and an optional form config. The stage the user picks is
 * handed to an InspectionSubmitCallback.
 */
package app.agenda

import com.cytatec.handoff.R
import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel

class InspectionStagesCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val activity = p1 as AgendaActivity?
                val nav = owner.navigationProvider
                owner.towerViewModel
                val stages = ArrayList<InspectionDetails>()
                val allInspectionStages = activity!!.allInspectionStages
                if (allInspectionStages != null) {
                    // Only keys listed in allowedJumpStages are kept, and other stages are
                    // skipped. A null map yields an empty stage list.
                    for ((key, value) in allInspectionStages.entries) {
                        if (activity.allowedJumpStages.firstOrNull { s -> s == key } != null) {
                            // Each entry value is read as a loose map, and a missing or empty
                            // label falls back to the stage key itself.
                            val parsed = value as HashMap<*, *>?
                            val label = (parsed?.get("label")?.toString()?.takeIf(String::isNotEmpty) ?: key as String)

                            val node = parsed?.get("starting_node")
                            // The node may arrive as Int, String, Double or Long. Doubles are
                            // truncated toward zero, e.g. 3.0 gives 3 and 2.7 gives 2, and a
                            // missing or other-typed value gives 0.
                            val node_val = when (node) {
                                is Int -> node.toString().toInt()
                                is String -> node.toInt()
                                is Double -> node.toString().toDouble().toInt()
                                is Long -> node.toString().toDouble().toInt()
                                else -> 0
                            }

                            // The form config is turned back into a string and parsed by the
                            // project's Gson into FormDetails; without the key it stays null.
                            val formConfig = parsed?.get("form_config")?.let { json ->
                                ResponseUtils.createGson().fromJson(json.toString(), FormDetails::class.java)
                            }
                            stages.add(InspectionDetails(node_val, label, formConfig))
                        }
                    }
                }
                // order the stages by their starting node
                if (stages.size > 1) {
                    // Stages are sorted ascending by starting node, e.g. nodes 5, 1, 3 display as
                    // 1, 3, 5. Equal nodes keep map order because the sort is stable.
                    stages.sortWith(Comparator<InspectionDetails?> { a: InspectionDetails?, b: InspectionDetails? ->
                        if (a == null || b == null)
                            0
                        else
                            a.startingNode.compareTo(b.startingNode)
                    })
                }
                // The dialog's selection is passed as stage, hint, option and form to a new
                // InspectionSubmitCallback bound to this activity. The paused flag comes from the
                // agenda view model.
                nav.showUnitSelectionDialog(stages, activity.id, activity.unitLabel, activity.activityName, false, owner.agendaViewModel.isPaused) { stage, hint, option, form -> InspectionSubmitCallback(owner, activity)(stage, hint, option, form) }
                return Unit
            }
            1 -> {
                owner.navigationProvider
                    .showTitle(owner.getString(R.string.inspection_stages_unavailable))
                return Unit
            }
            else -> {
                owner.navigationProvider
                    .showTitle(owner.getString(R.string.activity_in_progress_title))
                return Unit
            }
        }
    }

}
