/*
 * Routes results and errors from Rx streams to one of three view models, with the integer action
 * choosing how the incoming value is cast and which view model it updates. Action 0 resets the
 * jallalio screen after a failure. Action 1 decides which agenda event an activity tap fires.
 * Action 2 narrows the activity types offered for selection to those with a unit-and-type pair
 * that has no activity yet. Any other action logs an error and re-emits the selected units. The
 * data argument carries something different per action: the activity, a fallback message, the type
 * list or a single type.
 */
package app.jallalio.ui

import app.agenda.callbacks.ObjectMapTypeToken
import app.agenda.callbacks.StringMapTypeToken
import app.base.BaseViewModel
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

/**
 * The meaning is fixed at construction, so every value emitted to one instance is handled by the
 * same branch, and each branch's casts throw ClassCastException if the action does not match the
 * view model or value.
 */
class ActivityEventHandler(
    private val viewModel: BaseViewModel,
    private val data: Any?,
    private val action: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (action) {
            0 -> {
                // After these casts, Kotlin smart-casts t and viewModel for the rest of the
                // branch.
                t as Throwable
                viewModel as ProjectJallaLioViewModel
                val activity = data as CouchbaseActivity
                // Empty checkpoint logs are emitted with the activity's auto-delegate flag and
                // current node, so the screen keeps that context even though nothing loaded.
                viewModel.checkpointLogs.setValue(
                    Triple(emptyList(), activity.isAutoDelegate.toBoolean(), activity.currentNode)
                )
                viewModel.snags.postValue(ArrayList())
                viewModel.isLoading.setValue(false)
                // The error is handled before its message is posted.
                viewModel.handleError(t)
                viewModel.errorMessage.postValue(t.message)
            }

            1 -> {
                t as CouchbaseActivity
                viewModel as ProjectAgendaViewModel
                // The agenda's events by their observers: activityLiveData3 opens the checklist
                // (inspection), 4 the start dialog, activityLiveData the activity's snags, 5 the
                // closed-activity alert, errorLiveData the assignment alert, navigationLiveData
                // the not-allowed notice.
                // Only an assigned user on an activity that is not yet submitted is routed to a
                // screen. Other users see the completed view or the not-assigned message.
                if (t.agendaUsers.contains(viewModel.handoffPref.getUserId()) &&
                    !t.submitTag.equals("submitted", true)
                ) {
                    // Inspection is checked first, so an action map naming both Inspection and
                    // Jallalio opens the inspection.
                    if (t.currentActionMap.contains("Inspection", true)) {
                        viewModel.activityLiveData3.setValue(t)
                    } else {
                        // A null progressTrack, config or action gives null, which is not false,
                        // so the start-dialog check is skipped. An action such as "HIDDEN_START"
                        // is lowercased, contains "hidden" and also falls through.
                        if (t.progressTrack?.activityStartConfig?.action?.lowercase(Locale.ROOT)
                                ?.contains("hidden") == false
                        ) {
                            // The !! is only reached when the chain above was non-null. With no
                            // progress history, the start dialog fires and the method returns
                            // before any action-map routing.
                            if (t.progressTrack!!.progressHistory == null) {
                                viewModel.activityLiveData4.setValue(t)
                                return
                            }
                        }
                        if (t.currentActionMap.contains("Jallalio", true) ||
                            t.currentActionMap.contains("Verification", true)
                        ) {
                            viewModel.activityLiveData.setValue(t)
                        } else if (t.currentActionMap.equals("multi-check", true) ||
                            t.currentActionMap.equals("multi-fix", true) ||
                            t.currentActionMap.equals("multi-ver", true)
                        ) {
                            // This local action shadows the constructor's action inside the
                            // branch. It holds the current user's action from userActionMapV3, or
                            // empty when the user has no entry.
                            var action = t.userActionMapV3?.get(
                                viewModel.handoffPref.getUserId()
                            )?.action ?: ""
                            // The JSON text is parsed only when it mentions the user id somewhere,
                            // ignoring case. Otherwise map and userData stay null and the user is
                            // not a delegate.
                            val userActionMapV2 =
                                t.userActionMapV2
                                    .takeIf { it.contains(viewModel.handoffPref.getUserId(), true) }
                            val map = userActionMapV2?.let {
                                app.rx.ResponseUtils.createGson()
                                    .fromJson(it, ObjectMapTypeToken().type) as HashMap<String, Any?>?
                            }
                            // The user's entry is serialised back to JSON and parsed again as a
                            // string map, which flattens it into fields such as user_type.
                            val userData = map?.let {
                                app.rx.ResponseUtils.createGson().fromJson(
                                    app.rx.ResponseUtils.toJsonText(it[viewModel.handoffPref.getUserId()]),
                                    StringMapTypeToken().type
                                ) as HashMap<String, String?>?
                            }
                            // The current user may act on behalf of the assigned user as a delegate
                            val isDelegated =
                                userData != null && userData["user_type"].equals("delegate", true)
                            // An activity that nobody holds, opened by a delegate who also has a
                            // userActionMapV3 entry, gets the not-allowed notice and stops here.
                            if (t.currentUserId.isEmpty() && isDelegated) {
                                if (t.userActionMapV3?.containsKey(viewModel.handoffPref.getUserId()) == true) {
                                    viewModel.navigationLiveData.setValue(Unit)
                                    return
                                }
                            }
                            if (t.currentUserId.isEmpty() ||
                                t.currentUserId == viewModel.handoffPref.getUserId() ||
                                isDelegated
                            ) {
                                // Inspection goes with multi-check, and Jallalio or Verification
                                // goes with multi-fix or multi-ver. A crossed pair is not allowed.
                                // Any other pair, such as an empty action, emits nothing.
                                if (action.contains("Inspection", true) &&
                                    t.currentActionMap.equals("multi-check", true)
                                ) {
                                    // Example: action "Inspection" with map "MULTI-CHECK" lands
                                    // here, since equals ignores case.
                                    viewModel.activityLiveData3.setValue(t)
                                } else if ((action.contains("Jallalio", true) ||
                                        action.contains("Verification", true)
                                            ) &&
                                    (t.currentActionMap.equals("multi-fix", true) || t.currentActionMap.equals(
                                        "multi-ver", true
                                    ))
                                ) {
                                    viewModel.activityLiveData.setValue(t)
                                } else if ((action.contains("Inspection", true) &&
                                            (t.currentActionMap.equals("multi-fix", true) ||
                                                    t.currentActionMap.equals("multi-ver", true))) ||
                                    (
                                            (action.contains("Jallalio", true) ||
                                                    action.contains(
                                                        "Verification",
                                                        true
                                                    )
                                                    ) &&
                                                    t.currentActionMap.equals("multi-check", true))
                                ) {
                                    viewModel.navigationLiveData.setValue(Unit)
                                }
                            } else {
                                // The name of the user currently holding the activity goes to the
                                // assignment alert.
                                viewModel.errorLiveData.setValue(t.currentUserName)
                            }
                        }
                    }
                } else if (t.activityStatus.equals("complete", true)) {
                    // Reached when the user is not assigned or the activity is submitted.
                    viewModel.activityLiveData5.setValue(t)
                } else {
                    // Otherwise data is read as the message, with an empty string when it is null.
                    viewModel.errorLiveData.setValue(data as String? ?: "")
                }
            }

            2 -> {
                t as List<CouchbaseActivity>
                viewModel as ActivitySelectionViewModel
                val activityTypes = data as List<ActivityTypeModel>
                // Every unit is paired with every type, and duplicates are removed. A null units
                // list leaves the live data untouched.
                val unitTypePairs = viewModel.units?.flatMap { unit ->
                    activityTypes.map { activityType ->
                        unit.id to activityType.id
                    }
                }?.distinct()
                val existingPairs = t.map { activity ->
                    activity.unitId to activity.activityTypeId
                }.distinct()
                unitTypePairs?.let { pairs ->
                    val remainingPairs = if (existingPairs.isEmpty()) pairs else {
                        pairs.filter { it !in existingPairs }
                    }
                    // Example: units A and B, types X and Y, existing activity A-X. The remaining
                    // pairs are A-Y, B-X and B-Y, which give types Y, X, Y. A pair whose type id
                    // matches nothing is dropped.
                    val activityTypeModelList: MutableList<ActivityTypeModel> = remainingPairs.mapNotNull { pair ->
                        activityTypes.find { it.id == pair.second }
                    }.toMutableList()
                    // distinctBy keeps the first occurrence, so Y, X, Y becomes Y, X.
                    viewModel.activityTypesLiveData.setValue(activityTypeModelList.distinctBy { it.id })
                }
            }

            else -> {
                // On failure, the selected units are re-emitted with the type carried in data.
                viewModel as ActivitySelectionViewModel
                viewModel.logError(t as Throwable)
                viewModel.units?.let {
                    // data is cast only when units is non-null.
                    viewModel.unitsLiveData.setValue(Pair(it, data as ActivityTypeModel))
                }
            }
        }
    }
}
