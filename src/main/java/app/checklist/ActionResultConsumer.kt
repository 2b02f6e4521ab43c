/*
 * Reacts to the result of an asynchronous step on one of two view models, with kind choosing the
 * behaviour. A loaded unit chains a form-config request on the checklist details view model. A
 * failure is logged and the activity-type list is restored. A selected activity is checked against
 * the selected operation, the user's membership and the activity's action maps to decide which
 * LiveData of the selection view model fires. Target and value must suit the kind, since every
 * branch casts them unchecked and a mismatch throws ClassCastException.
 */
package app.checklist

import app.checklist.DetailsRefreshErrorConsumer as StatusClickListener
import app.checklist.DetailsDataConsumer as OptionClickListener
import app.checklist.DetailsErrorMessageConsumer as DialogShowListener
import app.base.BaseViewModel
import app.handlers.ViewModelUpdateRunnable
import app.evretro.activity.HashMapObjectTypeToken
import app.evretro.activity.HashMapStringTypeToken
import app.rx.ResponseUtils
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

// kind 0: checklist unit loaded, kind 1: request failed, any other kind: activity selected
class ActionResultConsumer(
    private val target: BaseViewModel,
    private val value: Any?,
    private val kind: Int,
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val checklist = t as CouchbaseUnit
                val vm = target as ProjectChecklistDetailsViewModel
                val configKey = value as String
                // The key passed in as value and the unit's layout select the form configs; the
                // work runs on the io scheduler and results are observed on the main thread.
                val scheduled = vm.projectRepository
                    .getFormConfigs(configKey, checklist.layout)
                    .subscribeOn(vm.rxSchedulerProvider.getIo())
                    .observeOn(vm.rxSchedulerProvider.getMainThread())
                // Each hook gets the view model and an int selector, and the wrapped Single is
                // handed to RxBindings with the view model's rxBinder.
                RxBindings.bindSingle(
                    SingleDoFinally(
                        SingleDoOnError(
                            SingleDoOnSuccess(
                                SingleDoOnSubscribe(scheduled, StatusClickListener(vm, 0)),
                                OptionClickListener(vm, 0)
                            ),
                            DialogShowListener(vm, 0)
                        ),
                        ViewModelUpdateRunnable(vm, 4)
                    ),
                    vm.rxBinder
                )
            }

            1 -> {
                val throwable = t as Throwable
                val vm = target as ActivitySelectionViewModel
                vm.logError(throwable)
                // The list given as value replaces the current types, so after a failure the
                // screen shows that list; a null value sets null.
                vm.activityTypesLiveData.setValue(value as List<ActivityTypeModel>?)
            }

            else -> {
                val activity = t as CouchbaseActivity
                val vm = target as ActivitySelectionViewModel
                // Sent before any check, so it fires even when the activity is then refused.
                vm.sendUnitActivityPresenceEvent(true)
                // Start flow: only a status of "planned", ignoring case, opens the dialog with
                // flag true; any other status gives a toast.
                val isStart = vm.selectedOperation == OptionsAllowed.START_ACTIVITY.value
                val toaster = vm.toastLiveData
                val type = value as ActivityTypeModel
                if (isStart) {
                    if (activity.activityStatus.equals("planned", true)) {
                        vm.dialogLiveData.setValue(
                            Triple(activity, type, true)
                        )
                    } else {
                        toaster.postValue("This activity has already been started. No further action can be taken here.")
                    }
                } else {
                    // Non-start flow: a user missing from agendaUsers is refused before any other
                    // rule runs.
                    if (!activity.agendaUsers.contains(vm.preference.getUserId())) {
                        toaster.postValue("This activity cannot be accessed, the activity has been assigned to ${activity.currentUserName}")
                    } else if (!activity.allowedJumpStages.isEmpty()) {
                        // If the activity has jump stages, routing also needs jump stages on the
                        // type; otherwise the same refusal toast is shown.
                        if (!type.allowedJumpStages.isEmpty()) {
                            vm.routeAssignedActivity(type, activity, true)
                        } else {
                            toaster.postValue("This activity cannot be accessed, the activity has been assigned to ${activity.currentUserName}")
                        }
                    } else {
                        val userId = vm.preference.getUserId()
                        // the JSON map holds, per user, a nested JSON object with that user's details
                        val userActionMap = activity.userActionMapV2.takeIf {
                            it.contains(userId, true)
                        }?.let {
                            ResponseUtils.createGson().fromJson<HashMap<*, *>?>(it, HashMapObjectTypeToken().type)
                        }?.let {
                            ResponseUtils.createGson().fromJson<HashMap<*, *>?>(
                                ResponseUtils.toJsonText(it[userId]),
                                HashMapStringTypeToken().type
                            )
                        }

                        // Ignores case, so user_type "Delegate" gives true; a missing map or key
                        // gives false.
                        val isCurrentUserDelegate = userActionMap?.let {
                            (it["user_type"] as String?).equals("delegate", true)
                        } ?: false

                        // A delegate with an entry in the V3 map, on an activity with no current
                        // user, only triggers loading and skips all routing below.
                        if (activity.currentUserId.isEmpty() && isCurrentUserDelegate &&
                            activity.userActionMapV3?.containsKey(
                                vm.preference.getUserId()
                            ) == true
                        ) {
                            vm.loadingLiveData.setValue(Unit)
                            return
                        }

                        // The user may proceed if nobody holds the activity, they hold it, or they
                        // are a delegate; anyone else reaches activityLiveData.
                        if (activity.currentUserId.isEmpty() ||
                            activity.currentUserId == vm.preference.getUserId() ||
                            isCurrentUserDelegate
                        ) {
                            // A missing V3 entry gives an empty action, which matches none of the
                            // contains checks below.
                            val pendingOperation = activity.userActionMapV3
                                ?.let { it[vm.preference.getUserId()]?.action }
                                ?: ""

                            // Posted with flag false before any routing branch; the routes below
                            // use setValue, which must run on the main thread.
                            vm.startedInspectionLiveData
                                .postValue(Triple(activity, type, false))

                            // "Inspection" in the current action map wins over every later rule.
                            if (activity.currentActionMap.contains("Inspection", true)) {
                                vm.inspectionRedirectLiveData.setValue(activity)
                            } else if (activity.progressTrack?.activityStartConfig
                                    ?.action?.lowercase()?.contains("hidden") == false &&
                                activity.progressTrack?.progressHistory == null
                            ) {
                                // Needs a start-config action without "hidden" and no progress
                                // history; a missing config makes the chain null, which is not
                                // false, so it falls through.
                                vm.activityTypeWithActivityLiveData
                                    .setValue(Pair(activity, type))
                            } else {
                                // Current-map checks come first, then the pending action paired
                                // with an exact map value. For example, pending "Verification"
                                // with map "multi-ver" goes to assignedActivityLiveData, while
                                // pending "Inspection" with that map fires
                                // navigationEventLiveData.
                                if (activity.currentActionMap.contains("Jallalio", true) ||
                                    activity.currentActionMap.contains("Verification", true)
                                ) {
                                    vm.assignedActivityLiveData.setValue(activity)
                                } else if ((pendingOperation.contains(
                                        "Jallalio",
                                        true
                                    ) || pendingOperation.contains("Verification", true)) &&
                                    (activity.currentActionMap
                                        .equals("multi-fix", true) || activity.currentActionMap
                                        .equals("multi-ver", true))
                                ) {
                                    vm.assignedActivityLiveData.setValue(activity)
                                } else if (pendingOperation.contains(
                                        "Inspection",
                                        true
                                    ) && activity.currentActionMap.equals("multi-check", true)
                                ) {
                                    vm.inspectionRedirectLiveData.setValue(activity)
                                } else if (pendingOperation.contains(
                                        "Inspection",
                                        true
                                    ) && (activity.currentActionMap.equals("multi-fix", true) ||
                                            activity.currentActionMap.equals("multi-ver", true))
                                ) {
                                    vm.navigationEventLiveData.setValue(Unit)
                                } else if ((pendingOperation.contains(
                                        "Jallalio",
                                        true
                                    ) || pendingOperation.contains("Verification", true)) &&
                                    activity.currentActionMap.equals("multi-check", true)
                                ) {
                                    vm.navigationEventLiveData.setValue(Unit)
                                } else {
                                    // Reached when no rule matched, e.g. an empty pending action
                                    // with map "multi-check".
                                    vm.navigationLiveData.setValue(Unit)
                                }
                            }
                        } else {
                            // The activity is held by another user who is not a delegate.
                            vm.activityLiveData.setValue(activity)
                        }
                    }
                }
            }
        }
    }
}
